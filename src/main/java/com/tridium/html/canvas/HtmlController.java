/*
 * Turns hrefs from the canvas into ords relative to a fixed base ord to download files and images
 * and to follow hyperlinks in a workbench shell. One Href2Ord, built on first use, is shared by
 * all three operations. The hyperlink and image paths print and swallow exceptions, so a failed
 * image comes back as null, while downloadFile throws.
 */
package com.tridium.html.canvas;

import com.tridium.util.Href2Ord;
import com.tridium.workbench.shell.WbMain;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.workbench.BWbShell;

/**
 * The HtmlController is a wrapper for the BHtmlCanvas callouts.
 */
public class HtmlController
{
  public InputStream downloadFile(String href) throws Exception
  {
    return ((BIFile)href2Ord().hrefToOrd(href).resolve().get()).getInputStream();
  }
  
  /** Process a hyperlink. */
  public void hyperlink(String href, String target, BMouseEvent event)
  {
    try
    {
      // A fragment-only href such as "#top" stays in the current document: it is appended to the
      // base ord after any fragment the base already has is removed.
      if (href.startsWith("#"))
      {
        BOrd ord = BOrd.make(stripFragment(baseOrd) + href);
        // With no target the shell follows the link; with a target it opens there.
        if (target == null)
          shell.hyperlink(new HyperlinkInfo(ord, event));
        else
          WbMain.open(shell, ord, target);
      }
      else
      {
        BOrd ord = href2Ord().hrefToOrd(href);
        if (target == null)
          shell.hyperlink(new HyperlinkInfo(ord, event));
        else
          WbMain.open(shell, ord, target);
      }
    }
    catch(Exception e)
    {
      System.out.println(e.getMessage());
    }
  }
  
  /** If the ord refers to a fragment, return the ord without the fragment. */
  private final String stripFragment(BOrd ord)
  {
    OrdQuery[] queries = ord.parse();
    int last = queries.length - 1;
    if (!(queries[last] instanceof FilePath))
      return ord.toString();
    String fragment = ((FilePath)queries[last]).getFragment();
    if (fragment == null)
      return ord.toString();
    String all = ord.toString();
    // Removes the fragment and the one separator before it, so with fragment "top" a string ending
    // "page.html#top" loses 4 characters.
    return all.substring(0, all.length() - fragment.length() - 1);
  }
  
  /** Download the indicated image. */
  public BImage downloadImage(String href)
  {
    BImage img = null;
    try
    {
      BOrd ord = href2Ord().hrefToOrd(href);
      img = BImage.make(ord).sync();
    }
    catch(Exception e)
    {
      System.out.println(e.getMessage());
    }
    return img;
  }
  
  private final Href2Ord href2Ord()
  {
    // The base ord never changes after construction, so the cached converter stays valid.
    if (href2Ord == null)
      href2Ord = new Href2Ord(baseOrd);
    return href2Ord;
  }
  
  public HtmlController(BWbShell shell, BOrd baseOrd)
  {
    this.shell = shell;
    this.baseOrd = baseOrd;
  }
  
  private BWbShell shell;
  private BOrd baseOrd;
  private Href2Ord href2Ord;
}
