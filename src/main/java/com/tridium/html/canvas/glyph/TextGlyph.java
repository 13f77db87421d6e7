/*
 * Lets a glyph expose the style runs that hold its text.
 */
package com.tridium.html.canvas.glyph;

interface TextGlyph
{

  /**
   * StyleRuns
   */
  StyleRun[] getStyleRuns();

}
