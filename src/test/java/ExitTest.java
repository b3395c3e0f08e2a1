/*
 * Checks that choosing Exit on the menu makes the host replace the running MIDlet with its
 * launcher, waiting until the current MIDlet changes.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertTrue;

public class ExitTest {
  @Test
  public void exitHandsControlBackToTheHost() {
    Host.start();
    GalaxyCrusader midlet = (GalaxyCrusader) MIDletBridge.getCurrentMIDlet();
    Host.choose("Exit");
    Host.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    assertTrue(MIDletBridge.getCurrentMIDlet() instanceof org.microemu.app.launcher.Launcher);
  }
}
