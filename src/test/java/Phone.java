import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: runs JottoMidlet in MicroEmulator's headless host and works it as a phone user does,
 * with keys and soft-key commands.
 */
public class Phone
{
  public static final int UP = -1, DOWN = -2, FIRE = -5;
  public static final String[] KEYS = {"ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ"};
  public static JottoMidlet midlet;

  /** Starts the MIDlet, as the host does at launch and again from its launcher. */
  public static void start()
  {
    if(MIDletBridge.getMicroEmulator() == null)
      Headless.main(new String[] {"--usesystemclassloader", "JottoMidlet"});
    else
      ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(false);
    midlet = (JottoMidlet) MIDletBridge.getCurrentMIDlet();
    waitFor(() -> screen() instanceof JottoMenu);
  }

  public static Displayable screen()
  {
    return access().getCurrent();
  }

  public static JottoMenu menu()
  {
    return (JottoMenu) screen();
  }

  public static SinglePlayer game()
  {
    return (SinglePlayer) screen();
  }

  private static DisplayAccess access()
  {
    return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
  }

  /** Presses and releases a key at once; on the game screen, waits until the game loop took it. */
  public static void key(int keyCode)
  {
    Displayable s = screen();
    access().keyPressed(keyCode);
    access().keyReleased(keyCode);
    if(s instanceof SinglePlayer)
      waitFor(() -> (Integer) field(s, "capturedKeyCode") == 0);
    else
      sleep(250);
  }

  /** Types a word by multi-tap, confirming each letter with #. */
  public static void type(String word)
  {
    for(int i=0;i<word.length();++i)
    {
      for(int k=0;k<KEYS.length;++k)
        for(int n=0;n<=KEYS[k].indexOf(word.charAt(i));++n)
          key(Canvas.KEY_NUM2+k);
      key(Canvas.KEY_POUND);
    }
  }

  /** Sends a soft-key command of the given type to the screen on display, as the host does. */
  public static void command(int type)
  {
    midlet.commandAction(new Command("", type, 0), screen());
  }

  /** Moves the menu arrow to an item and opens it with OK. */
  public static void choose(int item)
  {
    waitFor(() -> screen() instanceof JottoMenu && !menu().loading);
    while(menu().selection != item)
      key(DOWN);
    command(Command.OK);
  }

  /** Back, from High Scores or Directions, to the menu. */
  public static void back()
  {
    command(Command.BACK);
    waitFor(() -> screen() instanceof JottoMenu);
  }

  public static void play()
  {
    choose(0);
    waitFor(() -> screen() instanceof SinglePlayer);
  }

  public static String record(String store, int id) throws Exception
  {
    RecordStore rs = RecordStore.openRecordStore(store, true);
    try
    {
      return rs.getNumRecords() < id ? null : new String(rs.getRecord(id));
    }
    finally
    {
      rs.closeRecordStore();
    }
  }

  public static Object field(Object o, String name)
  {
    try
    {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    }
    catch(Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public static void waitFor(BooleanSupplier condition)
  {
    long end = System.currentTimeMillis() + 15000;
    while(!condition.getAsBoolean())
    {
      assertTrue("timed out", System.currentTimeMillis() < end);
      sleep(20);
    }
  }

  public static void sleep(long ms)
  {
    try
    {
      Thread.sleep(ms);
    }
    catch(InterruptedException e){}
  }
}
