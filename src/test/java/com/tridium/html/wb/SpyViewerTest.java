/*
 * Opens spy ords in a headless shell and checks what BSpyViewer shows. A header row of crumbs
 * links to each ancestor path, with the page content below it, and clicking a crumb navigates to
 * its path. The helper text selects everything on the viewer's canvas and reads it back. The
 * helper hover walks the header row one pixel at a time until the status shows the wanted href.
 */
package com.tridium.html.wb;

import static java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import com.tridium.html.canvas.BHtmlCanvas;
import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.naming.BOrd;

import org.junit.Test;

/**
 * Spy pages in a headless shell.
 */
public class SpyViewerTest
{
  BNiagaraWbShell shell = new BNiagaraWbShell();

  String text() throws Exception
  {
    BHtmlCanvas canvas = ((BSpyViewer)shell.getActiveView()).htmlPane.getCanvas();
    canvas.selectAll();
    return canvas.getTransferData().getText();
  }

  /** Moves along the header row until the status bar shows the href; returns the x. */
  int hover(String href)
  {
    for (int x = 2; x < 780; x++)
    {
      // Row 15 lies in the header. Stepping one pixel at a time keeps narrow crumbs from being
      // skipped.
      shell.mouse(MOUSE_MOVED, x, 15, 0, 0);
      if (shell.getStatus().equals(href)) return x;
    }
    throw new AssertionError("no link to " + href);
  }

  @Test public void showsTheHeaderCrumbsAndThePage() throws Exception
  {
    shell.open(BOrd.make("spy:/sysProps/java.version"));
    // The crumbs are joined by " | ", starting from the local root label.
    assertTrue(text(), text().startsWith("Local Workbench | sysProps | java.version"));
    // The page lists the property's live value.
    assertTrue(text(), text().contains(System.getProperty("java.version")));
    hover("/");
    hover("/sysProps/java.version");
    int x = hover("/sysProps");
    shell.mouse(MOUSE_PRESSED, x, 15, BUTTON1_DOWN_MASK, 1);
    shell.mouse(MOUSE_RELEASED, x, 15, BUTTON1_DOWN_MASK, 1);
    // Clicking the sysProps crumb opens that path, which lists its properties.
    assertEquals("spy:/sysProps", shell.getActiveOrd().toString());
    assertTrue(text().contains("java.version"));
    assertTrue(text().contains("user.dir"));
  }

  @Test public void remoteOrdIsLabelledRemoteStation() throws Exception
  {
    shell.open(BOrd.make("ip:localhost|fox:|spy:/"));
    // A remote ord is labelled Remote Station, and its root crumb still links to "/".
    assertTrue(text().startsWith("Remote Station"));
    hover("/");
  }
}
