// Stand-in for the host application's widget: a plain tree of widgets with double bounds, layout,
// painting through AwtGraphics and event callbacks (the host can't be had here).
package javax.baja.ui;

import com.tridium.gx.awt.AwtGraphics;

import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.baja.gx.Graphics;
import javax.baja.gx.Point;
import javax.baja.gx.RectGeom;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.workbench.BWbShell;

public class BWidget extends BComponent
{
////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }

  public BWidget[] getChildren() { return (BWidget[])kids.toArray(new BWidget[kids.size()]); }

  /** Adds a child, if the child accepts this widget as its parent. */
  protected void add(BWidget kid)
  {
    if (!kid.isParentLegal(this)) throw new IllegalArgumentException("illegal parent for " + kid);
    kid.parent = this;
    kids.add(kid);
  }

  protected void removeAll()
  {
    for (int i = 0; i < kids.size(); i++) ((BWidget)kids.get(i)).parent = null;
    kids.clear();
  }

  public boolean isParentLegal(BComponent parent) { return true; }

  /** The shell this widget sits in, or null. */
  public BWbShell getShell()
  {
    for (BWidget w = this; w != null; w = w.parent)
      if (w instanceof BWbShell) return (BWbShell)w;
    return null;
  }

////////////////////////////////////////////////////////////////
// Geometry and layout
////////////////////////////////////////////////////////////////

  public double getX() { return x; }

  public double getY() { return y; }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  public void setBounds(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public Point translateToChild(BWidget child, Point p)
  {
    return new Point(p.x - child.x, p.y - child.y);
  }

  public void computePreferredSize() {}

  public void setPreferredSize(double width, double height)
  {
    prefWidth = width;
    prefHeight = height;
  }

  public double getPreferredWidth() { return prefWidth; }

  public double getPreferredHeight() { return prefHeight; }

  /** Lays out the children: by default each fills this widget. */
  public void doLayout(BWidget[] kids)
  {
    for (int i = 0; i < kids.length; i++) kids[i].setBounds(0, 0, width, height);
  }

  /** Lays out the whole tree at once when it is sized; otherwise nothing happens yet. */
  public void relayout()
  {
    BWidget root = this;
    while (root.parent != null) root = root.parent;
    if (root.width <= 0 || root.height <= 0) return;
    root.layoutTree();
    repaint();
  }

  private void layoutTree()
  {
    doLayout(getChildren());
    for (int i = 0; i < kids.size(); i++) ((BWidget)kids.get(i)).layoutTree();
  }

  /** The area of this widget its children show through, in its own coordinates. */
  public RectGeom getChildClip()
  {
    return new RectGeom(0, 0, width, height);
  }

////////////////////////////////////////////////////////////////
// Painting
////////////////////////////////////////////////////////////////

  /** Paints the children, each translated to its origin and clipped to its bounds. */
  public void paint(Graphics graphics)
  {
    Graphics2D g = ((AwtGraphics)graphics).getAwtGraphics();
    RectGeom clip = getChildClip();
    for (int i = 0; i < kids.size(); i++)
    {
      BWidget kid = (BWidget)kids.get(i);
      Graphics2D c = (Graphics2D)g.create();
      c.clipRect((int)clip.x, (int)clip.y, (int)clip.width, (int)clip.height);
      c.translate(kid.x, kid.y);
      c.clipRect(0, 0, (int)Math.ceil(kid.width), (int)Math.ceil(kid.height));
      kid.paint(new AwtGraphics(c));
      c.dispose();
    }
  }

  public void repaint()
  {
    BWbShell shell = getShell();
    if (shell != null) shell.repaintWindow();
  }

////////////////////////////////////////////////////////////////
// Focus, cursor and events
////////////////////////////////////////////////////////////////

  public void requestFocus()
  {
    BWbShell shell = getShell();
    if (shell != null) shell.setFocus(this);
    focusGained(new BFocusEvent());
  }

  /** Sets the cursor shown over this widget and returns the previous one. */
  public MouseCursor setMouseCursor(MouseCursor cursor)
  {
    MouseCursor old = this.cursor;
    this.cursor = cursor;
    BWbShell shell = getShell();
    if (shell != null) shell.cursorChanged(cursor);
    return old;
  }

  public void keyPressed(BKeyEvent event) {}

  public void focusGained(BFocusEvent event) {}

  public void mouseMoved(BMouseEvent event) {}

  public void mousePressed(BMouseEvent event) {}

  public void mouseReleased(BMouseEvent event) {}

  public void mouseDragged(BMouseEvent event) {}

  public void mousePulsed(BMouseEvent event) {}

  public void mouseEntered(BMouseEvent event) {}

  public void mouseExited(BMouseEvent event) {}

  private BWidget parent;
  private final ArrayList kids = new ArrayList();
  private double x, y, width, height;
  private double prefWidth, prefHeight;
  private MouseCursor cursor = MouseCursor.normal;
}
