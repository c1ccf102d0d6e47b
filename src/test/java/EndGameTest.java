import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class EndGameTest
{
  @Test
  public void endGameShowsTheGameOverScreenThenTheMenu()
  {
    Phone.start();
    Phone.play();
    SinglePlayer game = Phone.game();
    // The host sends a command on its own thread; the game-over screen holds it for three seconds.
    new Thread(() -> Phone.command(Command.CANCEL)).start();
    Phone.waitFor(() -> game.gameOver && !game.timer.isRunning());
    // A cancelled game ends without a win.
    assertFalse(game.jotto);
    // After the end screen, the menu returns by itself.
    Phone.waitFor(() -> Phone.screen() instanceof JottoMenu);
  }
}
