package com.tridium.html.canvas.glyph;

import java.awt.Font;

/**
 * Line-feed glyph which provides some spacing between text segments.
 *
 */
public class GlyphLF extends Glyph implements TextGlyph
{
/**
 * Produces a String representation of the glyph.
 */
public String toString()
{
	return "LINE_FEED";
}

/**
 * Returns the style runs used to render this glyph.
 */
public StyleRun[] getStyleRuns()
{
	return runs;
}
//
// Members
//

private StyleRun[] runs;

//
// Constructors
//

public GlyphLF(Font font)
{
	// A single space run gives the line feed the width and height of one space in this font.
	runs = new StyleRun[1];
	runs[0] = new StyleRun(" ", font, null, null, null, false);

	// Size comes from the run, so it follows the given font.
	setWidth(runs[0].getWidth());
	setHeight(runs[0].getHeight());	
}

}
