package com.tridium.html.canvas.glyph;

/**
 * A position in laid-out text: a run plus a letter within it. Ordering is by run first, then by
 * letter.
 */
public class SelectionPoint
  implements Comparable
{
  public StyleRun run;
  public Letter letter;
  
  /**
   * Get a String representation of this object
   * @return a Stringrepresentation of this object
   */
  public String toString()
  { 
    return "(" + run + ", " + letter + ')';
  }
  
  /**
   * Check if this object and the specified object are equal
   * @param o the object to compare
   * @return whether the objects are equal
   */
  public boolean equals(Object o)
  {
    // Casts without a type check, so comparing with a non-SelectionPoint throws
    // ClassCastException; both fields must be non-null.
    SelectionPoint p = (SelectionPoint)o;
    if (!run.equals(p.run)) return false;
    return letter.equals(p.letter);
  }
  
  /**
   * Compare this object and the specified object
   * @param o the object to compare
   * @return a negative value if this < o, a positive value if this > o, or 0 if this is equal to o
   */
  public int compareTo(Object o)
  { 
    SelectionPoint p = (SelectionPoint)o;
    // Runs order by creation index, so points sort in the order their runs were built.
    int r = run.compareTo(p.run);
    if (r != 0) return r;
    return letter.compareTo(p.letter);
  }
  
  /**
   * Create a new SelectionPoint that stores a StyleRun and a Letter
   * @param run a StyleRun
   * @param letter a Letter
   */
  public SelectionPoint(StyleRun run, Letter letter)
  {
    this.run = run;
    this.letter = letter;
  }
}
