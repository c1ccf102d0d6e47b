/*
 * Checks how the game judges guesses, with one game shared by all tests. @BeforeClass replays
 * until the secret has an anagram in the dictionary, and sharing finds a word with a given count
 * of common letters. Each test notes numGuesses first, since tests that ran earlier may already
 * have counted guesses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

public class JudgingTest
{
  private static List<String> words;
  private static String anagram;

  /** Plays until the secret word has an anagram in the dictionary, which a count of 5 needs. */
  @BeforeClass
  public static void playAWordWithAnAnagram() throws Exception
  {
    words = Phone.words();
    Phone.start();
    Phone.play();
    // Cancel abandons a game whose secret has no anagram; the wait for that game's gameOver flag
    // to clear comes before play() opens the next one.
    while((anagram = anagramOf(Phone.secret())) == null)
    {
      SinglePlayer game = Phone.game();
      Phone.command(Command.CANCEL);
      Phone.waitFor(() -> !game.gameOver);
      Phone.play();
    }
  }

  /**
   * Compares sorted letter arrays, so any rearrangement matches; the word itself is skipped, and
   * null means the dictionary holds none.
   */
  private static String anagramOf(String word)
  {
    char[] letters = word.toCharArray();
    Arrays.sort(letters);
    for(String w : words)
    {
      char[] other = w.toCharArray();
      Arrays.sort(other);
      if(!w.equals(word) && Arrays.equals(letters, other))
        return w;
    }
    return null;
  }

  /** A dictionary word with this many letters in common with the secret word. */
  private static String sharing(int letters)
  {
    String secret = Phone.secret();
    for(String w : words)
      if(Phone.common(w, secret) == letters)
        return w;
    return null;
  }

  @Test
  public void aDictionaryWordIsCountedWithItsLettersInCommon()
  {
    int counted = Phone.game().numGuesses;
    Phone.guess(sharing(2));
    assertEquals(counted+1, Phone.game().numGuesses);
    assertEquals(2, ((int[]) Phone.field(Phone.game(), "guessNum"))[counted]);
  }

  @Test
  public void wordsMissingFromTheDictionaryAreClearedUncountedWithTipThreeOrTwo()
  {
    int counted = Phone.game().numGuesses;
    int[] tips = {3, 2};
    String[] refused = {"QXZJV", "TTTTT"};
    for(int i=0;i<refused.length;++i)
    {
      Phone.guess(refused[i]);
      assertEquals("", Phone.typed());
      assertEquals(counted, Phone.game().numGuesses);
      assertTrue(Phone.game().showAlert);
      assertEquals(tips[i], Phone.field(Phone.game(), "alert"));
    }
  }

  @Test
  public void countsOfZeroAndFiveMarkLettersOutAndInInTheAlphabetAndTheGuess()
  {
    // The sharing(0) word has no letter of the secret, so all five go out (status 1). The anagram
    // has all five, so all go in (status 2). In both cases countStatus on the counted guess finds
    // five.
    String[] guesses = {sharing(0), anagram};
    for(int status=1;status<=2;++status)
    {
      int counted = Phone.game().numGuesses;
      Phone.guess(guesses[status-1]);
      for(int i=0;i<5;++i)
        assertEquals(status, Phone.status(guesses[status-1].charAt(i)));
      assertEquals(5, Phone.counted(counted).countStatus(status));
    }
  }
}
