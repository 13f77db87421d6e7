// Stand-in for the host application's AWT environment: an image is its own peer (the host can't be had here).
package com.tridium.gx.awt;

import javax.baja.gx.BImage;

public class AwtEnv
{
  public static BImage peer(BImage image)
  {
    return image;
  }
}
