/*
 * Workbench view that renders a spy object as HTML in the pane that the constructor installs as
 * its content. doLoadValue writes a whole page through a SpyWriter into a string buffer, then
 * hands the text to that pane's canvas. The page holds a breadcrumb header built from the spy's
 * file path, a rule, and then whatever the spy itself writes.
 */
package com.tridium.html.wb;

import com.tridium.html.canvas.BHtmlCanvas;
import com.tridium.html.canvas.BHtmlPane;
import com.tridium.html.canvas.HtmlController;

import java.io.StringWriter;

import javax.baja.file.FilePath;
import javax.baja.nre.util.TextUtil;
import javax.baja.spy.BSpy;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.view.BWbView;

/**
 * BSpyViewer is a view used to display spy pages.
 */
public class BSpyViewer
  extends BWbView
{

//////////////////////////////////////////////////////////////////////////
// Construction
//////////////////////////////////////////////////////////////////////////

  public BSpyViewer()
  {
    setContent(htmlPane);
    setTransferWidget(htmlPane.getCanvas());
  }

//////////////////////////////////////////////////////////////////////////
// Identity
//////////////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BSpyViewer.class);

//////////////////////////////////////////////////////////////////////////
// Life Cycle
//////////////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject object, Context context)
    throws Exception
  {
    // The loaded value must be a BSpy; any other object fails this cast with a ClassCastException.
    BSpy spy = (BSpy)object;

    // create a spy writer to a buffer

    StringWriter buffer = new StringWriter();
    SpyWriter out = new SpyWriter(buffer, spy.getPath(), context);

    // create the header

    out.w("<html><body>");
    String host = "???";
    try
    {
      String ord = TextUtil.toLowerCase(getWbShell().getActiveOrd().toString());
      // The label depends only on whether the lowercased active ord contains fox: or foxs: after
      // its first character. If reading the ord throws, the label stays ???.
      if ((ord.indexOf("fox:") > 0) || (ord.indexOf("foxs:") > 0))
        host = "Remote Station";
      else
        host = "Local Workbench";
    }
    catch(Exception e)
    {
      System.out.println(e);
    }
    FilePath path = spy.getPath();

    out.a("/", host);
    String crumbs = "";
    // Each pass appends one path name to crumbs, so for a path a/b the links are /a labelled a and
    // /a/b labelled b, each after a separator.
    for(int i=0; i<path.depth(); i++)
    {
      crumbs += '/' + path.nameAt(i);
      out.w(" | ").a(crumbs, path.nameAt(i));
    }

    out.w("<hr>");

    // do the spy and finish the html
    spy.get().write(out);
    out.w("</body></html>");

    // get the canvas
    BHtmlCanvas canvas = htmlPane.getCanvas();
    // A new controller bound to the shell and its current active ord is installed on every load,
    // before the page text is set.
    canvas.setHtmlController(new HtmlController(getWbShell(),
      getWbShell().getActiveOrd()));

    canvas.setContent(buffer.toString());
  }

//////////////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////////////////

  public BHtmlPane htmlPane = new BHtmlPane();
}
