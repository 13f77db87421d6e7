package com.tridium.html.canvas.glyph;

/**
 * Holds a reference to a GlyphTable and nothing else.
 */
final class GlyphTable$1
{
   final GlyphTable table;
   GlyphTable$1(GlyphTable table)
   {
      this.table = table;
   }
}
