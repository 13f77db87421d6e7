// Stand-in for the host application's lexicon: reads lexicon/<module>.properties from the class path (the host can't be had here).
package javax.baja.util;

import java.io.InputStream;
import java.util.Properties;

public class Lexicon
{
  public static Lexicon make(String module)
  {
    Lexicon lex = new Lexicon();
    try (InputStream in = Lexicon.class.getResourceAsStream("/lexicon/" + module + ".properties"))
    {
      lex.props.load(in);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("no lexicon for module " + module, e);
    }
    return lex;
  }

  /** The text of the key, or the key itself when the lexicon lacks it. */
  public String getText(String key)
  {
    return props.getProperty(key, key);
  }

  private final Properties props = new Properties();
}
