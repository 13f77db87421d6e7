// Stand-in for the host application's rectangle (the host can't be had here).
package javax.baja.gx;

public class RectGeom
{
  public RectGeom(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public boolean contains(double px, double py)
  {
    return px >= x && py >= y && px < x + width && py < y + height;
  }

  public String toString()
  {
    return "RectGeom(" + x + "," + y + "," + width + "," + height + ")";
  }

  public final double x;
  public final double y;
  public final double width;
  public final double height;
}
