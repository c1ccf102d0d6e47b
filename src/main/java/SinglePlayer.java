/*
 * Runs a single-player word-deduction game on a MIDP GameCanvas. A random secret word is drawn
 * from a letter trie built from a word-list resource, and the player enters same-length guesses
 * with multi-tap keypad input. A background thread polls the last pressed key every 55 ms, counts
 * ticks to decide when a multi-tap letter is settled, and submits a guess once it is full and
 * settled. Each valid guess is scored by how many of its letters occur in the secret word. A
 * deduction pass then marks letters in the shared alphabet and in the guesses as ruled out (status
 * 1) or confirmed (status 2), and rendering shows either the guess list, a tip alert or an end
 * screen.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class SinglePlayer extends GameCanvas implements Runnable {
	
	/**
	 * Game loop thread; run keeps looping while this reference is non-null, so stop ends the loop
	 * by clearing it.
	 */
	private Thread t = new Thread(this);
	/**
	 * Score of each guess, indexed like guess; -1 means not yet scored, and render then draws no
	 * digit for that row.
	 */
	private int[] guessNum = new int[50];
	private int width = getWidth();
    private int height = getHeight();
    private int difficulty = 5; //number of letters in each guess and secret word
    private int padding = 6;
    private int waitTime = 10; //ticks
    private int capturedKeyCode;
    /**
     * Position within the current key's letter group for multi-tap; reset to 0 when a different
     * key is pressed or the settle window has passed.
     */
    private int capturedKeyCodeCount;
    /**
     * Compared with the next key press, so a repeat within waitTime ticks cycles the last letter
     * instead of adding one.
     */
    private int lastCapturedKeyCode;
    private int ticks; //ticks since key input
    private int posStartY; //position at which to start displaying the progress down from the top of the phone screen
    private int alert; //what alert should be rendered
    /**
     * Keeps renderAndFlush from starting a draw while another one is under way.
     */
    private boolean isRendering = false;
    private boolean shownTip1; //set to true once tip 1 has been shown
    
    /**
     * Root of the letter trie filled by createDictionary and walked by pickSecretWord and
     * checkDictionary, one level per letter position.
     */
    private Node dictionary = new Node();
    /**
     * Up to 50 guesses; guess[numGuesses] is the one being typed, and earlier entries are scored.
     */
    private charSet[] guess = new charSet[50];
    private charSet alphabet;
    private charSet word; //the secret word
    private charSet KEY2;
    private charSet KEY3;
    private charSet KEY4;
    private charSet KEY5;
    private charSet KEY6;
    private charSet KEY7;
    private charSet KEY8;
    private charSet KEY9;
    
    private final int numTips = 6;
    
    /**
     * Each letter's image is cut into three 13-by-12 frames in the constructor; the matrix is
     * handed to every charSet for drawing.
     */
    private Image[][] imgLetterMatrix = new Image[26][3]; 
	private Image[] numbers = new Image[10]; //images of the digits 0-9
    private Image periodImg, arrowImg, topImg, poundImg, guessImg, poundsameImg, jottoGameOverImg, jottoWinImg, jottoImg, secretWordImg, timeImg, guessesImg;
    private Image[] alertImg = new Image[numTips]; //images of the tips
    private Image pressAnyButtonImg;
    public Graphics g;
    public boolean gameOver, jotto, hintGiven, alerts, showAlert;
    public Clock timer;
    public int numGuesses;
    
    /**
     * Loads images, builds the alphabet and keypad groups, then the dictionary, and only then runs
     * setup, because setup draws the secret word from that dictionary and places the timer using
     * topImg.
     */
    public SinglePlayer() {
        super(false);
        g= getGraphics();
        timer = new Clock(this);
        
        try {
	        topImg = Image.createImage("/images/jottoTop.gif");
	        arrowImg = Image.createImage("/images/arrow.gif");
	        poundImg = Image.createImage("/images/pound.gif");
	        guessImg = Image.createImage("/images/guess.gif");
	        poundsameImg = Image.createImage("/images/poundsame.gif");
	        periodImg = Image.createImage("/images/period.gif");
	        pressAnyButtonImg = Image.createImage("/images/pressAnyButton.gif");
	        jottoImg = Image.createImage("/images/jotto.gif");
	        secretWordImg = Image.createImage("/images/secretWord.gif");
	        timeImg = Image.createImage("/images/time.gif");
	        guessesImg = Image.createImage("/images/guesses.gif");
	        jottoWinImg = Image.createImage("/images/jottoWin.gif");
	        jottoGameOverImg = Image.createImage("/images/jottoGameOver.gif");
	        
	        // Tip images are numbered tip0 to tip5, matching the alert indices passed to setAlert.
	        for (int i=0; i<numTips; i++) alertImg[i] = Image.createImage("/images/tip" + String.valueOf(i) + ".gif");
	        for (int i=0; i<=9; i++) numbers[i] = Image.createImage("/images/" + String.valueOf(i) + ".gif");
	        for (int i=0; i<26; i++) {
	        	Image img = Image.createImage("/images/" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i) + ".gif");
		        // The x offsets 0, 13 and 26 take three side-by-side 13-pixel frames from each
		        // letter strip.
		        imgLetterMatrix[i][0] = Image.createImage(img, 0, 0, 13, 12, Sprite.TRANS_NONE);
		        imgLetterMatrix[i][1] = Image.createImage(img, 13, 0, 13, 12, Sprite.TRANS_NONE);
		        imgLetterMatrix[i][2] = Image.createImage(img, 26, 0, 13, 12, Sprite.TRANS_NONE);
	        }
	        
        } catch (Exception e) {}
        
       	alphabet = new charSet("ABCDEFGHIJKLMNOPQRSTUVWXYZ", imgLetterMatrix);
        // Keypad groups follow the letters on phone keys 2 to 9; the order of letters in each
        // group sets its multi-tap cycle order.
        KEY2 = new charSet("ABC", alphabet, imgLetterMatrix);
        KEY3 = new charSet("DEF", alphabet, imgLetterMatrix);
        KEY4 = new charSet("GHI", alphabet, imgLetterMatrix);
        KEY5 = new charSet("JKL", alphabet, imgLetterMatrix);
        KEY6 = new charSet("MNO", alphabet, imgLetterMatrix);
        KEY7 = new charSet("PQRS", alphabet, imgLetterMatrix);
        KEY8 = new charSet("TUV", alphabet, imgLetterMatrix);
        KEY9 = new charSet("WXYZ", alphabet, imgLetterMatrix);
        
        createDictionary();
        setup();
    }
    
    /**
     * Resets all per-game state and is also used by restart. Each of the 50 slots gets a fresh
     * empty charSet and an unscored -1, and a new secret word is drawn.
     */
    private void setup() {
    	posStartY = 0;
    	// Puts the timer below the top banner, at the left of the row where render starts the
    	// alphabet after timer.getWidth().
    	timer.setPos( padding/2,  topImg.getHeight() + 2 * padding);
    	clearScreen();
    	capturedKeyCode = 0; capturedKeyCodeCount = 0; lastCapturedKeyCode = 0; ticks = 0;
    	gameOver = false; jotto = false; hintGiven = false; showAlert = false; shownTip1 = false;
    	numGuesses = 0;
        alphabet.setStatus(0);
        for (int i=0; i<50; i++) {
        	guess[i] = new charSet("", alphabet, imgLetterMatrix);
        	guessNum[i] = -1;
        }
        pickSecretWord();
    }
    
    /**
     * Walks difficulty levels down the trie, picking a random child at each level, so each letter
     * is uniform among its siblings rather than each word being equally likely.
     */
    private void pickSecretWord() {
    	Random generator = new Random();
    	String word = new String();
    	Node currentNode = dictionary;
    	for (int i=0; i<difficulty; i++) {
    		// The remainder can be negative, and abs keeps the index in 0..n-1. For example
    		// nextInt() = -7 with 3 children gives -7 % 3 = -1, so child 1.
    		int r = Math.abs(generator.nextInt()%currentNode.numChildren());
    		currentNode = currentNode.getNodeOf(r);
    		word += currentNode.letter;
    	}
    	this.word = new charSet(word, alphabet, imgLetterMatrix);
    }
    
    /**
     * Loads wordList5.txt when difficulty is 5, so the list must hold words of exactly that
     * length.
     */
    private void createDictionary() {
    	byte[] b = new byte[difficulty];
    	String word = new String();
    	InputStream is = this.getClass().getResourceAsStream("/wordList" + difficulty + ".txt");
    	try {
    		// Reads fixed records of difficulty bytes with no separator; a read may return part of
    		// a record, which is filled by the next reads, and the end of the stream ends the loop.
    		// Bytes are cast straight to chars, so the list must be single-byte text.
    		int n = 0, r;
    		while ( (r = is.read(b, n, difficulty - n)) > 0 ) {
    			n += r;
    			if (n < difficulty) continue;
    			n = 0;
    			word = "";
    			for (int i=0; i<difficulty; i++) word += (char) b[i];
    			dictionary.addChildrenVertical(word);
    		}
    		is.close();
    	} catch (Exception e) {}
    }
    
    /**
     * Recursively consumes one letter per trie level: for CRANE it checks C at the root, then RANE
     * below C, and so on; the word is found only if every letter exists at its level.
     */
    public boolean checkDictionary(String word, Node dictionary) {
		boolean returnBool = false;
		if ( dictionary.containsChild( word.charAt(0) ) ) {
			if (word.length() == 1) returnBool = true;
			else returnBool = checkDictionary(word.substring(1),  dictionary.getNodeOf( word.charAt(0) ) );
		}
    	return returnBool;
    }
    
    /**
     * Stores the tip and pauses the clock only when alerts are on; either way it redraws, so with
     * alerts off this is just a refresh.
     */
    public void setAlert(int tip) {
    	if (alerts) {
    		alert = tip;
    		showAlert = true;
    		timer.pause();
    	}
    	renderAndFlush();
    }
    
    /**
     * Starts the clock and the game thread, then shows tip 0 if alerts are enabled.
     */
    public void start(boolean showAlerts) {
    	alerts = showAlerts;
    	timer.start();
        t.start();
        setAlert(0);
    }

    public void stop() {
        timer.stop();
        timer = null;
        t = null;
    }
    
    /**
     * Tip 5 is always shown on pause, so when the player has alerts off they are switched on just
     * for this call and then off again.
     */
    public void pause() {
    	if (alerts == false) {
	    	alerts = true;
	    	setAlert(5);
	    	alerts = false;
    	} else setAlert(5);
    }
    
    /**
     * Resets game state and the clock while keeping the same thread and canvas, then shows tip 0
     * again.
     */
    public void restart(boolean showAlerts) {
    	alerts = showAlerts;
    	setup();
    	timer.reset();
    	timer.restart();
    	setAlert(0);
    }
    
    /**
     * Draws nothing once gameOver is set, since run then draws the end screen itself. After an
     * alert is shown the calling thread is held for 500 ms.
     */
    public void renderAndFlush() {
        if (!gameOver && !isRendering) {
        	isRendering = true;
        	if (!showAlert) {
        		render(g);
        		flushGraphics();
        	} else {
        		renderAlert(g, alert);
        		flushGraphics();
            	try {Thread.sleep(500);} catch (Exception e) {}    		
        	}
        	isRendering = false;
        }
    }
    
    private void clearScreen() {
    	g.setColor( 255, 255, 255); g.fillRect(0, 0, width, height); timer.render();
    }
    
    /**
     * Centres the tip image and the press-any-button image as one block with 10 pixels between
     * them.
     */
    private void renderAlert(Graphics g, int alert) {
    	clearScreen();
    	int x = 0, y = 0;
    	x = (width - alertImg[alert].getWidth() )/2;
    	y = ( height - alertImg[alert].getHeight() - pressAnyButtonImg.getHeight() - 10 )/2;
		g.drawImage(alertImg[alert], x, y, 0);
    	x = (width - pressAnyButtonImg.getWidth() )/2;
    	y += alertImg[alert].getHeight() + 10;
    	g.drawImage(pressAnyButtonImg, x, y, 0);
    }
    
	/**
	 * Lays out from posStartY downward, so a negative posStartY scrolls everything up. Guesses are
	 * listed newest first beneath the column headings.
	 */
	public void render(Graphics g) {
		int x = 0, y = posStartY + padding;
		
        // The alphabet starts to the right of the timer area so the two share a row.
        g.drawImage(topImg, x, y, 0); x += padding/2 + padding + timer.getWidth(); y += topImg.getHeight() + padding/2;
        alphabet.display(g, x, y, width); x = padding/2; y += alphabet.getHeight() + padding/2;
        g.setColor(0,0,0); g.drawLine(0, y, width, y); y += padding/2;
		// The number column is three digit widths wide, enough for labels up to 50; guess letters
		// take 13 pixels each.
		g.drawImage(poundImg, x, y, 0); x += 3 * numbers[0].getWidth() + 2*padding;
        g.drawImage(guessImg, x, y, 0); x += difficulty*13 + padding;
        g.drawImage(poundsameImg, x, y, 0); x = padding/2;
        y += poundImg.getHeight() + padding/2;
        g.drawLine(0, y, width, y); y += padding;
        // Clears only the list area below the headings before drawing the guesses.
        g.setColor(255, 255, 255); g.fillRect(x, y, width - x, height - y);
        
        boolean pastScreen = false;
        // Draws from the guess being typed back to the first, stopping once a row passes the
        // bottom of the visible area.
        for (int i=numGuesses; i>=0 && pastScreen == false; i--) {
            x = padding/2;
        	if (i != numGuesses) y += numbers[0].getHeight() + 2;
        	String numberString = "" + (i + 1);
        	int end = numberString.length();
        	for (int j=0; j<end; j++) {
		        // Each character of the 1-based guess number picks a digit image; guess 12 draws
		        // image 1 and then image 2.
		        g.drawImage(numbers[ Integer.valueOf("" + numberString.charAt(j) ).intValue()], x, y, 0);        
		        x += numbers[ Integer.valueOf("" + numberString.charAt(j) ).intValue()].getWidth();
        	}
            g.drawImage(periodImg, x, y, 0);
			// Letters are drawn one pixel lower than the number, and y is put back after the row.
			x = 3*numbers[0].getWidth() + padding; y++;
			guess[i].display(g, x, y, width);
			if (i == numGuesses) {
				g.setColor(0, 0, 0);
				// While a multi-tap letter is still open (ticks below waitTime) the box frames
				// that last letter; otherwise it frames the next empty slot. With 2 letters typed
				// and settled, the box starts at x + 26.
				if (ticks < waitTime && guess[i].letterCount() !=0) g.drawRect(x + (guess[i].letterCount()-1)*13, y-1, 13, 13);
				else g.drawRect(x + (guess[i].letterCount())*13, y-1, 13, 13);
			}
			y--;
			// The score column sits past the full-width word plus spacing.
			x += difficulty*13 + 4*padding;
        	if (guessNum[i] != -1) g.drawImage(numbers[guessNum[i]], x, y, 0);
			if (y > height - posStartY ) pastScreen = true;
        }
    }
    
    /**
     * Draws the end screen directly, not through renderAndFlush, and holds the thread for 3
     * seconds; run calls it again on every pass while gameOver stays true.
     */
    public void renderComplete() {
    	timer.pause();
    	
    	g.setColor( 255, 255, 255);
    	g.fillRect(0, 0, width, height);
    	
    	int x = (width - jottoImg.getWidth() )/2, y;
    	String numGuessesString = "0";
    	
    	if (jotto) {
    		// On a win numGuesses has not been incremented, so the winning guess is added to the
    		// count.
    		numGuessesString = String.valueOf(numGuesses + 1);
    		y = ( height - ( jottoImg.getHeight() + 4 * padding + jottoWinImg.getHeight() + secretWordImg.getHeight() + timeImg.getHeight() + guessesImg.getHeight() ) )/2;
    		g.drawImage(jottoImg, x, y, 0); y += jottoImg.getHeight() + 2*padding;
        	x = (width - jottoWinImg.getWidth() )/2;
    		g.drawImage(jottoWinImg, x, y, 0); y += jottoWinImg.getHeight() + 2*padding;
    	} else {
    		numGuessesString = String.valueOf(numGuesses);
    		y = ( height - ( jottoImg.getHeight() + 4 * padding + jottoGameOverImg.getHeight() + secretWordImg.getHeight() + timeImg.getHeight() + guessesImg.getHeight() ) )/2;
    		g.drawImage(jottoImg, x, y, 0); y += jottoImg.getHeight() + 2 * padding;
    		x = (width - jottoGameOverImg.getWidth() )/2;
    		g.drawImage(jottoGameOverImg, x, y, 0); y += jottoGameOverImg.getHeight() + 2*padding;
    	}
		// Each row is centred on its own width; the secret word is difficulty letters of 13
		// pixels.
		x = ( width - ( secretWordImg.getWidth() + padding + 13 * difficulty ) )/2;
		g.drawImage(secretWordImg, x, y, 0); x += secretWordImg.getWidth() + padding;
		word.display(g, x, y, width);
		x = ( width - ( timeImg.getWidth() + padding + timer.getWidth() ) )/2; y += secretWordImg.getHeight() + padding;
		g.drawImage(timeImg, x, y, 0); x += timeImg.getWidth() + padding;
		// Moves the clock to just right of the time label.
		timer.setPos(x, y);
		x = ( width - ( guessesImg.getWidth() + padding + numbers[0].getWidth() * numGuessesString.length() ) )/2; y += timeImg.getHeight() + padding;
		g.drawImage(guessesImg, x, y, 0); x += guessesImg.getWidth() + padding;
    	int end = numGuessesString.length();
    	for (int i=0; i<end; i++) {
	        g.drawImage(numbers[ Integer.valueOf("" + numGuessesString.charAt(i) ).intValue()], x, y, 0);        
	        x += numbers[ Integer.valueOf("" + numGuessesString.charAt(i) ).intValue()].getWidth();
    	}
		
    	flushGraphics();
    	try {Thread.sleep(3000);} catch (Exception e) {}
    }
    
    /**
     * First confirms (status 2) a secret-word letter that is still neutral in the alphabet. If
     * none is left, trims the current guess to the part that matches the start of the secret word,
     * then appends the first secret-word letter the guess lacks.
     */
    public void giveHint() {
    	boolean found = false;
    	for (int i=0; i<difficulty && found == false; i++) {
    		char c = word.getLetter(i);
    		if ( alphabet.getStatus(c) == 0) {
    			alphabet.setStatus(c, 2);
    			found = true;
    		}
    	}
        if (found == false) {
        	// A mismatch means the typed letters are not a prefix of the secret word; the loop
        	// finds the first differing position i and keeps only the secret word's first i
        	// letters. With secret CRANE, typed CRO becomes CR.
        	if ( word.getString().substring(0,  guess[numGuesses].letterCount() ).equals( guess[numGuesses].getString() ) == false ) {
            	for (int i=0; i<guess[numGuesses].letterCount(); i++) {
            		if ( guess[numGuesses].getLetter(i) != word.getLetter(i) ) {
            			guess[numGuesses] = new charSet( word.getString().substring(0, i), alphabet, imgLetterMatrix);
            			// Ends the loop, since the new guess has exactly i letters.
            			i = guess[numGuesses].letterCount();
            		}
            	}
            }
            // With guess CR and secret CRANE this appends A.
            for (int i=0; i<difficulty && found == false; i++) {
            	if (guess[numGuesses].containsLetter( word.getLetter(i) ) == false) {
            		guess[numGuesses].addLetter( word.getLetter(i) );
            		found = true;
            	}
            }
        }
        // Runs the deductions so the new status spreads to other guesses before drawing.
        process();
        if (found) {
        	renderAndFlush();
        	if (hintGiven == false) {
        		// Tip 4 is shown only for the first hint of a game.
        		hintGiven = true; setAlert(4);
        	}
        }
    }
    
	/**
	 * Only the latest code is kept; run consumes and clears it on its next pass, so a press
	 * between two polls can replace an earlier one.
	 */
	public void keyPressed(int keyCode) {
		capturedKeyCode = keyCode;
	}
	
	/**
	 * One pass roughly every 55 ms: handle the pending key, submit a full settled guess, and
	 * redraw when the multi-tap window closes. ticks counts passes since the last letter key, so a
	 * waitTime of 10 is about half a second.
	 */
	public void run() {
		while (t != null) {
			ticks++;
			// renderComplete sleeps for 3 s, so the end screen is redrawn about every 3 seconds
			// until restart or stop.
			if (gameOver) {
				renderComplete();
				continue;
			} else {
				if (capturedKeyCode != 0) {
					if (showAlert) {
						// While an alert is open, any key only dismisses it and is not used as
						// input.
						showAlert = false; clearScreen(); timer.restart(); render(g); flushGraphics();
						
					} else {
						/* If not game over, handle key input */
						if ( guess[numGuesses].letterCount() < difficulty || (capturedKeyCode == lastCapturedKeyCode && ticks < waitTime) ) {
		        	    	// Reached when the guess has room, or when the same key repeats inside
		        	    	// the window so a full guess can still cycle its last letter.
		        	    	if (capturedKeyCode == Canvas.KEY_NUM2) handleKeyInput(KEY2);
		        			else if (capturedKeyCode == Canvas.KEY_NUM3) handleKeyInput(KEY3);
		        			else if (capturedKeyCode == Canvas.KEY_NUM4) handleKeyInput(KEY4);
		        			else if (capturedKeyCode == Canvas.KEY_NUM5) handleKeyInput(KEY5);
		        			else if (capturedKeyCode == Canvas.KEY_NUM6) handleKeyInput(KEY6);
		        			else if (capturedKeyCode == Canvas.KEY_NUM7) handleKeyInput(KEY7);
		        			else if (capturedKeyCode == Canvas.KEY_NUM8) handleKeyInput(KEY8);
	        			    else if (capturedKeyCode == Canvas.KEY_NUM9) handleKeyInput(KEY9);
						}
	        	    	if (capturedKeyCode == -8 || capturedKeyCode == 4 || capturedKeyCode == Canvas.KEY_STAR) { //delete
	        	    		guess[numGuesses].removeLastLetter();
	        			    // Setting ticks to waitTime closes the multi-tap window, so the next
	        			    // key starts a new letter instead of cycling.
	        			    ticks = waitTime;
	        	    	} else if (capturedKeyCode == 64 || capturedKeyCode == 6 || capturedKeyCode == -2) { //down
	        	    		// Scrolls in 15-pixel steps and shifts the clock position by the same
	        	    		// amount.
	        	    		g.setColor( 255, 255, 255); g.fillRect(0, 0, width, height); posStartY -= 15;
	        	    		timer.setPos(timer.getX(), timer.getY() - 15);
	        	    	} else if (capturedKeyCode == 2 || capturedKeyCode == 1 || capturedKeyCode == -1) { //up
	        	    		// Up scrolling stops at posStartY 0, the top of the list.
	        	    		if (posStartY != 0) {
	        	    			g.setColor( 255, 255, 255); g.fillRect(0, 0, width, height); posStartY += 15;
	        	    			timer.setPos(timer.getX(), timer.getY() + 15);
	        	    		}
	        				
	        	    	} else if (capturedKeyCode == 32 || capturedKeyCode == 256 || capturedKeyCode == Canvas.KEY_POUND) { //confirm the current letter
	        	    		// Closes the multi-tap window so the current letter settles at once; a
	        	    		// full guess is then submitted in this same pass.
	        	    		ticks = waitTime;
	        			}
					}
	        		
					// Remembering the key here is what lets handleKeyInput detect a repeat.
					lastCapturedKeyCode = capturedKeyCode; capturedKeyCode = 0;
					renderAndFlush();
				}
				// A guess is submitted only after its last letter settles, so the player can still
				// cycle that letter.
				if (guess[numGuesses].letterCount() == difficulty && ticks >= waitTime) {//if 5 letters in guess & key pressing done, process guess
	    			processGuess();
	    			renderAndFlush();
	        	}
				// Redraws once as the window closes so the cursor moves on to the next slot.
				if (ticks == waitTime) renderAndFlush();
				// Resets to waitTime rather than 0 so the multi-tap window does not reopen.
				if (ticks == 1000) { ticks = waitTime; renderAndFlush(); } //prevent ticks overflow
	        	
			}
        	try {Thread.sleep(55);} catch (Exception e) {}
		}
    }
		
	/**
	 * A repeat of the same key within waitTime ticks replaces the last letter with the next one in
	 * the group, wrapping; otherwise the group's first letter is appended. With PQRS, five quick
	 * presses give P, Q, R, S, then P again. Resetting ticks reopens the window.
	 */
	public void handleKeyInput(charSet set) {
    	if ( capturedKeyCode == lastCapturedKeyCode && ticks < waitTime ) {
    		capturedKeyCodeCount = (capturedKeyCodeCount + 1)%set.letterCount();
    		guess[numGuesses].removeLastLetter();
    	} else capturedKeyCodeCount = 0;
    	guess[numGuesses].addLetter( set.getLetter(capturedKeyCodeCount) );
    	ticks = 0;
	}

    /**
     * An unknown word gets tip 2 if it repeats a letter, otherwise tip 3, and is cleared without
     * using a slot. The secret word ends the game as a win, and the 50th slot ends it without
     * scoring. Otherwise the guess is scored and the deductions run.
     */
    public void processGuess() {
		if ( checkDictionary( guess[numGuesses].getString(), dictionary) == false) {
			boolean found = false;
			for (int i=0; i<difficulty - 1; i++)
				for (int j=i+1; j<difficulty; j++) if (guess[numGuesses].getLetter(i) == guess[numGuesses].getLetter(j)) found = true;
			if (found) setAlert(2);
			else setAlert(3);
    		guess[numGuesses] = new charSet("", alphabet, imgLetterMatrix);
    	} else if ( word.getString().equals( guess[numGuesses].getString() ) ) {
    		gameOver = true;
    		jotto = true;
    	} else if ( numGuesses + 1 == 50) gameOver = true;
        else {
        	if (shownTip1 == false) { setAlert(1); shownTip1 = true; }
			int returnNum = 0;
        	// Counts positions whose letter occurs anywhere in the secret word, so letter order
        	// does not matter.
        	for (int i=0; i<difficulty; i++) if ( word.containsLetter( guess[numGuesses].getLetter(i) ) ) returnNum++;
        	
        	guessNum[numGuesses] = returnNum;
        	
        	// A score of 0 rules out all of the guess's letters and a full score confirms them;
        	// both are copied into the alphabet before the general deductions.
        	if (returnNum == 0) {
        		guess[numGuesses].setStatus(1); alphabet.setStatus( guess[numGuesses] ); process();
        	} else if (returnNum == difficulty){
        		guess[numGuesses].setStatus(2); alphabet.setStatus( guess[numGuesses] ); process();
        	} else process();
        	
       		// Moves to the next empty slot, which is the one the player types into next.
       		numGuesses++;
        }
    }
    
    /**
     * Repeats the pair scans while they report a change, so each new fact can lead to further
     * ones.
     */
    private void process() {
		/* Compare guesses, store changes in the alphabet */
		boolean changeMade = false;
		if ( processBetweenGuesses(numGuesses, 0) ) changeMade = true;
		if ( processBetweenGuesses(0, numGuesses) ) changeMade = true;
		if (changeMade) process(); //if changes were made, process guesses again
    }
    
    /**
     * Pulls the alphabet's statuses into each guess before numGuesses.
     */
    private boolean setGuessesToAlphabet() {
    	boolean changeMade = false;
    	for (int i=0; i<numGuesses; i++) {
    		charSet thisGuess = guess[i];
    		guess[i].setStatus( alphabet );
    		if ( thisGuess.getString().compareTo(guess[i].getString() ) != 0 ) changeMade = true;
    	}
		return changeMade;
    }
    
    /**
     * Counting rule for one guess after syncing it with the alphabet: if its ruled-out letters
     * explain all the missing points, its neutral letters must be in the word; if its confirmed
     * letters already make the whole score, its neutral letters are out. With 5 letters, a score
     * of 2 and three ruled out, the other two are confirmed.
     */
    private boolean checkSums(int i) {
    	boolean changeMade = false;
    	guess[i].setStatus(alphabet);
    	if (difficulty - guessNum[i] == guess[i].countStatus(1) && guess[i].countStatus(0) > 0) {
			guess[i].setStatusAllFromNeutral(2); alphabet.setStatus( guess[i] ); changeMade = true;
		}
    	if (guessNum[i] == guess[i].countStatus(2) && guess[i].countStatus(0) > 0) {
			guess[i].setStatusAllFromNeutral(1); alphabet.setStatus( guess[i] ); changeMade = true;
		}
    	return changeMade;
    }
        	
    /**
     * For each pair of complete guesses i and j with j after i, compares the letters each one
     * lacks from the other with the difference between their scores.
     */
    private boolean processBetweenGuesses(int start, int end) {
		boolean changeMade = false;
		for (int i=start; i<=end; i++) {
			if (guess[i].letterCount() == difficulty) { //check over this guess to see if changes can be made
				if ( checkSums(i) ) changeMade = true;
				for (int j=i+1; j<=numGuesses; j++) {
					if (guess[j].letterCount() == difficulty) { //check over all other guesses to see if changes can be made
						if ( checkSums(j) ) changeMade = true;
						// If the letters unique to j account for j's whole lead over i, each
						// neutral unique letter of j is in the word and each neutral unique letter
						// of i is out. With scores 1 and 3 and two letters differing, both new
						// letters are confirmed and both dropped ones ruled out.
						if (difficulty - guess[j].numSameLetters( guess[i] ) == (guessNum[j]-guessNum[i] )) {
							for (int k=0; k<difficulty; k++) {
								if ( guess[i].containsLetter( guess[j].getLetter(k) ) == false && guess[j].getStatus(k) == 0) {
									guess[j].setStatus(k, 2); alphabet.setStatus( guess[j] ); changeMade = true;
								}
								if ( guess[j].containsLetter( guess[i].getLetter(k) ) == false && guess[i].getStatus(k) == 0) {
									guess[i].setStatus(k, 1); alphabet.setStatus( guess[i] ); changeMade = true;
								}
							}
						} else {
							// Otherwise the test runs the other way, discounting letters unique to
							// i that are already ruled out; if the rest explain i's lead over j,
							// i's neutral unique letters are confirmed and j's are ruled out.
							int numDifferent = difficulty - guess[i].numSameLetters( guess[j] ), numDiffRed = 0;
							for (int k=0; k<difficulty; k++) {
								if ( guess[j].containsLetter( guess[i].getLetter(k) ) == false && guess[i].getStatus(k) == 1 ) numDiffRed++;
							}
							if (numDifferent - numDiffRed == (guessNum[i] - guessNum[j] )) {
								for (int k=0; k<difficulty; k++) {
									if (guess[j].containsLetter( guess[i].getLetter(k) ) == false && guess[i].getStatus(k) == 0) {
										guess[i].setStatus(k, 2); alphabet.setStatus( guess[i] ); changeMade = true;
									}
									if (guess[i].containsLetter( guess[j].getLetter(k) ) == false && guess[j].getStatus(k) == 0) {
										guess[j].setStatus(k, 1); alphabet.setStatus( guess[j] ); changeMade = true;
									}
								}
							}
						}
						if ( checkSums(j) ) changeMade = true;
					}
				}
				if ( checkSums(i) ) changeMade = true;
			}
		}
		// Changes go into the alphabet as they are made; this copies them back into the earlier
		// guesses.
		if (changeMade) setGuessesToAlphabet(); //if changes were made, set the guesses to the new statuses
		return changeMade;
    }
}
