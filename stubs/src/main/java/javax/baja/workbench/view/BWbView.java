// Stand-in for the host application's view: a widget the shell shows for an object, with its
// content, transfer widget and enabled shell commands (the host can't be had here).
package javax.baja.workbench.view;

import java.util.HashSet;
import java.util.Set;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

public class BWbView extends BWidget
{
  protected void setContent(BWidget content)
  {
    removeAll();
    add(content);
    relayout();
  }

  protected void setTransferWidget(BWidget widget) { transferWidget = widget; }

  public BWidget getTransferWidget() { return transferWidget; }

  public BWbShell getWbShell() { return getShell(); }

  protected void setCommandEnabled(int id, boolean enabled)
  {
    if (enabled) enabledCommands.add(id); else enabledCommands.remove(id);
  }

  public boolean isCommandEnabled(int id) { return enabledCommands.contains(id); }

  public CommandArtifact invokeCommand(int id) throws Exception { return null; }

  public BToolBar getViewToolBar() { return null; }

  public void deactivated() {}

  public void loadValue(BObject value) throws Exception
  {
    doLoadValue(value, null);
  }

  protected void doLoadValue(BObject value, Context context) throws Exception {}

  private BWidget transferWidget;
  private final Set<Integer> enabledCommands = new HashSet<>();
}
