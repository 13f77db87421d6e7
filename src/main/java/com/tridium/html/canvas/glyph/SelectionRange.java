package com.tridium.html.canvas.glyph;

public class SelectionRange
{
  public SelectionPoint begin = null;
  public SelectionPoint end = null;

  /**
   * Get a String representation of this object
   * @return a Stringrepresentation of this object
   */
  public String toString()
  { 
    return "{" + begin + ':' + end + '}';
  }

  private boolean empty;
  
  /**
   * Check if the range is empty
   * @return <tt>true</tt> if this range is empty
   */
  public boolean isEmpty()
  {
    return empty;
  }

  /**
   * Create a new SelectionRange with the specified points, sorting them if not passed in correct order
   * @param p1 a SelectionPoint
   * @param p2 a SelectionPoint
   */
  public SelectionRange(SelectionPoint p1, SelectionPoint p2)
  {
    // Equal or null points leave both ends null, which makes the range empty.
    if ((p1 != null) && (p2 != null) && !p1.equals(p2))
    {
      //begin must always be less than end
      if (p1.compareTo(p2) < 0)
      {
        begin = p1;
        end = p2;
      }
      else
      {
        begin = p2;
        end = p1;
      }
    }
    // Computed once here; the public begin and end fields can be reassigned later without updating
    // this flag.
    empty = ((begin == null) || (end == null));
  }
}
