// Stand-in for the host application's mouse cursors, mapped to AWT cursor types (the host can't be had here).
package javax.baja.ui;

import java.awt.Cursor;

public class MouseCursor
{
  public static final MouseCursor normal = new MouseCursor(Cursor.DEFAULT_CURSOR);
  public static final MouseCursor text   = new MouseCursor(Cursor.TEXT_CURSOR);
  public static final MouseCursor hand   = new MouseCursor(Cursor.HAND_CURSOR);
  public static final MouseCursor wait   = new MouseCursor(Cursor.WAIT_CURSOR);

  private MouseCursor(int awtType)
  {
    this.awtType = awtType;
  }

  /** The java.awt.Cursor type. */
  public final int awtType;
}
