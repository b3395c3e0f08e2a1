import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Represents an enemy sprite that moves down the playfield
 */
public class Enemy {
  public static final int KIND_NONE = 0;
  public static final int KIND_ONE = 1;
  public static final int KIND_TWO = 2;
  public static final int KIND_THREE = 3;
  public static final int KIND_FOUR = 4;
  public static final int KIND_FIVE = 5;
  public static final int KIND_SIX = 6;
  public static final int KIND_SEVEN = 7;

  public static final int STEP_SIZE = 3;
  public static final int MAX_TIMER = 15;

  public static Image[] sprites = new Image[10];
  public static int[] speeds = { 1, 1, 1, 1, 1, 1, 1 };

  // Shared random generator
  public static Random random = new Random();

  int left;
  int top;
  int right;
  int lastBottom;
  int startX;
  int topY;
  int endX;
  int bottomY;
  int gridColumnStart;
  int previousGridRow;
  int lastBottomRow;
  int gridColumn;
  int gridRow;
  int bottomRow;
  int width;
  int height;
  int halfWidth;
  int spriteWidth;
  int stepCounter;
  int speed;
  int spriteIndex;
  int gridSpan;
  int shootCooldown;
  
  boolean reachedBottom;
  boolean active;

  int explodeFrame;

  /**
   * Removes the sprite from the screen
   */
  public void clearArea(Graphics g) {
    g.setColor(0xffffff);
    g.fillRect(left, top, spriteWidth, height);
    // -2 marks a grid cell as empty; bullets treat any larger value as occupied.
    markGrid(g, -2);
    active = false;
  }

  /**
   * Erases the sprite from screen
   */
  void clearRegion(Graphics g) {
    g.setColor(0xffffff);
    g.fillRect(left, top, spriteWidth,
               20);
    markGrid(g, -2);    
  }

  /**
   * Returns true if the sprite has reached the player: its lower
   * edge is below the ship's top and the two overlap horizontally
   */
  public boolean reachesPlayer() {
    if (bottomY > Player.playerY &&
        endX >= Player.playerX &&
        startX <= Player.playerRight) {
      return true;
    }
    return false;
  }

  /**
   * Initializes the sprite to default parameters
   */
  public void reset(int startColumn) {
    // The unsigned shift clears the sign bit so the remainder is never negative; indices 0 to 6
    // pick a normal sprite, 7 to 9 are kept for explosion frames.
    spriteIndex = (random.nextInt() >>> 1) % 7;
    spriteWidth = sprites[spriteIndex].getWidth();
    height = sprites[spriteIndex].getHeight();
    width = spriteWidth;
    halfWidth = width / 2;
    speed = speeds[spriteIndex];
    stepCounter = 0;
    reachedBottom = false;
    // One extra cell covers a sprite that does not end on a cell boundary; a 20 pixel wide sprite
    // with 8 pixel cells spans 20 / 8 + 1 = 3 cells.
    gridSpan = width / Playfield.cellWidth + 1;

    startX = startColumn * Playfield.cellWidth;
    endX = startX + width;
    // The sprite starts fully above the visible area, its top edge at minus its own height.
    topY = -height;
    bottomY = 0;

    left = startX;
    right = endX;
    top = topY;
    lastBottom = bottomY;
    gridColumn = left / Playfield.cellWidth;
    gridRow = top / Playfield.cellHeight;
    bottomRow = lastBottom / Playfield.cellHeight;
    gridColumnStart = gridColumn;
    previousGridRow = gridRow - speed;
    lastBottomRow = bottomRow - speed;

    active = true;
    
    // -2 means not exploding; a hit sets -1, and update then walks the frames 0, 1, 2 onto sprites
    // 7, 8 and 9.
    explodeFrame = -2;
    shootCooldown = MAX_TIMER;
  }

  /**
   * Moves the sprite one step down the playfield
   */
  void update(Graphics g) {
    // Movement is in whole grid cells: each update moves down speed times the cell height.
    topY += speed * Playfield.cellHeight;
    bottomY = topY + height;
    gridRow += speed;
    bottomRow += speed;

    // Checks if sprite is exploding
    if (explodeFrame > -2) {
      ++explodeFrame;
      // set next explosion frame
      spriteIndex = 7 + explodeFrame;
      // After the last explosion frame (index 9) the next update reaches 10, which has no image,
      // so the sprite is wiped instead of drawn.
      if (spriteIndex == 10) {
        // remove sprite from screen
        clearArea(g);
      }
    }
    
    // if we reached bottom of screen, clear
    if (topY > GameCanvas.screenHeight) {
      clearArea(g);
    }
  }

  /**
   * Clears the previous sprite and draws the current sprite
   */
  public void render(Graphics g, int cellValue) {
    clearRegion(g);
    drawSprite(g, cellValue);
  }

  /**
   * Draws the current sprite
   */
  void drawSprite(Graphics g, int cellValue) {
    g.setColor(0x000000);
    g.drawImage(sprites[spriteIndex], startX, topY,
                Graphics.TOP | Graphics.LEFT);

    top = topY;
    lastBottom = bottomY;
    previousGridRow = gridRow;
    lastBottomRow = bottomRow;
    markGrid(g, cellValue);
  }

  /**
   * Marks the sprite's cells in the playfield grid
   */
  void markGrid(Graphics g, int cellValue) {
    // Row times the grid's width plus column gives the flat index; the row above and the row
    // itself are written.
    int rowAboveIndex = (lastBottomRow - 1) *
    Playfield.gridColumns + gridColumnStart;
    int rowIndex = rowAboveIndex + Playfield.gridColumns;
    int rowBelowIndex = (lastBottomRow + 1) *
    Playfield.gridColumns +
    gridColumnStart;
    
    for (int i = 0; i < gridSpan; i++) {
      // Rows 1 and 39 and beyond are skipped to keep the row above and below inside the grid.
      if (lastBottomRow > 1 &&
          lastBottomRow < 39 &&
          Playfield.grid[rowBelowIndex] == -2) {
        Playfield.grid[rowAboveIndex + i] = cellValue;
        Playfield.grid[rowIndex + i] = cellValue;
      }
    }
  }
}
