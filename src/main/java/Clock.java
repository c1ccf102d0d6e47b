/*
 * Keeps a minutes-and-seconds count on a background thread and draws it as digit and colon images
 * into the SinglePlayer screen's graphics. The thread made in the constructor wakes once a second,
 * redrawing and stepping seconds while running is set. pause and restart toggle running without
 * ending the thread, and stop ends the loop for good. setPos and restart redraw at once.
 */
import javax.microedition.lcdui.Image;

public class Clock implements Runnable
{
	private int seconds = 0;
	private int width = 0;
	private int height = 0;
	private int x = 0;
	private int y = 0;
	private boolean direction = true; //true=forward, false=backward
	private boolean running = false;
	/**
	 * Keeps the run loop alive; once stop clears it the thread ends, and restart only sets
	 * running, so it cannot bring the count back.
	 */
	private boolean mTrucking = true;
	private Thread t;
        private Image [] numbers = new Image[10];
        private Image colonImg;
        private SinglePlayer mSinglePlayer;
     
	public Clock(SinglePlayer sp)
	{
		t = new Thread(this);
                mSinglePlayer = sp;
                loadImages();
	}
	
	public Clock(int s, SinglePlayer sp)
	{
		t = new Thread(this);
		seconds = s;
                mSinglePlayer = sp;
		loadImages();
	}
	
	/**
	 * The starting value s is in seconds; d false makes the clock count down toward zero instead
	 * of up.
	 */
	public Clock(int s, boolean d, SinglePlayer sp)
	{
		t = new Thread(this);
		seconds = s;
                mSinglePlayer = sp;
		direction = d;
		loadImages();
	}

        private void loadImages()
        {
          try
          {
            // Index i holds the image for digit i, which render relies on when it turns each
            // character of the text into an array index.
            for(int i=0;i<=9;++i)
              numbers[i] = Image.createImage("/images/"+String.valueOf(i)+".gif");		
            colonImg = Image.createImage("/images/colon.gif");
          }
          catch(Exception e){}
        }
	
	/**
	 * Starting the same Thread twice throws, so this is called once per Clock; a paused clock is
	 * resumed with restart.
	 */
	public void start()
	{
		running = true;
                // Sized for the mm:ss form, one colon plus four digits, each digit taken as wide
                // as the 0 image.
                width = colonImg.getWidth()+(4*numbers[0].getWidth());
                height = numbers[0].getHeight();
		t.start();
                render();
	}
	
	public void stop()
	{
		mTrucking = false;
	}
	
	public void pause()
	{
		running = false;
	}
	
	public boolean isRunning()
	{
		return running;
	}
	
	public void reset()
	{
		seconds = 0;
	}
	
	public void reset(int s)
	{
		seconds = s;
	}
	
	public void restart()
	{
		running = true;
                render();
	}
	
	public int getSeconds()
	{
		return seconds;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public void setPos(int _x, int _y)
	{
		x = _x;
		y = _y;
                render();
	}
        
        /**
         * Example: 125 seconds gives m 2 and s 5, so the result is "0" plus "2:05", that is
         * "02:05"; minutes of ten or more get no leading pad.
         */
        private String makeString()
        {
          int m = seconds/60;
          int s = seconds%60;
          String returnString = "";
          if(m<10)
            returnString += "0"; //pad to ten so we dont get 0:s--
          if(s>=10)
            returnString += (new StringBuffer()).append(m).append(":").append(s).toString();
          else
            returnString += (new StringBuffer()).append(m).append(":0").append(s).toString();
          
          return returnString;
        }
        
        /**
         * Draws nothing while the game shows an alert; otherwise draws left to right from x,
         * moving right by each drawn image's width, then flushes the game screen.
         */
        public void render()
        {
          int _x = x;
          String returnString = makeString();
          
          if(!mSinglePlayer.showAlert)
          {
            for(int i=0;i<returnString.length();++i)
            {
              if(returnString.charAt(i)==':')
              {
                mSinglePlayer.g.drawImage(colonImg, _x, y, 0);
                _x+=colonImg.getWidth();
              }
              else
              {                  
                mSinglePlayer.g.drawImage(numbers[Integer.valueOf(String.valueOf(returnString.charAt(i))).intValue()], _x, y, 0);
                _x+=numbers[Integer.valueOf(String.valueOf(returnString.charAt(i))).intValue()].getWidth();
              }
            }
            
            mSinglePlayer.flushGraphics();
          }
        }
	
	public void run()
	{
		while(mTrucking)
		{
                        if(running)
                          render();
					
			try
			{		
				Thread.sleep(1000);
			}
			catch(InterruptedException ie){}
			// Counting halts at the bounds: backward at 0, forward at 5999, which is 99:59, the
			// last value whose minutes still fit the two digits that width allows.
			if(running)
				if((!direction && seconds>0) || (direction && seconds<5999))
					if(direction)
						seconds++;
					else
						seconds--;
		}
	}
}
