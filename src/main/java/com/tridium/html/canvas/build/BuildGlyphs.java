package com.tridium.html.canvas.build;

import com.tridium.html.canvas.BHtmlCanvas;
import com.tridium.html.canvas.glyph.Glyph;
import com.tridium.html.canvas.glyph.GlyphAlign;
import com.tridium.html.canvas.glyph.GlyphChangeIndent;
import com.tridium.html.canvas.glyph.GlyphFragment;
import com.tridium.html.canvas.glyph.GlyphHR;
import com.tridium.html.canvas.glyph.GlyphImage;
import com.tridium.html.canvas.glyph.GlyphLF;
import com.tridium.html.canvas.glyph.GlyphListItem;
import com.tridium.html.canvas.glyph.GlyphRectEnd;
import com.tridium.html.canvas.glyph.GlyphRectStart;
import com.tridium.html.canvas.glyph.GlyphRoot;
import com.tridium.html.util.HtmlNode;
import com.tridium.html.util.HtmlTag;
import com.tridium.html.util.HtmlText;
import com.tridium.html.util.HtmlTokenizer;

import java.awt.Color;
import java.awt.Font;
import java.util.Stack;

/**
 *  BuildGlyph traverses an HtmlNode hierarchy and builds the appropriate
 *  Glyph subclass for each.
 */
public class BuildGlyphs
{
  public GlyphRoot makeGlyphs(HtmlNode node, boolean allBold, boolean noWrap)
  {
    // Both walkers are reset so that text from an earlier build is not joined to this one;
    // glyphRoot, however, is reused across calls.
    normalTextWalker.reset();
    preformatTextWalker.reset();
    this.allBold = allBold;
    // With allBold set, the B, STRONG and heading handlers leave boldness alone, so closing one of
    // those tags never turns bold off.
    if (allBold) fontPool.setBold(true);
    if (node instanceof HtmlTag)
    {
      HtmlTag tag = (HtmlTag)node;
      if (tag.getTagName().equals("BODY"))
        glyphRoot.setBgColor(tag.getColorAttribute("BGCOLOR", null));
    }
    for(int i=0; i<node.size(); ++i) traverseNode(node.get(i));
    // Trailing linefeeds are trimmed first; an empty result then gets a single linefeed, so the
    // root is never empty.
    linefeedMgr.trim();
    if (glyphRoot.size() == 0) linefeed();
    glyphRoot.setNoWrap(noWrap);
    return glyphRoot;
  }
  
  private final void traverseNode(HtmlNode node)
  {
    if (node instanceof HtmlText)
      traverseText((HtmlText)node);
    else if (node instanceof HtmlTag)
      traverseTag((HtmlTag)node);
  }
  
  private final void traverseTag(HtmlTag tag)
  {
    // Include a GlyphFragment if there's an ID
    String id = tag.getAttribute("ID");
    // The fragment glyph is added before the tag's content so that a link to this id lands at the
    // start of the element.
    if (id != null) addGlyph(new GlyphFragment(id));
    
    String tagName = tag.getTagName();
    // BR, DD, DT, HR, IMG, LI and TABLE do not walk their children here; any nested content is
    // dropped or left to the table builder.
    if (tagName.equals("BR"))
    {
      handleBR();
    }
    else if (tagName.equals("DD"))
    {
      handleDD();
    }
    else if (tagName.equals("DT"))
    {
      handleDT();
    }
    else if (tagName.equals("HR"))
    {
      handleHR();
    }
    else if (tagName.equals("IMG"))
    {
      handleImage(tag);
    }
    else if (tagName.equals("LI"))
    {
      handleListItem(tag);
    }
    else if (tagName.equals("TABLE"))
    {
      traverseTable(tag);
    }
    else
    {
      if (tagName.equals("A"))
      {
        enterAnchor(tag);
      }
      else if (tagName.equals("B") || tagName.equals("STRONG"))
      {
        if (!allBold) fontPool.setBold(true);
      }
      else if (tagName.equals("CODE") || tagName.equals("TT"))
      {
        fontPool.pushName(FontPool.getMono());
      }
      else if (tagName.equals("DL"))
      {
        enterDL();
      }
      else if (tagName.equals("FONT"))
      {
        enterFont(tag);
      }
      else if (tagName.equals("H1"))
      {
        enterHeading(tag, 10);
      }
      else if (tagName.equals("H2"))
      {
        enterHeading(tag, 6);
      }
      else if (tagName.equals("H3"))
      {
        enterHeading(tag, 3);
      }
      else if (tagName.equals("H4"))
      {
        enterHeading(tag, 1);
      }
      else if (tagName.equals("H5"))
      {
        enterHeading(tag, 0);
      }
      else if (tagName.equals("I") || tagName.equals("EM"))
      {
        fontPool.setItalic(true);
      }
      else if (tagName.equals("OL"))
      {
        enterOrderedList();
      }
      else if (tagName.equals("P"))
      {
        enterParagraph(tag);
      }
      else if (tagName.equals("PRE"))
      {
        enterPreformat(tag);
      }
      else if (tagName.equals("UL"))
      {
        enterUnorderedList();
      }

      // Each enter call above must be matched by the exit call below, because fonts, colors,
      // indents and list kinds are kept on stacks.
      for(int i=0; i<tag.size(); ++i) traverseNode(tag.get(i));

      if (tagName.equals("A"))
      {
        exitAnchor();
      }
      else if (tagName.equals("B") || tagName.equals("STRONG"))
      {
        if (!allBold) fontPool.setBold(false);
      }
      else if (tagName.equals("CODE") || tagName.equals("TT"))
      {
        fontPool.popName();
      }
      else if (tagName.equals("DL"))
      {
        exitDL();
      }
      else if (tagName.equals("FONT"))
      {
        exitFont();
      }
      else if (tagName.equals("H1"))
      {
        exitHeading();
      }
      else if (tagName.equals("H2"))
      {
        exitHeading();
      }
      else if (tagName.equals("H3"))
      {
        exitHeading();
      }
      else if (tagName.equals("H4"))
      {
        exitHeading();
      }
      else if (tagName.equals("H5"))
      {
        exitHeading();
      }
      else if (tagName.equals("I") || tagName.equals("EM"))
      {
        fontPool.setItalic(false);
      }
      else if (tagName.equals("OL"))
      {
        exitOrderedList();
      }
      else if (tagName.equals("P"))
      {
        exitParagraph();
      }
      else if (tagName.equals("PRE"))
      {
        exitPreformat();
      }
      else if (tagName.equals("UL"))
      {
        exitUnorderedList();
      }
    }
  }
  
  /** Traverse the text. */
  private final void traverseText(HtmlText htmlText)
  {
    String text = HtmlTokenizer.replaceLiterals(htmlText.getText());
    Font f = fontPool.make();
    Color c = fontPool.getColor();
    // A trademark sign is rendered as a superscript "TM".
    int idx = text.indexOf('\u2122');
    while(idx != -1)
    {
      String pre = text.substring(0, idx);
      if (pre.length() > 0) walkText(pre, f, c, false);
      walkText("TM", f, c, true);
      text = text.substring(idx+1);
      idx = text.indexOf('\u2122');
    }
    if (text.length() > 0) walkText(text, f, c, false);
  }
  
  /** Append the text to glyphs. */
  private final void walkText(String text, Font f, Color c, boolean superscript)
  {
    if (inPreformat)
    {
      preformatTextWalker.walk(text, f, c, href, target, superscript);
    }
    else
    {
      normalTextWalker.walk(text, f, c, href, target, superscript);
    }
  }
  
  /** Interrupt the text flow. */
  private final void interruptTextFlow()
  {
    if (inPreformat)
    {
      preformatTextWalker.reset();
    }
    else
    {
      normalTextWalker.reset();
    }
  }

  //////////////////////////////////////////////////////////////////
  // Image
  //////////////////////////////////////////////////////////////////
  
  private final void handleImage(HtmlTag tag)
  {
    String src = tag.getAttribute("SRC");
    if (src == null) return;
    
    interruptTextFlow();
    // A null image from a failed download still becomes a glyph. An image inside an anchor is
    // given the anchor's href.
    addGlyph(new GlyphImage(canvas.getHtmlController().downloadImage(src), href, GlyphAlign.decode(tag.getAttribute("ALIGN"), GlyphAlign.NONE)));
  }
  
  //////////////////////////////////////////////////////////////////
  // HR
  //////////////////////////////////////////////////////////////////
  
  private final void handleHR()
  {
    linefeedMgr.ensureLinefeed();
    addGlyph(new GlyphHR());
  }
  
  //////////////////////////////////////////////////////////////////
  // DL, DT, DD
  //////////////////////////////////////////////////////////////////
  
  private final void handleDT()
  {
    linefeedMgr.ensureLinefeed();
    // A DT goes one level left of the DL's content, and a DD goes back to the DL's level.
    addGlyph(new GlyphChangeIndent(indentLevel - 1));
  }
  
  private final void handleDD()
  {
    linefeedMgr.ensureLinefeed();
    addGlyph(new GlyphChangeIndent(indentLevel));
  }
  
  private final void enterDL()
  {
    // Only an outermost DL gets a blank line before it; a nested one adds none.
    if(indentLevel == 0) linefeedMgr.ensureDoubleLinefeed();
    ++indentLevel;
  }
  
  private final void exitDL()
  {
    --indentLevel;
    if (indentLevel == 0)
      linefeedMgr.ensureDoubleLinefeed();
    else
      linefeedMgr.ensureLinefeed();
    addGlyph(new GlyphChangeIndent(indentLevel));
  }
  
  //////////////////////////////////////////////////////////////////
  // UL
  //////////////////////////////////////////////////////////////////
  
  private final void enterUnorderedList()
  {
    // DL does not push to this stack, so list items inside a DL take their kind from any enclosing
    // OL or UL, or produce no marker at all.
    orderedList.push(new Boolean(false));
    if(indentLevel == 0)
      linefeedMgr.ensureDoubleLinefeed();
    else
      linefeedMgr.ensureLinefeed();
    addGlyph(new GlyphChangeIndent(++indentLevel));
  }
  
  private final void exitUnorderedList()
  {
    orderedList.pop();
    // The level is checked before it is decremented, so level 1 here means the outermost list is
    // closing and a blank line follows.
    if(indentLevel == 1)
      linefeedMgr.ensureDoubleLinefeed();
    else
      linefeedMgr.ensureLinefeed();
    addGlyph(new GlyphChangeIndent(--indentLevel));
  }
  
  //////////////////////////////////////////////////////////////////
  // OL
  //////////////////////////////////////////////////////////////////
  
  private final void enterOrderedList()
  {
    orderedList.push(new Boolean(true));
    // The outer list's count is saved, so after a nested OL closes, the outer list goes on with
    // its own numbers.
    listItemCounters.push(new Integer(listItemCounter));
    listItemCounter = 1;
    if(indentLevel == 0)
      linefeedMgr.ensureDoubleLinefeed();
    else
      linefeedMgr.ensureLinefeed();
    addGlyph(new GlyphChangeIndent(++indentLevel));
  }
  
  private final void exitOrderedList()
  {
    orderedList.pop();
    listItemCounter = ((Integer)listItemCounters.pop()).intValue();
    if(indentLevel == 1)
      linefeedMgr.ensureDoubleLinefeed();
    else
      linefeedMgr.ensureLinefeed();
    addGlyph(new GlyphChangeIndent(--indentLevel));
  }
  
  //////////////////////////////////////////////////////////////////
  // LI
  //////////////////////////////////////////////////////////////////
  
  private final void handleListItem(HtmlTag tag)
  {
    linefeedMgr.ensureDoubleLinefeed();
    // An LI with no enclosing OL or UL only adds spacing and draws no marker.
    if(orderedList.size() > 0)
    {
      Glyph g = ((Boolean)orderedList.peek()).booleanValue() ?
      		new GlyphListItem(fontPool.make(), fontPool.getColor(), listItemCounter++, indentLevel) :
          new GlyphListItem(fontPool.make(), fontPool.getColor(), indentLevel);
      addGlyph(g);
    }
  }
  
  //////////////////////////////////////////////////////////////////
  // BR
  //////////////////////////////////////////////////////////////////
  
  /** Append a GlyphLF for a BR (line break). */
  private final void handleBR()
  {
    linefeed();
  }
  
  /** Append a GlyphLF. */
  void linefeed()
  {
    interruptTextFlow();
    addGlyph(new GlyphLF(fontPool.make()));
  }
  
  //////////////////////////////////////////////////////////////////
  // P
  //////////////////////////////////////////////////////////////////
  
  /** Handle the "P" tag. */
  private final void enterParagraph(HtmlTag tag)
  {
    // The look-back uses idx, the position of the last glyph added to currGlyph.
    Glyph prev = new GlyphIterator(currGlyph, idx).prev(); 
    
    // If the last glyph is a GlyphListItem, assume this is the text the
    // user wants to assign the value of the list item.  Otherwise go to a
    // new line and start a new paragraph.
    if ((prev == null) || !(prev instanceof GlyphListItem))
      linefeedMgr.ensureDoubleLinefeed();

    // Every P pushes a color, even when it has no COLOR attribute, so that exitParagraph can
    // always pop.
    fontPool.pushColor(tag.getColorAttribute("COLOR", Color.black));    
        
    Color bgColor = tag.getColorAttribute("BGCOLOR", null);
    if (bgColor != null)
    {
      paragraph = new GlyphRectStart(bgColor);
      addGlyph(paragraph);

      // Handle border stuff.
      Color borderColor = tag.getColorAttribute("BORDER", null);
      if (borderColor != null)
      {
        paragraph.border = borderColor;
      }
      else
      {
        Color borderTop = tag.getColorAttribute("BORDER-TOP", null);
        if (borderTop != null) paragraph.borderTop = borderTop;
        Color borderBottom = tag.getColorAttribute("BORDER-BOTTOM", null);
        if (borderBottom != null) paragraph.borderBottom = borderBottom;
      }

      // Apply the alignment attribute.
      String alignment = tag.getAttribute("ALIGN");
      addGlyph(new GlyphAlign(alignment));
    }
    else
      paragraph = null;
  }

  /** Handle the closing "P" tag. */
  private final void exitParagraph()
  {
    fontPool.popColor();
    if (paragraph != null)
    {
      linefeed();
      addGlyph(new GlyphAlign());
      addGlyph(new GlyphRectEnd(paragraph));
    }
  }

  /** Handle the a heading tag. */
  private final void enterHeading(HtmlTag tag, int scaleUp)
  {
    if (orderedList.size() == 0)
      linefeedMgr.ensureDoubleLinefeed();

    // Default size.
    int size = fontPool.getSize() + scaleUp;

    // Check if there is a specific font-size attribute included in the style attribute.
    String fontSize = tag.getAttribute("FONT-SIZE");
    if (fontSize != null)
    {
      try
      {
        int len = 0;
        // Leading digits are read, such as 14 from "14pt" or from "14". With no digits, parseInt
        // fails and the default size is kept.
        while ((len < fontSize.length()) && (fontSize.charAt(len) >= '0') && (fontSize.charAt(len) <= '9'))
          ++len;
        size = Integer.parseInt(fontSize.substring(0, len));
      }
      catch(Exception e)
      {
      }
    }
    
    fontPool.pushSize(size);
    if (!allBold) fontPool.setBold(true);

    // A null color is still pushed so that exitHeading's pop stays balanced.
    fontPool.pushColor(tag.getColorAttribute("COLOR", null));
    Color bgColor = tag.getColorAttribute("BGCOLOR", null);
    if (bgColor != null)
    {
      // The heading field is not a stack, so a heading nested inside another heading overwrites
      // the outer rectangle.
      heading = new GlyphRectStart(bgColor);
      addGlyph(heading);
      
      // Handle border stuff.
      Color borderColor = tag.getColorAttribute("BORDER", null);
      if (borderColor != null)
      {
        heading.border = borderColor;
      }
      else
      {
        Color borderBottom = tag.getColorAttribute("BORDER-BOTTOM", null);
        if (borderBottom != null) heading.borderBottom = borderBottom;
      }
    }
    else
      heading = null;
  }
  
  /** Handle the closing heading tag. */
  private final void exitHeading()
  {
    fontPool.popSize();
    if (!allBold) fontPool.setBold(false);
    fontPool.popColor();
    linefeed();
    if (heading != null) addGlyph(new GlyphRectEnd(heading));
    linefeed();
  }
    
  //////////////////////////////////////////////////////////////////
  // A
  //////////////////////////////////////////////////////////////////
  
  /** Process the opening A tag (anchor). */
  private final void enterAnchor(HtmlTag tag)
  {
    // Anchors do not nest: closing any A clears href and target, even if an outer A is still open.
    href = tag.getAttribute("HREF");
    target = tag.getAttribute("TARGET");
    fontPool.pushColor(tag.getColorAttribute("COLOR", Color.blue));
    String name = tag.getAttribute("NAME");
    if (name != null) addGlyph(new GlyphFragment(name));
  }

  /** Process the closing A tag (anchor). */
  private final void exitAnchor()
  {
    fontPool.popColor();
    href = null;
    target = null;
  }

  
  //////////////////////////////////////////////////////////////////
  // FONT
  //////////////////////////////////////////////////////////////////
  
  /** Process the opening FONT tag. */
  private final void enterFont(HtmlTag tag)
  {
    String sizeStr = tag.getAttribute("SIZE");
    // An empty or missing SIZE keeps the current size, and so does a value that is not a number.
    int size;
    try
    {
      size = (sizeStr == null) || (sizeStr.length() == 0) ? fontPool.getSize() : decodeSize(sizeStr);
    }
    catch (NumberFormatException e)
    {
      size = fontPool.getSize();
    }
    fontPool.pushSize(size);
    fontPool.pushColor(tag.getColorAttribute("COLOR", null));
    String name = tag.getAttribute("NAME");
    if ((name == null) || (name.length() == 0)) name = fontPool.getName();
    fontPool.pushName(name);
  }
  
  /** Decode this string as a <font size> value. */
  private final int decodeSize(String sizeStr)
  {
    // For example, with a current size of 12, "+2" gives 18 and "-1" gives 9. An absolute "3"
    // gives 12, whatever the current size.
    if (sizeStr.charAt(0) == '+')
    {
      int amount = Integer.parseInt(sizeStr.substring(1));
      return fontPool.getSize() + amount * 3;
    }
    else if (sizeStr.charAt(0) == '-')
    {
      int amount = Integer.parseInt(sizeStr.substring(1));
      return fontPool.getSize() - amount * 3;
    }
    else
    {
      int size = Integer.parseInt(sizeStr);
      return size * 3 + 3;
    }
  }

  /** Process the closing FONT tag. */
  private final void exitFont()
  {
    fontPool.popSize();
    fontPool.popColor();
    fontPool.popName();
  }

  
  //////////////////////////////////////////////////////////////////
  // PRE
  //////////////////////////////////////////////////////////////////
  
  /** Handle the "PRE" tag. */
  private final void enterPreformat(HtmlTag tag)
  {
    // PRE does not nest: closing an inner PRE turns preformat off for the rest of the outer one.
    inPreformat = true;
    linefeedMgr.ensureDoubleLinefeed();
    fontPool.pushName(FontPool.getMono());
    fontPool.pushColor(tag.getColorAttribute("COLOR", Color.black));
    preformatTextWalker.reset();
  }

  /** Handle the closing "PRE" tag. */
  private final void exitPreformat()
  {
    inPreformat = false;
    linefeedMgr.ensureDoubleLinefeed();
    fontPool.popName();
    fontPool.popColor();
    normalTextWalker.reset();
  }

  //////////////////////////////////////////////////////////////////
  // TABLE
  //////////////////////////////////////////////////////////////////
  
  /** Build the table glyph for this tag. */
  private final void traverseTable(HtmlTag tag)
  {
    linefeedMgr.ensureLinefeed();
    addGlyph(new BuildTable(canvas).build(tag));
  }
  
  //////////////////////////////////////////////////////////////////
  // Utilities
  //////////////////////////////////////////////////////////////////
  
  /** Add a Glyph. */
  void addGlyph(Glyph glyph)
  {
    // Glyphs always go to currGlyph, and idx counts the glyphs added to it for the look-back used
    // by P.
    currGlyph.add(glyph);
    ++idx;
  }
    
  //////////////////////////////////////////////////////////////////
  // Constructor
  //////////////////////////////////////////////////////////////////
  
  /** Private function.  Initialize the instance variables. */
  private final void init()
  {
    // At -1, no glyph has been added to currGlyph yet.
    idx = -1;
    linefeedMgr = new LinefeedManager(this);
    canvas = null;
    fontPool = new FontPool();
    allBold = false;
    inPreformat = false;
    normalTextWalker = new NormalTextWalker(this);
    preformatTextWalker = new PreformatTextWalker(this);
    href = null;
    target = null;
    orderedList = new Stack();
    listItemCounters = new Stack();
  }
  
  /** Constructor. */
  public BuildGlyphs(BHtmlCanvas canvas)
  {
    // init must run first, because it sets canvas to null; the canvas passed in is assigned
    // afterwards.
    init();
    this.canvas = canvas;
    glyphRoot = new GlyphRoot();
    currGlyph = glyphRoot;
  }
  
  //////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////
  
  private static final boolean DEBUG = false;

  GlyphRoot glyphRoot;
  /** Current Glyph.  This is an unusual and interesting attribute.  As the
    * Glyph hierarchy becomes more complicated, currGlyph will hold the lowest
    * node.
    */
  Glyph currGlyph;
  /** Index of the last glyph added to currGlyph.  This will only be used when looking 
    * back one glyph.
    */
  int idx;
  
  /** LinefeedManager helps text walking and sorts out white space/linefeed issues. */
  LinefeedManager linefeedMgr;
  /** BHtmlCanvas which holds the Glyphs. */
  private BHtmlCanvas canvas;
  /** Create fonts on demand and tracks {bold, italic, color, name, size} attributes. */
  private FontPool fontPool;
  /** If true, all text is in bold. */
  private boolean allBold;
  /** If true, traverse the preformat text. */
  private boolean inPreformat;
  /** NormalTextWalker offers a concatenating text walker for translating output. */
  private NormalTextWalker normalTextWalker;
  /** PreformatTextWalker offers a concatenating preformat text walker for translating output. */                                                 
  private PreformatTextWalker preformatTextWalker;
  /** Current GlyphRectStart for coloring a paragraph.  If null, no paragraph is currently being
    * processed.
    */
  private GlyphRectStart paragraph;
  /** Like "paragraph", this is the current GlyphRectStart applying to a heading. */
  private GlyphRectStart heading;
  /** The current anchor associated with this text. */
  private String href;
  /** The anchor target. */
  private String target;
  /** Item counter for lists. */
  private int listItemCounter;
  /** The item counters of the enclosing OLs. */
  private Stack listItemCounters;
  /** Indent level for nested lists. */
  private int indentLevel;
  /** Stack of Booleans with one for each level deep of lists.  If it's an OL, the entry
    * is TRUE; if it's UL it's FALSE.
    */
  private Stack orderedList;
}
