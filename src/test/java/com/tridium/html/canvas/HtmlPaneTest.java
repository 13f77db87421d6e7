/*
 * Checks that pages handed to BHtmlPane as a string, as a stream or together with an
 * HtmlController are laid out and painted, by rendering each one into a 600 x 400 RGB image and
 * probing its pixels. The helper paint must run before any geometry or text is read, because it
 * sets the bounds and relays the pane out. The helper text reads back the copyable text. The
 * helpers has and extent look for exact RGB matches, so the assertions rest on distinct colours
 * such as a green background or red text against the default black text.
 */
package com.tridium.html.canvas;

import static org.junit.Assert.*;

import com.tridium.gx.awt.AwtGraphics;
import com.tridium.html.canvas.build.BuildGlyphs;
import com.tridium.html.canvas.glyph.GlyphListItem;
import com.tridium.html.canvas.glyph.GlyphRoot;
import com.tridium.html.util.HtmlParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.baja.naming.BOrd;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pages given to a BHtmlPane are laid out and painted, the way another program embeds them.
 */
public class HtmlPaneTest
{
  /**
   * Gives each test its own folder, so the files that the controllers resolve against are written
   * fresh for every test.
   */
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  /** Lays the pane out at 600 x 400 and paints it into an image. */
  static BufferedImage paint(BHtmlPane pane)
  {
    // setBounds comes before relayout, so the layout is computed for the 600-pixel width that the
    // image then shows.
    pane.setBounds(0, 0, 600, 400);
    pane.relayout();
    BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    // Paints through the AwtGraphics adapter straight into the image's Graphics2D, which is
    // disposed right after.
    pane.paint(new AwtGraphics(g));
    g.dispose();
    return img;
  }

  /**
   * Needs an exact RGB match, so blended edge pixels never count. It returns at the first hit and
   * otherwise scans every pixel. Both getRGB values carry an opaque alpha, so an opaque Color
   * compares equal to an image pixel of the same colour.
   */
  public static boolean has(BufferedImage img, Color c)
  {
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++)
        if (img.getRGB(x, y) == c.getRGB()) return true;
    return false;
  }

  /**
   * Has a side effect: it leaves the canvas with everything selected before it reads the transfer
   * text.
   */
  static String text(BHtmlPane pane) throws Exception
  {
    pane.getCanvas().selectAll();
    return pane.getCanvas().getTransferData().getText();
  }

  @Test public void pageFromStringIsLaidOutAndPainted() throws Exception
  {
    // One page exercises a body background, a paragraph background, an ordered list, a bordered
    // table and preformatted text together.
    BHtmlPane pane = new BHtmlPane(
      "<html><body bgcolor=#ffffee><h1>Title</h1>\n" +
      "<p bgcolor=#00ff00>Green <b>paragraph</b> text</p>\n" +
      "<ol><li>one<li>two</ol>\n" +
      "<table border=1><tr><td>cell A</td><td>cell B</td></tr></table>\n" +
      "<pre>pre  formatted\n</pre></body></html>");
    BufferedImage img = paint(pane);
    assertTrue(has(img, new Color(0x00ff00)));
    assertTrue(has(img, new Color(0xffffee)));
    String text = text(pane);
    // With (?s), \s+ also matches the line breaks between blocks. Words inside a paragraph or a
    // table row must come out with single spaces, while pre keeps its double space.
    assertTrue(text, text.matches("(?s)Title\\s+Green paragraph text\\s+one\\s+two\\s+cell A cell B\\s+pre  formatted\\s*"));
    // the list numbers are painted left of the item text, which starts at 50
    assertTrue(extent(img, Color.black)[0] < 45);
  }

  @Test public void fontSizeThatIsNotANumberKeepsTheSize() throws Exception
  {
    // Only checks that a size value with a leading space lets painting finish and leaves both
    // words in the text.
    BHtmlPane pane = new BHtmlPane("<p>a <font size=\" 5\">b</font></p>");
    paint(pane);
    assertEquals("a b", text(pane).trim());
  }

  @Test public void nestedOrderedListKeepsTheOuterNumbers()
  {
    HtmlParser parser = new HtmlParser();
    parser.parse("<ol><li>a<li>b<ol><li>x</ol><li>c</ol>");
    // Builds glyphs straight from the parse tree, without a pane. Because LI never takes children,
    // the nested items also show up as top-level glyphs of the root.
    GlyphRoot root = new BuildGlyphs(null).makeGlyphs(parser.getParseRoot(), false, false);
    StringBuilder numbers = new StringBuilder();
    for (int i = 0; i < root.size(); i++)
      if (root.getGlyph(i) instanceof GlyphListItem)
        numbers.append(((GlyphListItem)root.getGlyph(i)).getStyleRuns()[0].toString().replaceAll("\\[\\d+\\]", ""));
    // The trace is a→1, b→2, nested x→1, c→3, so the outer numbering carries on after the inner
    // list instead of restarting.
    assertEquals("1. 2. 1. 3. ", numbers.toString());
  }

  @Test public void alignedRowsStayInsideThePaneAndTheirBackground()
  {
    BufferedImage img = paint(new BHtmlPane("<ul><p bgcolor=#eeeeee align=right><font color=red>right</font></p></ul>end"));
    // Index 2 of extent is the largest x. A right-aligned row inside the list must end past the
    // middle of the pane but short of its 600-pixel edge.
    int right = extent(img, Color.red)[2];
    assertTrue(right > 300 && right < 560);
    // the last paragraph keeps its alignment and its background covers its text
    img = paint(new BHtmlPane("<p>first</p><p bgcolor=#00ff00 align=center><font color=red>last</font></p>"));
    int[] red = extent(img, Color.red), green = extent(img, Color.green);
    // red[0] > 200 means the centred word starts past a third of the width. The green top must lie
    // above the red top and the green bottom below the red bottom, so the background encloses the
    // text.
    assertTrue(red[0] > 200 && green[1] < red[1] && green[3] > red[3]);
    img = paint(new BHtmlPane("<p>first</p><h2 bgcolor=#00ff00><font color=red>last</font></h2>"));
    red = extent(img, Color.red);
    green = extent(img, Color.green);
    assertTrue(green[1] < red[1] && green[3] > red[3]);
  }

  @Test public void floatAfterTheLastRowIsPlacedBelowIt() throws Exception
  {
    BufferedImage red = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
    // Fills every pixel of the 20 x 20 image, so any red that is found comes only from this image.
    for (int y = 0; y < 20; y++) for (int x = 0; x < 20; x++) red.setRGB(x, y, Color.red.getRGB());
    ImageIO.write(red, "png", dir.newFile("red.png"));
    // The base ord names page.html in the temporary folder, so the relative src red.png resolves
    // to the file written just above.
    HtmlController controller = new HtmlController(null, BOrd.make("file:" + dir.getRoot() + "/page.html"));
    BufferedImage img = paint(new BHtmlPane("<font color=blue>one<br>two<br>three</font><br><img src=red.png align=left>", controller));
    // The top of the image must lie below the bottom of the last blue line. In other words, a
    // float that comes after the last row starts under it rather than beside it.
    assertTrue(extent(img, Color.red)[1] > extent(img, Color.blue)[3]);
  }

  @Test public void linkUnderlineRunsToTheEndOfItsLastLetter()
  {
    BufferedImage img = paint(new BHtmlPane("<ul><li><a href=x>link</a></ul>"));
    int[] blue = extent(img, Color.blue);
    int underline = blue[1];
    // Picks the row with the most blue pixels as the underline. Because the comparison is strict,
    // a tie keeps the upper row.
    for (int y = blue[1], most = 0; y <= blue[3]; y++)
    {
      int n = 0;
      for (int x = 0; x < 600; x++) if (img.getRGB(x, y) == Color.blue.getRGB()) n++;
      if (n > most) { most = n; underline = y; }
    }
    // The underline must reach the rightmost blue column, which belongs to the last letter.
    assertTrue(img.getRGB(blue[2], underline) == Color.blue.getRGB());
  }

  @Test public void linkedStyleSheetIsDownloadedThroughTheController() throws Exception
  {
    File css = dir.newFile("style.css");
    // The sheet mixes a comment, a class selector and an rgb() colour. Red can only come from the
    // H1 rule and blue only from the P.note rule.
    Files.writeString(css.toPath(), "/* rules */ P.note { bgcolor: #0000ff } H1 { bgcolor: rgb(255,0,0) }");
    File page = dir.newFile("page.html");
    String html = "<html><head><link rel=stylesheet type=text/css href=\"style.css\"></head>\n" +
      "<body><h1>Red</h1><p class=note>Blue</p><p>Plain</p></body></html>";
    HtmlController controller = new HtmlController(null, BOrd.make("file:" + page.getPath()));
    // Hands the page over as a stream, so the link to style.css can only be resolved through the
    // controller's base ord.
    BufferedImage img = paint(new BHtmlPane(new ByteArrayInputStream(html.getBytes()), controller));
    assertTrue(has(img, Color.red));
    assertTrue(has(img, Color.blue));
  }

  @Test public void streamThatFailsShowsTheStackTrace() throws Exception
  {
    InputStream broken = new InputStream()
    {
      // Every read fails, so the pane gets no page content at all.
      public int read() throws IOException { throw new IOException("disk on fire"); }
    };
    BHtmlPane pane = new BHtmlPane(broken);
    paint(pane);
    // When the stream fails, the pane shows the exception's stack trace as its page text.
    assertTrue(text(pane).contains("java.io.IOException: disk on fire"));
    // Builds the canvas's inner ViewSource command and checks that it is disabled, since no source
    // was read.
    assertFalse(pane.getCanvas().new ViewSource().isEnabled());
  }

  @Test public void tableSpansPlaceCellsInTheGrid() throws Exception
  {
    BHtmlPane pane = new BHtmlPane("<table border=1 cellpadding=2>" +
      "<tr><td rowspan=2 bgcolor=#ff0000>tall</td><td>b1</td></tr>" +
      "<tr><td>b2</td></tr>" +
      "<tr><td colspan=2 bgcolor=#0000ff>wide</td></tr></table>");
    BufferedImage img = paint(pane);
    // Red marks the cell that spans two rows, and blue marks the cell that spans two columns.
    int[] red = extent(img, Color.red), blue = extent(img, Color.blue);
    // the tall cell covers two rows, the wide one both columns, below it
    assertTrue(red[3] - red[1] > 2 * (blue[3] - blue[1]) - 4);
    assertTrue(blue[2] - blue[0] > 2 * (red[2] - red[0]) - 4);
    assertTrue(blue[1] > red[3]);
    // The wide cell starts at the same x as the tall one, which means both are placed in the first
    // column.
    assertEquals(red[0], blue[0]);
  }

  /** minX, minY, maxX, maxY of the colour's pixels. */
  static int[] extent(BufferedImage img, Color c)
  {
    // Starts with sentinels. If the colour is absent, the result stays {MAX_VALUE, MAX_VALUE, -1,
    // -1}.
    int[] e = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++)
        if (img.getRGB(x, y) == c.getRGB())
        {
          e[0] = Math.min(e[0], x); e[1] = Math.min(e[1], y);
          e[2] = Math.max(e[2], x); e[3] = Math.max(e[3], y);
        }
    return e;
  }
}
