// Stand-in for the host application's diagnostic spy pages, computed from this machine: "/" lists
// its pages, "/sysProps" the JVM's system properties and "/sysProps/<name>" one value (the host
// can't be had here).
package javax.baja.spy;

import java.util.TreeSet;

import javax.baja.file.FilePath;
import javax.baja.sys.BObject;

public class BSpy extends BObject
{
  public BSpy(FilePath path)
  {
    this.path = path;
  }

  public FilePath getPath() { return path; }

  /** The page object. */
  public BSpy get() { return this; }

  public void write(SpyWriter out)
  {
    int depth = path.depth();
    if (depth == 0)
    {
      out.w("<ul><li>").a("/sysProps", "sysProps").w("</li></ul>");
    }
    else if (depth == 1 && path.nameAt(0).equals("sysProps"))
    {
      out.w("<ul>");
      for (String name : new TreeSet<String>(System.getProperties().stringPropertyNames()))
        out.w("<li>").a("/sysProps/" + name, name).w("</li>");
      out.w("</ul>");
    }
    else if (depth == 2 && path.nameAt(0).equals("sysProps") && System.getProperty(path.nameAt(1)) != null)
    {
      out.w("<p><b>" + SpyWriter.escape(path.nameAt(1)) + "</b></p><pre>" + SpyWriter.escape(System.getProperty(path.nameAt(1))) + "\n</pre>");
    }
    else
    {
      out.w("<p>No spy page here.</p>");
    }
  }

  private final FilePath path;
}
