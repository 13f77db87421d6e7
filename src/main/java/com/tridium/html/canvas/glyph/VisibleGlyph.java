package com.tridium.html.canvas.glyph;

import java.awt.Graphics2D;

/**
 * Something that draws itself with its origin at the given position.
 */
public interface VisibleGlyph
{
  void paint(Graphics2D g, int x, int y);
}
