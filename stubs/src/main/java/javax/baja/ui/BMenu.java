// Stand-in for the host application's popup menu: a list of commands the shell shows (the host can't be had here).
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

public class BMenu
{
  public void add(String name, Command command)
  {
    commands.add(command);
  }

  public List<Command> getCommands() { return commands; }

  public void open(BWidget owner, double x, double y)
  {
    owner.getShell().openMenu(this, owner, x, y);
  }

  private final List<Command> commands = new ArrayList<>();
}
