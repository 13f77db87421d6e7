// Stand-in for the host application's href resolver: an href with a scheme is taken as is, an
// absolute path goes under the base's scheme, and a relative path (with ./ and ../) is taken from
// the base's folder; any #fragment is kept (the host can't be had here).
package com.tridium.util;

import java.util.ArrayList;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;

public class Href2Ord
{
  public Href2Ord(BOrd base)
  {
    this.base = base;
  }

  public BOrd hrefToOrd(String href)
  {
    if (href.matches("[A-Za-z][A-Za-z0-9+.-]*:.*")) return BOrd.make(href);
    String all = base.toString();
    int bar = all.lastIndexOf('|');
    OrdQuery[] queries = base.parse();
    OrdQuery last = queries[queries.length - 1];
    String prefix = all.substring(0, bar + 1) + last.getScheme() + ":";
    String basePath = last.getBody();
    if (basePath.indexOf('#') >= 0) basePath = basePath.substring(0, basePath.indexOf('#'));
    if (href.startsWith("#")) return BOrd.make(prefix + basePath + href);
    String fragment = "";
    if (href.indexOf('#') >= 0)
    {
      fragment = href.substring(href.indexOf('#'));
      href = href.substring(0, href.indexOf('#'));
    }
    String path = href.startsWith("/") ? href : basePath.substring(0, basePath.lastIndexOf('/') + 1) + href;
    return BOrd.make(prefix + normalize(path) + fragment);
  }

  /** Drops "." segments and folds ".." into the segment before it. */
  private static String normalize(String path)
  {
    ArrayList<String> out = new ArrayList<>();
    String[] segments = path.split("/", -1);
    for (int i = 0; i < segments.length; i++)
    {
      String s = segments[i];
      if (s.equals(".")) continue;
      if (s.equals("..") && !out.isEmpty() && !out.get(out.size() - 1).equals("..") && !out.get(out.size() - 1).isEmpty())
        out.remove(out.size() - 1);
      else
        out.add(s);
    }
    return String.join("/", out);
  }

  private final BOrd base;
}
