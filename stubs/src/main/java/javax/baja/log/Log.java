// Stand-in for the host application's logging: writes to stderr (the host can't be had here).
package javax.baja.log;

public class Log
{
  public static Log getLog(String name)
  {
    return new Log(name);
  }

  public void warning(String message)
  {
    System.err.println("WARNING [" + name + "] " + message);
  }

  private Log(String name)
  {
    this.name = name;
  }

  private final String name;
}
