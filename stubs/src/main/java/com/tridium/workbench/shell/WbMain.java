// Stand-in for the host application's launcher: main opens a window on the ord given, open() opens
// an ord in a new window (headless: a new shell, kept in windows) (the host can't be had here).
package com.tridium.workbench.shell;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.workbench.BWbShell;
import javax.swing.SwingUtilities;

public class WbMain
{
  public static final List<BWbShell> windows = new ArrayList<>();

  public static BWbShell open(BWbShell shell, BOrd ord, String target)
  {
    BNiagaraWbShell s = new BNiagaraWbShell();
    windows.add(s);
    if (!GraphicsEnvironment.isHeadless()) s.openWindow();
    s.open(ord);
    return s;
  }

  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(() -> open(null, BOrd.make(args.length > 0 ? args[0] : "spy:/"), null));
  }
}
