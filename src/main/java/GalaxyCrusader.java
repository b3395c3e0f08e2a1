/*
 * Loads the game's images into static fields of other classes, then builds the menu screen, loads
 * the stored high score and shows the menu.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GalaxyCrusader extends MIDlet
{
	public Display display;
	public static Image statusImage;

	public void startApp()
	{
		// If any image fails to load, the stack trace is printed and startup continues, so the
		// images after the failing one are not loaded.
		try
		{
			Enemy.sprites[0] = Image.createImage("/boat1.png");
			Enemy.sprites[1] = Image.createImage("/boat2.png");
			Enemy.sprites[2] = Image.createImage("/boat3.png");
			Enemy.sprites[3] = Image.createImage("/boat4.png");
			Enemy.sprites[4] = Image.createImage("/boat2.png");
			Enemy.sprites[5] = Image.createImage("/boat3.png");
			Enemy.sprites[6] = Image.createImage("/boat4.png");
			Enemy.sprites[7] = Image.createImage("/ex1.png");
			Enemy.sprites[8] = Image.createImage("/ex2.png");
			Enemy.sprites[9] = Image.createImage("/ex3.png");
			Player.playerImage = Image.createImage("/player.png");
			MenuForm.logo = Image.createImage("/splash.png");			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
			
		MenuForm introForm = new MenuForm(this);
		HighScore.load();
		display = Display.getDisplay(this);
		display.setCurrent(introForm);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional) 
	{
	}

	/**
	 * Lets the app end itself: destroyApp runs first, then notifyDestroyed tells the platform the
	 * MIDlet is finished.
	 */
	public void exit()
	{
		destroyApp(false);
		notifyDestroyed();
	}
	
	public void dispose(Object obj)
	{
		obj = null;
	}
}
