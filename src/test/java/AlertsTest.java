/*
 * Toggles alerts with the menu's third item, checking that the JottoAlerts record follows each
 * press, that a refused guess shows no tip while alerts are off, and that a restart reads off
 * back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class AlertsTest
{
  @Test
  public void toggleIsStoredShowsNoTipsWhenOffAndIsReadBackOnTheNextStart() throws Exception
  {
    Phone.start();
    Phone.choose(3);
    assertFalse(Phone.menu().alerts);
    assertEquals("0", Phone.records("JottoAlerts")[0]);
    Phone.choose(3);
    assertTrue(Phone.menu().alerts);
    assertEquals("1", Phone.records("JottoAlerts")[0]);
    // Three presses from the stored on state leave alerts off for the game.
    Phone.choose(3);

    Phone.play();
    Phone.type("QXZJV");
    Phone.waitFor(() -> Phone.typed().isEmpty());
    assertFalse(Phone.game().showAlert);

    Phone.command(Command.EXIT);
    Phone.start();
    assertFalse(Phone.menu().alerts);
  }
}
