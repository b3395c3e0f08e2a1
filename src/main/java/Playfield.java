import javax.microedition.lcdui.Graphics;

public class Playfield
{
	private static int slotCount = 4;
	public static Enemy[] sprites;
	
	public static final int gridColumns = 20;
	public static final int gridRows = 40;
	public static int cellWidth;
	public static int cellHeight;
	
	public static int[] grid = new int[gridColumns * gridRows];
	
	/**
	 * With 20 columns and 4 slots each enemy starts 5 columns apart: columns 0, 5, 10 and 15.
	 */
	public static final int slotSpacing = gridColumns / slotCount;

	/**
	 * Starts at 1 because init already placed slot 0 at column 0; wraps back to 0 after the last
	 * slot.
	 */
	private static int nextSlot = 1;
	
	static
	{
		sprites = new Enemy[slotCount];
	}
	
	public static void init()
	{
		// Cells divide the area left of textX, not the full screen width; integer division drops
		// any remainder of the width, while the height rounds up so the rows reach the bottom.
		cellWidth = GameCanvas.textX / gridColumns;
		cellHeight = (GameCanvas.screenHeight + gridRows - 1) / gridRows;
		for (int i = 0; i < slotCount; i++)
		{
			Enemy spr = new Enemy();
			spr.reset(i * slotSpacing);
			sprites[i] = spr;
		}
	}
	
	public static void clearGrid()
	{
		int length = grid.length;
		for (int i = 0; i < length; ++i)
		{
			// -2 marks an empty cell; the player writes -1 into cells it covers.
			grid[i] = -2;
		}
	}
	
	public static void updateSprites(Graphics graphics)
	{
		Enemy spr;
		Player.hit = false;
		
		for (int i = 0; i < slotCount; i++)
		{
			spr = sprites[i];
			// An inactive enemy is respawned at the next slot column instead of being drawn.
			if (spr.active)
			{
				spr.render(graphics, i);
				spr.update(graphics);
				if (spr.shootCooldown > 0)
				{
					--spr.shootCooldown;
				}
				else
				{
					if (Bullets.spareBullet != null)
					{
						// Only one spare bullet exists, so at most one enemy can fire per frame
						// until it is handed back.
						Bullets.spareBullet.launch(true, spr, graphics);
						Bullets.spareBullet = null;
					}
				}
				if (spr.reachesPlayer())
				{
					// Each frame an enemy overlaps the ship costs 4 energy; the bar draws energy
					// times 4 pixels.
					Player.energy -= 4;
					Player.drawEnergyBar(graphics);
					Player.hit = true;
					spr.clearArea(graphics);
				}
			}
			else
			{
				spr.reset(nextSlot * slotSpacing);
				
				if (++nextSlot == slotCount)
				{
					nextSlot = 0;
				}
			}
		}
	}
	
	public static void drawGrid(Graphics graphics)
	{
		graphics.setColor(0);
		for (int i = 0; i < gridColumns; i++)
		{
			graphics.drawLine(i * cellWidth, 0, i * cellWidth, GameCanvas.bottomY);
		}
	}
}
