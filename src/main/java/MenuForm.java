import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

/**
 * Represents the main menu.
 *
 */
public class MenuForm extends Form implements CommandListener {
  // Commands available on the menu
  private Command playCommand;
  private Command topScoreCommand;
  private Command helpCommand;
  private Command exitCommand;

  // Image for the logo,
  public static Image logo;
  
  // Point to the controlling midlet
  private GalaxyCrusader midlet;
  
  /**
   * Construct the menu form
   *
   * @param midlet the controlling MIDlet
   */
  public MenuForm(GalaxyCrusader midlet) {
    // The logo must be loaded into the static field before this constructor runs, since it is
    // appended here.
    super("Galaxy Crusader");
    this.midlet = midlet;

    // Add the logo and the copyright line
    this.append(logo);
    this.append(new StringItem(null, "(c)2001, Example Studio"));

    // Create commands
    playCommand = new Command("Play", Command.SCREEN, 1);
    // Priorities order the screen commands in the menu: Play, Top score, Help.
    topScoreCommand = new Command("Top score", Command.SCREEN, 2);    
    helpCommand = new Command("Help", Command.SCREEN, 3);    
    exitCommand = new Command("Exit", Command.BACK, 1);
    this.addCommand(playCommand);
    this.addCommand(topScoreCommand);    
    this.addCommand(helpCommand);    
    this.addCommand(exitCommand);
    this.setCommandListener(this);
  }


   /**
    * Overridden CommandListener method. Process a command.
    *
    * @param c the command to process
    * @param d the displayable where the command was issued
    */
  public void commandAction(Command c, Displayable d) {
    // If "Play," start the game
    if (c.equals(playCommand)) {
      // Each Play creates a new canvas, which resets the game state and starts a new loop thread.
      GameCanvas canvas = new GameCanvas(midlet, this);
      midlet.display.setCurrent(canvas);
    } else if (c.equals(topScoreCommand)) {
      // Show top score form
      ScoreForm topScore = new ScoreForm(midlet, this, "Top score",
                                         1);
      midlet.display.setCurrent(topScore);
    } else if (c.equals(helpCommand)) {
      // Show help form
      StringBuffer h = new StringBuffer();
      h.append("Use left/right to navigate the space ship.\n\n");
      h.append("Use up to shoot, down to stop the space ship.\n\n");
      h.append("Try to shoot as many enemies as possible.\n\n");
      Alert a = new Alert("Help", h.toString(), null,
                          AlertType.INFO);
      a.setTimeout(Alert.FOREVER);
      // After the alert is dismissed the current screen, this menu, is shown again; FOREVER keeps
      // it until the user closes it. The host shows it after the command menu closes.
      midlet.display.setCurrent(a);
    } else if (c.equals(exitCommand)) {
      // Exit has the BACK type, so devices may put it on their back key.
      midlet.exit();
    }
  }
}
