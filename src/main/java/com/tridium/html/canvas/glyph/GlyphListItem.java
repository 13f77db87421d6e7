package com.tridium.html.canvas.glyph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * List item glyph used to manage spacing and bullet controls.
 *
 */
public class GlyphListItem extends Glyph implements VisibleGlyph, TextGlyph
{
//
// Statics
//

static final int WIDTH = 40;

//
// Members
//

private boolean ordered;
private StyleRun[] runs;
private Color color;
private int indentLevel;

//
// Internals
//
/**
 * Produces a String representation of the glyph.
 */
public String toString()
{
	return "LIST_ITEM " + ordered + ": " + getX() + ", " + getY() + ", " + getWidth() + ", " + getHeight();
}
/**
 * Paints the glyph at the specified canvas Coords.
 */
public void paint(Graphics2D g, int top, int bottom)
{
	// Ordered items right-align their number at WIDTH; unordered items draw a radius 2 circle 9
	// pixels left of WIDTH.
	g.setColor(color);
	if (ordered)
	    runs[0].paint(g, getX() + WIDTH - runs[0].getWidth(), getY() + runs[0].getAscent());
	else {
	    // Bullets alternate between hollow and filled circles by indent level
	    switch(indentLevel % 2) {
	    case 0:
	        CircleUtil.drawCircle(g, getX() + WIDTH - 9, getY() + runs[0].getAscent() / 2 + 1, 2);
		break;
	    case 1:
	        CircleUtil.fillCircle(g, getX() + WIDTH - 9, getY() + runs[0].getAscent() / 2 + 1, 2);
		break;
	    }
	}
}

/**
 * Returns the style runs used to render this glyph.
 */
public StyleRun[] getStyleRuns()
{
	return runs;
}
//
// Constructors
//

public GlyphListItem(Font font, Color c, int indentLevel)
{
	this.color = c;

	ordered = false;
	this.indentLevel = indentLevel;

	runs = new StyleRun[1];
	// This run sets the height, and its ascent places the bullet; its text is never painted.
	runs[0] = new StyleRun("* ", font, c, null, null, false);

	// Every item takes the fixed WIDTH of 40, so numbers wider than that extend to the left of the
	// glyph.
	setWidth(WIDTH);
	setHeight(runs[0].getHeight());	
}

public GlyphListItem(Font font, Color c, int number, int indentLevel)
{
	this.color = c;
	ordered = true;
	this.indentLevel = indentLevel;

	runs = new StyleRun[1];
	// For number 3 the run text is "3. ".
	runs[0] = new StyleRun(Integer.toString(number) + ". ", font, c, null, null, false);

	setWidth(WIDTH);
	setHeight(runs[0].getHeight());	
}

}
