/*
 * Draws the start menu and drives its selection from the keys. A thread started by start calls
 * renderAndFlush every 200 ms unless a render is already under way; each call reads the key state,
 * moves selection through four entries with wrap-around, and after FIRE hands the OK command to
 * JottoMidlet. JottoMidlet reads selection, sets loading to show a loading image in place of the
 * menu, and sets alerts to fill the checkbox on the fourth entry.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class JottoMenu extends GameCanvas implements Runnable
{
  private JottoMidlet jottoMidlet;
  private Command mOKCommand;
  private Graphics g = getGraphics();
  /**
   * Menu row 0 to 3; JottoMidlet treats 0 as a new game, 1 as high scores, 2 as directions and 3
   * as the alerts toggle.
   */
  public int selection = 0;
  public boolean loading = false;
  public boolean mRunning = false;
  public boolean alerts;
  public boolean isRendering = false;
  private boolean fired = false;
  private Image arrowImg;
  private Image jottoImg;
  private Image jottoMenuImg;
  private Image loadingImg;
  private int width = getWidth();
  private int height = getHeight();
  private int left;
  private int top;
  private int jleft;
  private int jtop;
  private int arrowPosX;
  private int arrowPosY;
		
  public JottoMenu(JottoMidlet jm, Command c)
  {
    super(true);
    jottoMidlet = jm;
    mOKCommand = c;
		
    try
    {
      arrowImg = Image.createImage("/images/blackArrow.gif");
      jottoImg = Image.createImage("/images/jotto.gif");
      jottoMenuImg = Image.createImage("/images/jottoMenu.gif");
      loadingImg = Image.createImage("/images/loading.gif");
    }
    catch(Exception e){}
		
    // Centers the title and menu images as one block with a 15 pixel gap; the arrow's first row
    // sits 41 below that block's top.
    left = (width-jottoMenuImg.getWidth())/2;
    top = (height-(jottoImg.getHeight()+15+jottoMenuImg.getHeight()))/2;
    jleft = (width-loadingImg.getWidth())/2;
    jtop = (height-loadingImg.getHeight())/2;
    arrowPosX = left+8;
    arrowPosY = top+41;
  }

  public void start()
  {
    mRunning = true;
    Thread t = new Thread(this);
    t.start();
  }
	
  public void stop()
  {
    mRunning = false;
  }
  
  public void run()
  {
    while(mRunning)
    {
      if(!isRendering)
        renderAndFlush();

      try
      {
        Thread.sleep(200);
      }
      catch(InterruptedException ie){}
    }
  }
	
  public void renderAndFlush()
  {
    //flag lets the menu thread skip a frame while a render is in progress
    isRendering = true;
    g.setColor(255,255,255);
    g.fillRect(0,0,width,height);
		
    if(loading)
      g.drawImage(loadingImg,jleft,jtop,0);
    else
    {
      int key = this.getKeyStates();
      // getKeyStates returns a bit set, so these tests match only when that key alone is held;
      // DOWN from 3 wraps to 0.
      if(key == DOWN_PRESSED)
        selection = Math.abs(selection+1)%4;
      else
        if(key == UP_PRESSED)
        {
          if(selection != 0)
            selection-=1;
          else
            selection = 3;
        }
        else
          if(key == FIRE_PRESSED)
            fired = true;
          else
            if(fired)
            {
              // Acts once FIRE is released, so the release reaches this screen and not the next.
              fired = false;
              jottoMidlet.commandAction(mOKCommand,this);
            }
		
      g.setColor(0,0,0);	
      g.drawImage(jottoImg, left,top, 0);
      g.drawImage(jottoMenuImg, left+1, top+jottoImg.getHeight()+17, 0);
			
        // Rows 0 to 2 get the arrow, 19 pixels apart; row 3 gets an empty 10 pixel box instead,
        // whose centre 5 pixel square is filled when alerts are on.
        if(selection<3)
          g.drawImage(arrowImg, arrowPosX, arrowPosY+(selection*19), 0);
				
          else
            g.drawRect(left+13, top+98, 10, 10);
		
      if(alerts)
        g.fillRect(left+16, top+101, 5, 5);

    }

    flushGraphics();
    isRendering = false;
  }
}
