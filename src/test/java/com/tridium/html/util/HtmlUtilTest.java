/*
 * Unit tests for ColorCodec decoding and encoding, for CSSParser turning rules into selector-keyed
 * declaration lists, for entity replacement in HtmlTokenizer, and for the tree that HtmlParser
 * builds. The parse helper runs a fresh HtmlParser and returns its root, so each check sees the
 * tree exactly as the tokenizer callbacks built it, with tag names and attribute keys in upper
 * case.
 */
package com.tridium.html.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

/**
 * The colour codec, the CSS reader, entity replacement, and the parse tree that rendering rests on.
 */
public class HtmlUtilTest
{
  @Test public void colorsDecodeAndEncode()
  {
    assertEquals(new Color(0, 128, 128), ColorCodec.decode("Teal"));
    // In the short hex form each digit is doubled, so a becomes aa, b becomes bb and c becomes cc.
    assertEquals(new Color(0xaa, 0xbb, 0xcc), ColorCodec.decode("#abc"));
    assertEquals(new Color(0x12, 0x34, 0x56), ColorCodec.decode("#123456"));
    // Percentages scale 255: 100% gives 255, 50% gives 127 (with the half dropped), and a bare 0
    // gives 0.
    assertEquals(new Color(255, 127, 0), ColorCodec.decode("rgb(100%, 50%, 0)"));
    // A bad hex digit, an unknown name and an empty string each give back the supplied default.
    assertEquals(Color.pink, ColorCodec.decode("#12x456", Color.pink));
    assertEquals(Color.pink, ColorCodec.decode("notacolor", Color.pink));
    assertEquals(Color.pink, ColorCodec.decode("", Color.pink));
    assertEquals("teal", ColorCodec.encode(new Color(0, 128, 128)));
    // When no colour name matches, the encoder writes lower-case hex padded to two digits each: 1
    // gives 01, 10 gives 0a and 11 gives 0b.
    assertEquals("#010a0b", ColorCodec.encode(new Color(1, 10, 11)));
  }

  @Test public void cssMapsSelectorsToDeclarations()
  {
    // The two selectors share one declaration list object. The entry bogus has no colon and is
    // dropped, which leaves two declarations. An empty rule still maps to an empty list.
    Map map = new CSSParser().parse("/* c */ p, h1.big { color : red; bogus; bgcolor:#eee } td { }");
    ArrayList decls = (ArrayList)map.get(new Selector("P", null));
    assertSame(decls, map.get(new Selector("H1", "big")));
    assertEquals(2, decls.size());
    HtmlTag tag = new HtmlTag("P", new java.util.HashMap());
    tag.applyStyleSheetDefaults(decls);
    assertEquals("red", tag.getAttribute("COLOR"));
    // The short hex value from the sheet decodes when it is read as an attribute, through
    // getColorAttribute.
    assertEquals(new Color(0xee, 0xee, 0xee), tag.getColorAttribute("BGCOLOR", null));
    assertTrue(((ArrayList)map.get(new Selector("TD", null))).isEmpty());
  }

  @Test public void entitiesAreReplaced()
  {
    // Named entities become their characters, including the © and ™ symbols and the upper-case Ü.
    assertEquals("a & b <c> \u00a9 \u2122 \u00dc", HtmlTokenizer.replaceLiterals("a &amp; b &lt;c&gt; &copy; &trade; &Uuml;"));
    assertEquals("no entity", HtmlTokenizer.replaceLiterals("no entity"));
  }

  static HtmlNode parse(String html)
  {
    HtmlParser parser = new HtmlParser();
    parser.parse(html);
    return parser.getParseRoot();
  }

  @Test public void parserNestsTagsAndKeepsEmptyTagsChildless()
  {
    // The comment is dropped. LI takes no children, so UL holds four siblings: LI, "one", LI and
    // B.
    HtmlNode root = parse("<!-- skip --><html><body><ul><li>one<li><b>two</b></ul><p>x<br>y</i></p>\n</body></html>");
    HtmlTag body = (HtmlTag)((HtmlTag)root.get(0)).get(0);
    assertEquals("BODY", body.getTagName());
    HtmlTag ul = (HtmlTag)body.get(0);
    assertEquals(4, ul.size());
    assertEquals("LI", ((HtmlTag)ul.get(0)).getTagName());
    assertEquals(0, ul.get(0).size());
    assertEquals("one", ((HtmlText)ul.get(1)).getText());
    assertEquals("B", ((HtmlTag)ul.get(3)).getTagName());
    // the unmatched </i> is ignored, so P keeps x, BR and y
    HtmlTag p = (HtmlTag)body.get(1);
    assertEquals(3, p.size());
    assertEquals("BR", ((HtmlTag)p.get(1)).getTagName());
    // The line break after </p> becomes a text node of BODY, after P.
    assertEquals("\n", ((HtmlText)body.get(2)).getText());
    // a short comment is an empty one and the text after it stays
    root = parse("<p>a<!-->b</p>");
    assertEquals("b", ((HtmlText)root.get(0).get(1)).getText());
  }

  @Test public void unclosedTagsCloseAtTheEnd()
  {
    // TD is not in the list of empty tags, so the second TD nests inside the first. </table>
    // closes everything down to TABLE, and "after" lands in the root.
    HtmlNode root = parse("<table><tr><td>a<td>b</table>after");
    HtmlTag tr = (HtmlTag)((HtmlTag)root.get(0)).get(0);
    HtmlTag td = (HtmlTag)tr.get(0);
    assertEquals(2, td.size());
    assertEquals(2, root.size());
    // The text at the end of the input is handed over with a trailing newline.
    assertEquals("after\n", ((HtmlText)root.get(1)).getText());
  }

  @Test public void tagAttributesFallBackToDefaults()
  {
    HtmlTag tag = (HtmlTag)parse("<td nowrap colspan=\"x\" rowspan=3 bgcolor=zzz color=blue>").get(0);
    assertTrue(tag.hasAttribute("NOWRAP"));
    // the space after a quoted value names no attribute
    assertFalse(tag.hasAttribute(""));
    // NOWRAP is present as a key but has no value, so getAttribute returns null.
    assertNull(tag.getAttribute("NOWRAP"));
    assertFalse(tag.hasAttribute("WIDTH"));
    // A value that is not a number, and an absent attribute, both give the default. The invalid
    // colour zzz gives the null default.
    assertEquals(1, tag.getIntegerAttribute("COLSPAN", 1));
    assertEquals(3, tag.getIntegerAttribute("ROWSPAN", 1));
    assertEquals(7, tag.getIntegerAttribute("WIDTH", 7));
    assertEquals(Color.blue, tag.getColorAttribute("COLOR", null));
    assertNull(tag.getColorAttribute("BGCOLOR", null));
    assertEquals(Color.red, tag.getColorAttribute("ALINK", Color.red));
    ArrayList decls = new ArrayList();
    decls.add(new Declarator("COLOR", "red"));
    decls.add(new Declarator("WIDTH", "50"));
    tag.applyStyleSheetDefaults(decls);
    // A null list is a no-op.
    tag.applyStyleSheetDefaults(null);
    // Attributes that are already set win over the sheet, so COLOR stays blue. Only the absent
    // WIDTH takes the declared 50.
    assertEquals(Color.blue, tag.getColorAttribute("COLOR", null));
    assertEquals(50, tag.getIntegerAttribute("WIDTH", 7));
  }
}
