/*
 * Shows a score screen in one of two modes. Type 0 congratulates the player and asks for a name
 * with save and cancel commands. Type 1 shows the stored top score beside the current one with a
 * continue command. Each command returns the display to the screen passed in, and save first
 * stores the name and current score as the new top score.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ScoreForm extends Form implements CommandListener
{
	private GalaxyCrusader midlet;

	private Form previousScreen;
	private TextField nameField;
	private Command saveCommand = new Command("save", Command.SCREEN, 1);
	private Command cancelCommand = new Command("cancel", Command.BACK, 1);
	private Command continueCommand = new Command("continue", Command.BACK, 1);

	public ScoreForm(GalaxyCrusader midlet, Form form, String label, int type)
	{
		super(label);
		this.midlet = midlet;
		previousScreen = form;

		String s = "";

		if (type == 1)
		{
			s = "Top score:\n" + HighScore.playerName + " ... " + HighScore.topScore + "\n\nYour score: " + HighScore.score;
		}
		if (type == 0)
		{
			s = "Congratulations!\nScore: " + HighScore.score;
		}
		
		append(new StringItem(null, s));

		if (type == 0)
		{
			// The field starts with a single space and holds at most 10 characters.
			nameField = new TextField("Name:", " ", 10, TextField.ANY);
			append(nameField);
			addCommand(saveCommand);
			addCommand(cancelCommand);
		}
		
		if (type == 1)
		{
			addCommand(continueCommand);
		}

		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == saveCommand)
		{
			// save puts HighScore.score into both the in-memory fields and the record store, so
			// later type 1 screens show it as the top score.
			HighScore.playerName = nameField.getString();
			HighScore.topScore = HighScore.score;			
			HighScore.save(HighScore.score, HighScore.playerName);
			midlet.display.setCurrent(previousScreen);
		}

		if (command == cancelCommand)
		{
			midlet.display.setCurrent(previousScreen);			
		}
		
		if (command == continueCommand)
		{
			midlet.display.setCurrent(previousScreen);			
		}

		midlet.dispose(this);
	}
}
