package com.tridium.html.canvas.glyph;

import com.tridium.html.canvas.BasicNode;

/**
 * The base of every glyph: a node of the glyph tree with a position and a size in pixels.
 */
public class Glyph extends BasicNode
{
  public Glyph getGlyph(int idx)
  {
    // Every child must be a Glyph; any other node here fails the cast with ClassCastException.
    return (Glyph)get(idx);
  }

  public int getX() { return x; }

  public int getY() { return y; }

  public void setX(int x) { this.x = x; }

  public void setY(int y) { this.y = y; }

  public int getWidth() { return width; }

  public void setWidth(int width) { this.width = width; }

  public int getHeight() { return height; }

  public void setHeight(int height) { this.height = height; }

  /**
   * True if this glyph may be laid out on one line together with its conglomerable neighbours.
   */
  public boolean isConglomerable()
  {
    // The base glyph is never conglomerable; only subclasses that override this can share a line
    // with neighbours.
    return false;
  }

  private int x;
  private int y;
  private int width;
  private int height;
}
