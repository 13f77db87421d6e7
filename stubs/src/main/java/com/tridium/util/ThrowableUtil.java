// Stand-in for the host application's exception helpers (the host can't be had here).
package com.tridium.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil
{
  public static String dumpToString(Throwable t)
  {
    StringWriter out = new StringWriter();
    t.printStackTrace(new PrintWriter(out));
    return out.toString();
  }
}
