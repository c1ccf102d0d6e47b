/*
 * Keeps two top-five lists, fewest seconds and fewest guesses, each in its own RecordStore as
 * decimal strings at record IDs 1 to 5 in ascending order, and shows them on a scrolling canvas.
 * The constructor loads the images and records. processHighScores merges a new result into both
 * stores, reloads them into sRecords and gRecords and redraws with an arrow on each new row. A
 * thread started by start polls the keys every 200 ms and redraws only when the scroll position
 * changes; clear deletes both stores.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/*****************************************************
This class is for displaying and managing the users high scores.  Each high report is stored in a RecordStore
and will need to be managed.  

Top 5 least guesses

Top 5 least seconds
******************************************************/

public class HighScores extends GameCanvas implements Runnable //scrolling

{
  private Graphics g = this.getGraphics();
  private int capturedKeyCode;
  private int padding = 6;
  private int width, height;
  private int posStartY = 0;
  private int maxY = 0;
  private int numRecs;
  /**
   * Zero-based row to mark with the arrow in the seconds list, or -1 for none; set from
   * insertHighScore's result.
   */
  private int highlightS = -1;
  private int highlightG = -1;
  private Image titleImg;
  private Image ltImg;
  private Image lgImg;
  private Image[] numbers = new Image[10];
  private Image secondsImg;
  private Image guessesImg;
  private Image arrowImg;
  private String []sRecords = new String[5];
  private String []gRecords = new String[5];
  private boolean mTrucking = true;
	
  public HighScores()
  {
    super(true);
    width = getWidth();
    height = getHeight();
    
    try 
    {
      titleImg = Image.createImage("/images/HighScores.gif");
      ltImg = Image.createImage("/images/leastTime.gif");
      lgImg = Image.createImage("/images/leastGuesses.gif");
      secondsImg = Image.createImage("/images/seconds.gif");
      guessesImg = Image.createImage("/images/guessesHS.gif");
      arrowImg = Image.createImage("/images/arrow.gif");
			
      for(int i=0;i<=9;++i)
        numbers[i] = Image.createImage("/images/"+String.valueOf(i)+".gif");
			
      loadRecords();  
    }
    catch(Exception e){}
  }

  /**
   * Reads IDs 1 through numRecs in order, taking the count from the seconds store alone;
   * processHighScores adds records to both stores together and clear deletes both, so their counts
   * move in step.
   */
  private void loadRecords()
  {		
    try
    {						
      //load records
      RecordStore rsSeconds = RecordStore.openRecordStore("JottoSeconds",true);
      RecordStore rsGuesses = RecordStore.openRecordStore("JottoGuesses",true);
                      
      //store is the data of the highscores
      numRecs = rsSeconds.getNumRecords();
      for(int i=1;i<=numRecs;++i)
      {
        sRecords[i-1] = new String(rsSeconds.getRecord(i));
        gRecords[i-1] = new String(rsGuesses.getRecord(i));
      }
      rsSeconds.closeRecordStore();
      rsGuesses.closeRecordStore();
    }
    catch(Exception e)
    {
    }		
  }
	
	
  public void start()
  {
    Thread t = new Thread(this);
    t.start();
		
    //lets render the high scores, if they have any
    render();
  }
	
  public void stop()
  {
    mTrucking = false;
  }
	
  /**
   * Opening a deleted store later with create set makes a fresh empty one; numRecs 0 makes render
   * draw only the headings.
   */
  public void clear()
  {
    try
    {
      RecordStore.deleteRecordStore("JottoSeconds");
      RecordStore.deleteRecordStore("JottoGuesses");
    }
    catch(Exception e){}
    
    numRecs = 0;
		
    render();
  }
	
  public void run()
  {
    while(mTrucking)
    {
      int key = getKeyStates();
			
      if(key == DOWN_PRESSED)
      {
        if(Math.abs(posStartY) <= maxY)
        {
          posStartY-=15;
          render();
        }
      }
      else
        if(key == UP_PRESSED)
          if(posStartY != 0)
          {
            posStartY+=15;
            render();
          }		
      
      try
      {		
        Thread.sleep(200);
      }
      catch(InterruptedException ie){}
    }
  }
	
	
  /*==================================
  =            Render                =
  ==================================*/
	
  private void render()
  {
    // Lays out the title, the seconds heading and rows, then the guesses heading and rows, moving
    // y down from the scroll offset posStartY; each row is the record's digits as images followed
    // by a label.
    int x = 0; 
    int y = posStartY;
    g.setColor(255,255,255);
    g.fillRect(0,0,width,height);
    g.setColor(0,0,0);
    y+=padding;
    g.drawImage(titleImg, x, y, 0);
    x+=(padding*3);
    y+=(padding*2)+titleImg.getHeight();
    g.drawImage(ltImg, x, y, 0);
    x+=padding;
    y+=ltImg.getHeight()+padding;			

    for(int i=0;i<numRecs;++i)
    {
      if(i==highlightS)
      {
        g.drawImage(arrowImg, x,y,0);
        x+=arrowImg.getWidth()+padding;
      }
      for(int j=0;j<sRecords[i].length();++j)
      {
        g.drawImage(numbers[Integer.valueOf(""+sRecords[i].charAt(j)).intValue()],x,y,0);
        x+=numbers[Integer.valueOf(""+sRecords[i].charAt(j)).intValue()].getWidth();
      }
	
      x+=padding;
      // Lowers the label so its bottom lines up with the bottom of the digits.
      y+=(numbers[0].getHeight()-secondsImg.getHeight());
      g.drawImage(secondsImg, x, y, 0);
      // Back to the row indent, 24 being the heading's 18 plus 6, which also drops the shift added
      // for the arrow on a highlighted row.
      x=(padding*4);
      y+=numbers[0].getHeight()+(padding/2);
    }
		

    x=(padding*3);
    y+=(padding*2);
    g.drawImage(lgImg, x, y, 0);
    x+=padding;
    y+=lgImg.getHeight()+padding;			

    for(int i=0;i<numRecs;++i)
    {
      if(i==highlightG)
      {
        g.drawImage(arrowImg, x,y,0);
        x+=arrowImg.getWidth()+padding;		
      }
            
        for(int j=0;j<gRecords[i].length();++j) 
        {
          g.drawImage(numbers[Integer.valueOf(""+gRecords[i].charAt(j)).intValue()],x,y,0);
          x+=numbers[Integer.valueOf(""+gRecords[i].charAt(j)).intValue()].getWidth();
        }

      x+=padding;
      y+=(numbers[0].getHeight()-guessesImg.getHeight());
      g.drawImage(guessesImg, x, y, 0);
      x=(padding*4);
      y+=numbers[0].getHeight()+(padding/2);
    }
		
    // Bottom of everything drawn plus padding; run compares the scrolled distance against this
    // before stepping down.
    maxY = y+padding;
    flushGraphics();
  }
	
  /*============================================
  =            Process High Scores             =
  ============================================*/
	
  public void processHighScores(int seconds, int guesses)
  {
    // A list with fewer than five entries first gets a 10000 entry at its end, which any smaller
    // score displaces; then the new score goes into each store, the rows to highlight are kept,
    // and the lists are reloaded and redrawn.
    try
    {
      //load records
      RecordStore rsS = RecordStore.openRecordStore("JottoSeconds",true);
      RecordStore rsG = RecordStore.openRecordStore("JottoGuesses",true);
		
      if(numRecs < 5)
      {
        rsS.addRecord((String.valueOf(10000)).getBytes(),0,(String.valueOf(10000)).getBytes().length);
        rsG.addRecord((String.valueOf(10000)).getBytes(),0,(String.valueOf(10000)).getBytes().length);
	++numRecs;
      }
		
      highlightS = insertHighScore(rsS, seconds);
      highlightG = insertHighScore(rsG, guesses);
      
      rsS.closeRecordStore();
      rsG.closeRecordStore();
		
      loadRecords();
      render();
    }
    catch(Exception e){}
  }
	
  /**
   * Walks IDs from 1 to the first value larger than the new score, moves that record and those
   * below it down one ID, overwriting the last, and writes the new score there. Example: 30, 50,
   * 10000 with 40: at ID 2, 50 > 40, so record 3 becomes 50 and record 2 becomes 40, giving 30,
   * 40, 50 and returning 1. Equal scores go after existing ones since the test is strict; with no
   * larger value it returns -1.
   */
  private int insertHighScore(RecordStore rs, int NewHighScore)
  {
    int returnRow = -1;
		
    try
    {
      boolean inserted = false;
      String record;
      byte[] data = new byte[0]; 
		
      for(int i=1;i<=numRecs && !inserted;++i)
      {
	record = new String(rs.getRecord(i));
        data = record.getBytes();
	int number = Integer.parseInt(record);
	if(number > NewHighScore)
        {
          for(int j=rs.getNumRecords()-1;j>=i; --j)
          {
            record = new String(rs.getRecord(j));
            data = record.getBytes();
            rs.setRecord(j+1, data, 0, data.length);
            returnRow = j;
          }
          record = String.valueOf(NewHighScore);
          data = record.getBytes();
          rs.setRecord(i, data, 0, data.length);
          // Zero-based for render's highlight, while record IDs start at 1.
          returnRow = i-1;
          inserted = true;
        }
      }
    }
    catch(Exception e){}
		
    return returnRow;
  }
}
