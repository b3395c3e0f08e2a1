/*
 * Drives the menu through Host as a user would, choosing commands and waiting for the screens they
 * lead to. All tests share one emulator, started once for the class, and its current screen. So a
 * test that leaves the menu waits to be back on a MenuForm before it ends, and the next test
 * starts there.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

/** The jobs of the menu: start, help and the top score. */
public class GalaxyCrusaderTest {
  @BeforeClass
  public static void start() {
    Host.start();
  }

  @Test
  public void startShowsTheMenu() {
    MenuForm menu = (MenuForm) Host.current();
    assertEquals("Galaxy Crusader", menu.getTitle());
    assertEquals(2, menu.size());
    assertEquals(MenuForm.logo, ((ImageItem) menu.get(0)).getImage());
    assertEquals(100, MenuForm.logo.getWidth());
    assertEquals("(c)2001, Example Studio", ((StringItem) menu.get(1)).getText());
    // Joins the labels in the order Host.commands returns them, so the assertion fixes both which
    // commands exist and their order.
    String labels = "";
    for (Command c : Host.commands()) {
      labels += c.getLabel() + ",";
    }
    assertEquals("Play,Exit,Top score,Help,", labels);
  }

  @Test
  public void helpShowsItsLinesUntilDismissed() {
    Host.choose("Help");
    Host.await(() -> Host.current() instanceof Alert);
    Alert help = (Alert) Host.current();
    assertEquals("Use left/right to navigate the space ship.\n\n"
        + "Use up to shoot, down to stop the space ship.\n\n"
        + "Try to shoot as many enemies as possible.\n\n", help.getString());
    assertEquals(Alert.FOREVER, help.getTimeout());
    // The alert's timeout is FOREVER, so the test dismisses it through the display as the host
    // would.
    Host.display().commandAction(Alert.DISMISS_COMMAND, help);
    Host.await(() -> Host.current() instanceof MenuForm);
  }

  @Test
  public void topScoreShowsWhatTheStoreHoldsAfterARestart() throws Exception {
    HighScore.save(7, "ann");
    // Clears the values in memory, so the expected "ann ... 7" can only come from what save
    // stored, read again when startApp runs.
    HighScore.topScore = 0;
    HighScore.playerName = "";
    Object menu = Host.current();
    MIDletBridge.getMIDletAccess().startApp();
    // A new MenuForm instance, rather than the one shown before, is the sign that startApp has
    // finished.
    Host.await(() -> Host.current() instanceof MenuForm && Host.current() != menu);
    Host.choose("Top score");
    assertEquals("Top score:\nann ... 7\n\nYour score: 7", Host.scoreForm("Top score"));
    Host.choose("continue");
    Host.await(() -> Host.current() instanceof MenuForm);
  }
}
