/*
 * Starts the MIDlet and checks that the menu shows with alerts on and the JottoAlerts record
 * holding "1".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
  @Test
  public void startShowsTheMenuWithAlertsStoredOn() throws Exception
  {
    Phone.start();
    assertTrue(Phone.menu().alerts);
    assertEquals("1", Phone.records("JottoAlerts")[0]);
  }
}
