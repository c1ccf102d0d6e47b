/*
 * Pauses a game twice, once by each route. Each time it checks that the seconds stay frozen
 * through a wait and that closing the tip restarts the timer while alerts stay off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest
{
  /** With alerts off, both the Pause command and the host's pauseApp stop the clock under tip 5. */
  @Test
  public void pauseStopsTheClockWithTipFiveAndAnyKeyResumes()
  {
    Phone.start();
    Phone.choose(3);
    Phone.play();
    SinglePlayer game = Phone.game();
    for(int i=0;i<2;++i)
    {
      if(i == 0)
        Phone.command(Command.STOP);
      else
        MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
      assertTrue(game.showAlert);
      assertEquals(5, Phone.field(game, "alert"));
      int seconds = game.timer.getSeconds();
      // The wait is longer than one second, so a running clock would have ticked at least once.
      Phone.sleep(1200);
      assertEquals(seconds, game.timer.getSeconds());
      Phone.closeTip();
      assertTrue(game.timer.isRunning());
      assertFalse(game.alerts);
    }
  }
}
