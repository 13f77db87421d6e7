// Stand-in for the host application's file path query: a '/' separated path with an optional
// "#fragment" (the host can't be had here).
package javax.baja.file;

import java.util.ArrayList;

import javax.baja.naming.OrdQuery;

public class FilePath implements OrdQuery
{
  public FilePath(String scheme, String body)
  {
    this.scheme = scheme;
    this.body = body;
    int hash = body.indexOf('#');
    path = hash < 0 ? body : body.substring(0, hash);
    fragment = hash < 0 ? null : body.substring(hash + 1);
    for (String name : path.split("/"))
      if (name.length() > 0) names.add(name);
  }

  public String getScheme() { return scheme; }

  public String getBody() { return body; }

  /** The path without its fragment. */
  public String getPath() { return path; }

  public String getFragment() { return fragment; }

  public int depth() { return names.size(); }

  public String nameAt(int i) { return names.get(i); }

  private final String scheme, body, path, fragment;
  private final ArrayList<String> names = new ArrayList<>();
}
