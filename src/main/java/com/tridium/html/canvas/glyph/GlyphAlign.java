package com.tridium.html.canvas.glyph;

/**
 * A glyph used to generate an "align" style element.
 *
 */
public class GlyphAlign extends Glyph
{
//
// Statics
//

public static final int NONE = -1;

/**
 * These codes are compared and switched on directly elsewhere, so their values must stay distinct.
 */
public static final int LEFT = 0;
public static final int CENTER = 1;
public static final int RIGHT = 2;

/**
 * Converts the specified text into its alignment code.
 */
public static int decode(String s)
{
	return decode(s, LEFT);
}
/**
 * Converts the specified text into its alignment code.
 */
public static int decode(String s, int def)
{
	if (s == null) return def;

	// Matching ignores case, so "left" and "Left" both decode to LEFT.
	s = s.toUpperCase();

	if (s.equals("LEFT"))
		return LEFT;
	else if (s.equals("CENTER"))
		return CENTER;
	else if (s.equals("RIGHT"))
		return RIGHT;

	// Unknown text falls back to the default after a warning; null falls back without one.
	System.out.println("WARNING: could not decode alignment: " + s);

	return def;
}
/**
 * Produces a String representation of the glyph.
 */
public String toString()
{
	return encode(align);
}
/**
 * Encodes the alignment code into a printable String.
 */
public static String encode(int a)
{
	// Codes outside LEFT, CENTER and RIGHT, NONE among them, encode as just "ALIGN ".
	String s = "ALIGN ";

	switch(a)
	{
	case LEFT:
	    s += "LEFT"; break;
	case CENTER:
	    s += "CENTER"; break;
	case RIGHT:
	    s += "RIGHT"; break;
	}

	return s;
}
/**
 * Converts an alignment code into an x offset based on the specified width.
 */
public static int apply(int align, int width)
{
	int ret = 0;

	switch(align)
	{
	case CENTER:
 	    // Width 11 gives offset 5 for CENTER; LEFT and unknown codes give 0.
 	    ret = width / 2; break;
    	case RIGHT:
	    ret = width; break;
	}		

	return ret;
}
//
// Internals
//
/**
 * Gets the alignment.
 */
public int getAlign()
{
	return align;
}
//
// Members
//
private int align;
//
// Constructors
//

public GlyphAlign()
{
	align = LEFT;
}

public GlyphAlign(String align)
{
	this.align = GlyphAlign.decode(align);
}
}
