package com.tridium.html.canvas.glyph;

/**
 * Glyph used to terminate a rectangle.
 *
 */
public class GlyphRectEnd extends Glyph
{
/**
 * Produces a String representation of the glyph.
 */
public String toString()
{
	return "RECT_END";
}
//
// Internals
//
/**
 * Gets the glyph which begins the rectangle.
 */
public GlyphRectStart getRect()
{
	// Links back to the start glyph, so the end can be paired with the rectangle it closes.
	return rect;
}
//
// Members
//
private GlyphRectStart rect;
//
// Constructors
//

public GlyphRectEnd(GlyphRectStart rect)
{
	// The start glyph is stored as given; null is not checked.
	this.rect = rect;
}

}
