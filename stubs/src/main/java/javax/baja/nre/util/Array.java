// Stand-in for the host application's growable array (the host can't be had here).
package javax.baja.nre.util;

import java.util.ArrayList;

public class Array
{
  public Array(Class of)
  {
  }

  public void add(Object o)
  {
    list.add(o);
  }

  public int size()
  {
    return list.size();
  }

  public Object get(int i)
  {
    return list.get(i);
  }

  private final ArrayList list = new ArrayList();
}
