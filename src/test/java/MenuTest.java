/*
 * Drives the main menu by keys: down steps the selection through four items and wraps from 3 to 0,
 * up wraps back to 3, and OK or fire opens the selected screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest
{
  @Test
  public void arrowWrapsAndFireOrOkOpensTheSelectedItem()
  {
    Phone.start();
    int[] down = {1, 2, 3, 0};
    for(int i=0;i<down.length;++i)
    {
      Phone.key(Phone.DOWN);
      assertEquals(down[i], Phone.menu().selection);
    }
    Phone.key(Phone.UP);
    assertEquals(3, Phone.menu().selection);

    Phone.choose(1);
    Phone.waitFor(() -> Phone.screen() instanceof HighScores);
    Phone.back();
    Phone.key(Phone.DOWN);
    Phone.key(Phone.FIRE);
    Phone.waitFor(() -> Phone.screen() instanceof Directions);
    Phone.back();
    Phone.key(Phone.UP);
    Phone.key(Phone.UP);
    Phone.key(Phone.FIRE);
    Phone.waitFor(() -> Phone.screen() instanceof SinglePlayer);
  }

  @Test
  public void heldFireOpensDirectionsOnceAndBackStaysOnTheMenu()
  {
    Phone.start();
    Phone.key(Phone.DOWN);
    Phone.key(Phone.DOWN);
    Phone.hold(Phone.FIRE, 500);
    Phone.waitFor(() -> Phone.screen() instanceof Directions);
    Phone.back();
    // The pause gives any repeat of the held fire time to reach the menu; a second open would put
    // Directions back on screen.
    Phone.sleep(500);
    assertTrue(Phone.screen() instanceof JottoMenu);
  }
}
