package com.tridium.html.canvas.glyph;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Utility class for arranging children glyphs within a glyph.
 * Specifically, aligned images.
 */
public class FlowLayout
{
/**
 * Clears all flow lines in the layout.
 */
void clear()
{
	left.clear();
	right.clear();
}
/**
 * Adds a flowline.
 */
void add(int py, int pw, int ph, int align)
{
	// Only LEFT and RIGHT alignments create flow lines; any other code is ignored.
	if (align == GlyphAlign.LEFT) {
	    // The new rectangle starts at the current extent on that side at py, so stacked images on
	    // one side sit next to each other.
	    left.add(new Rectangle(getX(left, py), py, pw, ph));
	}
	else if (align == GlyphAlign.RIGHT) {
	    right.add(new Rectangle(getX(right, py), py, pw, ph));
	}
}
/**
 * Returns the left bound of the line at py
 */
int getBegin(int py)
{
	return getX(left, py);
}
/**
 * Returns the right bound of the line at py
 */
int getEnd(int py)
{
	return getX(right, py);
}
//
// Internal methods
//

private final int getX(ArrayList a, int py)
{
	// With no rectangle covering py the result is 0.
	int ret = 0;

	for(int i = 0; i < a.size(); i++)
	{
		Rectangle r = (Rectangle)a.get(i);
		
		// The covering range includes r.y and excludes r.y + height.
		if (py >= r.y && py < r.y + r.height)
		    ret = Math.max(ret, r.x + r.width);
	}

	return ret;
}

//
// Init
//

private final void initialize()
{
	left = new ArrayList();
	right = new ArrayList();
}

//
// Members
//

private ArrayList left;
private ArrayList right;

//
// Constructors
//

public FlowLayout()
{
	initialize();
}

}
