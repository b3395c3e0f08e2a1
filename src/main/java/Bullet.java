/*
 * Moves one shot a grid row per call along a vertical path, painting it black and erasing it
 * white. launch sets the start point under an enemy or above the player and draws it. advance then
 * stops the shot when it leaves the screen or meets an occupied grid cell; otherwise it draws the
 * shot and moves the target one step.
 */
import javax.microedition.lcdui.Graphics;

public class Bullet {
  public static final int BULLET_HEIGHT = 8;
  public static final int BULLET_WIDTH = 2;
  public static final int SPEED_STEP = 2;
  public static final int STATE_ACTIVE = 1;

  int x;
  int y;
  int targetX;
  int targetY;
  int column;
  int row;
  int gridX;
  int gridY;
  int direction;
  
  boolean moving;

  public void eraseBody(Graphics g) {
    g.setColor(0xffffff);
    g.fillRect(x, y, BULLET_WIDTH, BULLET_HEIGHT);
  }

  public void launch(boolean fromEnemy, Enemy enemy, Graphics g) {
    if (fromEnemy) {
      targetX = enemy.startX + enemy.halfWidth;
      targetY = enemy.bottomY + Playfield.cellHeight * 3;
      direction = 2;
      enemy.shootCooldown = Enemy.MAX_TIMER;
    } else {
      targetX = Player.playerX + Player.imageWidth / 2;
      targetY = Player.playerY - 15;    
      direction = -1;
    }

    x = targetX;
    y = targetY;
    gridX = x / Playfield.cellWidth;
    gridY = y / Playfield.cellHeight;
    column = gridX;
    // Row starts one step behind the shot: a player shot with gridY 30 and direction -1 gets row
    // 31.
    row = gridY - direction;
    moving = true;
    draw(g);
  }

  public void advance(Graphics g) {
    // A target outside the screen's vertical span ends the shot.
    if (targetY < GameCanvas.originY ||
        targetY > GameCanvas.bottomY) {
      moving = false;
      eraseBody(g);
    } else if (Playfield.grid[row *
        Playfield.gridColumns + column]
        > -2) {
      int enemyIndex = Playfield.grid[row *
      Playfield.gridColumns
      + column];
      // A non-negative cell is an index into Playfield.sprites, and only upward player shots
      // score; explodeFrame -1 starts the explosion that Enemy.update plays.
      if (enemyIndex > -1 && direction < 0) {
        Playfield.sprites[enemyIndex].explodeFrame = -1;
        HighScore.score++;
        Player.drawScore(g);
      } else if (direction > 0 && enemyIndex == -1) {
        Player.energy--;
        Player.drawEnergyBar(g);
        Player.hit = true;
      }
      moving = false;
      eraseBody(g);
    } else {
      draw(g);
      // Enemy shots fall two rows per tick, and player shots rise one row.
      targetY += direction * Playfield.cellHeight;
      gridY += direction;
    }
  }

  public void draw(Graphics g) {
    // The old rectangle at x, y is erased before the new one is painted.
    eraseBody(g);
    saveLastPosition(g);
  }

  public void saveLastPosition(Graphics g) {
    g.setColor(0x000000);
    g.fillRect(targetX, targetY, BULLET_WIDTH, BULLET_HEIGHT);
    x = targetX;
    y = targetY;
    column = gridX;
    row = gridY;
  }
}
