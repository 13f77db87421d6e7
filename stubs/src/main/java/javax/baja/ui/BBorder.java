// Stand-in for the host application's borders (the host can't be had here).
package javax.baja.ui;

public class BBorder
{
  public static final BBorder inset = new BBorder(1);

  private BBorder(int width)
  {
    this.width = width;
  }

  public final int width;
}
