// Stand-in for the host application's file interface (the host can't be had here).
package javax.baja.file;

import java.io.InputStream;

public interface BIFile
{
  InputStream getInputStream() throws Exception;
}
