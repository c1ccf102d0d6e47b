/**
 * A character tree in which each node holds one letter and a growable array of children, so
 * strings added with addChildrenVertical become paths from the root that share their common
 * starts. Children are found by a linear scan of their letters, and the array is copied one slot
 * larger for each child added.
 */
public class Node
{
  private Node [] children = new Node[0];   
  public char letter;
  private int i;
  private int index;
  private boolean returnBool;
	
  public Node()
  {}

  public Node(char c)
  {
    letter = c;
  }

  public int numChildren()
  {
    return children.length;
  }

  /**
   * s must be non-empty. Adding "cat" then "car" builds c, a, t; the second call reuses c and a
   * and adds r under a.
   */
  public void addChildrenVertical(String s)
  {
    i=0;
	
    if(!containsChild(s.charAt(0)))
      i = addChild(s.charAt(0));
    else
      i = getIndexOf(s.charAt(0));
			
    if(s.length()>1)			
      children[i].addChildrenVertical(s.substring(1));
  }
  
  public int addChild(char c) 
  {	
    Node [] temp = new Node[children.length+1];
    
    for(i=0;i<children.length; ++i)
      temp[i] = children[i];
  
    temp[i] = new Node(c);
    children = temp; 

    // The new child sits at the old array length.
    return i;
  }

  public boolean containsChild(char c)
  {
    returnBool=false;

    for(i=0;i<children.length && !returnBool;++i)
      if(children[i].letter==c)
        returnBool=true;
			
    return returnBool;
  }
  
  /**
   * A missing letter yields a new empty Node, not null.
   */
  public Node getNodeOf(char c)
  {
    if(containsChild(c))
      return children[getIndexOf(c)];
    else return new Node();
  }

  public Node getNodeOf(int index)
  {
    return children[index];
  }

  public int getIndexOf(char c)
  {
    index = -1;

    for(i=0;i<children.length && index==-1;++i)
      if(children[i].letter == c)
        index=i;

    return index;
  }
}
