package com.tridium.html.canvas.glyph;

import java.awt.Graphics2D;

/**
 * Something that draws itself at its own position; top and bottom bound the part of the page
 * being painted.
 */
public interface VisibleGlyph
{
  void paint(Graphics2D g, int top, int bottom);
}
