// Stand-in for the host application's spy page writer (the host can't be had here).
package javax.baja.spy;

import java.io.PrintWriter;
import java.io.Writer;

import javax.baja.file.FilePath;
import javax.baja.sys.Context;

public class SpyWriter extends PrintWriter
{
  public SpyWriter(Writer out, FilePath path, Context context)
  {
    super(out);
  }

  /** Writes the text as it is. */
  public SpyWriter w(String text)
  {
    write(text);
    flush();
    return this;
  }

  /** Writes a link to href showing the text, escaped for HTML. */
  public SpyWriter a(String href, String text)
  {
    return w("<a href=\"" + escape(href) + "\">" + escape(text) + "</a>");
  }

  public static String escape(String text)
  {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
