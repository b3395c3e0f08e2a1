/*
 * Holds the player ship as static state: its position, pixel bounds, the grid cells it covers in
 * Playfield.grid, and its energy. initPosition must run after the image is loaded and after
 * GameCanvas and Playfield sizes are set. movePlayer then reacts to GameCanvas.keyAction, clamps
 * the ship to the play area and redraws it through drawPlayer, which erases the previous position
 * and marks the new one. The ship occupies a block of 3 columns by 2 rows of cells, set to -1
 * while covered and back to -2 once left.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player
{
	public static final int tileSize = 20;
	private static final int columnStep = 1;
	
	public static int playerX;
	public static int playerY;
	public static int playerRight;
	public static int playerBottom;

	public static int lastX;
	public static int lastY;
	public static int lastRight;
	public static int lastBottom;

	public static int lastColumn;
	public static int lastRow;

	public static int column;
	public static int row;

	public static int imageHeight;
	public static int playerWidth;
	public static int halfWidth;
	public static int imageWidth;
	
	public static int energy;
	public static int energyBarX;
	public static int energyBarBottom;

	public static Image playerImage;
	public static boolean hit;

	/**
	 * Paints the old rectangle white and resets its 3x2 block of cells to -2, the same value
	 * clearGrid writes into every cell.
	 */
	private static void eraseTrail(Graphics graphics)
	{
		graphics.setColor(0xffffff);

		graphics.fillRect(lastX, lastY, imageWidth, imageHeight);

		Playfield.grid[lastRow * Playfield.gridColumns + lastColumn] = -2;
		Playfield.grid[lastRow * Playfield.gridColumns + lastColumn + columnStep] = -2;
		Playfield.grid[lastRow * Playfield.gridColumns + lastColumn + columnStep * 2] = -2;
		Playfield.grid[(lastRow + 1) * Playfield.gridColumns + lastColumn] = -2;
		Playfield.grid[(lastRow + 1) * Playfield.gridColumns + lastColumn + columnStep] = -2;
		Playfield.grid[(lastRow + 1) * Playfield.gridColumns + lastColumn + columnStep * 2] = -2;
	}

	public static void initPosition()
	{
		imageWidth = playerImage.getWidth();
		playerWidth = imageWidth;
		halfWidth = playerWidth / 2;
		imageHeight = playerImage.getHeight();

		// Centres the ship horizontally within the area left of textX and rests it on bottomY. For
		// example, textX 160 with a 20-pixel image gives x = 70.
		playerX = (GameCanvas.textX - imageWidth) / 2;
		playerY = GameCanvas.bottomY - imageHeight;

		playerRight = playerX + playerWidth;
		playerBottom = playerY + imageHeight;

		lastX = playerX;
		lastRight = playerRight;
		lastY = playerY;
		lastBottom = playerBottom;

		// row is computed only here and the movement code never changes it, so lastRow fixes which
		// two grid rows are marked.
		column = lastX / Playfield.cellWidth;
		row = lastY / Playfield.cellHeight;

		lastColumn = column;
		lastRow = row;
		
		energyBarX = GameCanvas.screenWidth - 7;
		energyBarBottom = GameCanvas.screenHeight - 25;
	}

	public static void movePlayer(Graphics graphics)
	{
		// LEFT moves one cell left and RIGHT one cell right; column is kept in step with
		// playerX.
		if (GameCanvas.keyAction == Canvas.LEFT)
		{
			playerX -= Playfield.cellWidth;
			column--;
		}
		else if (GameCanvas.keyAction == Canvas.RIGHT)
		{
			playerX += Playfield.cellWidth;
			column++;
		}

		playerRight = playerX + playerWidth;

		// At either edge playerX is clamped, column follows it and a held key in that direction is
		// cancelled.
		if (playerX <= GameCanvas.originX)
		{
			playerX = GameCanvas.originX;
			column = playerX / Playfield.cellWidth;
			playerRight = playerX + playerWidth;
			if (GameCanvas.keyAction == Canvas.LEFT)
			{
				GameCanvas.keyAction = 0;
			}
		}
		else
		{
			if (playerRight >= GameCanvas.textX)
			{
				playerX = GameCanvas.textX - imageWidth;
				column = playerX / Playfield.cellWidth;
				playerRight = playerX + playerWidth;
				if (GameCanvas.keyAction == Canvas.RIGHT)
				{
					GameCanvas.keyAction = 0;
				}
			}
		}
		drawPlayer(graphics);
	}

	public static void drawPlayer(Graphics graphics)
	{
		eraseTrail(graphics);
		drawAndMarkGrid(graphics);
	}

	/**
	 * The 80-pixel bar area is cleared white, then filled black from the bottom with energy times
	 * 4 pixels, so energy 20 fills it and energy 10 draws 40 pixels.
	 */
	public static void drawEnergyBar(Graphics graphics)
	{		
		graphics.setColor(0xffffff);
		graphics.fillRect(energyBarX, energyBarBottom - 80, 6, 80);
		graphics.setColor(0);
		graphics.fillRect(energyBarX,
						  energyBarBottom - energy * 4,
						  6,
						  energy * 4);
	}
	
	public static void drawScore(Graphics graphics)
	{
		graphics.setColor(0xffffff);
		// Clears a 30x30 corner before drawing the score right-aligned at the top edge.
		graphics.fillRect(GameCanvas.screenWidth - 30, 0, 30, 30);
		graphics.setColor(0);
		graphics.drawString(String.valueOf(HighScore.score), GameCanvas.screenWidth, 0, Graphics.TOP | Graphics.RIGHT);
	}
	
	private static void drawAndMarkGrid(Graphics graphics)
	{
		graphics.setColor(0);

		graphics.drawImage(playerImage, playerX, playerY, Graphics.TOP | Graphics.LEFT);
		
		// Recording the new position here is what lets the next eraseTrail clear the right spot.
		lastX = playerX;
		lastRight = playerRight;
		lastColumn = column;

		// mark the cells covered by the player
		Playfield.grid[lastRow * Playfield.gridColumns + lastColumn] = -1;
		Playfield.grid[lastRow * Playfield.gridColumns + lastColumn + columnStep] = -1;
		Playfield.grid[lastRow * Playfield.gridColumns + lastColumn + columnStep * 2] = -1;
		Playfield.grid[(lastRow + 1) * Playfield.gridColumns + lastColumn] = -1;
		Playfield.grid[(lastRow + 1) * Playfield.gridColumns + lastColumn + columnStep] = -1;
		Playfield.grid[(lastRow + 1) * Playfield.gridColumns + lastColumn + columnStep * 2] = -1;
	}
}
