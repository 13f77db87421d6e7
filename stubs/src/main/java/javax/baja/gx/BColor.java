// Stand-in for the host application's colour (the host can't be had here).
package javax.baja.gx;

public class BColor
{
  public BColor(int red, int green, int blue, int alpha)
  {
    this.red = red;
    this.green = green;
    this.blue = blue;
    this.alpha = alpha;
  }

  public int getRed() { return red; }

  public int getGreen() { return green; }

  public int getBlue() { return blue; }

  public int getAlpha() { return alpha; }

  private final int red, green, blue, alpha;
}
