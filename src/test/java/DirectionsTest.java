import static org.junit.Assert.assertEquals;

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
    Phone.back();
  }
}
