// Stand-in for the host application's key event: AWT key codes and modifier masks (the host can't be had here).
package javax.baja.ui.event;

import java.awt.event.InputEvent;

public class BKeyEvent
{
  public BKeyEvent(int keyCode, int modifiers)
  {
    this.keyCode = keyCode;
    this.modifiers = modifiers;
  }

  public int getKeyCode() { return keyCode; }

  public boolean isControlDown() { return (modifiers & InputEvent.CTRL_DOWN_MASK) != 0; }

  public boolean isAltDown() { return (modifiers & InputEvent.ALT_DOWN_MASK) != 0; }

  private final int keyCode;
  private final int modifiers;
}
