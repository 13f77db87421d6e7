// Stand-in for the host application's XML text reader: reads a stream as UTF-8 (the host can't be had here).
package javax.baja.xml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class XInputStreamReader extends InputStreamReader
{
  public XInputStreamReader(InputStream in)
  {
    super(in, StandardCharsets.UTF_8);
  }
}
