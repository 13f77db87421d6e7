// Stand-in for the host application's mouse event: a point in the receiving widget's coordinates,
// AWT button masks and the click count (the host can't be had here).
package javax.baja.ui.event;

import java.awt.event.InputEvent;

public class BMouseEvent
{
  public BMouseEvent(double x, double y, int modifiers, int clickCount)
  {
    this.x = x;
    this.y = y;
    this.modifiers = modifiers;
    this.clickCount = clickCount;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  public boolean isButton1Down() { return (modifiers & InputEvent.BUTTON1_DOWN_MASK) != 0; }

  public boolean isButton3Down() { return (modifiers & InputEvent.BUTTON3_DOWN_MASK) != 0; }

  public int getClickCount() { return clickCount; }

  /** The same event at another point. */
  public BMouseEvent moveTo(double x, double y)
  {
    return new BMouseEvent(x, y, modifiers, clickCount);
  }

  private final double x, y;
  private final int modifiers;
  private final int clickCount;
}
