// Stand-in for the host application's AWT graphics adapter (the host can't be had here).
package com.tridium.gx.awt;

import java.awt.Graphics2D;

import javax.baja.gx.Graphics;

public class AwtGraphics implements Graphics
{
  public AwtGraphics(Graphics2D g)
  {
    this.g = g;
  }

  public Graphics2D getAwtGraphics()
  {
    return g;
  }

  private final Graphics2D g;
}
