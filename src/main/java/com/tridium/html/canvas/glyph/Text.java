package com.tridium.html.canvas.glyph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;

import javax.baja.ui.text.FindPattern;

public class Text
{
  /**
   * A run of text between hard returns, possibly spanning several wrapped rows, so a search can
   * match across line wraps.
   */
  private static class Contig
  {
    private String text;
    private StyleRun[] runs;
    private int[] runLetter;
    private int numLetters;

    /**
     * Finds which run holds a letter index within the contig. Throws for an index at or past the
     * end.
     */
    private final int getRunAtLetter(int letter)
    {
      int last = runs.length - 1;
      for (int i = 0; i < last; i++)
      {
        if ((letter >= runLetter[i]) && (letter < runLetter[i + 1]))
          return i;
      }
      if ((letter >= runLetter[last]) && (letter < numLetters))
        return last;
      throw new IllegalStateException();
    }

    private Contig(StringBuffer buf, ArrayList runsList)
    {
      text = buf.toString();
      runs = (StyleRun[])runsList.toArray(new StyleRun[runsList.size()]);
      numLetters = 0;
      runLetter = new int[runs.length];
      for (int i = 0; i < runs.length; i++)
      {
        runLetter[i] = numLetters;
        numLetters += runs[i].getNumLetters();
      }
    }
  }

  /**
   * Holds only a reference to a Text.
   */
  static final class TextReference
  {
    final Text outer;

    TextReference(Text text)
    {
      super();
      this.outer = text;
    }
  }

  private TextRow[] rows;
  private Contig[] contigs;

  /**
   * Get the SelectionPoint contains at the specified x an y coordinates
   * @param x the x coordinate to lookup
   * @param y the y coordinate to lookup
   * @return a SelectionPoint that represents a point at the specified x and y coordinates
   */
  public SelectionPoint get(double x, double y)
  {
    return get((int)x, (int)y);
  }

  /**
   * Get selection at specific location
   */
  public SelectionPoint get(int x, int y)
  {
    for (int i = 0; i < rows.length; i++)
      if ((y >= rows[i].getY()) && (y < rows[i].getY() + rows[i].getHeight()) &&
        (x >= rows[i].getX()) && (x < rows[i].getX() + rows[i].getWidth()))
        return rows[i].select(x);
    return null;
  }

  /**
   * Get the SelectionPoint near the location of the specified x and y coordinates
   * @param x the x coordinate to lookup
   * @param y the y coordinate to lookup
   * @return a SelectionPoint near the specified x and y coordinates
   */
  public SelectionPoint select(double x, double y)
  {
    return select((int)x, (int)y);
  }

  /**
   * Get the selection near a specified location
   */
  public SelectionPoint select(int x, int y)
  {
    //if nothing - then return null
    if (rows.length == 0)
      return null;
    //select at location
    SelectionPoint p = get(x, y);
    if (p != null)
      return p;
    //select at Y location which would be embedded within rows
    for (int i = 0; i < rows.length; i++)
    {
      if ((y >= rows[i].getY()) && (y < rows[i].getY() + rows[i].getHeight()))
      {
        p = rows[i].select(x);
        //handle the \n selection case
        for (int j = i + 1; j < rows.length; j++)
        {
          if (!rows[j].isVisible())
            break;
          if ((y >= rows[j].getY()) && (y < rows[j].getY() + rows[j].getHeight()))
          {
            if (x >= rows[j].getX() + rows[j].getWidth())
              p = rows[j].select(x);
          }
          else
            break;
        }
        return p;
      }
    }
    //select at beginning
    if (y < rows[0].getY())
      return rows[0].getStartSel();
    //select beyond last
    SelectionPoint lastSel = null; //this is a "safe" return type
    for (int j = 0; j < rows.length; j++)
      if ((y >= rows[j].getY()) && (y >= rows[j].getY() + rows[j].getHeight()))
        lastSel = rows[j].getFinishSel();
    return lastSel;
  }

  /**
   * Paint a selection onto the text graphics
   * @param g the Graphics2D to paint on
   * @param top the top y coordinate to paint at
   * @param bottom the bottom y coordinate to paint at
   * @param sel the SelectionRanage to paint
   */
  public void paint(Graphics2D g, int top, int bottom, SelectionRange sel)
  {
    for (int i = 0; i < rows.length; i++)
      if ((rows[i].getY() + rows[i].getHeight() > top) && (rows[i].getY() < bottom))
        rows[i].paint(g, sel);
  }
  
  /**
   * Get the highlight rectangle for the given SelectionRange
   * @param sel the SelectionRange to create the highlight rectangle for
   * @return a Rectangle for the given SelectionRange
   */
  public Rectangle getHighlightRectangle(SelectionRange sel)
  {
    Rectangle result = null;
    for (int i = 0; i < rows.length; i++)
    {
      Rectangle r = rows[i].getHighlightRectangle(sel);
      if (r != null)
      {
        if (result == null)
          result = r;
        else
          result.add(r);
      }
    }
    return result;
  }

  /**
   * Select Word at selection
   */
  public SelectionRange selectWord(SelectionPoint sel)
  {
    return sel.run.getTextRow().selectWord(sel);
  }

  /**
   * Get the text of the selection
   */
  public String copy(SelectionRange sel)
  {
    StringBuffer result = new StringBuffer();
    String previous = null;
    for (int i = 0; i < rows.length; i++)
    {
      String s = rows[i].copy(sel);
      if (s != null)
      {
        // A newline goes in only where the previous row ended with a hard return and this row is
        // lower, so wrapped lines join without breaks.
        if ((previous != null) && (rows[i].getY() > rows[i - 1].getY()) && rows[i - 1].isHardReturn())
          result.append("\n");
        result.append(s);
      }
      previous = s;
    }
    return result.toString();
  }

  /**
   * Find locations of all occurrences of key
   */
  public SelectionRange[] findLocations(FindPattern key)
  {
    ArrayList locations = new ArrayList();

		for (int i = 0; i < contigs.length; i++)
    {
      // Restarts one character after each match, so overlapping matches are found too.
      for (int index = key.findNext(contigs[i].text, 0); index != -1; index = key.findNext(contigs[i].text, index + 1))
        locations.add(createContigRange(contigs[i], index, index + key.string.length()));
    }

    return (SelectionRange[])locations.toArray(new SelectionRange[locations.size()]);
  }

  /**
   * Select whole text
   */
  public SelectionRange selectAll()
  {
    // Expects at least one row and one run in each end row; empty text throws.
    StyleRun firstRun = rows[0].getRuns()[0];
    StyleRun[] lastRowRuns = rows[rows.length - 1].getRuns();
    StyleRun lastRun = lastRowRuns[lastRowRuns.length - 1];
    return new SelectionRange
    (
      new SelectionPoint(firstRun, new Letter(0, true)),
      new SelectionPoint(lastRun, new Letter(lastRun.getNumLetters(), false))
    );
  }

  private final SelectionRange createContigRange(Contig c, int begin, int end)
  {
		int beginRunInContig = c.getRunAtLetter(begin);
    // A match ending exactly at the contig end takes the last run, at the edge after its last
    // letter.
    int endRunInContig = c.getRunAtLetter(Math.min(end, c.numLetters - 1));
    return new SelectionRange
    (
      new SelectionPoint(c.runs[beginRunInContig], new Letter(begin - c.runLetter[beginRunInContig], true)),
      new SelectionPoint(c.runs[endRunInContig], new Letter(end - c.runLetter[endRunInContig], true))
    );
  }

  /**
   * Create a new Text with the specified array of TextRows
   * @param rows an array of TextRow for the Text
   */
  public Text(TextRow[] rows, int maxWidth, int rowHeight)
  {
    this.rows = rows;
    // The root's rows come before its tables' rows; ordering by first run restores page order.
    Arrays.sort(rows, (a, b) -> a.getRuns()[0].compareTo(b.getRuns()[0]));
    
    ArrayList contigList = new ArrayList();
    StringBuffer contigBuf = new StringBuffer();
    ArrayList contigRuns = new ArrayList();
    // Rows are joined until a hard return; empty groups are skipped.
    for (int i = 0; i < rows.length; i++)
    {
      contigBuf.append(rows[i].getText());
      contigRuns.addAll(Arrays.asList(rows[i].getRuns()));
      if (rows[i].isHardReturn())
      {
        if (contigBuf.length() > 0)
          contigList.add(new Contig(contigBuf, contigRuns));
        contigBuf = new StringBuffer();
        contigRuns = new ArrayList();
      }
    }
    if (contigBuf.length() > 0)
      contigList.add(new Contig(contigBuf, contigRuns));
    contigs = (Contig[])contigList.toArray(new Contig[contigList.size()]);
  }
}
