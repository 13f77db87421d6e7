/*
 * Converts between CSS-style color strings and AWT colors. Decoding tries a '#' hex form first,
 * then a case-insensitive name, then an rgb(...) function, and turns any exception into the
 * caller's default color with a warning. Encoding goes the other way, preferring a name and
 * falling back to #rrggbb. Both directions share two hash tables that the static block fills
 * through predefine.
 */
package com.tridium.html.util;

import java.awt.Color;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.baja.log.Log;
import javax.baja.nre.util.TextUtil;

public class ColorCodec
{
  public static Color decode(String value)
  {
    return decode(value, DEFAULT);
  }

  /**
   * Null or empty input throws inside the try (NullPointerException or
   * StringIndexOutOfBoundsException), so it is logged and defaultColor is returned. Hex, name and
   * function errors thrown below end up here the same way.
   */
  public static Color decode(String value, Color defaultColor)
  {
    try
    {
      if (value.charAt(0) == '#')
      {
        return decodeNumeric(value);
      }
      else
      {
        // Only names are lower-cased. "RGB(1,2,3)" reaches decodeFunction, which checks for
        // lowercase "rgb(" and returns DEFAULT rather than defaultColor.
        Color result = (Color)toColor.get(TextUtil.toLowerCase(value));
        if (result != null)
        {
          return result;
        }

        if (value.indexOf('(') > 0)
        {
          return decodeFunction(value);
        }
        else
        {
          return defaultColor;
        }
      }
    }
    catch (Exception e)
    {
      log.warning("Invalid color: " + value);
      return defaultColor;
    }
  }

  /**
   * Encode as a predefined color name if one matches, otherwise as #rrggbb.
   */
  public static String encode(Color c)
  {
    // Color.equals compares RGB and alpha. Where two names share a color, the name predefined last
    // wins: (128,128,128) encodes as "grey" and (0,255,255) as "cyan".
    String s = (String) fromColor.get(c);
    if (s != null)
    {
      return s;
    }
    else
    {
      int r = c.getRed();
      int g = c.getGreen();
      int b = c.getBlue();

      // Seven characters are needed. Alpha is not written, so a translucent color that is not in
      // the table loses its transparency.
      StringBuffer sb = new StringBuffer(8);
      sb.append('#');

      // append(0) appends the digit '0' to pad single hex digits. For example, (10,200,5) gives
      // "#0ac805".
      if (r < 16) sb.append(0);
      sb.append(Integer.toHexString(r));

      if (g < 16) sb.append(0);
      sb.append(Integer.toHexString(g));

      if (b < 16) sb.append(0);
      sb.append(Integer.toHexString(b));
      return sb.toString();
    }
  }

  /**
   * A '#' value whose length is neither 4 nor 7, such as "#12345", yields black without any error,
   * not the caller's default. In the short form each digit is doubled: "#f80" gives 0xf to 0xff =
   * 255, 8 to 0x88 = 136, and 0 for blue.
   */
  private static final Color decodeNumeric(String value)
  {
    int r = 0, g = 0, b = 0;
    if (value.length() == 4)
    {
      // #rgb
      r = fromHexChar(value.charAt(1));
      r = (r << 4) | r;
      g = fromHexChar(value.charAt(2));
      g = (g << 4) | g;
      b = fromHexChar(value.charAt(3));
      b = (b << 4) | b;
    }
    else if (value.length() == 7)
    {
      // #rrggbb
      r = (fromHexChar(value.charAt(1)) << 4) | fromHexChar(value.charAt(2));
      g = (fromHexChar(value.charAt(3)) << 4) | fromHexChar(value.charAt(4));
      b = (fromHexChar(value.charAt(5)) << 4) | fromHexChar(value.charAt(6));
    }

    return new Color(r, g, b);
  }

  /**
   * The exception thrown for a non-hex character is caught in decode, which then returns the
   * default color.
   */
  private static final int fromHexChar(char c)
  {
    // numeric ranges 0-9
    if (c >= '0' && c <= '9')
    {
      return c - '0';
    }
    // uppercase A-F
    if (c >= 'A' && c <= 'F')
    {
      return 10 + c - 'A';
    }
    // lowercase a-f
    if (c >= 'a' && c <= 'f')
    {
      return 10 + c - 'a';
    }
    // otherwise - not valid!
    throw new IllegalArgumentException("Invalid hex char '" + c + '\'');
  }

  /**
   * Requires exactly a lowercase "rgb(" prefix and a trailing ')'. "rgba(...)" fails the check at
   * index 3 and returns DEFAULT. Fewer than three tokens throws NoSuchElementException, and extra
   * tokens are ignored. A component outside 0..255 makes the Color constructor throw; decode
   * catches both.
   */
  private static final Color decodeFunction(String value)
  {
    if (value.charAt(0) == 'r'
      && value.charAt(1) == 'g'
      && value.charAt(2) == 'b'
      && value.charAt(3) == '('
      && value.charAt(value.length() - 1) == ')')
    {
      value = value.substring(4, value.length() - 1);
      StringTokenizer st = new StringTokenizer(value, " ,");
      int r = parseNumeric(st.nextToken());
      int g = parseNumeric(st.nextToken());
      int b = parseNumeric(st.nextToken());
      return new Color(r, g, b);
    }
    else
      return DEFAULT;
  }

  private static final int parseNumeric(String value)
  {
    if (value.charAt(value.length() - 1) == '%')
    {
      // The percentage is truncated toward zero: "50%" gives 255 * 0.5 = 127.5, which becomes 127.
      return (int) (255.0 * (Integer.parseInt(value.substring(0, value.length() - 1)) / 100.0));
    }
    else
    {
      return Integer.parseInt(value);
    }
  }

  /**
   * Both directions are filled. A repeated color overwrites its earlier name in fromColor only,
   * while every name stays decodable.
   */
  private static final void predefine(String name, Color color)
  {
    toColor.put(name, color);
    fromColor.put(color, name);
  }

  /**
   * These fields are declared before the static block, and static initializers run in textual
   * order. Moving them below the block would leave them null when predefine runs and throw
   * NullPointerException during class loading.
   */
  private static Hashtable toColor = new Hashtable(301);
  private static Hashtable fromColor = new Hashtable(301);


  // named web colors plus fully transparent "none"
  static
  {
    predefine("aliceblue", new Color(240, 248, 255));
    predefine("antiquewhite", new Color(250, 235, 215));
    predefine("aqua", new Color(0, 255, 255));
    predefine("aquamarine", new Color(127, 255, 212));
    predefine("azure", new Color(240, 255, 255));
    predefine("beige", new Color(245, 245, 220));
    predefine("bisque", new Color(255, 228, 196));
    predefine("black", new Color(0, 0, 0));
    predefine("blanchedalmond", new Color(255, 235, 205));
    predefine("blue", new Color(0, 0, 255));
    predefine("blueviolet", new Color(138, 43, 226));
    predefine("brown", new Color(165, 42, 42));
    predefine("burlywood", new Color(222, 184, 135));
    predefine("cadetblue", new Color(95, 158, 160));
    predefine("chartreuse", new Color(127, 255, 0));
    predefine("chocolate", new Color(210, 105, 30));
    predefine("coral", new Color(255, 127, 80));
    predefine("cornflowerblue", new Color(100, 149, 237));
    predefine("cornsilk", new Color(255, 248, 220));
    predefine("crimson", new Color(220, 20, 60));
    predefine("cyan", new Color(0, 255, 255));
    predefine("darkblue", new Color(0, 0, 139));
    predefine("darkcyan", new Color(0, 139, 139));
    predefine("darkgoldenrod", new Color(184, 134, 11));
    predefine("darkgray", new Color(169, 169, 169));
    predefine("darkgreen", new Color(0, 100, 0));
    predefine("darkgrey", new Color(169, 169, 169));
    predefine("darkkhaki", new Color(189, 183, 107));
    predefine("darkmagenta", new Color(139, 0, 139));
    predefine("darkolivegreen", new Color(85, 107, 47));
    predefine("darkorange", new Color(255, 140, 0));
    predefine("darkorchid", new Color(153, 50, 204));
    predefine("darkred", new Color(139, 0, 0));
    predefine("darksalmon", new Color(233, 150, 122));
    predefine("darkseagreen", new Color(143, 188, 143));
    predefine("darkslateblue", new Color(72, 61, 139));
    predefine("darkslategray", new Color(47, 79, 79));
    predefine("darkslategrey", new Color(47, 79, 79));
    predefine("darkturquoise", new Color(0, 206, 209));
    predefine("darkviolet", new Color(148, 0, 211));
    predefine("deeppink", new Color(255, 20, 147));
    predefine("deepskyblue", new Color(0, 191, 255));
    predefine("dimgray", new Color(105, 105, 105));
    predefine("dimgrey", new Color(105, 105, 105));
    predefine("dodgerblue", new Color(30, 144, 255));
    predefine("firebrick", new Color(178, 34, 34));
    predefine("floralwhite", new Color(255, 250, 240));
    predefine("forestgreen", new Color(34, 139, 34));
    predefine("fuchsia", new Color(255, 0, 255));
    predefine("gainsboro", new Color(220, 220, 220));
    predefine("ghostwhite", new Color(248, 248, 255));
    predefine("gold", new Color(255, 215, 0));
    predefine("goldenrod", new Color(218, 165, 32));
    predefine("gray", new Color(128, 128, 128));
    predefine("grey", new Color(128, 128, 128));
    predefine("green", new Color(0, 128, 0));
    predefine("greenyellow", new Color(173, 255, 47));
    predefine("honeydew", new Color(240, 255, 240));
    predefine("hotpink", new Color(255, 105, 180));
    predefine("indianred", new Color(205, 92, 92));
    predefine("indigo", new Color(75, 0, 130));
    predefine("ivory", new Color(255, 255, 240));
    predefine("khaki", new Color(240, 230, 140));
    predefine("lavender", new Color(230, 230, 250));
    predefine("lavenderblush", new Color(255, 240, 245));
    predefine("lawngreen", new Color(124, 252, 0));
    predefine("lemonchiffon", new Color(255, 250, 205));
    predefine("lightblue", new Color(173, 216, 230));
    predefine("lightcoral", new Color(240, 128, 128));
    predefine("lightcyan", new Color(224, 255, 255));
    predefine("lightgoldenrodyellow", new Color(250, 250, 210));
    predefine("lightgray", new Color(211, 211, 211));
    predefine("lightgreen", new Color(144, 238, 144));
    predefine("lightgrey", new Color(211, 211, 211));
    predefine("lightpink", new Color(255, 182, 193));
    predefine("lightsalmon", new Color(255, 160, 122));
    predefine("lightseagreen", new Color(32, 178, 170));
    predefine("lightskyblue", new Color(135, 206, 250));
    predefine("lightslategray", new Color(119, 136, 153));
    predefine("lightslategrey", new Color(119, 136, 153));
    predefine("lightsteelblue", new Color(176, 196, 222));
    predefine("lightyellow", new Color(255, 255, 224));
    predefine("lime", new Color(0, 255, 0));
    predefine("limegreen", new Color(50, 205, 50));
    predefine("linen", new Color(250, 240, 230));
    predefine("magenta", new Color(255, 0, 255));
    predefine("maroon", new Color(128, 0, 0));
    predefine("mediumaquamarine", new Color(102, 205, 170));
    predefine("mediumblue", new Color(0, 0, 205));
    predefine("mediumorchid", new Color(186, 85, 211));
    predefine("mediumpurple", new Color(147, 112, 219));
    predefine("mediumseagreen", new Color(60, 179, 113));
    predefine("mediumslateblue", new Color(123, 104, 238));
    predefine("mediumspringgreen", new Color(0, 250, 154));
    predefine("mediumturquoise", new Color(72, 209, 204));
    predefine("mediumvioletred", new Color(199, 21, 133));
    predefine("midnightblue", new Color(25, 25, 112));
    predefine("mintcream", new Color(245, 255, 250));
    predefine("mistyrose", new Color(255, 228, 225));
    predefine("moccasin", new Color(255, 228, 181));
    predefine("navajowhite", new Color(255, 222, 173));
    predefine("navy", new Color(0, 0, 128));
    // This entry is black with alpha 0. Because Color.equals includes alpha, it does not collide
    // with "black", and only a fully transparent black encodes as "none".
    predefine("none", new Color(0, true));
    predefine("oldlace", new Color(253, 245, 230));
    predefine("olive", new Color(128, 128, 0));
    predefine("olivedrab", new Color(107, 142, 35));
    predefine("orange", new Color(255, 165, 0));
    predefine("orangered", new Color(255, 69, 0));
    predefine("orchid", new Color(218, 112, 214));
    predefine("palegoldenrod", new Color(238, 232, 170));
    predefine("palegreen", new Color(152, 251, 152));
    predefine("paleturquoise", new Color(175, 238, 238));
    predefine("palevioletred", new Color(219, 112, 147));
    predefine("papayawhip", new Color(255, 239, 213));
    predefine("peachpuff", new Color(255, 218, 185));
    predefine("peru", new Color(205, 133, 63));
    predefine("pink", new Color(255, 192, 203));
    predefine("plum", new Color(221, 160, 221));
    predefine("powderblue", new Color(176, 224, 230));
    predefine("purple", new Color(128, 0, 128));
    predefine("red", new Color(255, 0, 0));
    predefine("rosybrown", new Color(188, 143, 143));
    predefine("royalblue", new Color(65, 105, 225));
    predefine("saddlebrown", new Color(139, 69, 19));
    predefine("salmon", new Color(250, 128, 114));
    predefine("sandybrown", new Color(244, 164, 96));
    predefine("seagreen", new Color(46, 139, 87));
    predefine("seashell", new Color(255, 245, 238));
    predefine("sienna", new Color(160, 82, 45));
    predefine("silver", new Color(192, 192, 192));
    predefine("skyblue", new Color(135, 206, 235));
    predefine("slateblue", new Color(106, 90, 205));
    predefine("slategray", new Color(112, 128, 144));
    predefine("slategrey", new Color(112, 128, 144));
    predefine("snow", new Color(255, 250, 250));
    predefine("springgreen", new Color(0, 255, 127));
    predefine("steelblue", new Color(70, 130, 180));
    predefine("tan", new Color(210, 180, 140));
    predefine("teal", new Color(0, 128, 128));
    predefine("thistle", new Color(216, 191, 216));
    predefine("tomato", new Color(255, 99, 71));
    predefine("turquoise", new Color(64, 224, 208));
    predefine("violet", new Color(238, 130, 238));
    predefine("wheat", new Color(245, 222, 179));
    predefine("white", new Color(255, 255, 255));
    predefine("whitesmoke", new Color(245, 245, 245));
    predefine("yellow", new Color(255, 255, 0));
    predefine("yellowgreen", new Color(154, 205, 50));
  }

  /**
   * Used when a caller gives no default color and when an rgb() value lacks the expected lowercase
   * form.
   */
  public static final Color DEFAULT = Color.black;
  private static final Log log = Log.getLog("html");
}
