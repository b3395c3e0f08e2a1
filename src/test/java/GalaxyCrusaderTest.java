import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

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
    assertEquals("Play,Exit,Top score,Help,", Host.labels());
  }
}
