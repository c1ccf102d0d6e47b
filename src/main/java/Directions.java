/*
 * Shows a title and a directions image on a white canvas that the user scrolls with the up and
 * down keys. A thread started by start reads the keys, redraws and sleeps 100 ms in a loop until
 * stop clears mTrucking.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/* Scrolling screen showing an overview of the game's rules. */

public class Directions extends GameCanvas implements Runnable
{
  private int capturedKeyCode;
  private int width, height;
  private int posStartY = 0;
  private Image title;
  private Image img;
  private boolean mTrucking = false;
	
  public Directions()
  {
    super(true);
		
    mTrucking = true;
    width = getWidth();
    height = getHeight();

    try
    {
      title = Image.createImage("/images/titleDirections.gif");
      img = Image.createImage("/images/Directions.gif");
    }
    catch(Exception e){}
  }
	
  public void start()
  {
    mTrucking = true;
    Thread t = new Thread(this);
    t.start();
  }
	
  public void stop()
  {
    mTrucking = false;
  }	
	
  public void run()
  {
    Graphics g = this.getGraphics();
    // Centers the directions image across the screen; the title is drawn at the left edge.
    int left = (width-img.getWidth())/2;
    int padding = 6;
    int maxY = 0;
		
    while(mTrucking)
    {
      int key = getKeyStates();
			
      if(key == DOWN_PRESSED)
      {
        // Example: title 40 high, image 300, padding 6, screen 200 gives maxY 158, so steps of 15
        // continue until posStartY reaches -165, where 165 exceeds 158.
        if(Math.abs(posStartY) <= maxY)
        {
          posStartY-=15;
        }
      }
      else
        if(key == UP_PRESSED)
          if(posStartY != 0)
          {
            // Every step is 15 starting from 0, so scrolling up lands exactly back on 0.
            posStartY+=15;
          }
	
      int y = posStartY;	
		
      g.setColor(255,255,255);
      g.fillRect(0,0,width,height);

      y+=padding;
      g.drawImage(title, 0, y, 0);
			
      y+=title.getHeight()+padding;
      g.drawImage(img, left, y, 0);
			
      // How far the content runs past the screen bottom limits the scroll for the next key press.
      maxY = y+img.getHeight()+padding-posStartY-height;
			
      flushGraphics();
			
      try
      {		
        Thread.sleep(100);
      }
      catch(InterruptedException ie){}
    }
  }
}
