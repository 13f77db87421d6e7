package com.tridium.html.canvas.glyph;

/**
 * Holds only a reference to a Text.
 */
final class Text$1
{
  final Text outer;

  Text$1(Text text)
  {
    super();
    this.outer = text;
  }
}
