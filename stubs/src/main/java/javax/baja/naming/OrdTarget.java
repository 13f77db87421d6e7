// Stand-in for the host application's resolved ord: the object, the ord and its file path fragment (the host can't be had here).
package javax.baja.naming;

import javax.baja.sys.BObject;

public class OrdTarget
{
  OrdTarget(BOrd ord, BObject object, String fragment)
  {
    this.ord = ord;
    this.object = object;
    this.fragment = fragment;
  }

  public BObject get() { return object; }

  public BOrd getOrd() { return ord; }

  /** The fragment after '#' of the ord's file path, or null. */
  public String getFilePathFragment() { return fragment; }

  private final BOrd ord;
  private final BObject object;
  private final String fragment;
}
