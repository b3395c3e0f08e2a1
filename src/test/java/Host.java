import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless host and drives its screens as a user would.
 */
public class Host {
  public interface Condition {
    boolean holds();
  }

  /** Starts GalaxyCrusader as the host does and waits for the menu. */
  public static void start() {
    // The casts and static field access in the tests need the MIDlet's classes to be the ones the
    // test loads.
    Headless.main(new String[] { "--usesystemclassloader", "GalaxyCrusader" });
    await(() -> current() instanceof MenuForm);
  }

  /** Chooses Play on the menu and waits for the game canvas. */
  public static GameCanvas play() {
    choose("Play");
    await(() -> current() instanceof GameCanvas);
    return (GameCanvas) current();
  }

  /**
   * Runs one game cycle as GameLoop does; the caller holds the lock on the canvas's graphics, so
   * the loop thread waits meanwhile.
   */
  public static void step(GameCanvas c) {
    // Same order as GameLoop: ship, then enemies, then bullets.
    Player.movePlayer(c.bufferGraphics);
    Playfield.updateSprites(c.bufferGraphics);
    Bullets.updateAll(c.bufferGraphics);
  }

  /** Waits for a score form and returns the text it shows. */
  public static String scoreForm(String title) {
    await(() -> current() instanceof ScoreForm);
    ScoreForm f = (ScoreForm) current();
    assertEquals(title, f.getTitle());
    return ((StringItem) f.get(0)).getText();
  }

  public static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  public static Displayable current() {
    // Null until the MIDlet and its display exist, so await can poll from before start.
    return MIDletBridge.getMIDletAccess() == null || display() == null ? null : display().getCurrent();
  }

  /** Polls until the condition holds, failing after ten seconds. */
  public static void await(Condition c) {
    long end = System.currentTimeMillis() + 10000;
    while (!c.holds()) {
      assertTrue("condition not reached in time", System.currentTimeMillis() < end);
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // Rethrown unchecked so conditions and tests need no throws clause.
        throw new RuntimeException(e);
      }
    }
  }

  /** The commands of the current screen, in the order the host lists them. */
  public static Command[] commands() {
    Vector v = display().getCurrentUI().getCommandsUI();
    Command[] c = new Command[v.size()];
    for (int i = 0; i < c.length; i++) {
      c[i] = ((CommandUI) v.elementAt(i)).getCommand();
    }
    return c;
  }

  /** Chooses the command with this label on the current screen. */
  public static void choose(String label) {
    Command[] c = commands();
    for (int i = 0; i < c.length; i++) {
      if (c[i].getLabel().equals(label)) {
        // The first command with a matching label wins and acts on the current screen, as a user's
        // choice would.
        display().commandAction(c[i], current());
        return;
      }
    }
    // Naming the screen shows where the command was missing.
    fail("no command " + label + " on " + current());
  }
}
