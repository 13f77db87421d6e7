// Stand-in for the host application's type registry entry (the host can't be had here).
package javax.baja.sys;

public class Type
{
  Type(Class cls)
  {
    this.cls = cls;
  }

  private final Class cls;
}
