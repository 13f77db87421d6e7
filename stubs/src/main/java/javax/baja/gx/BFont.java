// Stand-in for the host application's font: parses "[bold] [italic] <size>pt <name>" (the host can't be had here).
package javax.baja.gx;

import java.awt.Font;

public class BFont
{
  public static BFont make(String text)
  {
    BFont f = new BFont();
    String[] words = text.trim().split("\\s+");
    int i = 0;
    for (; i < words.length && !words[i].endsWith("pt"); i++)
    {
      if (words[i].equalsIgnoreCase("bold")) f.style |= Font.BOLD;
      else if (words[i].equalsIgnoreCase("italic")) f.style |= Font.ITALIC;
    }
    f.size = Double.parseDouble(words[i].substring(0, words[i].length() - 2));
    f.name = String.join(" ", java.util.Arrays.copyOfRange(words, i + 1, words.length));
    return f;
  }

  public String getName() { return name; }

  public double getSize() { return size; }

  /** The java.awt.Font style bits. */
  public int getStyle() { return style; }

  private String name;
  private double size;
  private int style;
}
