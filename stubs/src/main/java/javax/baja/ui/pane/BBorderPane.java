// Stand-in for the host application's border pane: one child inside a border and insets (the host can't be had here).
package javax.baja.ui.pane;

import com.tridium.gx.awt.AwtGraphics;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane extends BWidget
{
  public BBorderPane(BWidget content, BBorder border, BInsets insets)
  {
    this.border = border;
    this.insets = insets;
    add(content);
  }

  public void doLayout(BWidget[] kids)
  {
    int b = border.width;
    for (int i = 0; i < kids.length; i++)
      kids[i].setBounds(b + insets.left, b + insets.top,
        getWidth() - 2 * b - insets.left - insets.right, getHeight() - 2 * b - insets.top - insets.bottom);
  }

  public void paint(Graphics graphics)
  {
    Graphics2D g = ((AwtGraphics)graphics).getAwtGraphics();
    g.setColor(Color.gray);
    for (int i = 0; i < border.width; i++)
      g.drawRect(i, i, (int)getWidth() - 1 - 2 * i, (int)getHeight() - 1 - 2 * i);
    super.paint(graphics);
  }

  private final BBorder border;
  private final BInsets insets;
}
