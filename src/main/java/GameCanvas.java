import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Represents the game engine itself
 */
public class GameCanvas extends Canvas implements CommandListener {
  static final int TICK_MS = 50;
  
  // Font for UI elements
  private Font font;
  
  // Point to midlet
  private GalaxyCrusader midlet;
  
  // Point to menu form
  private Form menu;

  // Current game phase
  public static int gamePhase;
  public static boolean needsRedraw;
  public static int keyAction;

  Image buffer;
  Graphics bufferGraphics;

  private GameLoop gameLoop;
  
  private Command backCommand;

  public static int screenWidth;
  public static int screenHeight;
  public static int originX;
  public static int originY;
  public static int textX;
  public static int bottomY;

  public GameCanvas(GalaxyCrusader midlet, MenuForm menu) {
    this.midlet = midlet;
    this.menu = menu;

    // create back command
    backCommand = new Command("Back", Command.BACK, 1);
    this.addCommand(backCommand);
    this.setCommandListener(this);

    // set font
    font = Font.getFont(Font.FACE_PROPORTIONAL,
                            Font.STYLE_PLAIN,
                            Font.SIZE_SMALL);

    screenWidth = getWidth();
    // The height is padded by 2 pixels and bottomY takes it back off, so bottomY equals the real
    // canvas height.
    screenHeight = getHeight() + 2;
    originX = 0;
    textX = screenWidth - 30;
    originY = 0;
    bottomY = screenHeight - 2;

    Playfield.init();
    Playfield.clearGrid();

    // reset game state
    resetGame();

    // The off-screen buffer must exist before the game thread starts, because the loop draws
    // through bufferGraphics from its first cycle.
    buffer = Image.createImage(screenWidth, screenHeight);
    bufferGraphics = buffer.getGraphics();
    bufferGraphics.setColor(0xffffff);
    bufferGraphics.fillRect(0, 0, screenWidth,
                            screenHeight);

    // initialize and kick off game thread
    gameLoop = new GameLoop(this);
    // The loop thread is started from the constructor and runs until energy reaches zero.
    gameLoop.setPriority(Thread.MAX_PRIORITY);
    gameLoop.start();    
  }

  /**
   * Getter for the midlet
   */
  static GalaxyCrusader getMidlet(GameCanvas gc) {
    return gc.midlet;
  }

  /**
   * Getter for the menu form
   */
  static Form getMenu(GameCanvas gc) {
    return gc.menu;
  }

  /**
   * Overridden CommandListener method. Process a command.
   *
   * @param c the command to process
   * @param d the displayable where the command was issued
   */
  public void commandAction(Command c, Displayable d) {
    if (c.equals(backCommand)) {
      // End the game
      Player.energy = 0;
      HighScore.score = 0;
    }
  }

  /**
   * Resets the game to initial values
   */
  private void resetGame() {
    // flag for redrawing the energy bar
    needsRedraw = true;

    // initial energy
    Player.energy = 20;

    // game phase running
    gamePhase = 1;

    // initial score
    HighScore.score = 0;
    
    // init bullets
    Bullets.initBullets();

    // init player
    Player.initPosition();

    // init grid
    Playfield.init();
  }

  /**
   * Overridden Canvas method. Update the state of the canvas based
   * on the key pressed.
   *
   * @param keyCode the id of the key pressed
   */
  public void keyPressed(int keyCode) {
    // Positive codes are keypad characters; negative ones are device keys mapped through
    // getGameAction.
    if (keyCode > 0) {
      // Process keypad key
      if (keyCode == '4') {
        keyAction = Canvas.LEFT;
      } else if (keyCode == '6') {
        keyAction = Canvas.RIGHT;
      } else if (keyCode == '2') {
        keyAction = Canvas.UP;
      }
    } else {
      // Process game action key
      keyAction = this.getGameAction(keyCode);
    }
  }

  public void keyReleased(int keyCode) {
    
  }

  /**
   * Overridden Canvas paint method. Paints the canvas and game
   * elements.
   *
   * @param g the graphics to paint with
   */
  public void paint(Graphics g) {
    // Paint only draws the status elements when flagged; sprites and bullets are drawn by the
    // game loop.
    if (needsRedraw) {
      // Set the drawing color
      bufferGraphics.setColor(0x000000);      

      // Draw UI elements
      Player.drawEnergyBar(bufferGraphics);
      Player.drawScore(bufferGraphics);
      bufferGraphics.drawString("E", Player.energyBarX,
                   Player.energyBarBottom,
                   Graphics.TOP | Graphics.LEFT);

      needsRedraw = false;
    }
    // The game loop draws into the buffer, since the host's graphics is only valid during paint,
    // and every paint shows it; it starts white, so nothing of the previous screen stays.
    g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
  }
}
