import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

public class DeductionTest
{
  /**
   * Two guesses that share four letters and whose counts differ by one put the letter of the higher
   * count in the word and the other out, which neither count does alone.
   */
  @Test
  public void twoGuessesFixLettersThatNeitherFixesAlone() throws Exception
  {
    Phone.start();
    Phone.play();
    String secret = Phone.secret();
    List<String> words = Phone.words();
    for(String lower : words)
    {
      int count = Phone.common(lower, secret);
      for(String higher : words)
        if(count > 0 && Phone.common(higher, secret) == count+1 && count+1 < 5
           && Phone.common(lower, higher) == 4)
        {
          // The higher count scores one more, so its unshared letter is in the word and the
          // lower's is out.
          char out = unshared(lower, higher), in = unshared(higher, lower);
          Phone.guess(lower);
          assertEquals(0, Phone.status(out));
          Phone.guess(higher);
          assertEquals(1, Phone.status(out));
          assertEquals(2, Phone.status(in));
          return;
        }
    }
    fail("no pair of guesses for " + secret);
  }

  private static char unshared(String a, String b)
  {
    // Callers pass words sharing four letters, so a letter is found; otherwise charAt throws at
    // the end.
    for(int i=0;;++i)
      if(b.indexOf(a.charAt(i)) < 0)
        return a.charAt(i);
  }
}
