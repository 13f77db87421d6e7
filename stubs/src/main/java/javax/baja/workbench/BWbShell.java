// Stand-in for the host application's shell: opens ords in views, keeps the active ord, and hands
// mouse and key events to the widget tree. Headless it keeps the status text, the last menu and
// dialog opened and the clipboard text; BNiagaraWbShell shows them in a window (the host can't be
// had here).
package javax.baja.workbench;

import java.awt.event.MouseEvent;

import javax.baja.gx.RectGeom;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.spy.BSpy;
import javax.baja.sys.BObject;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.workbench.view.BWbView;

public class BWbShell extends BWidget
{
  public BWbShell()
  {
    setBounds(0, 0, 800, 600);
  }

////////////////////////////////////////////////////////////////
// Ords and views
////////////////////////////////////////////////////////////////

  public void hyperlink(HyperlinkInfo info)
  {
    open(info.getOrd());
  }

  /** Opens the ord in the view for its object, or shows on the status bar why it can't. */
  public void open(BOrd ord)
  {
    try
    {
      OrdTarget target = ord.resolve();
      BObject object = target.get();
      BWbView newView = (BWbView)Class.forName(object instanceof BSpy ?
        "com.tridium.html.wb.BSpyViewer" : "com.tridium.html.wb.BWbHtmlView").getConstructor().newInstance();
      if (view != null) view.deactivated();
      activeOrd = ord;
      activeTarget = target;
      removeAll();
      view = newView;
      add(view);
      relayout();
      view.loadValue(object);
      if (view.getTransferWidget() != null) view.getTransferWidget().requestFocus();
      toolBarChanged(view.getViewToolBar());
    }
    catch (Exception e)
    {
      showStatus("Cannot open " + ord + ": " + e.getMessage());
    }
  }

  public BWbView getActiveView() { return view; }

  public BOrd getActiveOrd() { return activeOrd; }

  public OrdTarget getActiveOrdTarget() { return activeTarget; }

  public void enterBusy()
  {
    busy = true;
    cursorChanged(cursor);
  }

  public void exitBusy()
  {
    busy = false;
    cursorChanged(cursor);
  }

////////////////////////////////////////////////////////////////
// What the window shows (headless: kept here)
////////////////////////////////////////////////////////////////

  public void showStatus(String text) { status = text; }

  public String getStatus() { return status; }

  public void setFocus(BWidget widget) { focus = widget; }

  public void cursorChanged(MouseCursor cursor) { this.cursor = cursor; }

  /** The cursor shown: wait while busy. */
  public MouseCursor getCursor() { return busy ? MouseCursor.wait : cursor; }

  public void repaintWindow() {}

  protected void toolBarChanged(BToolBar toolBar) {}

  public void openMenu(BMenu menu, BWidget owner, double x, double y) { lastMenu = menu; }

  public BMenu getLastMenu() { return lastMenu; }

  public void openDialog(String title, BWidget content)
  {
    lastDialogTitle = title;
    lastDialog = content;
  }

  public String getLastDialogTitle() { return lastDialogTitle; }

  public BWidget getLastDialog() { return lastDialog; }

  /** The string to find, or null when cancelled; headless, the answer a test gave. */
  public String queryFind()
  {
    String answer = nextFind;
    nextFind = null;
    return answer;
  }

  public void setNextFind(String answer) { nextFind = answer; }

  public void setClipboard(String text) { clipboard = text; }

  public String getClipboard() { return clipboard; }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

  /**
   * Hands a mouse event at a point of the shell to the deepest widget under it (a drag or
   * release to the widget pressed), in that widget's coordinates. The id is a
   * java.awt.event.MouseEvent id, the modifiers AWT's extended masks.
   */
  public void mouse(int id, double x, double y, int modifiers, int clickCount)
  {
    BMouseEvent event = new BMouseEvent(x, y, modifiers, clickCount);
    BWidget target = widgetAt(this, x, y);
    switch (id)
    {
      case MouseEvent.MOUSE_PRESSED:
        pressed = target;
        target.mousePressed(local(target, event));
        break;
      case MouseEvent.MOUSE_DRAGGED:
        if (pressed == null) break;
        lastDrag = event;
        pressed.mouseDragged(local(pressed, event));
        break;
      case MouseEvent.MOUSE_RELEASED:
        BWidget w = pressed == null ? target : pressed;
        pressed = null;
        lastDrag = null;
        w.mouseReleased(local(w, event));
        hover(target, event);
        break;
      case MouseEvent.MOUSE_MOVED:
        hover(target, event);
        target.mouseMoved(local(target, event));
        break;
      case MouseEvent.MOUSE_EXITED:
        hover(null, event);
        break;
    }
  }

  /** Repeats the last drag as a pulse while it is held outside the visible part of the widget pressed. */
  public void pulse()
  {
    if (pressed == null || lastDrag == null || visibleAt(pressed, lastDrag.getX(), lastDrag.getY())) return;
    pressed.mousePulsed(local(pressed, lastDrag));
  }

  /** Scrolls the scroll pane under the point by the wheel's rotation. */
  public void wheel(double x, double y, int rotation)
  {
    for (BWidget w = widgetAt(this, x, y); w != null; w = (BWidget)w.getParent())
    {
      if (w instanceof BScrollPane)
      {
        ((BScrollPane)w).scrollUnits(rotation * 3);
        return;
      }
    }
  }

  public void key(int keyCode, int modifiers)
  {
    if (focus != null) focus.keyPressed(new BKeyEvent(keyCode, modifiers));
  }

  private void hover(BWidget target, BMouseEvent event)
  {
    if (target == hover) return;
    if (hover != null) hover.mouseExited(local(hover, event));
    hover = target;
    if (target != null) target.mouseEntered(local(target, event));
  }

  private static BWidget widgetAt(BWidget w, double x, double y)
  {
    BWidget[] kids = w.getChildren();
    if (!w.getChildClip().contains(x, y)) return w;
    for (int i = kids.length - 1; i >= 0; i--)
    {
      BWidget k = kids[i];
      if (new RectGeom(k.getX(), k.getY(), k.getWidth(), k.getHeight()).contains(x, y))
        return widgetAt(k, x - k.getX(), y - k.getY());
    }
    return w;
  }

  private BMouseEvent local(BWidget w, BMouseEvent event)
  {
    double x = event.getX(), y = event.getY();
    for (BWidget p = w; p != this && p != null; p = (BWidget)p.getParent())
    {
      x -= p.getX();
      y -= p.getY();
    }
    return event.moveTo(x, y);
  }

  /** True if the shell point lies in the part of the widget its ancestors show. */
  private boolean visibleAt(BWidget w, double x, double y)
  {
    BMouseEvent p = local(w, new BMouseEvent(x, y, 0, 0));
    if (!new RectGeom(0, 0, w.getWidth(), w.getHeight()).contains(p.getX(), p.getY())) return false;
    for (BWidget a = (BWidget)w.getParent(); a != null; a = (BWidget)a.getParent())
    {
      p = local(a, new BMouseEvent(x, y, 0, 0));
      if (!a.getChildClip().contains(p.getX(), p.getY())) return false;
    }
    return true;
  }

  private BWbView view;
  private BOrd activeOrd;
  private OrdTarget activeTarget;
  private boolean busy;
  private MouseCursor cursor = MouseCursor.normal;
  private String status = "";
  private BWidget focus, pressed, hover;
  private BMouseEvent lastDrag;
  private BMenu lastMenu;
  private String lastDialogTitle;
  private BWidget lastDialog;
  private String nextFind;
  private String clipboard;
}
