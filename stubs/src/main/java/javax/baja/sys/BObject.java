// Stand-in for the host application's base object type (the host can't be had here).
package javax.baja.sys;

public class BObject
{
  public Type getType()
  {
    return Sys.loadType(getClass());
  }
}
