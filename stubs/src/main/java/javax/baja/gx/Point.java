// Stand-in for the host application's point (the host can't be had here).
package javax.baja.gx;

public class Point
{
  public Point(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public final double x;
  public final double y;
}
