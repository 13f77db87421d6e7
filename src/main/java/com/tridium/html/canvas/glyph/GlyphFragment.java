package com.tridium.html.canvas.glyph;

/**
 * Fragment glyph
 *
 */
public class GlyphFragment extends Glyph
{
/**
 * Produces a String representation of the glyph.
 */
public String toString()
{
	return "FRAGMENT " + name;
}
//
// Internals
//
/**
 * Gets the name of this fragment.
 */
public String getName()
{
	return name;
}
//
// Members
//
private String name;
//
// Constructors
//

public GlyphFragment(String name)
{
	// The name is not checked for null; a null name here would make GlyphRoot.findFragment throw.
	this.name = name;
}

}
