/*
 * Types on the game screen by multi-tap: three presses of 7 give R, a different key adds a letter,
 * # confirms before reusing a key, * deletes the last letter, and the clock gains two seconds.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TypingTest
{
  @Test
  public void multiTapTypesLettersStarDeletesAndTheClockCounts()
  {
    Phone.start();
    Phone.play();
    Phone.closeTip();
    Phone.key(Canvas.KEY_NUM7);
    Phone.key(Canvas.KEY_NUM7);
    Phone.key(Canvas.KEY_NUM7);
    assertEquals("R", Phone.typed());
    Phone.key(Canvas.KEY_NUM2);
    Phone.key(Canvas.KEY_NUM2);
    assertEquals("RB", Phone.typed());
    Phone.key(Canvas.KEY_POUND);
    Phone.key(Canvas.KEY_NUM2);
    assertEquals("RBA", Phone.typed());
    Phone.key(Canvas.KEY_STAR);
    assertEquals("RB", Phone.typed());

    int seconds = Phone.game().timer.getSeconds();
    Phone.waitFor(() -> Phone.game().timer.getSeconds() >= seconds+2);
  }
}
