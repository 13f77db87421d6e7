// Stand-in for the host application's tool bar: named commands the shell shows as buttons (the host can't be had here).
package javax.baja.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public class BToolBar
{
  public void add(String name, Command command)
  {
    commands.put(name, command);
  }

  public Map<String, Command> getCommands() { return commands; }

  private final Map<String, Command> commands = new LinkedHashMap<>();
}
