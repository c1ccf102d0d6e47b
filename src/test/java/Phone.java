import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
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
  /**
   * Key codes the host sends for the arrows and fire, negative unlike the digit and symbol keys.
   */
  public static final int UP = -1, DOWN = -2, FIRE = -5;
  /**
   * Letters of keys 2 to 9: entry k is key KEY_NUM2+k, and a letter's position is its presses
   * minus one.
   */
  public static final String[] KEYS = {"ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ"};
  public static JottoMidlet midlet;

  /** Starts the MIDlet, as the host does at launch and again from its launcher. */
  public static void start()
  {
    // The host lives for the whole JVM: the first start launches it, later ones restart the MIDlet
    // in it.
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

  /**
   * Presses and releases a key at once, waits until the host has handed it on, and on the game
   * screen until the game loop took it.
   */
  public static void key(int keyCode)
  {
    Displayable s = screen();
    access().keyPressed(keyCode);
    access().keyReleased(keyCode);
    boolean[] handed = {false};
    // callSerially runs after events already queued, so once the flag is set both key events were
    // delivered.
    access().getDisplay().callSerially(() -> handed[0] = true);
    waitFor(() -> handed[0]);
    // The game loop resets capturedKeyCode to 0 when it takes a key; other screens get a fixed 250
    // ms.
    if(s instanceof SinglePlayer)
      waitFor(() -> (Integer) field(s, "capturedKeyCode") == 0);
    else
      sleep(250);
  }

  /** Holds a key down for a while before releasing it. */
  public static void hold(int keyCode, long ms)
  {
    access().keyPressed(keyCode);
    sleep(ms);
    access().keyReleased(keyCode);
    sleep(250);
  }

  /** Types a word by multi-tap, confirming a letter with # before another on its key and at the end. */
  public static void type(String word)
  {
    for(int i=0;i<word.length();++i)
    {
      int k = keyOf(word.charAt(i));
      // Presses are the letter's position plus one: 'C' is three presses of key 2.
      for(int n=0;n<=KEYS[k].indexOf(word.charAt(i));++n)
        key(Canvas.KEY_NUM2+k);
      // # confirms a letter before another on the same key and at the end: "AB" is 2, #, 2, 2, #.
      if(i == word.length()-1 || keyOf(word.charAt(i+1)) == k)
        key(Canvas.KEY_POUND);
    }
  }

  private static int keyOf(char letter)
  {
    int k = 0;
    // Only the uppercase A to Z; anything else runs past KEYS and throws.
    while(KEYS[k].indexOf(letter) < 0)
      ++k;
    return k;
  }

  /** Sends a soft-key command of the given type to the screen on display, as the host does. */
  public static void command(int type)
  {
    // Calls commandAction on the calling thread, not through the host's event queue.
    midlet.commandAction(new Command("", type, 0), screen());
  }

  /** Moves the menu arrow to an item and opens it with OK. */
  public static void choose(int item)
  {
    // Keys are sent only once the menu has finished loading.
    waitFor(() -> screen() instanceof JottoMenu && !menu().loading);
    // DOWN wraps, so every item is reached.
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

  /** The letters of the guess being typed. */
  public static String typed()
  {
    // The guess being typed sits at index numGuesses.
    return counted(game().numGuesses).getString();
  }

  /** Types a guess, closing any tip first, and waits until the game has judged it. */
  public static void guess(String word)
  {
    if(game().showAlert)
      closeTip();
    int counted = game().numGuesses;
    type(word);
    // A guess is judged once it is counted, cleared as refused, or has ended the game.
    waitFor(() -> game().numGuesses > counted || typed().isEmpty() || game().gameOver);
  }

  public static String secret()
  {
    return ((charSet) field(game(), "word")).getString();
  }

  /** A letter's status in the game's alphabet: 0 unknown, 1 out, 2 in. */
  public static int status(char letter)
  {
    return ((charSet) field(game(), "alphabet")).getStatus(letter);
  }

  /** Guess i: a counted guess, or at numGuesses the one being typed. */
  public static charSet counted(int i)
  {
    return ((charSet[]) field(game(), "guess"))[i];
  }

  public static int common(String a, String b)
  {
    // Counts each letter of a found in b, repeats included: common("TTTTT", "TWANG") is 5.
    int n = 0;
    for(int i=0;i<a.length();++i)
      if(b.indexOf(a.charAt(i)) >= 0)
        ++n;
    return n;
  }

  /** The dictionary, as the game reads it. */
  public static List<String> words() throws Exception
  {
    // The dictionary is five-byte words with no separators; a shorter tail is ignored.
    byte[] b = Files.readAllBytes(Paths.get(Phone.class.getResource("/wordList5.txt").toURI()));
    List<String> words = new ArrayList<>();
    for(int i=0;i+5<=b.length;i+=5)
      words.add(new String(b, i, 5, "US-ASCII"));
    return words;
  }

  /** Any key closes a tip; 0 types nothing. */
  public static void closeTip()
  {
    waitFor(() -> game().showAlert);
    key(Canvas.KEY_NUM0);
    waitFor(() -> !game().showAlert);
  }

  /** The records of a RecordStore, in order. */
  public static String[] records(String store) throws Exception
  {
    // Created if missing, so an absent store reads as empty; records are read as ids 1 to n.
    RecordStore rs = RecordStore.openRecordStore(store, true);
    String[] records = new String[rs.getNumRecords()];
    for(int i=0;i<records.length;++i)
      records[i] = new String(rs.getRecord(i+1));
    rs.closeRecordStore();
    return records;
  }

  public static Object field(Object o, String name)
  {
    try
    {
      // Only fields declared on the object's own class; inherited ones throw.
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
    // Polls every 20 ms for up to 15 seconds, then fails with "timed out".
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
