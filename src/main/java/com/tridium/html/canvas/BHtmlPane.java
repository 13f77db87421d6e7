package com.tridium.html.canvas;

import com.tridium.html.canvas.glyph.GlyphFragment;
import com.tridium.ui.theme.Theme;

import java.io.InputStream;

import javax.baja.gx.BInsets;
import javax.baja.gx.RectGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.pane.BScrollPane;

/**
 * ScrollPane to host the HtmlCanvas SO that I can introspect the page
 * for viewing fragments.  Think of this as a wrapper that can evolve to 
 * give more API to the HTML page and use.
 */
public class BHtmlPane 
  extends BScrollPane implements HtmlCanvasContainer
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHtmlPane.class);
 
  public BHtmlCanvas getCanvas()
  {
    return (BHtmlCanvas)getContent();
  }  

  /**
   * Override doLayout in order to set the block increment for pageing by using the width & height.
   */
  public void doLayout(BWidget[] kids)
  {
    super.doLayout(kids);
    
    BScrollBar vScroll = getVscrollBar();
    BScrollBar hScroll = getHscrollBar();

    // Paging moves 80% of the visible size, so 20% of the old view stays on screen as context.
    hScroll.setBlockIncrement((int)(this.getWidth()*0.8f));
    vScroll.setBlockIncrement((int)(this.getHeight()*0.8f));

    hScroll.setUnitIncrement(16);
    vScroll.setUnitIncrement(16);
    
    /*
     * Now there is a pending fragment to scroll to, then do it.  Knowing that
     * we're done laying out the pane components allows us to do the scrolling.
     */
    laidOut = true;
    if(pendingFragment != null)
    {                                      
      scrollToFragment(pendingFragment);
      pendingFragment = null;
    }
  }
  
  /**
   * Given a fragment name like "ref1" of a URL "http://www.site.example/index.html#ref1",
   * this method will scroll the view to that fragment.  If you call this method before
   * the pane is laid out, the scrolling will happen when the thing is laid out.
   */
  public void scrollToFragment(String fragment)
  {
    if(laidOut)
    {
      // This relies on the content being a BHtmlCanvas; getCanvas casts without a check.
      GlyphFragment gf = getCanvas().findFragment(fragment);
      if(gf != null)
      { 
        // The fragment's y is offset by the pane's top margin, and the full viewport size is used
        // so the target lands at the top where possible.
        RectGeom dest = new RectGeom(0, gf.getY() + margin.top, viewport.width, viewport.height);
        scrollToVisible(dest);
      }  
    }  
    else
    {
      // Only the latest request is kept; the next layout scrolls to it.
      pendingFragment = fragment;
    }  
  }  

  private static final BInsets margin;
  private static final int VERTICAL_SCROLLBAR_WIDTH = 16;
  static 
  {
    // adjust the margin's to account for the scrollbar
    BInsets o = Theme.scrollPane().getInsets();
    // The vertical scrollbar width is added to the left inset, so canvas layout width leaves room
    // for the always-shown bar.
    margin = BInsets.make(o.top, o.right, o.bottom, o.left + VERTICAL_SCROLLBAR_WIDTH);
  }
  
  /**
   * The scroll pane's insets, widened by the vertical scrollbar.
   */
  public BInsets getMargin()
  {
    return margin;
  }
  
  private final void initialize()
  {
    laidOut         = false;
    pendingFragment = null;
  }
  
  public BHtmlPane()
  {
    initialize();
    // The vertical bar is always shown, which keeps the 16 px allowance in the margin accurate.
    setVpolicy(BScrollBarPolicy.always);
    setContent(new BHtmlCanvas());
  }
  
  public BHtmlPane(String html)
  {
    initialize();
    setVpolicy(BScrollBarPolicy.always);
    setContent(new BHtmlCanvas(html));
  }
  
  public BHtmlPane(InputStream is)
  {
    initialize();
    setVpolicy(BScrollBarPolicy.always);
    setContent(new BHtmlCanvas(is));
  }
  
  public BHtmlPane(String html, HtmlController c)
  {
    initialize();
    setVpolicy(BScrollBarPolicy.always);
    setContent(new BHtmlCanvas(html, c));
  }
  
  public BHtmlPane(InputStream is, HtmlController c)
  {
    initialize();
    setVpolicy(BScrollBarPolicy.always);
    setContent(new BHtmlCanvas(is, c));
  }

  private boolean   laidOut;             // true once the pane has been laid out
  private String    pendingFragment;     // fragment to scroll to once laid out
}
