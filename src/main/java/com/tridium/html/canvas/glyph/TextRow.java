package com.tridium.html.canvas.glyph;

import com.tridium.ui.theme.Theme;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;

/**
 * One laid-out line of text made of consecutive style runs, with x offsets and letter offsets
 * precomputed per run so that hit testing, highlighting and copying can map between pixels, letter
 * indexes and selection points.
 */
class TextRow
{
  /**
   * Expands a selection point to the word around it, where a word is a maximal stretch of
   * non-whitespace in this row's text; the result runs from the first letter of the word to just
   * past its last letter.
   */
  SelectionRange selectWord(SelectionPoint selectionPoint)
  {
    // Row-wide letter index, made from the run's starting letter plus the letter index inside the
    // run.
    int letter = getLetterForRun(selectionPoint.run) + selectionPoint.letter.getCharIndex();
    // On whitespace, the side of the letter that was hit decides direction: a trailing hit selects
    // the word before, a leading hit selects the word after.
    boolean leading = selectionPoint.letter.isLeadingEdge();
    // determine which word we are in
    if (Character.isWhitespace(text.charAt(letter)))
    {
      // we are in white space: -need to select to the end of the prev word
      if (!leading)
      {
        // tear past the white space
        int i = letter-1;
        // Walks back over the whitespace; if the row begins with whitespace this stops at -1, so
        // end becomes 0 and the range is empty.
        while (i >= 0)
        {
          if (!Character.isWhitespace(text.charAt(i)))
            break;
          i--;
        }
        // End is exclusive, one past the last letter of the previous word.
        int end = i+1;
        i = end-1;
        while (i >= 0)
        {
          if (Character.isWhitespace(text.charAt(i)))
            break;
          i--;
        }
        int begin = i+1;
        // create the selection range
        return createWordSelection(begin, end);
      }
      else
      {
        // tear past the white space
        letter++;
        // Skips forward over the whitespace to the first letter of the next word.
        int length = text.length();
        while (letter < length)
        {
          if (!Character.isWhitespace(text.charAt(letter)))
            break;
          letter++;
        }
        // we are at the beginning of a word: tear to the next whitespace; past the end of the row
        // there is no word, and the range is empty
        int end = Math.min(letter+1, length);
        while (end < length)
        {
          if (Character.isWhitespace(text.charAt(end)))
            break;
          end++;
        }
        // create the run range
        return createWordSelection(letter, end);
      }
    }
    else
    {
      // we are in a word: tear to the prev whitespace
      int begin = letter-1;
      while (begin >= 0)
      {
        if (Character.isWhitespace(text.charAt(begin)))
          break;
        begin--;
      }
      // tear to the next whitespace
      int end = letter+1;
      int length = text.length();
      while (end < length)
      {
        if (Character.isWhitespace(text.charAt(end)))
          break;
        end++;
      }
      // create the selection range
      return createWordSelection(begin+1, end);
    }
  }

  /**
   * Paints nothing when the row is not visible. The highlight is filled before the runs so that
   * the text is drawn on top of it.
   */
  void paint(Graphics2D g, SelectionRange selectionRange)
  {
    if (!visible)
    {
      return;
    }

    // paint the highlight rectangle
    if (!selectionRange.isEmpty())
    {
      Rectangle r = getHighlightRectangle(selectionRange);
      if (r != null)
      {
        g.setColor(HIGHLIGHT);
        g.fillRect(r.x, r.y, r.width, r.height);
      }
    }

    // paint each run
    for (int i = 0; i < runs.length; i++)
    {
      // Each run is drawn at its baseline, the row top plus the tallest ascent, so runs of mixed
      // size share a single baseline.
      runs[i].paint(g, x + runX[i], y + ascent);
    }
  }

  /**
   * Returns the part of this row covered by the selection in absolute coordinates, or null when
   * the selection does not overlap the row. The whole row is used when the selection starts before
   * it and ends after it; otherwise the covered x span is measured from the selection's insertion
   * points.
   */
  Rectangle getHighlightRectangle(SelectionRange selectionRange)
  {
    if ((startSel.compareTo(selectionRange.end) < 0) &&
        (finishSel.compareTo(selectionRange.begin) > 0))
    {
      if ((startSel.compareTo(selectionRange.begin) > 0) &&
          (finishSel.compareTo(selectionRange.end) < 0))
      {
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
      }
      else
      {
        int begin = 0;
        if (startSel.compareTo(selectionRange.begin) < 0)
        {
          begin = getXForRun(selectionRange.begin.run) +
            selectionRange.begin.run.getX(selectionRange.begin.letter.getInsertionIndex());
        }
        // When the selection ends at or past the row's last letter, the highlight runs to the full
        // row width.
        int end = finishSel.compareTo(selectionRange.end) <= 0 ? getWidth() :
          getXForRun(selectionRange.end.run) +
            selectionRange.end.run.getX(selectionRange.end.letter.getInsertionIndex());
        return new Rectangle(getX() + begin, getY(), end-begin, getHeight());
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * Maps an absolute x to a selection point. Positions left of the row clamp to the first letter
   * and positions at or past its right edge clamp to the last.
   */
  SelectionPoint select(int x)
  {
    if (x < this.x)
    {
      return startSel;
    }
    else if (x >= this.x + width)
    {
      return finishSel;
    }
    else
    {
      int i = getRunAtX(x);
      Letter letter = runs[i].getLetter(x - this.x - runX[i]);
      if (letter == null)
      {
        throw new IllegalStateException();
      }
      return new SelectionPoint(runs[i], letter);
    }
  }

  /**
   * Returns the selected part of this row's text, or null when the selection does not cover it.
   * The letter offsets mirror the x offsets used by getHighlightRectangle.
   */
  String copy(SelectionRange selectionRange)
  {
    if ((startSel.compareTo(selectionRange.end) < 0) &&
        (finishSel.compareTo(selectionRange.begin) > 0))
    {
      if ((startSel.compareTo(selectionRange.begin) > 0) &&
          (finishSel.compareTo(selectionRange.end) < 0))
      {
        return text;
      }
      else
      {
        int begin = 0;
        if (startSel.compareTo(selectionRange.begin) < 0)
        {
          begin = getLetterForRun(selectionRange.begin.run) +
            selectionRange.begin.letter.getInsertionIndex();
        }
        // A selection ending at or past the row's last letter copies through to the end of the
        // text.
        int end = finishSel.compareTo(selectionRange.end) <= 0 ? numLetters :
          getLetterForRun(selectionRange.end.run) + selectionRange.end.letter.getInsertionIndex();
        return text.substring(begin, end);
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * Turns row-wide letter offsets into run-relative selection points, both on the leading edge. An
   * offset equal to the row's letter count, for a word that reaches the end of the row, takes the
   * last run, at the edge after its last letter.
   */
  private final SelectionRange createWordSelection(int begin, int end)
  {
    int i = getRunAtLetter(Math.min(begin, numLetters - 1));
    int j = getRunAtLetter(Math.min(end, numLetters - 1));
    return new SelectionRange(
      new SelectionPoint(runs[i], new Letter(begin-runLetter[i], true)),
      new SelectionPoint(runs[j], new Letter(end-runLetter[j], true)));
  }

  /**
   * Finds the run whose x span holds x. The last run also accepts x equal to the row's right edge.
   */
  private final int getRunAtX(int x)
  {
    int last = runs.length - 1;
    for (int i=0; i<last; i++)
    {
      if ((x >= this.x + runX[i]) && (x < this.x + runX[i+1]))
      {
        return i;
      }
    }
    // Runs before the last are half open; only the last run takes the closing edge.
    if ((x >= this.x + runX[last]) && (x <= this.x + width))
    {
      return last;
    }
    else
    {
      throw new IllegalStateException();
    }
  }

  /**
   * Finds the run that owns row-wide letter c; c must lie in [0, numLetters).
   */
  private final int getRunAtLetter(int c)
  {
    int last = runs.length - 1;
    for (int i=0; i<last; i++)
    {
      if ((c >= runLetter[i]) && (c < runLetter[i+1]))
      {
        return i;
      }
    }
    if ((c >= runLetter[last]) && (c < numLetters))
    {
      return last;
    }
    else
    {
      throw new IllegalStateException();
    }
  }

  /**
   * Runs are found by equals, not by position, so the run has to belong to this row or the call
   * throws.
   */
  private final int getLetterForRun(StyleRun run)
  {
    for (int i=0; i<runs.length; i++)
    {
      if (run.equals(runs[i]))
      {
        return runLetter[i];
      }
    }
    throw new IllegalStateException();
  }

  private final int getXForRun(StyleRun run)
  {
    for (int i=0; i<runs.length; i++)
    {
      if (run.equals(runs[i]))
      {
        return runX[i];
      }
    }
    throw new IllegalStateException();
  }

  int getX()
  {
    return x;
  }
  
  int getY()
  {
    return y;
  }
  
  boolean isVisible()
  {
    return visible;
  }
  
  boolean isHardReturn()
  {
    return hardReturn;
  }  

  int getAscent()
  {
    return ascent;
  }
  
  int getWidth()
  {
    return width;
  }
  
  int getHeight()
  {
    return height;
  }
  
  String getText()
  {
    return text;
  }
  
  StyleRun[] getRuns()
  {
    return runs;
  }
  
  void setX(int x)
  {
    this.x = x;
  }
  
  void setY(int y)
  {
    this.y = y;
  }
  
  SelectionPoint getStartSel()
  {
    return startSel;
  }
  
  SelectionPoint getFinishSel()
  {
    return finishSel;
  }
  
  /**
   * Joins the runs into one row and records the cumulative x and letter offsets of each. For
   * example, runs of widths 10, 20 and 5 give runX = {0, 10, 30} and width 35. There must be at
   * least one run, since runs[0] is read.
   */
  TextRow(StyleRun[] runs, int x, int y, int index, boolean visible, boolean hardReturn)
  {
    // set state
    this.runs = runs;
    this.x = x;
    this.y = y;
    this.index = index;
    this.visible = visible;
    this.hardReturn = hardReturn;

    // determine dimensions and allocate run indices
    ascent = 0;
    height = 0;
    width = 0;
    numLetters = 0;
    StringBuffer sb = new StringBuffer();
    runX = new int[runs.length];
    runLetter = new int[runs.length];
    for (int i=0; i<runs.length; i++)
    {
      // Gives each run a back-reference to this row.
      runs[i].setTextRow(this);
      sb.append(runs[i].getText());
      ascent = Math.max(ascent, runs[i].getAscent());
      height = Math.max(height, runs[i].getHeight());
      runX[i] = width;
      runLetter[i] = numLetters;
      numLetters += runs[i].getNumLetters();
      width += runs[i].getWidth();
    }
    text = sb.toString();

    // derive selection mapping
    startSel = new SelectionPoint(runs[0], new Letter(0, true));
    // finishSel is the trailing edge of the last letter, so a point compared against it falls
    // inside the row.
    finishSel = new SelectionPoint(runs[runs.length-1], 
      new Letter(runs[runs.length-1].getNumLetters()-1, false));
  }

  private int x;            // x location of row box
  private int y;            // y location of row box
  private int index;        // index of this row
  private boolean visible;  // state of visibility
  private boolean hardReturn; // state of hard return
  private StyleRun[] runs;  // style runs
  private int[] runX;       // run x locations
  private int[] runLetter;  // run character index into line of text
  private int ascent;       // maximum ascent across all runs
  private int height;       // maximum height across all runs
  private int width;        // total width of entire text row
  private int numLetters;   // number of letters in line of text
  private String text;      // complete line of text

  private SelectionPoint startSel;  // map pos 0 to a selection point
  private SelectionPoint finishSel; // map last pos to a selection point
  // hit-relative selection points are computed on-the-fly in select()

  private static Color HIGHLIGHT;
  
  /**
   * The highlight colour is taken from the theme's selection background. A gradient uses its
   * middle stop, for example stop 1 of 3 or stop 2 of 4. Any other paint uses a fixed light blue.
   */
  static
  {
    BBrush selectionBackground = Theme.textEditor().getSelectionBackground();
    if (selectionBackground.getPaint() instanceof BBrush.Solid)
    {
      BColor bcolor = ((BBrush.Solid) selectionBackground.getPaint()).getColor();
      HIGHLIGHT = new Color(bcolor.getRed(), bcolor.getGreen(), bcolor.getBlue(), bcolor.getAlpha());
    }
    else if(selectionBackground.getPaint() instanceof BBrush.Gradient)
    {
      BBrush.Stop[] stops = ((BBrush.Gradient)selectionBackground.getPaint()).getStops();
      BColor bcolor = stops[stops.length / 2].getColor();
      HIGHLIGHT = new Color(bcolor.getRed(), bcolor.getGreen(), bcolor.getBlue(), bcolor.getAlpha());
    }
    else
    {
      HIGHLIGHT = new Color(204,204,255);
    }    
  }
}
