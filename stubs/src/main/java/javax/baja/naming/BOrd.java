// Stand-in for the host application's ord: "scheme:body" queries joined by '|'. A file: ord
// resolves to the file (relative to the working folder), a spy: ord to a spy page; other schemes
// do not resolve (the host can't be had here).
package javax.baja.naming;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.spy.BSpy;
import javax.baja.sys.BObject;

public class BOrd
{
  public static BOrd make(String s)
  {
    return new BOrd(s);
  }

  public OrdQuery[] parse()
  {
    String[] parts = text.split("\\|");
    OrdQuery[] queries = new OrdQuery[parts.length];
    for (int i = 0; i < parts.length; i++)
    {
      int colon = parts[i].indexOf(':');
      String scheme = colon < 0 ? "" : parts[i].substring(0, colon);
      String body = parts[i].substring(colon + 1);
      queries[i] = scheme.equals("file") || scheme.equals("spy") ? new FilePath(scheme, body) : new Query(scheme, body);
    }
    return queries;
  }

  public OrdTarget resolve() throws Exception
  {
    OrdQuery[] queries = parse();
    OrdQuery last = queries[queries.length - 1];
    if (!(last instanceof FilePath)) throw new Exception("Cannot resolve " + this);
    FilePath path = (FilePath)last;
    BObject object;
    if (path.getScheme().equals("spy"))
      object = new BSpy(path);
    else
    {
      File file = new File(path.getPath());
      if (!file.isFile()) throw new Exception("File not found: " + path.getPath());
      object = new FileObject(file);
    }
    return new OrdTarget(this, object, path.getFragment());
  }

  public String toString() { return text; }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).text.equals(text); }

  public int hashCode() { return text.hashCode(); }

  private BOrd(String text)
  {
    this.text = text;
  }

  private static class Query implements OrdQuery
  {
    Query(String scheme, String body)
    {
      this.scheme = scheme;
      this.body = body;
    }

    public String getScheme() { return scheme; }

    public String getBody() { return body; }

    private final String scheme, body;
  }

  private static class FileObject extends BObject implements BIFile
  {
    FileObject(File file) { this.file = file; }

    public InputStream getInputStream() throws Exception { return new FileInputStream(file); }

    private final File file;
  }

  private final String text;
}
