/*
 * Keeps an ordered list of letters, each paired with an integer status, and grows or shrinks it by
 * copying both arrays in step so that index i always refers to the same entry in each. For
 * drawing, a letter's position in a reference alphabet set selects the image row and its status
 * selects the column. display lays these images out left to right, wraps rows, and records the
 * total height it drew in displayHeight, which getHeight returns.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class charSet {
	/**
	 * Reference set whose letter positions select image rows; the two-argument constructor makes a
	 * set its own alphabet.
	 */
	private charSet alphabet;
	private Image[][] imgLetterMatrix;
	private char[] set;
	private int[] status;
	public int displayHeight = 0;
	
	public charSet(String letters, charSet alphabetSet, Image[][] letterImages) {
		alphabet = alphabetSet;
		imgLetterMatrix = letterImages;
		set = new char[letters.length()];
		status = new int[letters.length()];
		for(int i = 0; i < letters.length(); i++) {
			set[i] = letters.charAt(i);
			status[i] = 0;
		}
	}
	
	public charSet(String letters, Image[][] letterImages) {
		alphabet = this;
		imgLetterMatrix = letterImages;
		set = new char[letters.length()];
		status = new int[letters.length()];
		for(int i = 0; i < letters.length(); i++) {
			set[i] = letters.charAt(i);
			status[i] = 0;
		}
	}
	
	public void addLetter(char letter) {
		char[] newSet = new char[set.length + 1];
		int[] newStatus = new int[set.length + 1];
		for(int i = 0; i < set.length; i++) {
			newSet[i] = set[i];
			newStatus[i] = status[i];
		}
		newSet[set.length] = letter;
		newStatus[set.length] = 0;
		set = newSet;
		status = newStatus;
	}
	
	public void removeLetter(char letter) {
		if(containsLetter(letter)) {
			char[] newSet = new char[set.length - 1];
			int[] newStatus = new int[set.length - 1];
			boolean done = false;
			for(int i = 0; i < set.length; i++) {
				// Only the first occurrence is dropped; once done is set, later entries shift back
				// one slot. For example, removing 'a' from "abca" skips index 0 and yields "bca".
				if(!(set[i] == letter) || done) {
					newSet[i - (done?1:0)] = set[i];
					newStatus[i - (done?1:0)] = status[i];
				}
				else {
					done = true;
				}
			}
			set = newSet;
			status = newStatus;
		}
	}
	
	public void removeLastLetter() {
		if(set.length > 0) {
			char[] newSet = new char[set.length - 1];
			int[] newStatus = new int[set.length - 1];
			for(int i = 0; i < set.length - 1; i++) {
				newSet[i] = set[i];
				newStatus[i] = status[i];
			}
			set = newSet;
			status = newStatus;
		}
	}
	
	public boolean containsLetter(char letter) {
		boolean found = false;
		for(int i = 0; i < set.length && (!found); i++) {
			if(set[i] == letter) {
				found = true;
			}
		}
		return found;
	}
	
	public int letterCount() {
		return set.length;
	}
	
	public String getString() {
		String returnString = new String();
		for(int i = 0; i < set.length; i++) {
			returnString = returnString + getLetter(i);
		}
		return returnString;
	}
	
	public char getLetter(int index) {
		return set[index];
	}
	
	public int getStatus(int index) {
		return status[index];
	}
	
	/**
	 * Returns -1 when the letter is absent; with duplicates, the first occurrence's status is
	 * returned.
	 */
	public int getStatus(char letter) {
		if(containsLetter(letter)) {
			return status[getIndex(letter)];
		}
		else return -1;
	}
	
	/**
	 * Stops at the first match, so duplicates after it are never reported; -1 means not found.
	 */
	public int getIndex(char letter) {
		boolean done = false;
		int index = -1;
		for(int i = 0; (!done) && i < set.length; i++) {
			if(getLetter(i) == letter) {
				done = true;
				index = i;
			}
		}
		
		return index;
	}
	
	public void setStatus(int newStatus) {
		for(int i = 0; i < status.length; i++) {
			status[i] = newStatus;
		}
	}
	
	public void setStatus(int index, int newStatus) {
		status[index] = newStatus;
	}
	
	/**
	 * Matches entries by letter, not position: letters of other not held here are ignored, and if
	 * other repeats a letter, its last status wins.
	 */
	public void setStatus(charSet other) {
		for(int i = 0; i < other.letterCount(); i++) {
			setStatus(other.getLetter(i),other.getStatus(i));
		}
	}
	
	public void setStatus(char letter, int newStatus) {
		if(containsLetter(letter)) {
			setStatus(getIndex(letter), newStatus);
		}
	}
	
	/**
	 * Only entries still at status 0 are changed; others keep their status.
	 */
	public void setStatusAllFromNeutral(int newStatus) {
		for(int i = 0; i < set.length; i++) {
			if(getStatus(i) == 0) {
				setStatus(i, newStatus);
			}
		}
	}
	
	public Image getImage(int index) {
		// A letter missing from alphabet gives index -1, so the array access throws.
		return imgLetterMatrix[alphabet.getIndex(set[index])][status[index]];
	}
	
	public int countStatus(int newStatus) {
		int returnInt = 0;
		
		for(int i = 0; i < set.length; i++) {
			if(getStatus(i) == newStatus) {
				returnInt++;
			}
		}
		
		return returnInt;
	}
	
	 public void display(Graphics graphics, int startX, int startY, int maxX) {
		int y = startY, x = startX;
		Image img;
		String imgSource = null;
		displayHeight = 0;
		for(int i = 0; i < set.length; i++) {
			try {
				img = getImage(i);
				  graphics.drawImage(img, x, y, 0);
				  // The first image's height counts as the first row; each wrap adds one more
				  // image height.
				  if(displayHeight==0) {
					  displayHeight+=img.getHeight();
				  }
					  // wrap to the next row when another letter would not fit
					  if(x+2*img.getWidth()>=maxX) {
						  y+=img.getHeight();
						  displayHeight+=img.getHeight();
						  x=startX;
					  }
					  else {
						  x+=img.getWidth();
					  }
			}
			catch(Exception e) {
				
			}
			
		}
	}
		 
	public int getHeight() {
		return displayHeight;
	}
	
	/**
	 * Each letter of other is counted separately, so duplicates in other each add one.
	 */
	public int numSameLetters(charSet other) {
		int returnInt = 0;
		
		for(int i = 0; i < other.letterCount(); i++) {
			if(containsLetter(other.getLetter(i)))	returnInt++;
		}
		
		return returnInt;
	}
	
	
}
