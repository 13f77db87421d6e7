package com.tridium.html.canvas.glyph;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A glyph which represents a horizontal rule.
 *
 */
public class GlyphHR extends Glyph implements VisibleGlyph
{
//
// Members
//
private int HEIGHT;
//
// Internals
//
/**
 * Produces a String representation of the glyph.
 */
public String toString()
{
	return "HR " + HEIGHT;
}
/**
 * Paints the glyph.
 */
public void paint(Graphics2D g, int top, int bottom)
{
	// Half the height places the two rule lines mid-glyph; with HEIGHT 16 they are at y + 7 and y
	// + 8.
	final int middle = HEIGHT / 2;
	g.setColor(new Color(128, 128, 128));
	g.drawLine(getX(), getY() + (middle - 1), getX() + getWidth(), getY() + (middle - 1));
	g.setColor(Color.lightGray);
	g.drawLine(getX(), getY() + middle, getX() + getWidth(), getY() + middle);
}
//
// Initialization
//

private final void initialize()
{
	// Must run before setHeight in the constructor, which reads this value.
	HEIGHT = 16;
}
//
// Constructors
//

public GlyphHR()
{
	initialize();
	setHeight(HEIGHT);
}

}
