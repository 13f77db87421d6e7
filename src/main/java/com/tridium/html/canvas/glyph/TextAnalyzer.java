/*
 * Measures a run's text with one shared off-screen graphics context, fixing its font, letter
 * count, ascent, height and pixel width at construction, and draws the text in that font. For
 * superscript it uses a font two thirds the size and sets yOffset to the drop in ascent between
 * the given and reduced fonts, which StyleRun.paint subtracts to raise the baseline.
 */
package com.tridium.html.canvas.glyph;

import com.tridium.gx.awt.AwtGraphics;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import javax.baja.gx.BImage;

class TextAnalyzer
{
  private static final Graphics2D METRICS_GRAPHICS = ((AwtGraphics)BImage.make(10.0, 10.0).getGraphics()).getAwtGraphics();

  private final String text;
  private final Font font;
  private final FontMetrics metrics;

  final int numLetters;
  final int ascent;
  final int width;
  final int height;
  final int yOffset;

  private final int fontAscent(Font font)
  {
    return METRICS_GRAPHICS.getFontMetrics(font).getAscent();
  }

  void drawText(Graphics2D g, int x, int y)
  {
    Font prevFont = g.getFont();
    g.setFont(font);
    g.drawString(text, x, y);
    // Restoring the previous font leaves the caller's graphics state as it was.
    g.setFont(prevFont);
  }

  float getCharWidth(int index)
  {
    return metrics.charWidth(text.charAt(index));
  }

  TextAnalyzer(String text, Font font, boolean superscript)
  {
    this.text = text;
    this.font = !superscript ? font : new Font
    (
      font.getName(),
      font.getStyle(),
      font.getSize() * 2 / 3
    );
    metrics = METRICS_GRAPHICS.getFontMetrics(this.font);
    numLetters = text.length();
    ascent = metrics.getAscent();
    height = metrics.getHeight();
    width = metrics.stringWidth(text);
    yOffset = superscript ? (fontAscent(font) - ascent) : 0;
  }
}
