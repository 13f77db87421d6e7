package com.tridium.html.canvas;

import javax.baja.gx.BInsets;

/**
 *  Methods implemented by glyphs which define their own margins should
 *  implement HtmlCanvasContainer.
 */
public interface HtmlCanvasContainer
{
  /**
   * Returns the margin the glyph reserves around itself.
   */
  BInsets getMargin();
}
