// Stand-in for the host application's file helpers (the host can't be had here).
package javax.baja.file;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

public class FileUtil
{
  public static String readString(Reader in) throws IOException
  {
    StringWriter out = new StringWriter();
    in.transferTo(out);
    in.close();
    return out.toString();
  }
}
