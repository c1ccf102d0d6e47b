/*
 * Uses the Help command as a hint. The first five presses mark the secret's letters in, one each,
 * with tip 4 on the first only. Later presses type the word letter by letter until the last one
 * wins without a stored score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class HintTest
{
  @Test
  public void hintsMarkTheWordsLettersThenBuildTheGuessAndTheWinRecordsNoScore() throws Exception
  {
    Phone.start();
    Phone.play();
    Phone.closeTip();
    SinglePlayer game = Phone.game();
    String secret = Phone.secret();
    Phone.command(Command.HELP);
    assertEquals(2, Phone.status(secret.charAt(0)));
    assertEquals(0, Phone.status(secret.charAt(1)));
    assertTrue(game.hintGiven && game.showAlert);
    assertEquals(4, Phone.field(game, "alert"));
    Phone.closeTip();
    for(int i=1;i<5;++i)
      Phone.command(Command.HELP);
    for(int i=0;i<5;++i)
      assertEquals(2, Phone.status(secret.charAt(i)));
    assertFalse(game.showAlert);

    for(int i=1;i<5;++i)
    {
      Phone.command(Command.HELP);
      assertEquals(secret.substring(0, i), Phone.typed());
    }
    // The fifth letter completes the word, so the game is won and passes to High Scores.
    Phone.command(Command.HELP);
    Phone.waitFor(() -> Phone.screen() instanceof HighScores);
    assertEquals(0, Phone.records("JottoSeconds").length);
  }
}
