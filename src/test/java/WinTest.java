/*
 * Wins in two guesses and follows the game through its end screen to High Scores. There the new
 * score is the first row, its seconds fall between the win and the end screen's pause, and the
 * game's state is set up again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WinTest
{
  @Test
  public void theSecretWordWinsShowsTheBoardThenMarkedHighScoresAndSetsUpAfresh() throws Exception
  {
    Phone.start();
    Phone.play();
    SinglePlayer game = Phone.game();
    String secret = Phone.secret();
    Phone.guess(secret.equals("TWANG") ? "ADEPT" : "TWANG");
    Phone.guess(secret);
    assertTrue(game.gameOver && game.jotto);
    assertTrue(Phone.screen() instanceof SinglePlayer);
    // The clock counts on until the end screen pauses it, and the record may be taken before that.
    int won = game.timer.getSeconds();
    Phone.waitFor(() -> !game.timer.isRunning());
    int shown = game.timer.getSeconds();

    Phone.waitFor(() -> Phone.screen() instanceof HighScores);
    assertEquals(0, Phone.field(Phone.screen(), "highlightS"));
    assertEquals(0, Phone.field(Phone.screen(), "highlightG"));
    int recorded = Integer.parseInt(Phone.records("JottoSeconds")[0]);
    assertTrue(won <= recorded && recorded <= shown);
    // Two guesses were counted: the word chosen to differ from the secret, then the secret.
    assertEquals("2", Phone.records("JottoGuesses")[0]);
    assertFalse(game.jotto);
    assertEquals(0, game.numGuesses);
  }
}
