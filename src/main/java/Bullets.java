import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Static class for managing bullets on the playfield
 */
public class Bullets {
  public static int POOL_SIZE = 5;

  // Bullets are kept in a fixed pool
  public static Bullet[] bullets = new Bullet[POOL_SIZE];

  // Unused bullet slot
  public static Bullet spareBullet;
  
  /**
   * Every slot gets a Bullet object, so later loops never meet a null entry.
   */
  public static void initBullets() {
    // create bullets
    for (int i = 0; i < POOL_SIZE; i++) {
      Bullet b = new Bullet();
      b.moving = false;
      b.x = 20;
      b.y = 20;
      bullets[i] = b;
    }
    spareBullet = null;
  }

  public static void updateAll(Graphics g) {
    boolean shooting = false;

    // The shoot key is consumed here, so one press fires at most one bullet per cycle.
    if (GameCanvas.keyAction == Canvas.UP) {
      shooting = true;
      GameCanvas.keyAction = 0;
    }

    // loop through all bullets
    for (int i = 0; i < POOL_SIZE; i++) {
      Bullet b = bullets[i];

      // check if moving
      if (b.moving) {
        b.advance(g);
      } else {
        // check if they just pressed the shoot key
        if (shooting) {
          // Cleared so only the first idle bullet in the pool is launched.
          shooting = false;

          // start a new bullet
          b.launch(false, null, g);

          // this bullet is no longer spare
          if (b == spareBullet) {
            spareBullet = null;
          }
        } else {
          spareBullet = b;
        }
      }
    }
  }
}
