/*
 * Plays games on the shared emulator in two styles. Some tests hold the lock on the canvas's
 * bufferGraphics and run each cycle themselves with Host.step, so the game loop thread waits and
 * every cycle happens when the test calls it. Others send keys or change fields and wait for the
 * running loop to react. Before each test the top score is cleared in memory. After each test, a
 * game still on screen is ended with Back, so every test starts from the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The jobs of a game, from Play to the score form, and the rules they rest on. */
public class GameTest {
  @BeforeClass
  public static void start() {
    Host.start();
  }

  @Before
  public void noTopScore() {
    HighScore.topScore = 0;
    HighScore.playerName = "";
  }

  @After
  public void backToTheMenu() {
    // Only a game still on screen needs Back; its Game over form is then continued to reach the
    // menu.
    if (Host.current() instanceof GameCanvas) {
      Host.choose("Back");
      Host.scoreForm("Game over");
      Host.choose("continue");
    }
    Host.await(() -> Host.current() instanceof MenuForm);
  }

  /** New enemies at the top that hold their fire; the caller holds the game loop. */
  private static void newEnemies() {
    Playfield.clearGrid();
    Playfield.init();
    for (int i = 0; i < Playfield.sprites.length; i++) {
      Playfield.sprites[i].shootCooldown = 1000;
    }
    // Cleared so that a key left over from an earlier step does not move the ship or fire in the
    // next cycle.
    GameCanvas.keyAction = 0;
  }

  /** Runs cycles while the condition holds, at most 60. */
  private static void stepWhile(GameCanvas c, Host.Condition going) {
    for (int steps = 1; going.holds(); steps++) {
      // steps counts the cycle about to run. A condition that still holds after 60 cycles fails
      // here instead of running a 61st.
      assertTrue("still going after 60 cycles", steps <= 60);
      Host.step(c);
    }
  }

  @Test
  public void aPlayerShotExplodesAnEnemyInThreeFramesAndScores() {
    GameCanvas c = Host.play();
    synchronized (c.bufferGraphics) {
      newEnemies();
      // Holding UP from the start makes the ship fire until the first hit scores; at that moment
      // the enemy's explosion has not begun.
      Enemy e = Playfield.sprites[2]; // its lane is above the ship
      GameCanvas.keyAction = Canvas.UP;
      stepWhile(c, () -> HighScore.score == 0);
      assertEquals(-1, e.explodeFrame);
      StringBuffer frames = new StringBuffer();
      // append never returns null, so the condition only logs spriteIndex before each check of
      // e.active; the explosion must end on frames 7, 8, 9, 10.
      stepWhile(c, () -> frames.append(e.spriteIndex).append(' ') != null && e.active);
      assertTrue(frames.toString().endsWith(" 7 8 9 10 "));
      // One more cycle after it goes inactive leaves explodeFrame at -2 and puts the enemy just
      // above the screen (topY = -height). Its startX is then a multiple of slotSpacing *
      // cellWidth.
      Host.step(c);
      assertEquals(-2, e.explodeFrame);
      assertEquals(-e.height, e.topY);
      assertEquals(0, e.startX % (Playfield.slotSpacing * Playfield.cellWidth));
      assertEquals(1, HighScore.score);
    }
  }

  @Test
  public void anEnemyShotCostsTheShipOneEnergyEvenAtEitherEdgeAndOnlyStopsAtAnEnemy() {
    GameCanvas c = Host.play();
    synchronized (c.bufferGraphics) {
      Bullets.initBullets();
      Bullet shot = Bullets.bullets[0];
      // A bare Enemy with the ship's half width acts as the shooter. It is placed over the ship
      // before every shot.
      Enemy shooter = new Enemy();
      shooter.halfWidth = Player.halfWidth;
      int energy = Player.energy;
      for (int edge : new int[] {Canvas.LEFT, Canvas.RIGHT}) {
        newEnemies();
        // Move to the edge, then push into it five more times.
        for (int i = 0; i < 6; i++) {
          GameCanvas.keyAction = edge;
          stepWhile(c, () -> GameCanvas.keyAction != 0);
        }
        // Fires from 40 pixels above the ship's current position. energy is decremented before the
        // comparison, so each edge must cost exactly one.
        shooter.startX = Player.playerX;
        shooter.bottomY = Player.playerY - 40;
        shot.launch(true, shooter, c.bufferGraphics);
        stepWhile(c, () -> shot.moving);
        assertEquals(--energy, Player.energy);
      }

      // This shot is fired from three cells above enemy 1. It must stop at that enemy, inside the
      // screen, without costing energy or scoring. The enemy ends with explodeFrame -2.
      Enemy e = Playfield.sprites[1];
      shooter.startX = e.startX;
      shooter.bottomY = e.topY - Playfield.cellHeight * 3;
      shot.launch(true, shooter, c.bufferGraphics);
      stepWhile(c, () -> shot.moving);
      assertTrue("stopped on screen", shot.targetY <= GameCanvas.bottomY);
      assertEquals(energy, Player.energy);
      assertEquals(0, HighScore.score);
      assertEquals(-2, e.explodeFrame);
    }
  }

  @Test
  public void anEnemyReachingTheShipCostsFour() {
    GameCanvas c = Host.play();
    synchronized (c.bufferGraphics) {
      newEnemies();
      Enemy e = Playfield.sprites[2]; // its lane crosses the ship
      // No key is pressed, so the ship stays in enemy 2's lane while the enemy falls until it goes
      // inactive.
      stepWhile(c, () -> e.active);
      assertEquals(16, Player.energy);
    }
  }

  @Test
  public void playFiresMovesAndEndsWhenTheEnergyRunsOut() {
    GameCanvas c = Host.play();
    // Extra energy keeps the game running while the test below waits on the live loop.
    Player.energy = 1000;
    // Paint covers what the menu left on the screen with the white playfield.
    Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
    screen.getGraphics().fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    c.paint(screen.getGraphics());
    int[] pixel = new int[1];
    // Reads the pixel at (28, 60). getRGB returns ARGB, so the mask drops alpha before the
    // comparison with white.
    screen.getRGB(pixel, 0, 1, 28, 60, 1, 1);
    assertEquals(0xffffff, pixel[0] & 0xffffff);

    // Presses '2' on every poll until a shot scores. The running loop, not Host.step, plays here.
    Host.await(() -> {
      Host.display().keyPressed('2');
      return HighScore.score > 0;
    });
    int x = Player.playerX;
    Host.display().keyPressed('4');
    Host.await(() -> Player.playerX < x);
    // With energy 1 the loop soon ends the game. The score is above zero and the top score was
    // cleared, so the Top score form appears, and cancel leaves the store as it was.
    Player.energy = 1;
    Host.scoreForm("Top score");
    Host.choose("cancel");
  }

  @Test
  public void backEndsTheGameWithScoreZero() {
    Host.play();
    // The 3 set here does not survive Back: the Game over form must show a score of 0.
    HighScore.score = 3;
    Host.choose("Back");
    assertTrue(Host.scoreForm("Game over").endsWith("Your score: 0"));
    Host.choose("continue");
  }

  @Test
  public void aNewTopScoreIsSavedWithItsNameOrCancelled() {
    Host.play();
    HighScore.score = 5;
    // Energy 0 ends the game. A score of 5 beats the top score of 0 cleared before the test, so a
    // name can be entered.
    Player.energy = 0;
    assertEquals("Congratulations!\nScore: 5", Host.scoreForm("Top score"));
    ((TextField) ((ScoreForm) Host.current()).get(1)).setString("ann");
    Host.choose("save");
    Host.await(() -> Host.current() instanceof MenuForm);
    // Clears memory again, so load can only restore 5 and ann from the store.
    noTopScore();
    HighScore.load();
    assertEquals(5, HighScore.topScore);
    assertEquals("ann", HighScore.playerName);

    Host.play();
    HighScore.score = 9;
    Player.energy = 0;
    // A score of 9 would beat 5, but cancel must leave the stored 5 unchanged.
    Host.scoreForm("Top score");
    Host.choose("cancel");
    Host.await(() -> Host.current() instanceof MenuForm);
    HighScore.load();
    assertEquals(5, HighScore.topScore);
  }

  @Test
  public void gameOverShowsTheTopScoreUntilContinue() {
    // A top score of 50 is already held, so a score of 7 leads to the Game over form showing bob's
    // 50 rather than a name entry.
    HighScore.topScore = 50;
    HighScore.playerName = "bob";
    Host.play();
    HighScore.score = 7;
    Player.energy = 0;
    assertEquals("Top score:\nbob ... 50\n\nYour score: 7", Host.scoreForm("Game over"));
    Host.choose("continue");
    Host.await(() -> Host.current() instanceof MenuForm);
  }
}
