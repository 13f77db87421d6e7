// Stand-in for the host application's text helpers (the host can't be had here).
package javax.baja.nre.util;

import java.util.ArrayList;

public class TextUtil
{
  /** Split on every separator, keeping empty pieces. */
  public static String[] split(String s, char separator)
  {
    ArrayList pieces = new ArrayList();
    int start = 0;
    for (int i = s.indexOf(separator); i >= 0; i = s.indexOf(separator, start))
    {
      pieces.add(s.substring(start, i));
      start = i + 1;
    }
    pieces.add(s.substring(start));
    return (String[])pieces.toArray(new String[pieces.size()]);
  }

  public static String trimRight(String s)
  {
    int end = s.length();
    while (end > 0 && Character.isWhitespace(s.charAt(end - 1))) end--;
    return s.substring(0, end);
  }

  public static String replace(String s, String from, String to)
  {
    return s.replace(from, to);
  }

  public static String toLowerCase(String s)
  {
    return s.toLowerCase(java.util.Locale.ROOT);
  }
}
