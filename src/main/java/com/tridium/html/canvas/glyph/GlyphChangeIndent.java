package com.tridium.html.canvas.glyph;

/**
 * Indent alteration glyph
 *
 */
public class GlyphChangeIndent extends Glyph
{
/**
 * Produces a String representation of the glyph.
 */
public String toString()
{
	return "INDENT " + indent;
}
//
// Internals
//
/**
 * Gets the indent level.
 */
public int getIndent()
{
	return indent;
}
//
// Members
//
private int indent;
//
// Constructors
//

public GlyphChangeIndent(int amount)
{
	// The amount is stored as given; its sign is not checked.
	indent = amount;
}

}
