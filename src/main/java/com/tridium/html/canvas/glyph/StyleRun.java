package com.tridium.html.canvas.glyph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * A span of text sharing one font, color and link. Identity and ordering come only from a creation
 * index drawn from a static counter, so runs compare in the order they were created.
 */
public class StyleRun
  implements Comparable
{
  /**
   * Shared by every instance and not synchronized; resetIndexCounter restarts numbering, after
   * which new runs can equal older ones.
   */
  private static int indexCounter = 0;

  private int index;
  private String text;
  private Font font;
  private Color color;
  private String href;
  private String target;
  private boolean superscript;
  private TextRow textRow;
  private TextAnalyzer analyzer;
  private boolean shortenUnderline;

  private boolean cached;
  private int[] letterX; 

  /**
   * Get a String representation of this object.
   * @return a String representing this object
   */
  public String toString()
  {
    return "[" + index + ']' + text;
  }
  
  /**
    * Check if this object and the specified object are equal
    * @param o the object to compare
    * @return <tt>true</tt> if the object are equal
    */
  public boolean equals(Object o)
  {
    // Equality uses only the index, so two runs with the same text are still different.
    return this.index == ((StyleRun)o).index;
  }

  /**
   * Compare this object and the specified object
   * @param o the object to compare
   * @return a negative value if this < o, a positive value if this > o, or 0 if this is equal to o
   */
  public int compareTo(Object o)
  {
    // Subtraction cannot overflow here because indices count up from zero.
    return index - ((StyleRun)o).index;
  }

  /**
    * Paint the text of this StyleRun.
    * @param g the Graphics2D to paint on
    * @param x the x coordinate to paint at
    * @param y the y coordinate to paint at
    */
  void paint(Graphics2D g, int x, int y)
  {
    // Superscript text is shifted up by the difference between the full-size and reduced ascent.
    y -= analyzer.yOffset;
    g.setColor(color);
    analyzer.drawText(g, x, y);
    // Links get an underline one pixel below the baseline. With shortenUnderline it stops at the
    // left edge of the last letter instead of the full width.
    if (href != null)
      g.drawLine(x, ++y, shortenUnderline && (analyzer.numLetters > 0) 
        ? x + getX(analyzer.numLetters - 1) 
        : x + analyzer.width, y);
  }

  /**
   * Get Letter contains at the specified x coordinate
   * @param x the x coordinate to check
   * @return the Letter 
   */
  Letter getLetter(int x)
  {
    // Maps an x offset within the run to a letter. The boolean is true when x falls in the left
    // half of that letter. Returns null outside the run, and for a run with no letters.
    int last = analyzer.numLetters - 1;
    if (last < 0)
      return null;
    for (int i = 0; i < last; i++)
    {
      int start = getX(i);
      int end = getX(i+1);
      if ((x >= start) && (x < end))
        return new Letter(i, (x - start) < ((end - start) / 2));
    }
    int start = getX(last);
    int end = analyzer.width;
    if ((x >= start) && (x < end))
      return new Letter(last, (x - start) < ((end - start) / 2));
    return null;
  }

  /**
   * Get the left x coordinate of the Letter at the specified position 
   * @param letter an index of the Letter in this StyleRun
   * @return the x coordinate relative to this StyleRun
   */
  int getX(int letter)
  {
    // Asking for index numLetters returns the right edge of the run, so callers can address the
    // position after the last letter.
    if (letter == analyzer.numLetters)
      return analyzer.width;
    // Letter offsets are worked out on first use and then kept.
    if (!cached)
      cache();
    return letterX[letter];
  }
  
  /**
   * Get the link for this StyleRun
   * @return a String representing the link
   */
  public String getHref()
  {
    return href;
  }
  
  /**
   * Get the link targer for this StyleRun
   * @return a String representing the target
   */
  public String getTarget()
  {
    return target;
  }
  
  /**
   * Check if this StyleRun is defined as a superscript 
   * @return <tt>true</tt> if superscript
   */
  public boolean getSuperscript()
  {
    return superscript;
  }
  
  String getText()
  {
    return text;
  }

  Font getFont()
  {
    return font;
  }

  Color getColor()
  {
    return color;
  }

  TextRow getTextRow()
  {
    return textRow;
  }

  int getAscent()
  {
    return analyzer.ascent;
  }

  int getWidth()
  {
    return analyzer.width;
  }

  int getHeight()
  {
    return analyzer.height;
  }

  int getNumLetters()
  {
    return analyzer.numLetters;
  }

  void setShortenUnderline(boolean shortenUnderline)
  {
    this.shortenUnderline = shortenUnderline;
  }

  void setTextRow(TextRow textRow)
  {
    this.textRow = textRow;
  }

  /**
   * Sums character widths in float and rounds each start, so fractional widths do not pile up;
   * widths 3.4 and 3.4 give starts 0, 3, 7.
   */
  private final void cache()
  {
    letterX = new int[analyzer.numLetters];
    float x = 0;
    for (int i = 0; i < analyzer.numLetters; i++)
    {
      letterX[i] = Math.round(x);
      x += analyzer.getCharWidth(i);
    }
    cached = true;
  }

  /**
   * Take the place of the given run in the run order.
   */
  void takeIndexOf(StyleRun run)
  {
    index = run.index;
  }

  /**
   * Reset the StyleRun indexing
   */
  public static void resetIndexCounter()
  {
    indexCounter = 0;
  }
  
  private final void init()
  {
    shortenUnderline = false;
    cached = false;
  }

  StyleRun(String text, Font font, Color color, String href, String target, boolean superscript)
  {
    init();
    this.text = text;
    this.color = color;
    this.href = href;
    this.target = target;
    this.superscript = superscript;
    // The given font is kept, so a run rebuilt from getFont() is not reduced twice; the analyzer
    // makes the superscript font, two thirds of the size, integer-truncated: 14 becomes 9.
    this.font = font;
    // Receives the original font; the analyzer does its own reduction for superscript.
    analyzer = new TextAnalyzer(text, font, superscript);
    index = indexCounter++;
  }
}
