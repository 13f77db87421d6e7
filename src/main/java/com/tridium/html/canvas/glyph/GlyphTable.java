/*
 * Lays out and paints a grid of cells, each holding its own GlyphRoot, as one block inside a
 * root's flow. Callers call setSize, then setCell for each occupied slot, and the owning layout
 * calls doLayout before paint. doLayout runs distributeWidth, then computeHeight, then
 * layoutCells. The first fills cellWidths and sets each cell root's width, the second lays each
 * root out to measure heights into cellHeights, and the third uses both to place the roots and
 * record the background rectangles and outer border origin that paint reads. setCell stores a
 * spanning cell at its top-left slot, and each measuring pass copies its value into every slot it
 * covers.
 */
package com.tridium.html.canvas.glyph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;

public class GlyphTable
   extends Glyph
   implements VisibleGlyph
{
   public String toString()
   {
      return "TABLE";
   }

   /**
    * Draws the outer frame first, then for each non-empty cell its background, its own border and
    * its content. The rectangles come from the last layoutCells, so paint must follow doLayout;
    * top and bottom are passed unchanged to each cell root.
    */
   public void paint(Graphics2D g, int top, int bottom)
   {
      if (border > 0) paintOuterBorder(g, outerBorderPen);

      for (int y = 0; y < numRows; y++)
         for (int x = 0; x < numCols; x++)
         {
            Cell cell = cells[y][x];
            if (cell == null) continue;
            // Empty cells are skipped because layoutCells records no background rectangle for
            // them, so backgrounds[y][x] would be null.
            if (cell.root.size() <= 0) continue;
            Rectangle bg = backgrounds[y][x];
            paintCellBackground(g, bg.x, bg.y, bg.width, bg.height, cell.bgColor);
            if (border > 0)
               paintInnerBorder(g, bg.x, bg.y, bg.width, bg.height);
            cell.root.paint(g, top, bottom);
         }
   }

   /**
    * Fills the top and left edges with the light color as strips border pixels thick. It then
    * draws the right and bottom edges in the dark color as border lines, each one pixel further
    * inward and starting i pixels along, so the dark and light edges meet on a diagonal. For
    * border 2 and width 100, the right edge gets lines at x offsets 99 and 98.
    */
   private final void paintOuterBorder(Graphics2D g, Point pen)
   {
      g.setColor(borderColorLight);
      g.fillRect(pen.x, pen.y, getWidth(), border);
      g.fillRect(pen.x, pen.y, border, getHeight());
      g.setColor(borderColorDark);
      for (int i = 1; i <= border; i++)
      {
         g.drawLine(pen.x + getWidth() - i, pen.y + i,
            pen.x + getWidth() - i, pen.y + getHeight() - 1);
         g.drawLine(pen.x + i, pen.y + getHeight() - i,
            pen.x + getWidth() - 1, pen.y + getHeight() - i);
      }
   }

   /**
    * Shades the cell edges the opposite way from the outer frame: dark on top and left, light on
    * right and bottom. The lines reach x + width and y + height inclusive, one pixel past the
    * background fill.
    */
   private final void paintInnerBorder(Graphics2D g, int x, int y, int width, int height)
   {
      int eastBound = x + width;
      int southBound = y + height;
      g.setColor(borderColorDark);
      g.drawLine(x, y, eastBound, y);
      g.drawLine(x, y, x, southBound);
      g.setColor(borderColorLight);
      g.drawLine(eastBound, y, eastBound, southBound);
      g.drawLine(x, southBound, eastBound, southBound);
   }

   /**
    * A null color fills nothing, so whatever lies below shows through.
    */
   private final void paintCellBackground(Graphics2D g,
      int x, int y, int width, int height, Color bgColor)
   {
      if (bgColor != null)
      {
         g.setColor(bgColor);
         g.fillRect(x, y, width, height);
      }
   }

   public int computeMinimumWidth()
   {
      return computeWidth(true);
   }

   int computeMaximumWidth()
   {
      return computeWidth(false);
   }

   /**
    * Shares each cell's minimum or maximum content width across its spanned columns with
    * TableUtil.getCeiling and writes that share into every covered slot. It then takes the widest
    * slot in each column and adds getXMargin. Slots no cell covers stay 0, so such a column adds
    * only its margin.
    */
   private final int computeWidth(boolean minimum)
   {
      int[][] cw = new int[numRows][numCols];

      for (int y = 0; y < numRows; y++)
         for (int x = 0; x < numCols; x++)
         {
            Cell cell = cells[y][x];
            if (cell == null) continue;

            int width = minimum
               ? TableUtil.getCeiling(cell.root.computeMinimumWidth(), cell.colspan)
               : TableUtil.getCeiling(cell.root.computeMaximumWidth(), cell.colspan);

            for (int i = y; i < (y + cell.rowspan); i++)
               for (int j = x; j < (x + cell.colspan); j++)
                  cw[i][j] = width;
         }

      int[] colWidths = TableUtil.getColumnMaximums(cw, numRows, numCols);
      return TableUtil.sumArray(colWidths) + getXMargin();
   }

   /**
    * width is the space the enclosing layout offers, and the margin is taken off before it is
    * shared among columns. The order matters: computeHeight lays out cell roots at the widths
    * distributeWidth just set, and layoutCells reads both cellWidths and cellHeights.
    */
   public void doLayout(int x, int y, int width)
   {
      setX(x); setY(y);
      setWidth(distributeWidth(width - getXMargin()));
      setHeight(computeHeight());
      layoutCells(new Point(x, y), width);
   }

   private final void layoutCells(Point pen, int tableWidth)
   {
      backgrounds = new Rectangle[numRows][numCols];

      int beginX = 0;
      int nextY = pen.y + border + cellSpacing;
      // Positions the table within the offered width from the leftover tableWidth - getWidth() and
      // the table's align.
      pen.x += GlyphAlign.apply(align, tableWidth - getWidth());
      // Recorded after alignment so paintOuterBorder draws the frame where the cells are.
      outerBorderPen = new Point(pen.x, pen.y);

      int cellBorder = 0;
      if (border > 0) cellBorder = 1;

      // A column is as wide as its widest slot and a row as tall as its tallest, so every cell in
      // a column or row lines up.
      int[] columnMaximums = TableUtil.getColumnMaximums(cellWidths, numRows, numCols);
      int[] rowMaximums = TableUtil.getRowMaximums(cellHeights, numRows, numCols);
      for (int y = 0; y < numRows; y++)
      {
         beginX = pen.x + border + cellSpacing;

         for (int x=0; x < numCols; x++)
         {
            Cell cell = cells[y][x];
            if (cell != null)
            {
               int width = getCellWidth(x, cell.colspan, columnMaximums);
               int height = getCellHeight(y, cell.rowspan, rowMaximums);

               if (cell.root.size() > 0)
               {
                  int nextX = beginX + cellPadding;
                  int contentY = nextY + cellPadding;
                  int horizontal = nextX + GlyphAlign.apply(cell.align, width - cell.root.getWidth() - cellPadding - 1);
                  // With a border, the content moves one pixel right and down to clear the cell's
                  // one-pixel border line.
                  if (cellBorder == 1)
                  {
                     horizontal += 1;
                     contentY += 1;
                  }

                  // Only non-empty cells get a rectangle; paint uses it both for the fill and for
                  // the cell border.
                  backgrounds[y][x] = new Rectangle(beginX, nextY, width, height);
                  // Lays the root out again, now at its final position; computeHeight measured it
                  // at 0, 0.
                  cell.root.doLayout(horizontal, contentY);
               }
            }
            // The advance per column matches getXMargin's per-column share: the column width, two
            // border pixels if bordered, one spacing and two paddings. It runs for every slot,
            // null ones included, so later cells stay in their columns.
            beginX += columnMaximums[x];
            if (cellBorder == 1) beginX += 2;
            beginX += cellSpacing + (cellPadding * 2);
         }// end of x cells loop

         // Rows advance the same way, by the tallest slot plus border, spacing and padding.
         nextY += rowMaximums[y];
         if (cellBorder == 1) nextY += 2;
         nextY += cellSpacing + (cellPadding * 2);
      }// end of y cells loop
   }

   /**
    * Sums the spanned columns plus one pixel each, then adds the inner borders, spacings and
    * paddings a span covers. For colspan 2 over columns 50 and 30, spacing 2 and padding 3: 82 + 1
    * + 2 + 12 = 97.
    */
   private final int getCellWidth(int beginX, int colspan, int[] columnWidths)
   {
      int cellWidth = 0;
      for (int i = beginX; i < beginX + colspan; i++)
         cellWidth += columnWidths[i] + 1;
      cellWidth += colspan - 1; //border
      cellWidth += cellSpacing * (colspan - 1);
      cellWidth += cellPadding * (2 * colspan);
      return cellWidth;
   }

   /**
    * Same sum as getCellWidth, over rows: rowspan 1 on a row of 40 with padding 3 gives 41 + 0 + 0
    * + 6 = 47.
    */
   private final int getCellHeight(int beginY, int rowspan, int[] rowHeights)
   {
      int cellHeight = 0;
      for (int i = beginY; i < beginY + rowspan; i++)
         cellHeight += rowHeights[i] + 1;
      cellHeight += rowspan - 1; //border
      cellHeight += cellSpacing * (rowspan - 1);
      cellHeight += cellPadding * (2 * rowspan);
      return cellHeight;
   }

   /**
    * Measures each cell by laying its root out at 0, 0 at the width distributeWidth gave it, and
    * writes that height into every slot the cell covers, so a spanning cell's full height counts
    * in each of its rows. The table height is the sum of each row's tallest slot plus getYMargin.
    */
   private final int computeHeight() 
   {
      cellHeights = new int[numRows][numCols];

      for (int y = 0; y < numRows; y++)
         for (int x = 0; x < numCols; x++)
         {
            Cell cell = cells[y][x];
            if (cell == null) continue;

            int height = cell.root.doLayout(0, 0);

            for (int i = y; i < (y + cell.rowspan); i++)
               for (int j = x; j < (x + cell.colspan); j++)
                  cellHeights[i][j] = height;
         }

      int tableHeight = 0;

      for (int y = 0; y < numRows; y++)
      {
         int rowHeight = 0;
         for (int x = 0; x < numCols; x++)
            rowHeight = Math.max(rowHeight, cellHeights[y][x]);
         tableHeight += rowHeight;
      }

      tableHeight += getYMargin();
      setHeight(tableHeight);
      return tableHeight;
   }

   /**
    * w is the width left after margins. Each cell's maximum is capped at w and then raised to the
    * cell's own stretch value, or else to an equal per-column share of the table's stretch width.
    * TableUtil.distributeWidth turns these per-slot limits into cellWidths. Each root then gets
    * the widest sum of its spanned slots over its rows, but never more than its maximum content
    * width. The result is the table width, margins included.
    */
   private final int distributeWidth(int w)
   {
      // With no columns there is nothing to share, so the table is only its margins.
      if (numCols == 0) return getXMargin();

      int wS = 0;
      // For example, if stretchWidth yields 300 for this w and there are 3 columns, each cell's
      // maximum is raised to at least 100.
      if (stretchWidth != null) wS = stretchWidth.get(w) / numCols;

      int[][] minimumWidths = new int[numRows][numCols];
      int[][] maximumWidths = new int[numRows][numCols];

      for (int y = 0; y < numRows; y++)
         for (int x = 0; x < numCols; x++)
         {
            Cell cell = cells[y][x];
            if (cell == null) continue;

            int minimumWidth = TableUtil.getCeiling
               (cell.root.computeMinimumWidth(), cell.colspan);

            int maximumWidth = Math.min(TableUtil.getCeiling
               (cell.root.computeMaximumWidth(), cell.colspan), w);

            if (cell.stretch != null) 
               maximumWidth = Math.max(maximumWidth, cell.stretch.get(w));
            else if (stretchWidth != null)
               maximumWidth = Math.max(maximumWidth, wS);

            for (int i = y; i < (y + cell.rowspan); i++)
               for (int j = x; j < (x + cell.colspan); j++)
               {
                  minimumWidths[i][j] = minimumWidth;
                  maximumWidths[i][j] = maximumWidth;
               }
         }

      cellWidths = TableUtil.distributeWidth
         (w, numRows, numCols, minimumWidths, maximumWidths);

      for (int y = 0; y < numRows; y++)
         for (int x = 0; x < numCols; x++)
         {
            Cell cell = cells[y][x];
            if (cell == null) continue;

            int spannedWidth = 0;

            for (int i = y; i < (y + cell.rowspan); i++)
            {
               int rowWidth = 0;
               for (int j = x; j < (x + cell.colspan); j++)
                  rowWidth += cellWidths[i][j];
               spannedWidth = Math.max(spannedWidth, rowWidth);
            }

            cell.root.setWidth
               (Math.min(cell.root.computeMaximumWidth(), spannedWidth));
         }

      int[] colWidths = TableUtil.getColumnMaximums(cellWidths, numRows, numCols);
      return TableUtil.sumArray(colWidths) + getXMargin();
   }

   /**
    * Horizontal space outside the columns: the outer border on both sides, two pixels per column
    * when bordered, a spacing before each column and after the last, and padding on both sides of
    * each column. Border 1, 3 columns, spacing 2 and padding 3 give 2 + 6 + 8 + 18 = 34.
    */
   private final int getXMargin()
   {
      int cellBorder = 0;
      if (border > 0) cellBorder = 1;

      return (border * 2)
         + (cellBorder * 2 * numCols)
         + (cellSpacing * (numCols+1))
         + (cellPadding * (2 * numCols));
   }//double + 2 is for cell borders

   /**
    * Vertical counterpart of getXMargin, counted per row.
    */
   private final int getYMargin()
   {
      int cellBorder = 0;
      if (border > 0) cellBorder = 1;

      return (border * 2)
         + (cellBorder * 2 * numRows)
         + (cellSpacing * (numRows+1))
         + (cellPadding * (2 * numRows));
   }//double + 2 is for cell borders

   /**
    * Collects the text rows of every cell root in row-major order.
    */
   public TextRow[] getTextRows()
   {
     ArrayList tmp = new ArrayList();

      for (int j= 0; j < numRows; j++)
         for (int i=0; i < numCols; i++)
         {
            Cell cell = cells[j][i];
            if (cell == null) continue;

            TextRow[] rows = cell.root.getTextRows();
            tmp.addAll(Arrays.asList(rows));
         }

      return (TextRow[])tmp.toArray(new TextRow[tmp.size()]);
   }

   /**
    * Searches the cells row by row, left to right, and returns the first fragment found, or null
    * if no cell holds it.
    */
   public GlyphFragment findFragment(String name)
   {
      for (int j=0; j < numRows; j++)
         for (int i=0; i < numCols; i++)
         {
            Cell cell = cells[j][i];
            if (cell == null) continue;

            GlyphFragment gf = cell.root.findFragment(name);
            if (gf != null) return gf;
         }

      return null;
   }

   /**
    * Replaces the grid with an empty one and drops any cells set before, so this must come before
    * setCell.
    */
   public void setSize(int numRows, int numCols)
   {
      this.numRows = numRows;
      this.numCols = numCols;
      cells = new Cell[numRows][numCols];
   }

   /**
    * row and col must lie inside the setSize grid, or array indexing throws. Spans that run past
    * the edge are cut to fit: with 3 rows, row 2 and rowSpan 4 give boundY 6, so rowSpan becomes
    * 1. A second call for the same slot replaces the earlier cell.
    */
   public void setCell(int row, int col, int rowSpan, int colSpan,
      Color bgColor, StretchDimension stretch, int align, GlyphRoot root)
   {
      int boundY = row + rowSpan;
      if (boundY > numRows) rowSpan = numRows - row;

      int boundX = col + colSpan;
      if (boundX > numCols) colSpan = numCols - col;

      cells[row][col] = new Cell
         (rowSpan, colSpan, bgColor, stretch, align, root);
   }

   /**
    * Clears the layout results so nothing from an earlier layout is used before doLayout runs.
    */
   private final void init()
   {
      cellWidths = null;
      cellHeights = null;
      backgrounds = null;
      outerBorderPen = null;
   }

   public GlyphTable
      (
         int border,
         int cellPadding,
         int cellSpacing,
         int align,
         StretchDimension stretchWidth,
         Color borderColor,
         boolean noWrap
      )
   {
      init();
      this.border = border;
      this.cellPadding = cellPadding;
      this.cellSpacing = cellSpacing;
      this.align = align;
      this.stretchWidth = stretchWidth;
      this.noWrap = noWrap;

      // Without a given color the border uses a light and a darker gray for a bevelled look; with
      // one, both shades are that color and the border is flat.
      if (borderColor == null)
      {
         borderColorLight = Color.lightGray;
         borderColorDark = new Color(128, 128, 128);
      }
      else
      {
         borderColorLight = borderColor;
         borderColorDark = borderColor;
      }
   }

   /**
    * One table entry: its spans, background, stretch, alignment and content root, created only by
    * setCell.
    */
   private static class Cell
   {
      public String toString() 
      {
         StringBuffer sb = new StringBuffer("Cell ");
         sb.append(align).append(", ");
         sb.append(stretch);
         return sb.toString();
      }

      private Cell
         (int rowSpan, int colSpan, Color bgColor, StretchDimension stretch, 
          int align, GlyphRoot root)
      {
         this.rowspan = rowSpan;
         this.colspan = colSpan;
         this.root = root;
         this.bgColor = bgColor;
         this.stretch = stretch;
         this.align = align;
      }

      private int rowspan, colspan;
      private GlyphRoot root;
      private Color bgColor;
      private StretchDimension stretch;
      private int align;
   }

   static final class TableReference
   {
      final GlyphTable table;
      TableReference(GlyphTable table)
      {
         this.table = table;
      }
   }

   int align;
   int border;
   int cellPadding;
   int cellSpacing;
   StretchDimension stretchWidth;
   Color borderColorLight;
   Color borderColorDark;
   public boolean noWrap;

   int numRows;
   int numCols;

   Cell[][] cells;
   /**
    * Per-slot widths from distributeWidth, read by layoutCells.
    */
   int[][] cellWidths;
   /**
    * Per-slot heights from computeHeight.
    */
   int[][] cellHeights;

   /**
    * Cell rectangles from layoutCells; null for empty cells.
    */
   private Rectangle[][] backgrounds;
   /**
    * Top-left of the aligned table, where the outer border is drawn.
    */
   private Point outerBorderPen;
}
