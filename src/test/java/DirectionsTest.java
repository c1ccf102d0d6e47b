/*
 * Opens Directions, the menu's third item, and checks that one arrow press scrolls posStartY by 15
 * pixels each way, then that holding down stops once the content's bottom is on screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class DirectionsTest
{
  @Test
  public void directionsOpenScrollDownAndUpAndGoBack()
  {
    Phone.start();
    Phone.choose(2);
    Phone.waitFor(() -> Phone.screen() instanceof Directions);
    Directions directions = (Directions) Phone.screen();
    Phone.key(Phone.DOWN);
    assertEquals(-15, Phone.field(directions, "posStartY"));
    Phone.key(Phone.UP);
    assertEquals(0, Phone.field(directions, "posStartY"));
    // Held down, the content stops within one step once its bottom, below 6-pixel padding, is on screen.
    Phone.hold(Phone.DOWN, 3000);
    // The bottom is posStartY plus the title and the image, with a 6-pixel pad above, between and
    // below them.
    int bottom = (Integer) Phone.field(directions, "posStartY") + 6 + ((Image) Phone.field(directions, "title")).getHeight()
      + 6 + ((Image) Phone.field(directions, "img")).getHeight() + 6;
    assertTrue(bottom + " of " + directions.getHeight(), bottom < directions.getHeight() && bottom >= directions.getHeight() - 15);
    Phone.back();
  }
}
