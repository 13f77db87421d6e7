/*
 * Workbench view that shows an HTML file. doLoadValue reads the file's input stream into a new
 * HTML pane, scrolls to the ord's fragment or to a remembered viewport, and enables the find
 * commands. deactivated stores the pane's viewport in a static map keyed by the active ord and
 * shared by all instances, and the next load of the same ord restores it. invokeCommand routes the
 * find commands to the canvas made by the last load, so a successful load must come first.
 */
package com.tridium.html.wb;

import com.tridium.html.canvas.BHtmlCanvas;
import com.tridium.html.canvas.BHtmlPane;
import com.tridium.html.canvas.HtmlController;
import com.tridium.workbench.shell.BNiagaraWbShell;

import java.util.HashMap;
import java.util.Map;

import javax.baja.file.BIFile;
import javax.baja.gx.BInsets;
import javax.baja.gx.RectGeom;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BToolBar;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

/**
 * BWbHtmlView is a view used to display HTML pages.
 */
public class BWbHtmlView
  extends BWbView
{

//////////////////////////////////////////////////////////////////////////
// Construction
//////////////////////////////////////////////////////////////////////////

  public BWbHtmlView()
  {

  }

//////////////////////////////////////////////////////////////////////////
// Identity
//////////////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BWbHtmlView.class);

//////////////////////////////////////////////////////////////////////////
// Life Cycle
//////////////////////////////////////////////////////////////////////////

  public void doLoadValue(BObject object, Context context)
    throws Exception
  {
    BWbShell shell = getWbShell();
    // enterBusy is paired with exitBusy in the finally block, so the shell leaves its busy state
    // even when reading the file fails.
    shell.enterBusy();
    try
    {
      BIFile file         = (BIFile)object;
      BOrd   parentOrd    = shell.getActiveOrdTarget().getOrd();
      String pathFragment = shell.getActiveOrdTarget().getFilePathFragment();
      // Each load replaces pane and canvas, so commands and deactivation act on the most recent
      // page.
      pane = new BHtmlPane(file.getInputStream(),new HtmlController(shell,parentOrd));
      canvas = pane.getCanvas();

      // The view scrolls here only when the active target carries a file path fragment.
      if (pathFragment != null)
        pane.scrollToFragment(pathFragment);

      setContent(new BBorderPane(pane, BBorder.inset, BInsets.make(0,0,0,0)));
      setTransferWidget(canvas);

      // enable the search commands (find, find previous, find next)
      setCommandEnabled(6, true);
      setCommandEnabled(7, true);
      setCommandEnabled(8, true);

      // The remembered viewport is applied after the fragment scroll, so a saved position for this
      // ord wins over the fragment.
      RectGeom lastGeom = (RectGeom)scrollMemory.get(shell.getActiveOrd());
      if (lastGeom != null)
        pane.scrollToVisible(lastGeom);
    }
    catch (Exception err) { err.printStackTrace(); throw err;}
    finally
    {
      shell.exitBusy();
    }
  }

  public void deactivated()
  {
    super.deactivated();
    BWbShell shell = getWbShell();
    // Saving the viewport on deactivation lets a later load of the same ord restore its scroll
    // position; a view whose load failed has none.
    if ((shell != null) && (shell.getActiveOrd() != null) && (pane != null))
      scrollMemory.put(shell.getActiveOrd(), pane.getViewport());
  }

//////////////////////////////////////////////////////////////////////////
// Commands
//////////////////////////////////////////////////////////////////////////

  public BToolBar getViewToolBar()
  {
    BToolBar b = new BToolBar();
    BNiagaraWbShell shell = (BNiagaraWbShell)getWbShell();
    b.add("find", shell.commands.find);
    b.add("findPrev", shell.commands.findPrev);
    b.add("findNext", shell.commands.findNext);
    return b;
  }

  /**
   * Ids 6, 7 and 8 are the ones enabled in doLoadValue; any other id goes to the base view.
   */
  public CommandArtifact invokeCommand(int command)
    throws Exception
  {
    switch (command)
    {
      case 6 : // find
        return canvas.doFind();
      case 7 : // find previous
        return canvas.doFindPrev();
      case 8 : // find next
        return canvas.doFindNext();
      default :
        return super.invokeCommand(command);
    }
  }

//////////////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////////////////

  private BHtmlPane pane;
  private BHtmlCanvas canvas;
  /**
   * Raw map from BOrd to RectGeom; because it is static, a position saved by one view instance is
   * restored by another loading the same ord.
   */
  private static Map scrollMemory = new HashMap();
}
