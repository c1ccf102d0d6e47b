/*
 * Guesses one word that differs from the secret fifty times and checks that the game stays open
 * through 49 counted guesses, ends unwon on the fiftieth, then returns to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoseTest
{
  @Test
  public void theFiftiethCountedGuessThatIsNotTheWordEndsTheGame()
  {
    Phone.start();
    Phone.play();
    SinglePlayer game = Phone.game();
    String word = Phone.secret().equals("TWANG") ? "ADEPT" : "TWANG";
    for(int i=1;i<50;++i)
      Phone.guess(word);
    assertEquals(49, game.numGuesses);
    assertFalse(game.gameOver);
    Phone.guess(word);
    assertTrue(game.gameOver);
    assertFalse(game.jotto);
    Phone.waitFor(() -> Phone.screen() instanceof JottoMenu);
  }
}
