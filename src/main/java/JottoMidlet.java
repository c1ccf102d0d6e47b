/*
 * Runs the application: builds the commands, shows the menu, and switches screens in commandAction
 * by command type and by which screen sent it. A background thread polls every 500 ms for a
 * finished game; after a win it vibrates, records the result in the high scores unless a hint was
 * used, waits three seconds, shows the scores and restarts the game, and otherwise it waits three
 * seconds and returns to the menu. The alerts setting lives in the JottoAlerts store as "1" or "0"
 * in record 1 and is copied to the menu and the game.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class JottoMidlet extends MIDlet implements CommandListener,Runnable
{ 
  private Display mDisplay;
  private Command mExitCommand;
  private Command mOKCommand;
  private Command mBackCommand;
  private Command mEndGameCommand;
  private Command mHint;
  private Command mPauseCommand;
  private Command mClearCommand;
  private JottoMenu mMenu;
  private SinglePlayer mSinglePlayer;
  private HighScores mHighScores;
  private Directions mDirections;
  private boolean alerts = false;
  /**
   * Non-null once startApp has run, so later startApp calls after a pause do nothing.
   */
  private Thread t;
  
  public JottoMidlet()
  {
    mDisplay = Display.getDisplay(this);
    mExitCommand = new Command("Exit",Command.EXIT,0);
    mOKCommand = new Command("OK",Command.OK,0);
    mBackCommand = new Command("Back",Command.BACK,0);
    mEndGameCommand = new Command("End Game",Command.CANCEL,0);
    mHint = new Command("Hint",Command.HELP,0);
    mPauseCommand = new Command("Pause",Command.STOP,0);
    // Pause and Reset share Command.STOP; commandAction tells them apart by the screen that sent
    // them.
    mClearCommand = new Command("Reset",Command.STOP,0);
  }

  public void startApp()
  {
    if(t == null)
    {
      t = new Thread(this);
      t.start();
      
      displayMenu();
      
      try
      {
        RecordStore rs = RecordStore.openRecordStore("JottoAlerts",true);
        // A new store gets "1", so alerts start on; toggleAlerts reads this record 1.
        if(rs.getNumRecords() == 0)
        {
          String record = "1";
          rs.addRecord(record.getBytes(),0,record.getBytes().length);
          alerts = true;
        }
        else
        {
          String record = new String(rs.getRecord(1));
          int number = Integer.valueOf(record).intValue();
          if(number==1)
            alerts = true;
          else
            alerts = false;
        }

        rs.closeRecordStore();
      }
      catch(Exception e){}
      
      mMenu.alerts = alerts;
    }
  }

  public void pauseApp()
  {
    if(mSinglePlayer != null)
      mSinglePlayer.pause();
  }

  /**
   * Stops each screen's background thread and drops its reference.
   */
  public void destroyApp(boolean unconditional)
  {
    if(mSinglePlayer != null)
    {
      mSinglePlayer.stop();
      mSinglePlayer = null;
    }
    if(mMenu != null)
    { 
      mMenu.stop();
      mMenu = null;
    }
    if(mHighScores != null)
    {
      mHighScores.stop();
      mHighScores = null;
    }
    if(mDirections != null)
    {
      mDirections.stop();
      mDirections = null;
    }
  }
  
  public void run()
  {
    while(true)
    {
      if(mSinglePlayer != null)
      {
        if(mSinglePlayer.gameOver)
        {
          if(mSinglePlayer.jotto)
          {
            mDisplay.vibrate(3000);
            createHighScores();
            if(!mSinglePlayer.hintGiven)
              mHighScores.processHighScores(mSinglePlayer.timer.getSeconds(), mSinglePlayer.numGuesses+1);
            try
            {
              Thread.sleep(3000);
            }
            catch(Exception e){}
            mDisplay.setCurrent(mHighScores);
          
            // The game is restarted behind the high scores screen now on display.
            mSinglePlayer.restart(alerts);
          }
          else
          {
            try
            {
              Thread.sleep(3000);
            }
            catch(Exception e){}
            
            // A game started from the menu meanwhile has cleared gameOver and stays on screen.
            if(mSinglePlayer.gameOver)
              displayMenu();
          }
        }

        // Cleared so each finished game is handled by this loop only once.
        mSinglePlayer.gameOver = false;
      }
      
      try
      {
        Thread.sleep(500);
      }
      catch(InterruptedException ie){}
    }
  }
  
  private void createHighScores()
  {
    // Built only when absent; BACK sets it to null, so the next visit builds a fresh one that
    // reloads the stores.
    if(mHighScores == null)
    {
      mHighScores = new HighScores();
      mHighScores.start();
      mHighScores.setCommandListener(this);
      mHighScores.addCommand(mExitCommand);
      mHighScores.addCommand(mBackCommand);
      mHighScores.addCommand(mClearCommand);
    }
  }
  
  private void displayMenu()
  {
    if(mMenu == null)
    {
      mMenu = new JottoMenu(this, mOKCommand);
      mMenu.start();
      mMenu.addCommand(mExitCommand);		
      mMenu.addCommand(mOKCommand);	
      mMenu.setCommandListener(this);
    }
    
    mDisplay.setCurrent(mMenu);
  }
  
  /**
   * Flips the stored value between 1 and 0, then pushes the new setting to the menu and, if one
   * exists, the game.
   */
  public void toggleAlerts()
  {
    try
    {
      RecordStore rs = RecordStore.openRecordStore("JottoAlerts",true);
      String record = new String(rs.getRecord(1));
      int number = Integer.parseInt(record);
      if(number == 1)
      {
        record = "0";
        rs.setRecord(1,record.getBytes(),0,record.getBytes().length);
        alerts = false;
      }
      else     
      {
        record = "1";
        rs.setRecord(1,record.getBytes(),0,record.getBytes().length);
        alerts = true;
      }
      
      mMenu.alerts = alerts;
      if(mSinglePlayer != null)
        mSinglePlayer.alerts = alerts;
      
      rs.closeRecordStore();
    }
    catch(Exception e){}
  }
  
  public void commandAction(Command c, Displayable s)
  {
    if(c.getCommandType()==Command.EXIT)
    {
      destroyApp(true);
      notifyDestroyed();
    }
    else
    {
      if(s==mMenu && c.getCommandType()==Command.OK)
      {
        if(mMenu.selection==0)
        {
          // With OK removed while the game loads, the menu offers no OK command to fire again
          // until it is re-added below.
          mMenu.removeCommand(mOKCommand);
          mMenu.loading = true;
          mMenu.renderAndFlush();

          // The game screen is built once and reused; later games restart it with the current
          // alerts setting.
          if(mSinglePlayer == null)
          {
            mSinglePlayer = new SinglePlayer();
            mSinglePlayer.start(alerts);
            mSinglePlayer.addCommand(mExitCommand);
            mSinglePlayer.addCommand(mEndGameCommand);
            mSinglePlayer.addCommand(mHint);
            mSinglePlayer.addCommand(mPauseCommand);
            mSinglePlayer.setCommandListener(this);
          }
          else
          {
            try
            {
              Thread.sleep(1500);
            }
            catch(Exception e){}
            mSinglePlayer.restart(alerts);
          }

          mSinglePlayer.alerts = alerts;
          mDisplay.setCurrent(mSinglePlayer);
          mSinglePlayer.renderAndFlush();

          mMenu.addCommand(mOKCommand);
          mMenu.loading = false;
        }
        else
          if(mMenu.selection == 1)
          {
            createHighScores();
            mDisplay.setCurrent(mHighScores);
          }
          else
            if(mMenu.selection == 2)
            {
              // A new Directions is built on each visit; BACK stops and drops it.
              mDirections = new Directions();
              mDirections.start();
              mDirections.setCommandListener(this);	
              mDirections.addCommand(mExitCommand);
              mDirections.addCommand(mBackCommand);
              mDisplay.setCurrent(mDirections);
            }
            else
              if(mMenu.selection == 3)
              {
                toggleAlerts();
              }
      }
      else
        if((s==mHighScores || s==mDirections) && c.getCommandType()==Command.BACK)
        {
          if(mHighScores != null)
          {
            mHighScores.stop();
            mHighScores = null;
          }
          if(mDirections != null)
          {
            mDirections.stop();
            mDirections = null;
          }
          displayMenu();
        }
        else
          if(s==mSinglePlayer && c.getCommandType()==Command.CANCEL)
          {
            // Marks the game over for the polling thread and shows the menu at once.
            mSinglePlayer.gameOver = true;
            mSinglePlayer.showAlert = false;
            mSinglePlayer.renderComplete();
            displayMenu();
          }
          else
            if(s==mSinglePlayer && c.getCommandType()==Command.HELP)
            {
              mSinglePlayer.giveHint();
            }
            else
              if(s==mSinglePlayer && c.getCommandType()==Command.STOP)
              {
                mSinglePlayer.pause();
              }
              else
                if(s==mHighScores && c.getCommandType()==Command.STOP)
                {
                  // Reset, the STOP command on the high scores screen, wipes both lists.
                  mHighScores.clear();
                }
    }
  }
}
