/*
 * Holds one word as a list of style runs, each with its own text, font, color, link and
 * superscript flag, so a word can change style partway through. cache computes the total width and
 * the run array only when they are asked for, and they are reused until extend adds a run. After
 * shortenUnderline, cache marks only the last run to draw a shortened underline.
 */
package com.tridium.html.canvas.glyph;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

public class GlyphWord extends Glyph implements TextGlyph
{
   public String toString()
   {
      StringBuffer sbuf = new StringBuffer();
      sbuf.append("WORD [");
      for (int i=0; i < runs.size(); i++) {
         sbuf.append(((StyleRun)runs.get(i)).getText());
         if (i < runs.size() - 1) sbuf.append("|");
      }
      sbuf.append("]");
      return sbuf.toString();
   }

   @Override public int getWidth()
   {
      if (!cached) cache();
      return width;
   }

   /**
    * Width is derived from the runs, so setting it is not supported.
    */
   public void setWidth()
   {
      throw new UnsupportedOperationException();
   }

   public boolean isConglomerable()
   {
      return true;
   }

   public StyleRun[] getStyleRuns()
   {
      if (!cached) cache();
      return runArray;
   }

   /**
    * Adding a run invalidates the cached width and array.
    */
   public void extend(String text, Font font, Color color, String href, String target, boolean superscript)
   {
      cached = false;
      runs.add(new StyleRun(text, font, color, href, target, superscript));
   }

   /**
    * Drops the last character of the last run by rebuilding that run. The last run must exist and
    * hold at least one character, or the get or substring call throws.
    */
   public void removeTrailingSpace()
   {
      StyleRun sr = (StyleRun)runs.get(runs.size() - 1);
      runs.remove(runs.size() - 1);
      String text = sr.getText();
      text = text.substring(0, text.length() - 1);
      extend(text, sr.getFont(), sr.getColor(), 
         sr.getHref(), sr.getTarget(), sr.getSuperscript());
      // The rebuilt run keeps the place of the run it replaces in the run order.
      ((StyleRun)runs.get(runs.size() - 1)).takeIndexOf(sr);
      // The underline was shortened to leave out the trailing space, which is now gone.
      shortenUnderline = false;
   }

   public void shortenUnderline()
   {
      shortenUnderline = true;
   }

   private final void cache()
   {
      width = 0;
      for (int i=0; i < runs.size(); i++)
         width += ((StyleRun)runs.get(i)).getWidth();
      runArray = (StyleRun[])runs.toArray(new StyleRun[runs.size()]);
      for (int i=0; i < runArray.length; i++)
         runArray[i].setShortenUnderline(false);
      if (shortenUnderline)
         runArray[runArray.length - 1].setShortenUnderline(true);
      cached = true;
   }

   private final void init()
   {
      runs = new ArrayList();
      shortenUnderline = false;
      cached = false;
   }

   public GlyphWord(String text, Font font, Color color, String href, String target, boolean superscript)
   {
      init(); extend(text, font, color, href, target, superscript);
   }

   private ArrayList runs;
   private boolean shortenUnderline;
   private boolean cached;
   private int width;
   private StyleRun[] runArray;
}
