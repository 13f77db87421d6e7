/*
 * Paints a solid background behind the glyph's bounds, padded 2 pixels left and right and 3 pixels
 * above and below, then an optional outline. A full border takes precedence; otherwise top and
 * bottom lines are drawn independently. Border colors are public fields, null until a caller sets
 * them.
 */
package com.tridium.html.canvas.glyph;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Glyph used to start a rectangle.
 *
 */
public class GlyphRectStart extends Glyph implements VisibleGlyph
{
//
// Internals
//
/**
 * Produces a String representation of the glyph.
 */
public String toString()
{
	return "RECT_START";
}
/**
 * Paints the glyph.
 */
public void paint(Graphics2D g, int top, int bottom)
{
	int x = getX() - 2;
	int y = getY() - 3;
	int w = getWidth() + 4;
	int h = getHeight() + 6;
	
	g.setColor(color);
	g.fillRect(x, y, w, h);
	if (border != null) {
	    g.setColor(border);
	    // drawRect covers width plus one pixels, so subtracting one keeps the outline on the
	    // filled area, e.g. x=0 and w=10 spans pixels 0 through 9.
	    g.drawRect(x, y, w - 1, h - 1);
	}
	else {
	    if (borderTop != null) {
	    	g.setColor(borderTop);
      	    	g.drawLine(x, y, x + w - 1, y);
	    }
	    if (borderBottom != null) {
	    	g.setColor(borderBottom);
          	g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
	    }
	} 
}
//
// Members
//
private Color color;
public Color border;
public Color borderTop;
public Color borderBottom;
//
// Initialization
//

private final void initialize()
{
	border = null;
	borderTop = null;
	borderBottom = null;
}
//
// Constructors
//

public GlyphRectStart(Color color)
{
	initialize();
	this.color = color;
}

}
