package com.tridium.html.canvas.glyph;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Flows a GlyphRoot's glyphs into rows left to right, wrapping words and inline images, and
 * keeping left or right floating images out of the text path through FlowLayout.
 */
class RootLayout
{
   /**
    * Returns the height used from the root's top; earlier text rows, float regions, indent and
    * alignment are cleared so layout can be run again.
    */
   public int doLayout()
   {
      pen = new Point(root.getX(), root.getY());
      root.textRows.clear();
      textFlow.clear();
      indentLevel = 0;
      align = GlyphAlign.LEFT;

      for (int i=0; i < root.size(); i++)
      {
         Glyph g = root.getGlyph(i);

         if (g instanceof GlyphWord)
         {
            // A word wider than the row still goes on the new row, overflowing it, since nothing
            // breaks inside a word; one that starts a row stays on it.
            if ((rowGlyphs.size() > 0) && (getAvailableWidth(pen.x) < g.getWidth()))
               createRow(MIN_ROW_HEIGHT, false);
            pen.x += g.getWidth();
            rowGlyphs.add(g);
         }
         else if (g instanceof GlyphImage)
         {
            GlyphImage gi = (GlyphImage)g;
            // Floating images wait until the current row ends and are then placed at the start of
            // the next.
            if (gi.isFlowAround()) imageQueue.add(gi); //align left or right
            else
            {
               if ((rowGlyphs.size() > 0) && (getAvailableWidth(pen.x) < gi.getWidth()))
                  createRow(MIN_ROW_HEIGHT, true);
               pen.x += gi.getWidth();
               rowGlyphs.add(gi);
            }
         }//end of element images
         else if (g instanceof GlyphLF)
         {
            rowGlyphs.add(g);
            createRow(g.getHeight(), true);
         }
         else if (g instanceof GlyphHR)
         {
            // Words still on the current row go above the rule.
            if (rowGlyphs.size() > 0)
               createRow(MIN_ROW_HEIGHT, true);
            GlyphHR hr = (GlyphHR)g;
            hr.setX(root.getX()); //no indent
            hr.setY(pen.y); //no alignment yet
            hr.setWidth(root.getWidth()); //always fill width
            carriageReturn();
            linefeed(hr.getHeight()); //no indent, no border, no margin
         }
         else if (g instanceof GlyphTable)
         {
            // Words still on the current row go above the table, which starts at the row's left
            // edge.
            if (rowGlyphs.size() > 0)
               createRow(MIN_ROW_HEIGHT, true);
            GlyphTable table = (GlyphTable)g;
            // Each indent level takes 40 pixels, matching getCarriageReturn and getAvailableWidth.
            int width = root.getWidth() - (indentLevel * 40);
            table.doLayout(pen.x, pen.y, width);
            carriageReturn();
            linefeed(table.getHeight()); //no indent, no border, no margin
         }
         else if (g instanceof GlyphListItem)
         {
            carriageReturn();
            // List markers sit one indent step left of the current text start.
            g.setX(pen.x - GlyphListItem.WIDTH);
            g.setY(pen.y);
         }
         else if (g instanceof GlyphChangeIndent)
         {
            if (rowGlyphs.size() > 0)
               createRow(MIN_ROW_HEIGHT, true);
            GlyphChangeIndent gci = (GlyphChangeIndent)g;
            indentLevel = gci.getIndent();
         }
         else if (g instanceof GlyphFragment)
         {
            g.setX(pen.x);
            g.setY(pen.y);
         }
         else if (g instanceof GlyphRectStart)
         {
            carriageReturn();
            g.setX(pen.x);
            g.setY(pen.y);
         }
         else if (g instanceof GlyphRectEnd)
         {
            // The last paragraph's closing linefeed is trimmed, so its words may still be pending;
            // they belong inside the rectangle.
            if (rowGlyphs.size() > 0)
               createRow(MIN_ROW_HEIGHT, true);
            GlyphRectStart grs = ((GlyphRectEnd)g).getRect();
            // The rectangle spans from its start glyph down to the current pen row, so the start
            // must have been laid out earlier in this pass.
            grs.setWidth(root.getWidth());
            grs.setHeight(pen.y - grs.getY());
         }
         else if (g instanceof GlyphAlign)
         {
            // Pending words keep the alignment they were written under.
            if (rowGlyphs.size() > 0)
               createRow(MIN_ROW_HEIGHT, true);
            align = ((GlyphAlign)g).getAlign();
         }
      }

      if (rowGlyphs.size() > 0) createRow(MIN_ROW_HEIGHT, true);
      // Floats queued after the last row are placed below it.
      for (int i=0; i < imageQueue.size(); i++)
         addQueuedImage((GlyphImage)imageQueue.get(i));
      imageQueue.clear();
      return pen.y - root.getY();
   }

   private final TextRow createTextRow(int beginIdx, int endIdx, boolean hardBreak)
   {
      ArrayList tmp = new ArrayList();

      for (int i=beginIdx; i < endIdx; i++)
      {
         TextGlyph tg = (TextGlyph)rowGlyphs.get(i);
         StyleRun[] array = tg.getStyleRuns();
         tmp.addAll(Arrays.asList(array));
      }

      return new TextRow((StyleRun[])tmp.toArray
         (new StyleRun[tmp.size()]), 0, 0, root.textRows.size(), true, hardBreak);
   }

   /**
    * Groups runs of consecutive text glyphs into TextRows, split by inline images.
    */
   private final ArrayList createRowItems(boolean hardBreak)
   {
      ArrayList items = new ArrayList();
      boolean inWordGroup = false;
      int idx = 0;

      for (int i=0; i < rowGlyphs.size(); i++)
      {
         Glyph g = (Glyph)rowGlyphs.get(i);

         if (g instanceof GlyphImage)
         {
            if (inWordGroup)
            {
               TextRow tr = createTextRow(idx, i, hardBreak);
               root.textRows.add(tr);
               items.add(tr);
            }
            items.add(g);
            inWordGroup = false;
         }
         else
         {
            if (g instanceof TextGlyph)
            {
               if (!inWordGroup) idx = i;
               inWordGroup = true;
            }
         }
      }

      if (inWordGroup)
      {
         TextRow tr = createTextRow(idx, rowGlyphs.size(), hardBreak);
         root.textRows.add(tr);
         items.add(tr);
      }

      return items;
   }

   private final int layoutRow(boolean hardBreak)
   {
      ArrayList items = createRowItems(hardBreak);
      int rowHeight = 0, rowWidth = 0;

      for (int i=0; i < items.size(); i++)
      {
         Object o = items.get(i);
         if (o instanceof TextRow)
         {
            TextRow tr = (TextRow)o;
            rowHeight = Math.max(rowHeight, tr.getHeight());
            rowWidth += tr.getWidth();
         }
         else if (o instanceof GlyphImage)
         {
            GlyphImage gi = (GlyphImage)o;
            rowHeight = Math.max(rowHeight, gi.getHeight());
            rowWidth += gi.getWidth();
         }
      }

      // The free space is what the indent and floats leave of the row.
      int horizontal = pen.x + GlyphAlign.apply
         (align, getAvailableWidth(pen.x) - rowWidth);
      for (int i=0; i < items.size(); i++)
      {
         Object o = items.get(i);
         if (o instanceof TextRow)
         {
            TextRow tr = (TextRow)o;
            tr.setX(horizontal);
            // Items share a bottom line: shorter items are pushed down to align with the tallest.
            tr.setY(pen.y + (rowHeight - tr.getHeight()));
            horizontal += tr.getWidth();
         }
         else if (o instanceof GlyphImage)
         {
            GlyphImage gi = (GlyphImage)o;
            gi.setX(horizontal);
            gi.setY(pen.y + (rowHeight - gi.getHeight()));
            horizontal += gi.getWidth();
         }
      }

      return rowHeight;
   }

   /**
    * Row height is at least the given default, so empty or short rows still advance; queued floats
    * are placed below the finished row.
    */
   private final void createRow(int defaultRowHeight, boolean hardBreak)
   {
      carriageReturn();
      int rowHeight = Math.max(layoutRow(hardBreak), defaultRowHeight);
      linefeed(rowHeight);
      rowGlyphs.clear();

      if (imageQueue.size() > 0)
      {
         for (int i=0; i < imageQueue.size(); i++)
            addQueuedImage((GlyphImage)imageQueue.get(i));
         imageQueue.clear();
         carriageReturn();
      }
   }

   private final void addQueuedImage(GlyphImage gi)
   {
      // LEFT places the image at the left edge and RIGHT at the right edge; any other value leaves
      // the queued image unplaced.
      if (gi.getAlign() == GlyphAlign.LEFT)
      {
         gi.setX(getCarriageReturn());
         gi.setY(pen.y);
         textFlow.add(pen.y, gi.getWidth(),
            gi.getHeight(), gi.getAlign());
      }
      else if (gi.getAlign() == GlyphAlign.RIGHT)
      {
         int leftEdge = getCarriageReturn();
         gi.setX(leftEdge + getAvailableWidth(leftEdge) - gi.getWidth());
         gi.setY(pen.y);
         textFlow.add(pen.y, gi.getWidth(),
            gi.getHeight(), gi.getAlign());
      }
   }

   private final void carriageReturn()
   {
      pen.x = getCarriageReturn();
   }

   private final int getCarriageReturn()
   {
      int leftEdge = root.getX();
      leftEdge += indentLevel * 40;
      leftEdge += textFlow.getBegin(pen.y);
      return leftEdge;
   }

   private final void linefeed(int height)
   {
      pen.y += height;
      pen.x = getCarriageReturn();
   }

   private final int getAvailableWidth(int leftEdge)
   {
      int rightMargin = 0;
      rightMargin += indentLevel * 40;
      rightMargin += leftEdge - root.getX();
      rightMargin += textFlow.getEnd(pen.y);
      return root.getWidth() - rightMargin;
   }

   private final void init()
   {
      rowGlyphs = new ArrayList();
      imageQueue = new ArrayList();
      indentLevel = 0; //top level
      align = GlyphAlign.LEFT;
      textFlow = new FlowLayout();
   }

   RootLayout(GlyphRoot root) { init(); this.root = root; }

   private static final int MIN_ROW_HEIGHT = 14;
   private GlyphRoot root;
   private Point pen;
   private ArrayList rowGlyphs;
   private ArrayList imageQueue;
   private int indentLevel;
   private int align;
   private FlowLayout textFlow;
}
