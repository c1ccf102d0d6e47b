/*
 * Opens a game and sends Exit, then checks that the host's current MIDlet is no longer this one,
 * the menu stopped running, the game's timer is null and its loop thread, read before Exit, ends
 * within a second.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
  @Test
  public void exitStopsEveryScreenAndEndsTheMidletThroughTheHost() throws Exception
  {
    Phone.start();
    JottoMenu menu = Phone.menu();
    Phone.play();
    SinglePlayer game = Phone.game();
    Thread loop = (Thread) Phone.field(game, "t");

    Phone.command(Command.EXIT);
    assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    assertFalse(menu.mRunning);
    assertNull(game.timer);
    loop.join(1000);
    assertFalse(loop.isAlive());
  }
}
