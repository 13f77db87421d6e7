package com.tridium.html.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;

import org.apache.oro.text.perl.Perl5Util;

/**
 * Subclasses receive the document as a series of callbacks from a single pass over the buffered
 * lines. Only tags listed in validTags reach handleStartTag or handleEndTag; other tags are
 * dropped without any callback.
 */
public abstract class HtmlTokenizer
{

  /**
   * Called by {@link #parse parse()} when text (outside an html
   * tag) is encountered.  The text has been parsed.
   */
  public abstract void handleText(String text);


  /**
   * Called by {@link #parse parse()} when a comment is encountered.
   * The comment has been parsed.  The string passed to this
   * method will not contain the characters <code>&lt;!--</code>
   * and <code>--&gt;</code> which start and end the comment.
   */
  public abstract void handleComment(String comment)
  ;

  /**
   * Called by {@link #parse parse()} when a start tag is encountered. The tag
   * has been parsed.
   * <p>
   * Element and attribute names are converted to uppercase.
   * <p>
   * If an attribute is listed without an '=' sign, its value will be set
   * to null.
   *
   * @param lineIndex the line index
   * @param elementName the element name
   * @param attributes a Map containing attributes
   */
  public abstract void handleStartTag(int lineIndex, String elementName, Map attributes);

  /**
   * Called by {@link #parse parse()} when an end tag is
   * encountered.  The tag has been parsed.  The string passed
   * to this method will not contain the characters &lt;/
   * that start the end tag or the &gt; that ends it.
   */
  public abstract void handleEndTag(int lineIndex, String elementName);

  /**
   * Closes the stream once it has been read to the end.
   */
  public final void parse(InputStream inputStream)
    throws IOException
  {
    parse(inputStream, true);
  }

  /**
   * Parse the text contained in an InputStream.
   *
   * @param inputStream the text to parse
   * @param close whether the stream is closed after reading
   *
   * @throws IOException
   */
  public final void parse(InputStream inputStream, boolean close)
    throws IOException
  {
    // Decodes with the platform default charset, because no charset is given to the reader.
    parse(new InputStreamReader(inputStream), close);
  }

  public final void parse(final Reader reader, boolean close)
    throws
       IOException
  {
    // Reset the object.
    reset();

    // Create the text array.
    text=new Array(StringBuffer.class);

    // Read in all the lines.
    BufferedReader in = reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader);
    String str = null;

    try
    {
      while (true)
      {
        // Read a line.
        str = in.readLine();

        // If no line was read, break out of while loop.
        if (str == null)
          break;

        // Put the line into the text array.
        StringBuffer buf = new StringBuffer();
        // Every stored line ends in a newline. The scanner relies on this: its look-ahead checks
        // such as charAt(charIndex+3) stop at the newline through short-circuit evaluation before
        // they can run past the end of the line.
        buf.append(str).append("\n");
        text.add(buf);
      }
    }
    finally
    {
      // Closing the BufferedReader also closes the wrapped reader and stream, also when reading
      // fails.
      if (close)
        in.close();
    }

    // The whole input is buffered before scanning, so a tag or comment can span several lines.
    parseFromList();
  }

  /**
   * Parse the text contained in a string.
   *
   * @param str Any text.
   */
  public final void parse(String str)
  {
    reset();

    // Create the text array.
    StringBuffer stringBuffer;
    text=new Array(StringBuffer.class);

    // Only '\n' splits lines, so a '\r' stays at the end of each line's text. A newline is
    // appended to every piece, so input without a trailing newline still ends with one in
    // getSource().
    String[] lines = TextUtil.split(str, '\n');

    for (int i = 0; i < lines.length; i++)
    {
      String line = lines[i];
      stringBuffer = new StringBuffer(line.length() + 1);
      stringBuffer.append(line).append("\n");
      text.add(stringBuffer);
    }

    parseFromList();
  }

  /**
   * Get the source text that was parsed, rebuilt from the parsed
   * lines, each ending with a newline.
   */
  public final String getSource()
  {
    // The rebuilt source is cached until the next reset(), which happens when the next parse
    // starts.
    if (source == null)
    {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < text.size(); i++)
        buf.append(text.get(i).toString());

      source = buf.toString();
    }

    return source;
  }

  /**
   * Scans the buffered lines as a state machine. startLine and startIndex mark where the current
   * text, comment or tag began. The characters between that mark and the current position are
   * emitted when the closing delimiter is found.
   */
  private final void parseFromList()
  {
    int state = TEXT;
    int startLine = 0;
    int startIndex = 0;
    offset = 0;

    // Loop through lines.
    for (int lineIndex = 0; lineIndex < text.size(); lineIndex++)
    {
      StringBuffer line = (StringBuffer)text.get(lineIndex);

      // Loop through chars on line.
      for (int charIndex = 0; charIndex < line.length(); charIndex++)
      {
        switch (state)
        {
          // The longest opener is tested first. "<!--" must be checked before "</", and both
          // before a plain "<", or comments and end tags would be read as start tags.
          case TEXT:
            // After:  <!--
            if ((line.charAt(charIndex) == '<') && (line.charAt(charIndex+1) == '!') && (line.charAt(charIndex+2) == '-') && (line.charAt(charIndex+3) == '-'))
            {
              // Text is emitted only when it is non-empty. Two adjacent tags produce no empty
              // handleText call.
              if (validElement(lineIndex, charIndex, startLine, startIndex))
                handleText(getElement(lineIndex, charIndex, startLine, startIndex));

              startIndex = charIndex;
              startLine = lineIndex;
              state = COMMENT;
            }
            // After:  </
            else if ((line.charAt(charIndex) == '<') && (line.charAt(charIndex+1) == '/'))
            {
              if (validElement(lineIndex, charIndex, startLine, startIndex))
                handleText(getElement(lineIndex, charIndex, startLine, startIndex));

              startIndex = charIndex;
              startLine = lineIndex;
              state = END_TAG;
            }
            // After:  <
            else if (line.charAt(charIndex) == '<')
            {
              if (validElement(lineIndex, charIndex, startLine, startIndex))
                handleText(getElement(lineIndex, charIndex, startLine, startIndex));

              startIndex = charIndex;
              startLine = lineIndex;
              state = START_TAG;
            }
            break;

          case COMMENT:
            // After:  -->
            if ((line.charAt(charIndex) == '-') && (line.charAt(charIndex+1) == '-') && (line.charAt(charIndex+2) == '>'))
            {
              // startIndex+4 skips "<!--". The end index is the first '-' of "-->", so the
              // delimiters are excluded from the comment text; "<!-->" is an empty comment.
              if (validElement(lineIndex, charIndex, startLine, startIndex+4))
                handleComment(getElement(lineIndex, charIndex, startLine, startIndex+4));

              // Text resumes after the three characters of "-->".
              startIndex = charIndex+3;
              startLine = lineIndex;
              state = TEXT;
            }
            break;

          case END_TAG:
            // After:  >
            if (line.charAt(charIndex) == '>')
            {
              if (validElement(lineIndex, charIndex, startLine, startIndex))
              {
                // startIndex+2 skips "</". Anything after the name, such as attributes, is kept
                // and passed uppercased to handleEndTag.
                String element = getElement(lineIndex, charIndex, startLine, startIndex+2);

                if (validTags.containsKey(getTagName(element)))
                  handleEndTag(lineIndex, element.toUpperCase());
              }

              startIndex = charIndex+1;
              startLine = lineIndex;
              state = TEXT;
            }
            break;

          case START_TAG:
            // After:  >
            if (line.charAt(charIndex) == '>')
            {
              if (validElement(lineIndex, charIndex, startLine, startIndex))
              {
                // startIndex+1 skips "<". The element excludes the closing '>'.
                String element = getElement(lineIndex, charIndex, startLine, startIndex+1);

                // The match is case-sensitive. Only an uppercase "!DOCTYPE" is skipped; "<!doctype
                // ...>" falls through to the tag lookup, which then drops it.
                if ((element.length() < DOCTYPE.length()) || !element.substring(0, DOCTYPE.length()).equals(DOCTYPE))
                {
                  if (validTags.containsKey(getTagName(element)))
                    handleStartTag(lineIndex, getTagName(element), getAttributes(element));
                }
              }

              startIndex = charIndex+1;
              startLine = lineIndex;
              state = TEXT;
            }
            break;
        }

        // Counts every character scanned, including each line's newline, so getOffset() during a
        // callback is the position of the current delimiter in getSource().
        offset++;
      }

      // If this is TEXT, then this must be the end of the line.
      if (state == TEXT)
      {
        if (validElement(lineIndex, line.length(), startLine, startIndex))
          handleText(getElement(lineIndex, line.length(), startLine, startIndex));

        startIndex = 0;
        startLine = lineIndex+1;
      }
    }
  }

  /**
   * True when the span from (startLine, startChar) to (lineIndex, charIndex) is non-empty.
   */
  private static final boolean validElement(int lineIndex, int charIndex, int startLine, int startChar)
  {
    if (startLine < lineIndex)
      return true;
    else if ((startLine == lineIndex) && (startChar < charIndex))
      return true;

    return false;
  }

  /**
   * Returns the characters from (startLine, startChar) up to, but excluding, (endLine, endChar).
   * Line breaks in between are kept, because every stored line ends in a newline.
   */
  private final String getElement(final int endLine, final int endChar, final int startLine, final int startChar)
  {
    StringBuffer buf;
    if (startLine != endLine)
    {
      // Create a string vector to hold all the lines that make up this element, including partial lines.
      Array vec = new Array(String.class);

      // Collect the first line. (Ignore if empty.)
      String str = ((StringBuffer)text.get(startLine)).substring(startChar);
      if (str.length() > 0)
        vec.add(str);

      // Collect all the whole lines in between. (Ignore empty lines.)
      for (int i = startLine+1; i < endLine; i++)
      {
        str = ((StringBuffer)text.get(i)).toString();
        if (str.length() > 0)
          vec.add(str);
      }

      // Collect the last line. (Ignore if empty.)
      str = ((StringBuffer)text.get(endLine)).substring(0, endChar);
      if (str.length() > 0)
        vec.add(str);

      // Now stuff all the lines into a single string buffer.
      buf = new StringBuffer("");

      if (vec.size() > 0)
      {
        for (int i = 0; i < vec.size(); i++)
          buf.append((String)vec.get(i));
      }
    }
    else
      buf = new StringBuffer(((StringBuffer)text.get(endLine)).substring(startChar, endChar));

    return buf.toString();
  }

  /**
   * Only a space ends the name. "<br/>" gives "BR/", and a tab or newline after the name stays
   * part of it, so such tags miss validTags.
   */
  private final static String getTagName(String tag)
  {
    int index = tag.indexOf(' ');

    if (index == -1)
      return tag.toUpperCase();

    return tag.substring(0, index).toUpperCase();
  }

  /**
   * Get all attributes of an HTML element. Attribute names are converted
   * to uppercase.
   * <p>
   * If an attribute is listed without an '=' sign, its value will be set
   * to null.
   */
  private final static Map getAttributes(String tag)
  {
    // Example: "IMG border alt=x" gives {BORDER=null, ALT=x}. Names are uppercased, but values
    // keep their case and are not entity-decoded.
    Map attributes = new HashMap();
    int index = tag.indexOf(' ');

    if (index != -1)
    {
      int start = index+1;
      int state = NAME;

      char quote = '\"';
      String currentName = "";
      String currentValue = "";

      // Go through all attributes...
      for (index=index+1; index < tag.length(); index++)
      {
        switch (state)
        {
          // Processing an attribute name.
          case NAME:
            // Find out if next non-space char is an = sign or the next attribute name.
            if (tag.charAt(index) == '=')
            {
              // With spaces before '=', such as "alt =x", the name was already read at the space,
              // and the value goes to it.
              if (tag.substring(start, index).trim().length() > 0)
                currentName = tag.substring(start, index).trim().toUpperCase();
              state = EQUALS;
            }
            // Further spaces, such as those after a quoted value, name no attribute.
            else if ((tag.charAt(index) == ' ') && (tag.substring(start, index).trim().length() > 0))
            {
              currentName = tag.substring(start, index).trim().toUpperCase();
              // A name followed by a space has no value and is stored with null.
              attributes.put(currentName, null);
              start = index+1;
            }
            break;

          // Processing an attribute value.
          case EQUALS:
            // Either a start quote, a start character, or a space.
            if ((tag.charAt(index) == '\"') || (tag.charAt(index) == '\''))
            {
              // The value ends only at the same quote character, so the other kind of quote may
              // appear inside it.
              quote = tag.charAt(index);
              start = index+1;
              state = QUOTED_VALUE;
            }
            else if (tag.charAt(index) != ' ')
            {
              start = index;
              state = UNQUOTED_VALUE;
            }
            break;

          // Processing a quoted attribute value.
          case QUOTED_VALUE:
            if (tag.charAt(index) == quote)
            {
              // The quotes themselves are not part of the stored value.
              attributes.put(currentName, tag.substring(start, index));
              start = index+1;
              state = NAME;
            }
            break;

          // Processing an unquoted attribute value.
          case UNQUOTED_VALUE:
            if (tag.charAt(index) == ' ')
            {
              attributes.put(currentName, tag.substring(start, index));
              start = index+1;
              state = NAME;
            }
            break;
        }
      }

      // Finish last attribute.
      if (state == UNQUOTED_VALUE)
        attributes.put(currentName, tag.substring(start, index));
      else if ((state == NAME) && (tag.substring(start, index).trim().length() > 0))
        attributes.put(tag.substring(start, index).trim().toUpperCase(), null);
    }

    return attributes;
  }

  /**
   * Get the current offset relative to the source input.
   */
  protected int getOffset()
  {
    // Meaningful during callbacks; see where offset is incremented in parseFromList.
    return offset;
  }

  /**
   * Replace string literals with their appropriate characters.
   */
  public static String replaceLiterals(String str)
  {
    // Returns the same string unchanged when no entity matches, which avoids the split.
    if (!perl.match(literalPattern, str))
      return str;

    List vec = new ArrayList();
    // Each alternative in literalPattern is a capture group, so split keeps the matched entities
    // in the list as separate elements. These elements are then looked up in literalMap.
    perl.split(vec, literalPattern, str);

    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < vec.size(); i++)
    {
      String s = (String)vec.get(i);
      String match = (String)literalMap.get(s);
      // Text between matches has no map entry and is copied as it is.
      if (match == null)
        buf.append(s);
      else
        buf.append(match);
    }

    return buf.toString();
  }

  /**
   * Maps one entity spelling, named or numeric, to its replacement text.
   */
  static class Literal
  {
    String from, to;
    Literal(String from, String to)
    {
      this.from = from;
      this.to = to;
    }
  }

  // Process states.
  private static final int TEXT           = 0;       // Inside text.
  private static final int COMMENT        = 1;       // Inside comment.
  private static final int END_TAG        = 2;       // Inside end tag.
  private static final int START_TAG      = 3;       // Inside start tag.

  // Tag processing states.
  private static final int NAME           = 0;       // Processing the name of an attribute.
  /**
   * Only NAME, EQUALS, QUOTED_VALUE and UNQUOTED_VALUE are assigned in getAttributes.
   */
  private static final int BEFORE_EQUALS  = 1;       // Processing first space after the end of the name of an attribute (potential next attribute).
  private static final int EQUALS         = 2;       // Processing last space before beginning a value of an attribute.
  private static final int AFTER_EQUALS   = 3;       // Processing spaces after first = (potential quoted value).
  private static final int QUOTED_VALUE   = 4;       // Processing within a quoted value.
  private static final int UNQUOTED_VALUE = 5;       // Processing within an unquoted value.

  // Object fields.
  private Array text;
  private String source;
  private int offset;

  private static final String DOCTYPE = "!DOCTYPE";
  /**
   * Keys are uppercase tag names; the values are unused. Tags are matched after getTagName
   * uppercases them.
   */
  private static Map validTags = new HashMap();

  static
  {
    validTags.put("A", null);
    validTags.put("B", null);
    validTags.put("BODY", null);
    validTags.put("BR", null);
    validTags.put("CODE", null);
    validTags.put("DD", null);
    validTags.put("DL", null);
    validTags.put("DT", null);
    validTags.put("EM", null);
    validTags.put("FONT", null);
    validTags.put("H1", null);
    validTags.put("H2", null);
    validTags.put("H3", null);
    validTags.put("H4", null);
    validTags.put("H5", null);
    validTags.put("HEAD", null);
    validTags.put("HR", null);
    validTags.put("HTML", null);
    validTags.put("I", null);
    validTags.put("IMG", null);
    validTags.put("LI", null);
    validTags.put("LINK", null);
    validTags.put("OL", null);
    validTags.put("P", null);
    validTags.put("PRE", null);
    validTags.put("STRONG", null);
    validTags.put("TABLE", null);
    validTags.put("TD", null);
    validTags.put("TH", null);
    validTags.put("TITLE", null);
    validTags.put("TR", null);
    validTags.put("TT", null);
    validTags.put("UL", null);
  }

  /**
   * Literals.
   */
  static Literal[] literals =
  {
    new Literal("&quot;", "\""),
    new Literal("&#34;", "\""),
    new Literal("&amp;", "&"),
    new Literal("&#38;", "&"),
    new Literal("&lt;", "<"),
    new Literal("&#60;", "<"),
    new Literal("&gt;", ">"),
    new Literal("&#62;", ">"),

    new Literal("&ndash;", "-"),
    new Literal("&#8211;", "-"),
    new Literal("&mdash;", "--"),
    new Literal("&#8212;", "--"),
    new Literal("&lsquo;", "'"),
    new Literal("&#8216;", "'"),
    new Literal("&rsquo;", "'"),
    new Literal("&#8217;", "'"),
    new Literal("&ldquo;", "\""),
    new Literal("&#8220;", "\""),
    new Literal("&rdquo;", "\""),
    new Literal("&#8221;", "\""),
    new Literal("&prime;", "'"),
    new Literal("&#8242;", "'"),
    new Literal("&Prime;", "\""),
    new Literal("&#8243;", "\""),
    new Literal("&trade;", "\u2122"),
    new Literal("&#8482;", "\u2122"),
    new Literal("&#x2013;", "-"),
    new Literal("&#x2014;", "--"),
    new Literal("&#x2018;", "'"),
    new Literal("&#x2019;", "'"),
    new Literal("&#x201c;", "\""),
    new Literal("&#x201d;", "\""),
    new Literal("&#x2032;", "'"),
    new Literal("&#x2033;", "\""),
    new Literal("&#x2122;", "\u2122"),
    new Literal("&#9474;", "\u00a6"),
    new Literal("&bull;", "\u2022"),
    new Literal("&#8226;", "\u2022"),
    new Literal("&dagger;", "\u2020"),
    new Literal("&#8224;", "\u2020"),
    new Literal("&Dagger;", "\u2021"),
    new Literal("&#8225;", "\u2021"),
    new Literal("&lsaquo;", "\u2039"),
    new Literal("&#8249;", "\u2039"),
    new Literal("&rsaquo;", "\u203a"),
    new Literal("&#8250;", "\u203a"),
    new Literal("&euro;", "\u20ac"),
    new Literal("&#8364;", "\u20ac"),
    new Literal("&tilde;", "\u02dc"),
    new Literal("&#732;", "\u02dc"),
    new Literal("&circ;", "\u02c6"),
    new Literal("&#710;", "\u02c6"),
    new Literal("&#x2022;", "\u2022"),
    new Literal("&#x2020;", "\u2020"),
    new Literal("&#x2021;", "\u2021"),
    new Literal("&#x2039;", "\u2039"),
    new Literal("&#x203a;", "\u203a"),
    new Literal("&#x20ac;", "\u20ac"),
    new Literal("&#x2dc;", "\u02dc"),
    new Literal("&#x2c6;", "\u02c6"),
    new Literal("&#124;", "|"),
    new Literal("&ring;", "\u02da"),
    new Literal("&#730;", "\u02da"),

    new Literal("&nbsp;", " "),
    new Literal("&#160;", " "),
    new Literal("&iexcl;", "\u00a1"),
    new Literal("&#161;", "\u00a1"),
    new Literal("&cent;", "\u00a2"),
    new Literal("&#162;", "\u00a2"),
    new Literal("&pound;", "\u00a3"),
    new Literal("&#163;", "\u00a3"),
    new Literal("&curren;", "\u00a4"),
    new Literal("&#164;", "\u00a4"),
    new Literal("&yen;", "\u00a5"),
    new Literal("&#165;", "\u00a5"),
    new Literal("&brvbar;", "\u00a6"),
    new Literal("&#166;", "\u00a6"),
    new Literal("&sect;", "\u00a7"),
    new Literal("&#167;", "\u00a7"),
    new Literal("&uml;", "\u00a8"),
    new Literal("&#168;", "\u00a8"),
    new Literal("&copy;", "\u00a9"),
    new Literal("&#169;", "\u00a9"),
    new Literal("&ordf;", "\u00aa"),
    new Literal("&#170;", "\u00aa"),
    new Literal("&laquo;", "\u00ab"),
    new Literal("&#171;", "\u00ab"),
    new Literal("&not;", "\u00ac"),
    new Literal("&#172;", "\u00ac"),
    new Literal("&shy;", "\u00ad"),
    new Literal("&#173;", "\u00ad"),
    new Literal("&reg;", "\u00ae"),
    new Literal("&#174;", "\u00ae"),
    new Literal("&macr;", "\u00af"),
    new Literal("&#175;", "\u00af"),
    new Literal("&deg;", "\u00b0"),
    new Literal("&#176;", "\u00b0"),
    new Literal("&plusmn;", "\u00b1"),
    new Literal("&#177;", "\u00b1"),
    new Literal("&sup2;", "\u00b2"),
    new Literal("&#178;", "\u00b2"),
    new Literal("&sup3;", "\u00b3"),
    new Literal("&#179;", "\u00b3"),
    new Literal("&acute;", "\u00b4"),
    new Literal("&#180;", "\u00b4"),
    new Literal("&micro;", "\u00b5"),
    new Literal("&#181;", "\u00b5"),
    new Literal("&para;", "\u00b6"),
    new Literal("&#182;", "\u00b6"),
    new Literal("&middot;", "\u00b7"),
    new Literal("&#183;", "\u00b7"),
    new Literal("&cedil;", "\u00b8"),
    new Literal("&#184;", "\u00b8"),
    new Literal("&sup1;", "\u00b9"),
    new Literal("&#185;", "\u00b9"),
    new Literal("&ordm;", "\u00ba"),
    new Literal("&#186;", "\u00ba"),
    new Literal("&raquo;", "\u00bb"),
    new Literal("&#187;", "\u00bb"),
    new Literal("&frac14;", "\u00bc"),
    new Literal("&#188;", "\u00bc"),
    new Literal("&frac12;", "\u00bd"),
    new Literal("&#189;", "\u00bd"),
    new Literal("&frac34;", "\u00be"),
    new Literal("&#190;", "\u00be"),
    new Literal("&iquest;", "\u00bf"),
    new Literal("&#191;", "\u00bf"),
    new Literal("&Agrave;", "\u00c0"),
    new Literal("&#192;", "\u00c0"),
    new Literal("&Aacute;", "\u00c1"),
    new Literal("&#193;", "\u00c1"),
    new Literal("&Acirc;", "\u00c2"),
    new Literal("&#194;", "\u00c2"),
    new Literal("&Atilde;", "\u00c3"),
    new Literal("&#195;", "\u00c3"),
    new Literal("&Auml;", "\u00c4"),
    new Literal("&#196;", "\u00c4"),
    new Literal("&Aring;", "\u00c5"),
    new Literal("&#197;", "\u00c5"),
    new Literal("&AElig;", "\u00c6"),
    new Literal("&#198;", "\u00c6"),
    new Literal("&Ccedil;", "\u00c7"),
    new Literal("&#199;", "\u00c7"),
    new Literal("&Egrave;", "\u00c8"),
    new Literal("&#200;", "\u00c8"),
    new Literal("&Eacute;", "\u00c9"),
    new Literal("&#201;", "\u00c9"),
    new Literal("&Ecirc;", "\u00ca"),
    new Literal("&#202;", "\u00ca"),
    new Literal("&Euml;", "\u00cb"),
    new Literal("&#203;", "\u00cb"),
    new Literal("&Igrave;", "\u00cc"),
    new Literal("&#204;", "\u00cc"),
    new Literal("&Iacute;", "\u00cd"),
    new Literal("&#205;", "\u00cd"),
    new Literal("&Icirc;", "\u00ce"),
    new Literal("&#206;", "\u00ce"),
    new Literal("&Iuml;", "\u00cf"),
    new Literal("&#207;", "\u00cf"),
    new Literal("&ETH;", "\u00d0"),
    new Literal("&#208;", "\u00d0"),
    new Literal("&Ntilde;", "\u00d1"),
    new Literal("&#209;", "\u00d1"),
    new Literal("&Ograve;", "\u00d2"),
    new Literal("&#210;", "\u00d2"),
    new Literal("&Oacute;", "\u00d3"),
    new Literal("&#211;", "\u00d3"),
    new Literal("&Ocirc;", "\u00d4"),
    new Literal("&#212;", "\u00d4"),
    new Literal("&Otilde;", "\u00d5"),
    new Literal("&#213;", "\u00d5"),
    new Literal("&Ouml;", "\u00d6"),
    new Literal("&#214;", "\u00d6"),
    new Literal("&times;", "\u00d7"),
    new Literal("&#215;", "\u00d7"),
    new Literal("&Oslash;", "\u00d8"),
    new Literal("&#216;", "\u00d8"),
    new Literal("&Ugrave;", "\u00d9"),
    new Literal("&#217;", "\u00d9"),
    new Literal("&Uacute;", "\u00da"),
    new Literal("&#218;", "\u00da"),
    new Literal("&Ucirc;", "\u00db"),
    new Literal("&#219;", "\u00db"),
    new Literal("&Uuml;", "\u00dc"),
    new Literal("&#220;", "\u00dc"),
    new Literal("&Yacute;", "\u00dd"),
    new Literal("&#221;", "\u00dd"),
    new Literal("&THORN;", "\u00de"),
    new Literal("&#222;", "\u00de"),
    new Literal("&szlig;", "\u00df"),
    new Literal("&#223;", "\u00df"),
    new Literal("&agrave;", "\u00e0"),
    new Literal("&#224;", "\u00e0"),
    new Literal("&aacute;", "\u00e1"),
    new Literal("&#225;", "\u00e1"),
    new Literal("&acirc;", "\u00e2"),
    new Literal("&#226;", "\u00e2"),
    new Literal("&atilde;", "\u00e3"),
    new Literal("&#227;", "\u00e3"),
    new Literal("&auml;", "\u00e4"),
    new Literal("&#228;", "\u00e4"),
    new Literal("&aring;", "\u00e5"),
    new Literal("&#229;", "\u00e5"),
    new Literal("&aelig;", "\u00e6"),
    new Literal("&#230;", "\u00e6"),
    new Literal("&ccedil;", "\u00e7"),
    new Literal("&#231;", "\u00e7"),
    new Literal("&egrave;", "\u00e8"),
    new Literal("&#232;", "\u00e8"),
    new Literal("&eacute;", "\u00e9"),
    new Literal("&#233;", "\u00e9"),
    new Literal("&ecirc;", "\u00ea"),
    new Literal("&#234;", "\u00ea"),
    new Literal("&euml;", "\u00eb"),
    new Literal("&#235;", "\u00eb"),
    new Literal("&igrave;", "\u00ec"),
    new Literal("&#236;", "\u00ec"),
    new Literal("&iacute;", "\u00ed"),
    new Literal("&#237;", "\u00ed"),
    new Literal("&icirc;", "\u00ee"),
    new Literal("&#238;", "\u00ee"),
    new Literal("&iuml;", "\u00ef"),
    new Literal("&#239;", "\u00ef"),
    new Literal("&eth;", "\u00f0"),
    new Literal("&#240;", "\u00f0"),
    new Literal("&ntilde;", "\u00f1"),
    new Literal("&#241;", "\u00f1"),
    new Literal("&ograve;", "\u00f2"),
    new Literal("&#242;", "\u00f2"),
    new Literal("&oacute;", "\u00f3"),
    new Literal("&#243;", "\u00f3"),
    new Literal("&ocirc;", "\u00f4"),
    new Literal("&#244;", "\u00f4"),
    new Literal("&otilde;", "\u00f5"),
    new Literal("&#245;", "\u00f5"),
    new Literal("&ouml;", "\u00f6"),
    new Literal("&#246;", "\u00f6"),
    new Literal("&divide;", "\u00f7"),
    new Literal("&#247;", "\u00f7"),
    new Literal("&oslash;", "\u00f8"),
    new Literal("&#248;", "\u00f8"),
    new Literal("&ugrave;", "\u00f9"),
    new Literal("&#249;", "\u00f9"),
    new Literal("&uacute;", "\u00fa"),
    new Literal("&#250;", "\u00fa"),
    new Literal("&ucirc;", "\u00fb"),
    new Literal("&#251;", "\u00fb"),
    new Literal("&uuml;", "\u00fc"),
    new Literal("&#252;", "\u00fc"),
    new Literal("&yacute;", "\u00fd"),
    new Literal("&#253;", "\u00fd"),
    new Literal("&thorn;", "\u00fe"),
    new Literal("&#254;", "\u00fe"),
    new Literal("&yuml;", "\u00ff"),
    new Literal("&#255;", "\u00ff")
  };

  static Perl5Util perl = new Perl5Util();
  static String literalPattern;
  static Map literalMap = new HashMap();

  /**
   * Builds one alternation pattern, "/(&quot;)|(&#34;)|.../". It is valid because no entity string
   * contains a regex metacharacter. Alternatives are tried in array order.
   */
  static
  {
    StringBuffer buf = new StringBuffer();
    buf.append("/");
    for (int i = 0; i < literals.length; i++)
    {
      Literal lit = literals[i];
      if (i > 0)
        buf.append("|");
      buf.append("(").append(lit.from).append(")");
      // A duplicate "from" string would replace the earlier mapping.
      literalMap.put(lit.from, lit.to);
    }
    buf.append("/");
    literalPattern = buf.toString();
  }

  /** Reset this object.
    */
  private final void reset()
  {
    // Drops the previous input, so getSource() is rebuilt from the next parse.
    text = null;
    source = null;
  }

  // Constructor.
  public HtmlTokenizer()
  {
    reset();
  }
}
