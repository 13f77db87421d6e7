// Stand-in for the host application's runtime registry (the host can't be had here).
package javax.baja.sys;

public class Sys
{
  public static Type loadType(Class cls)
  {
    return new Type(cls);
  }
}
