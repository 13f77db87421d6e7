package com.tridium.html.canvas.glyph;

import com.tridium.gx.awt.AwtEnv;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.baja.gx.BImage;

/**
 * Image glyph class.
 *
 */
public class GlyphImage extends Glyph implements VisibleGlyph
{
//
// Members
//
private static final BImage MISSING = BImage.make("module://icons/x32/error.png");

private BImage image;
private Image awtImage;

private String href;
private int align;
//
// Internals
//
/**
 * Produces a String representation of the glyph.
 */
public String toString()
{
	return "IMAGE (" + GlyphAlign.encode(align) + ')';
}
/**
 * Paints the glyph at the specified local Coords.
 */
public void paint(Graphics2D g, int top, int bottom)
{
	if (href != null) {
	    g.setColor(Color.blue);
	    // The link border sits 2 pixels inside the glyph, within the 3 pixel image margin.
	    g.drawRect(getX() + 2, getY() + 2, getWidth() - 5, getHeight() - 5);
	}
	// The peer image is fetched again on every paint instead of reusing the one from construction.
	awtImage = AwtEnv.peer(image).image();
	if (awtImage != null) {
	    g.drawImage(awtImage, getX() + 3, getY() + 3, null);
	}
}
/**
 * Determines if this glyph may be safely conglomorated with others.
 */
public boolean isConglomerable()
{
	// Left or right aligned images float beside the text, so they are kept out of runs of
	// conglomerated glyphs.
	return !isFlowAround();
}
/**
 * Returns the alignment.
 */
int getAlign()
{
	return align;
}
/**
 * Determines if this glyph is an image whose location is
 * not relative to the flowlines themselves
 */
boolean isFlowAround()
{
	boolean ret = false;

	if (align == GlyphAlign.LEFT || align == GlyphAlign.RIGHT)
	    ret = true;

	return ret;
}
//
// Constructors
//

/**
 * Main constructor.
 */
public GlyphImage(BImage image, String href, int align)
{
	// A null image, or one with no AWT peer image, is replaced by the MISSING icon so the size
	// below is always known.
	if (image == null)
	    this.image = MISSING;
	else {
	    this.awtImage = AwtEnv.peer(image).image();
	    this.image = (awtImage == null ? MISSING : image);
	}

	this.href = href;
	this.align = align;

	// Adds 3 pixels on each side for the margin used by paint; a 32 pixel image gives 38.
	setWidth((int)this.image.getWidth() + 6);
	setHeight((int)this.image.getHeight() + 6);	
}

}
