// Stand-in for the host application's insets (the host can't be had here).
package javax.baja.gx;

public class BInsets
{
  public static BInsets make(double top, double right, double bottom, double left)
  {
    return new BInsets(top, right, bottom, left);
  }

  private BInsets(double top, double right, double bottom, double left)
  {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  public final double top;
  public final double right;
  public final double bottom;
  public final double left;
}
