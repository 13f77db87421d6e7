// Stand-in for the host application's scroll pane: one content widget shown through a viewport,
// with scroll bars whose max is the content extent (the host can't be had here).
package javax.baja.ui.pane;

import com.tridium.gx.awt.AwtGraphics;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.event.BMouseEvent;

public class BScrollPane extends BWidget
{
  public BWidget getContent() { return content; }

  public void setContent(BWidget content)
  {
    removeAll();
    this.content = content;
    add(content);
    relayout();
  }

  public void setVpolicy(BScrollBarPolicy policy) { vpolicy = policy; }

  public BScrollBar getVscrollBar() { return vscroll; }

  public BScrollBar getHscrollBar() { return hscroll; }

  /** The visible part of the content, in content coordinates. */
  public RectGeom getViewport() { return viewport; }

  public RectGeom getChildClip() { return new RectGeom(0, 0, viewport.width, viewport.height); }

  /** Gives the content its preferred size, but at least the viewport, placed at minus the scroll offset. */
  public void doLayout(BWidget[] kids)
  {
    if (content == null) return;
    content.computePreferredSize();
    double vw = getWidth() - (vpolicy == BScrollBarPolicy.always || content.getPreferredHeight() > getHeight() ? BAR : 0);
    double vh = getHeight() - (content.getPreferredWidth() > vw ? BAR : 0);
    contentWidth = Math.max(content.getPreferredWidth(), vw);
    contentHeight = Math.max(content.getPreferredHeight(), vh);
    viewport = new RectGeom(viewport.x, viewport.y, vw, vh);
    scrollTo(viewport.x, viewport.y);
  }

  /** Scrolls the least distance that shows the rectangle, clamped to the content. */
  public void scrollToVisible(RectGeom r)
  {
    double sx = viewport.x, sy = viewport.y;
    if (r.x + r.width > sx + viewport.width) sx = r.x + r.width - viewport.width;
    if (r.x < sx) sx = r.x;
    if (r.y + r.height > sy + viewport.height) sy = r.y + r.height - viewport.height;
    if (r.y < sy) sy = r.y;
    scrollTo(sx, sy);
    repaint();
  }

  private void scrollTo(double sx, double sy)
  {
    sx = Math.max(0, Math.min(sx, contentWidth - viewport.width));
    sy = Math.max(0, Math.min(sy, contentHeight - viewport.height));
    viewport = new RectGeom(sx, sy, viewport.width, viewport.height);
    if (content != null) content.setBounds(-sx, -sy, contentWidth, contentHeight);
    vscroll.set((int)sy, (int)contentHeight);
    hscroll.set((int)sx, (int)contentWidth);
  }

  public void paint(Graphics graphics)
  {
    super.paint(graphics);
    Graphics2D g = ((AwtGraphics)graphics).getAwtGraphics();
    if (viewport.width < getWidth())
    {
      g.setColor(Color.lightGray);
      g.fillRect((int)viewport.width, 0, BAR, (int)viewport.height);
      g.setColor(Color.gray);
      g.fillRect((int)viewport.width + 3, (int)(viewport.y * viewport.height / contentHeight),
        BAR - 6, (int)Math.max(8, viewport.height * viewport.height / contentHeight));
    }
  }

  /** A press or drag on the vertical bar centres the view on that point of the content. */
  public void mousePressed(BMouseEvent event)
  {
    if (event.getX() < viewport.width) return;
    scrollTo(viewport.x, event.getY() * contentHeight / viewport.height - viewport.height / 2);
    repaint();
  }

  public void mouseDragged(BMouseEvent event)
  {
    mousePressed(event);
  }

  /** Scrolls by the given number of units. */
  public void scrollUnits(int units)
  {
    scrollTo(viewport.x, viewport.y + units * vscroll.getUnitIncrement());
    repaint();
  }

  private static final int BAR = 16;

  protected RectGeom viewport = new RectGeom(0, 0, 0, 0);
  private BWidget content;
  private BScrollBarPolicy vpolicy = BScrollBarPolicy.asNeeded;
  private final BScrollBar vscroll = new BScrollBar();
  private final BScrollBar hscroll = new BScrollBar();
  private double contentWidth, contentHeight;
}
