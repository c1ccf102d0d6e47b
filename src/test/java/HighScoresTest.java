/*
 * Feeds seven wins straight into the High Scores screen and checks which row each highlights. It
 * checks that the stores keep the five lowest times in order with their guess counts, then checks
 * scrolling and that the Stop command clears both stores.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class HighScoresTest
{
  /** Scores reach the screen as the MIDlet hands them on after a win. */
  @Test
  public void listsKeepFiveLowestFirstEqualBelowOlderScrollResetAndBack() throws Exception
  {
    Phone.start();
    Phone.choose(1);
    Phone.waitFor(() -> Phone.screen() instanceof HighScores);
    HighScores scores = (HighScores) Phone.screen();
    int[] seconds = {30, 10, 20, 20, 40, 50, 5};
    // Row -1 means the score is not listed: 50 arrives after five lower times. The second 20 lands
    // below the earlier 20 at row 2, and 5 goes first, pushing 40 out.
    int[] rows = {0, 0, 1, 2, 4, -1, 0};
    for(int i=0;i<seconds.length;++i)
    {
      scores.processHighScores(seconds[i], seconds[i]/10);
      assertEquals(rows[i], Phone.field(scores, "highlightS"));
    }
    assertArrayEquals(new String[] {"5", "10", "20", "20", "30"}, Phone.records("JottoSeconds"));
    assertArrayEquals(new String[] {"0", "1", "2", "2", "3"}, Phone.records("JottoGuesses"));
    assertArrayEquals(Phone.records("JottoSeconds"), (String[]) Phone.field(scores, "sRecords"));

    Phone.key(Phone.DOWN);
    assertEquals(-15, Phone.field(scores, "posStartY"));
    Phone.key(Phone.UP);
    assertEquals(0, Phone.field(scores, "posStartY"));

    Phone.command(Command.STOP);
    assertEquals(0, Phone.records("JottoSeconds").length);
    assertEquals(0, Phone.records("JottoGuesses").length);
    assertEquals(0, Phone.field(scores, "numRecs"));
    Phone.back();
  }
}
