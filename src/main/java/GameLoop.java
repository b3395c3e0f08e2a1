/**
 * Represents the loop for running the game
 */
public class GameLoop extends Thread {
  private final GameCanvas gameCanvas;

  /**
   * Creates the game loop
   * 
   * @param gameCanvas The associated game canvas
   */
  public GameLoop(GameCanvas gameCanvas) {
    this.gameCanvas = gameCanvas;
  }
  
  /**
   * Runs game cycles until the energy runs out, then shows the score form
   */
  public void run() {
    ScoreForm nextForm;
    // With no energy at start, no cycle runs: a new top score goes to the "Top score" form, and
    // anything else falls through to "Game over".
    if (Player.energy <= 0) {
      if (HighScore.score > HighScore.topScore) {
        nextForm = new ScoreForm(GameCanvas.getMidlet(gameCanvas),
                                 GameCanvas.getMenu(gameCanvas),
                                 "Top score", 0);
        GameCanvas.getMidlet(gameCanvas).display.setCurrent(nextForm);
        GameCanvas.getMidlet(gameCanvas).dispose(this);
        return;
      }
    } else {
      do {
        if (gameCanvas.bufferGraphics != null) {
          // Each tick updates the player, then the enemies that mark the grid, then the bullets
          // that read it, all drawing into the shared buffer under its lock.
          synchronized (gameCanvas.bufferGraphics) {
            Player.movePlayer(gameCanvas.bufferGraphics);
            Playfield.updateSprites(gameCanvas.bufferGraphics);
            Bullets.updateAll(gameCanvas.bufferGraphics);
          }  
        }
        
        // Time to wait for the next cycle
        try {
          // A tick lasts this sleep plus the update time. An interruption is printed and the loop
          // goes on.
          Thread.sleep(GameCanvas.TICK_MS);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Repaint the canvas
        gameCanvas.repaint();
        // Waits until paint has copied the buffer to the screen before the next tick draws into
        // it.
        gameCanvas.serviceRepaints();
      } while (Player.energy > 0);

      // The Back command zeroes both energy and score, so it ends the loop and leads to "Game
      // over".
      if (HighScore.score > HighScore.topScore) {
        nextForm = new ScoreForm(GameCanvas.getMidlet(gameCanvas),
                                 GameCanvas.getMenu(gameCanvas),
                                 "Top score",
                                 0);
        GameCanvas.getMidlet(gameCanvas).display.setCurrent(nextForm);
        GameCanvas.getMidlet(gameCanvas).dispose(this);
        return;
      }
    }
    // Reached when the score does not beat the top score.
    nextForm = new ScoreForm(GameCanvas.getMidlet(gameCanvas),
                             GameCanvas.getMenu(gameCanvas),
                             "Game over",
                             1);
    GameCanvas.getMidlet(gameCanvas).display.setCurrent(nextForm);
    GameCanvas.getMidlet(gameCanvas).dispose(this);        
  }
}
