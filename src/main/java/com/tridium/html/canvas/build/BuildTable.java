/*
 * Builds a GlyphTable from a TABLE tag in two passes over its direct children. getTableDimension
 * counts the TR children as rows and takes the largest per-row sum of TD/TH COLSPAN values as the
 * column count, and the table is sized from that. loadTable then walks the TR children again and
 * passes each row's background color and alignment to loadTableCells. loadTableCells places each
 * TD/TH at the first free column and records the slots it covers in a boolean grid shared across
 * rows, so ROWSPAN cells push later rows' cells to the right. Each cell's content is built by its
 * own BuildGlyphs on the same canvas.
 */
package com.tridium.html.canvas.build;

import com.tridium.html.canvas.BHtmlCanvas;
import com.tridium.html.canvas.glyph.Glyph;
import com.tridium.html.canvas.glyph.GlyphAlign;
import com.tridium.html.canvas.glyph.GlyphRoot;
import com.tridium.html.canvas.glyph.GlyphTable;
import com.tridium.html.canvas.glyph.StretchDimension;
import com.tridium.html.util.HtmlNode;
import com.tridium.html.util.HtmlTag;

import java.awt.Color;
import java.awt.Dimension;

/**
 * 'TABLE' glyph builder utility
 *
 */
public class BuildTable
{

    /**
     * Construct a GlyphTable object from given object.
     */
    public GlyphTable build(HtmlTag tag)
    {
        // Defaults when attributes are absent: no border, cell padding 1, cell spacing 2,
        // alignment LEFT.
        int border = tag.getIntegerAttribute("BORDER", 0);
        int cellPadding = tag.getIntegerAttribute("CELLPADDING", 1);
        int cellSpacing = tag.getIntegerAttribute("CELLSPACING", 2);
        int align = GlyphAlign.decode(tag.getAttribute("ALIGN"), GlyphAlign.LEFT);
        Color borderColor = tag.getColorAttribute("BORDERCOLOR", null);
        boolean noWrap = tag.hasAttribute("NOWRAP");

        String width = tag.getAttribute("WIDTH");
        // With no WIDTH attribute the table is given a null width.
        StretchDimension sizeX = width == null ? null : new StretchDimension(width);
        GlyphTable table = new GlyphTable(border, cellPadding, cellSpacing,
            align, sizeX, borderColor, noWrap);

        Dimension tableSize = getTableDimension(tag);
        // Dimension carries the column count as width and the row count as height, so this passes
        // (rows, cols); loadTable takes the same order.
        table.setSize(tableSize.height, tableSize.width);
        loadTable(tableSize.height, tableSize.width, tag, table);

        return table;
    }

    /**
     * Sums COLSPAN over the TD and TH children of one TR, with a missing COLSPAN counting as 1;
     * other children, including text nodes, are ignored. A row holding TD and TH COLSPAN=3 gives
     * 4.
     */
    private final int countRowCells(HtmlTag tag)
    {
        int cellCount = 0;
        for (int i = 0; i < tag.size(); i++)
        {
            HtmlNode node = tag.get(i);
            if (node instanceof HtmlTag)
            {
                HtmlTag child = (HtmlTag) node;
                String componentName = child.getTagName();
                if (componentName.equals("TD") || componentName.equals("TH"))
                {
                    int colspan = child.getIntegerAttribute("COLSPAN", 1);
                    cellCount += colspan;
                }
            }
        }

        return cellCount;

    }

    /**
     * Only direct TR children count, and ROWSPAN does not widen the column count here.
     */
    private final Dimension getTableDimension(HtmlTag tag)
    {
        int maxCellCount = 0;
        int rowCount = 0;
        for (int i = 0; i < tag.size(); i++)
        {
            HtmlNode node = tag.get(i);
            if (node instanceof HtmlTag)
            {
                HtmlTag child = (HtmlTag) node;
                String componentName = child.getTagName();
                if (componentName.equals("TR"))
                {
                    rowCount++;
                    int currCellCount = countRowCells(child);
                    maxCellCount = Math.max(maxCellCount, currCellCount);
                }
            }
        }
        // Returns (columns, rows): a table with 3 TR children whose widest row has 4 cells gives
        // width 4 and height 3.
        return new Dimension(maxCellCount, rowCount);
    }

    /**
     * Builds the glyphs inside one cell and places them at (row, col) with the given span, color,
     * width and alignment. NOWRAP on either the table or the cell turns wrapping off, and TH cells
     * are flagged as headers for the builder.
     */
    private final void setCell(int row, int col, 
                               int rowSpan, int colSpan, 
                               Color bgColor, 
                               StretchDimension sizeX,
                               int align,
                               HtmlTag tag,
                               GlyphTable table)
    {
        boolean isHeader = tag.getTagName().equals("TH");
        boolean noWrap = table.noWrap || tag.hasAttribute("NOWRAP");

        // Now call the Glyph builder for the cell glyphs
        BuildGlyphs builder = new BuildGlyphs(canvas);
        GlyphRoot glyph = builder.makeGlyphs(tag, isHeader, noWrap);

        table.setCell(row, col, rowSpan, colSpan, bgColor, sizeX, align, glyph); 
    }

    /**
     * Places the cells of one TR at grid row currRow. full marks slots already taken, including
     * those reached by ROWSPAN cells from earlier rows, so the same array must be passed for every
     * row of the table.
     */
    private final void loadTableCells(int numRows, int numCols, 
                                      HtmlTag tag, 
                                      int currRow,
                                      GlyphTable table,
                                      boolean[][] full,
                                      Color rowColor,
                                      int rowAlign)
    {
        int currCol = 0;
        for (int i = 0; i < tag.size(); i++)
        {
            HtmlNode node = tag.get(i);
            if (node instanceof HtmlTag)
            {
                HtmlTag child = (HtmlTag) node;
                String componentName = child.getTagName();
                if (componentName.equals("TD") || componentName.equals("TH"))
                {
                    // A cell's own BGCOLOR wins; otherwise the row's color is used, which may be
                    // null.
                    Color bgColor = (child.getAttribute("BGCOLOR") == null) ? 
                        rowColor : child.getColorAttribute("BGCOLOR", null);
                    int colSpan = child.getIntegerAttribute("COLSPAN", 1);
                    int rowSpan = child.getIntegerAttribute("ROWSPAN", 1);
                    String width = child.getAttribute("WIDTH");
                    StretchDimension sizeX = (width == null) ? null : new StretchDimension(width);

                    int align = GlyphAlign.LEFT;
                    String alignAttr = child.getAttribute("ALIGN");
                    if (alignAttr == null)
                    {
                        align = rowAlign;
                    }
                    else
                    {
                        // If ALIGN is present but does not decode, TH falls back to CENTER and TD to LEFT.
                        // If ALIGN is absent, the row's alignment is used, even for TH.
                        align = GlyphAlign.decode(alignAttr, 
                            (child.getTagName().equals("TH")) ? GlyphAlign.CENTER : GlyphAlign.LEFT);
                    }
                    // A ROWSPAN reaching past the last row is clipped: with 3 rows and currRow 2,
                    // ROWSPAN=5 becomes 1.
                    rowSpan = Math.min(rowSpan, numRows - currRow);
                    // advance to the next col if previous cell(s) on this row
                    // have used the column space
                    while (currCol < numCols && full[currRow][currCol])
                    {
                        currCol++;
                    }

                    setCell(currRow, currCol, rowSpan, colSpan, bgColor, sizeX, align, child, table);

                    // Marks every slot the cell covers; slots outside the grid are skipped so a
                    // span past the edge does not index out of bounds.
                    for (int j = currRow; j < currRow + rowSpan; j++)
                    {
                        for (int k = currCol; k < currCol + colSpan; k++)
                        {
                            if (j < numRows && k < numCols)
                            {
                                full[j][k] = true;
                            }
                        }
                    }
                    // Moving one column is enough, because the other columns of a COLSPAN are
                    // already marked full and the while loop above skips them before the next cell
                    // is placed. Example: TD COLSPAN=2 at col 0 marks cols 0 and 1, currCol
                    // becomes 1, and the next cell lands at col 2.
                    currCol++;
                }
            }
        }
    }

    /**
     * currRow indexes child nodes of the TABLE tag, which may include non-TR nodes, while
     * currTableRow counts only TR children and is the grid row handed to loadTableCells.
     */
    private final void loadTable(int rows, int cols, HtmlTag tag, GlyphTable table)
    {
        int currTableRow = 0;

        // Allocated once for the whole table so occupancy from ROWSPAN carries into the following
        // rows.
        boolean full[][] = new boolean[rows][cols];

        for (int currRow = 0; currRow < tag.size(); currRow++)
        {
            HtmlNode node = tag.get(currRow);
            if (node instanceof HtmlTag)
            {
                HtmlTag child = (HtmlTag) node;
                String componentName = child.getTagName();
                if (componentName.equals("TR"))
                {
                    Color rowColor = child.getColorAttribute("BGCOLOR", null);
                    int align = GlyphAlign.decode(child.getAttribute("ALIGN"), GlyphAlign.LEFT);
                    loadTableCells(rows, cols, child, currTableRow, table, full, rowColor, align);
                    currTableRow++;
                }
            }
        }
    }

    private final void initialize()
    {
        this.canvas = null;  // set during constructor
    }

    /**
     * The canvas is kept to be passed to the BuildGlyphs made for each cell.
     */
    public BuildTable( BHtmlCanvas canvas )
    {
        initialize();
        this.canvas = canvas;
    }

// PRIVATES
    private BHtmlCanvas canvas;
}//BuildTable
