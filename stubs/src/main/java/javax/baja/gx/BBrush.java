// Stand-in for the host application's brush: a solid colour or a gradient (the host can't be had here).
package javax.baja.gx;

public class BBrush
{
  public BBrush(Object paint)
  {
    this.paint = paint;
  }

  /** A Solid or a Gradient. */
  public Object getPaint()
  {
    return paint;
  }

  public static class Solid
  {
    public Solid(BColor color) { this.color = color; }

    public BColor getColor() { return color; }

    private final BColor color;
  }

  public static class Gradient
  {
    public Gradient(Stop[] stops) { this.stops = stops; }

    public Stop[] getStops() { return stops; }

    private final Stop[] stops;
  }

  public static class Stop
  {
    public Stop(BColor color) { this.color = color; }

    public BColor getColor() { return color; }

    private final BColor color;
  }

  private final Object paint;
}
