package com.tridium.html.canvas;

import com.tridium.gx.awt.AwtGraphics;
import com.tridium.html.canvas.build.BuildGlyphs;
import com.tridium.html.canvas.glyph.GlyphFragment;
import com.tridium.html.canvas.glyph.GlyphLF;
import com.tridium.html.canvas.glyph.GlyphRoot;
import com.tridium.html.canvas.glyph.GlyphWord;
import com.tridium.html.canvas.glyph.SelectionPoint;
import com.tridium.html.canvas.glyph.SelectionRange;
import com.tridium.html.canvas.glyph.StyleRun;
import com.tridium.html.canvas.glyph.Text;
import com.tridium.html.util.CSSParser;
import com.tridium.html.util.HtmlNode;
import com.tridium.html.util.HtmlParser;
import com.tridium.util.ThrowableUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.baja.file.FileUtil;
import javax.baja.gx.Graphics;
import javax.baja.gx.Point;
import javax.baja.gx.RectGeom;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.commands.CopyCommand;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.ui.text.FindPattern;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.xml.XInputStreamReader;

/**
 * This canvas widget will render the given HTML string or stream.
 */
public class BHtmlCanvas
  extends BTransferWidget
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHtmlCanvas.class);
  
  private final static Insets DEFAULT_INSETS = new Insets(10, 10, 10, 10);
  /**
   * Without insets the content is still kept one pixel in from each edge rather than drawn flush
   * against it.
   */
  private final static Insets NO_INSETS      = new Insets(1, 1, 1, 1);

  /**
   * We'll use the recursive part so it needs to be legal with 
   * HtmlCanvasContainers.
   */
  public boolean isParentLegal(BComponent component)
  {
    // A canvas may only sit inside a container that reports margins, since the usable width and
    // height in layout and painting are read from those margins.
    return component instanceof HtmlCanvasContainer;
  }

  /**
   * Given the InputStream of some HTML, parse it and ready ourselves 
   * for painting.  If there is any problem parsing the input stream, we
   * will not throw an exception but just display a stack trace of the exception.
   * If that's the case to even get something to be displayed, then this method
   * will create a fake GlyphRoot and stuff some text into it that describes
   * the problem that occured
   *
   * @param is an InputStream of some text of an HMTL file
   */ 
  public void setContent(InputStream is) 
  {
    parser = new HtmlParser();
    try
    {
      // Parse failures surface here as IOException and are shown in place of the page instead of
      // being thrown to the caller.
      parser.parse(new XInputStreamReader(is), false);
      loadHtml();
    }
    catch(IOException ioe)
    {
      ioe.printStackTrace();
      parser = null;
      // The stack trace becomes the displayed content, one line per glyph row, so the canvas still
      // has a root to lay out and paint.
      root = loadFromTextList(TextUtil.split(ThrowableUtil.dumpToString(ioe), '\n'));
    }
    // Replaying the last hover recomputes the cursor and status text against the new content,
    // because the link under a still pointer may have changed.
    if(lastMouseMoved != null) mouseMoved(lastMouseMoved);
  }
  
  /**
   * Given an HTML string, parse it and ready outselves for paining.
   */
  public void setContent(String html)
  {
    parser = new HtmlParser();
    parser.parse(html);
    loadHtml();
    if(lastMouseMoved != null) mouseMoved(lastMouseMoved);
  }
  
  /**
   * Begin a find operation.
   */                               
  public CommandArtifact doFind()
  {
    FindPattern query = FindPattern.query(this);
    if (query == null) return null;
    // An empty query is treated like a cancelled dialog, so the previous hits and position are
    // left untouched.
    if(query.string.length() == 0) return null;
    pattern = query;
    locations = text.findLocations(pattern);
    // Starting at -1 makes the first doFindNext step onto index 0, the first hit.
    locationIdx = -1;
    return doFindNext();
  }    
                  
  /**
   * Continue search looking for later hits.  If any, then set the selection 
   * range to that hit.  If nothing found then simply bring up
   * a status message telling that nothing has been found.
   */
  public CommandArtifact doFindNext()
  {              
    if(pattern == null) return null;
    if(pattern.string.length() == 0) return null;

    if(locations.length == 0)
    {
      noMore();
    }    
    else if(locationIdx == locations.length-1)
    {
      noMore();
    }                                   
    else
    {
      locationIdx++;
      locateString();
    }  
    return null;
  }
  
  /**
   * Continue search going backwards looking for later hits.  If any, then set the selection 
   * range to that hit.  If nothing found then simply bring up
   * a status message telling that nothing has been found.
   */
  public CommandArtifact doFindPrev()
  {              
    if(pattern == null) return null;
    if(pattern.string.length() == 0) return null;

    if(locations.length == 0)
    {
      noMore();
    }    
    else if(locationIdx == 0)
    {
      noMore();
    }                                   
    else
    {
      locationIdx--;
      locateString();
    }
    return null;
  }
  
  private final void locateString()
  {
    // noMore does not return, so an empty hit list still falls through to the array access below.
    if(locations.length == 0) noMore();
    selBegin = locations[locationIdx].begin;
    selEnd = locations[locationIdx].end;
    setCopyEnabled(!isSelectionEmpty());
    scrollToVisible(text.getHighlightRectangle(locations[locationIdx]));
    // Clearing the status removes any earlier "no more" message once a hit is shown.
    getShell().showStatus("");
    repaint();
  }
  
  private final void noMore()
  {
    getShell().showStatus(UiLexicon.bajaui.getText("noMore")+": "+pattern.string);
  }       
  
  /**
   * Usually this canvas has a margin inset when showing the contents.
   * If you turn off insets then the margin inset will be 1px around the widget.
   */
  public void useInsets(boolean tf)
  {
    this.insets = tf ? DEFAULT_INSETS : NO_INSETS;
  } 
  
  public void selectAll()
  {
    if(root == null || text == null)
    {
      selBegin = null;
      selEnd = null;
    }
    else
    {
      SelectionRange sel = text.selectAll();
      selBegin = sel.begin;
      selEnd   = sel.end;
    }
    setCopyEnabled(!isSelectionEmpty());
    repaint();
  }

  public void keyPressed(BKeyEvent event)
  {
    // Ctrl+C copies the current selection.
    if (event.isControlDown() && (event.getKeyCode() == KeyEvent.VK_C))
    {
      try
      {
        doCopy();
      }
      catch (Exception e)
      {
        // doCopy may throw checked exceptions, which the key handler cannot declare, so they are
        // wrapped.
        throw new BajaRuntimeException(e);
      }
    }
    else if (event.isControlDown() || event.isAltDown())
    {
      // Other Ctrl or Alt combinations are ignored so they never scroll the view.
      return;
    }
    else
    {
      BComplex p = getParent();
      // Scrolling keys only work when the parent is the scroll pane that owns the viewport and
      // scrollbars.
      if (!(p instanceof BHtmlPane))
      {
        return;
      }
      BHtmlPane host = (BHtmlPane)p;
      RectGeom view = host.getViewport();
      double y = view.y;
      BScrollBar vscroll = host.getVscrollBar();
      switch (event.getKeyCode())
      {
        case KeyEvent.VK_PAGE_UP:
          y-=vscroll.getBlockIncrement();
          break;
        case KeyEvent.VK_PAGE_DOWN:
          y+=vscroll.getBlockIncrement();
          break;
        case KeyEvent.VK_HOME:
          // Home and End set an absolute position; the other keys move relative to the current
          // viewport top.
          y=0;
          break;
        case KeyEvent.VK_END:
          y=vscroll.getMax();
          break;
        case KeyEvent.VK_UP:
          y-=vscroll.getUnitIncrement();
          break;
        case KeyEvent.VK_DOWN:
          y+=vscroll.getUnitIncrement();
          break;
      }
      view = new RectGeom(view.x, y, view.width,view.height);
      // The pane is left to clamp an out-of-range y, for example after Page Up at the top.
      host.scrollToVisible(view);
    }
  }

  /**
   * Process the mouseMoved event to switch cursors and possible put messages on the status bar.
   */
  public void mouseMoved(BMouseEvent event)
  {
    // Hovers that arrive before content exists are not recorded, so they are never replayed by
    // setContent.
    if(root == null || text == null) return;
      
    lastMouseMoved = event;
    // Mouse coordinates are shifted by the insets because glyphs are laid out from the inset
    // origin.
    double x = event.getX() - insets.left;
    double y = event.getY() - insets.top;
    
    SelectionPoint sel = text.get(x, y);
    if(sel == null)
    {
      getShell().showStatus("");
      currentCursor = MouseCursor.normal;
      setMouseCursor(currentCursor);
    }
    else if(sel.run.getHref() == null)
    {
      getShell().showStatus("");
      currentCursor = MouseCursor.text;
      setMouseCursor(currentCursor);
    }        
    else
    {
      StringBuffer buf = new StringBuffer(sel.run.getHref());
      // The status text is the href, followed by ", target:" and the target when one is set.
      if(sel.run.getTarget() != null) buf.append(", target:").append(sel.run.getTarget());
      getShell().showStatus(buf.toString());

      currentCursor = MouseCursor.hand; 
      setMouseCursor(currentCursor);
    }                             
  }
  
  /**
   * Process the mousePressed event for starting selection process.
   */
  public void mousePressed(BMouseEvent event)
  {
    if(root == null || text == null) return;

    requestFocus();
    if (event.isButton1Down())
    {
      // Only single and double clicks are handled; a triple click does nothing.
      if(event.getClickCount() == 1)
      {
        mousePressedSingleClick(event);
      }  
      else if (event.getClickCount() == 2)
      {
        mousePressedDoubleClick(event);      
      }  
    } 
    else if (event.isButton3Down())
    {
      BMenu menu = new BMenu();
      CopyCommand copyCommand = new CopyCommand(this);
      copyCommand.setEnabled(!isSelectionEmpty());
      menu.add(null,copyCommand);
      menu.add(null,new ViewSource());
      menu.open(this,event.getX(),event.getY());
    }
  }
  
  private final void mousePressedSingleClick(BMouseEvent event)
  {
    double x = event.getX() - insets.left;
    double y = event.getY() - insets.top;
      
    SelectionPoint sel = text.get(x, y);
    if(sel == null)
    {
      // A press on a link does not start a selection, so the release follows the link instead.
      startSelecting(text.select(x, y));
    }
    else if(sel.run.getHref() == null) 
    {
      startSelecting(text.select(x, y));
    }                                   
  }
  
  private final void startSelecting(SelectionPoint sel)
  {
    selecting    = true;
    selBegin     = sel;
    selEnd       = sel;
    setCopyEnabled(!isSelectionEmpty());
    repaint();
  }

  class ViewSource extends Command
  {
    public ViewSource()
    {
      super(BHtmlCanvas.this,lex,"commands.viewSource");
      // View Source is disabled when the parser was dropped after a load failure and no source is
      // left.
      setEnabled(parser != null);
    }
    
    public CommandArtifact doInvoke() throws Exception
    {
      if (parser == null) return null;
      BTextEditor editor = new BTextEditor();
      editor.setEditable(false);
      editor.setParser(new javax.baja.ui.text.parsers.HtmlParser());
      editor.setText(parser.getSource());
      BTextEditorPane editPane = new BTextEditorPane(editor,40,100);
      BDialog.open(getOwner(),getLabel(),editPane,1);
      return null;
    }
  }
  
  private final void mousePressedDoubleClick(BMouseEvent event)
  {
      // The previous selection is cleared first, so a double click on empty space leaves nothing
      // selected.
      selBegin = null;
      selEnd   = null;
      setCopyEnabled (false); 

      double x = event.getX() - insets.left;
      double y = event.getY() - insets.top;
      SelectionPoint sel = text.select(x, y);
      
      if(sel != null)
      {
        SelectionRange range = text.selectWord(sel);
        if(range != null && !range.isEmpty())
        {
          selBegin = range.begin;
          selEnd   = range.end;
          setCopyEnabled(!isSelectionEmpty());
          repaint();
        }
      }  
  }


        
  /**
   * Process the mouseDragged event for updating selection range.
   */
  public void mouseDragged(BMouseEvent event)
  {
    if(root == null) return;
    if (event.isButton3Down())
    {
      return;
    }
    if(selecting)
    {         
      // Inset adjustment must match mousePressed, or the selection end drifts by the margin.
      selEnd = text.select(event.getX() - insets.left, event.getY() - insets.top);
      repaint();
    }  
  }
  
  /**
   * Process the mousePulsed event for updating selection range.
   * The mousePulsed is called repeatedly when the mouse is 
   * pressed and held beyond the visible region of the pane.
   */
  public void mousePulsed(BMouseEvent event)
  {
    if (root == null)
    {
      return;
    }
    if (event.isButton3Down())
    {
      return;
    }
    if(selecting)
    {
      BComplex p = getParent();
      if (p instanceof BHtmlPane)
      {
        BHtmlPane host = (BHtmlPane)p;
        // The pane scrolls before the selection end is recomputed, so the selection extends into
        // the newly revealed area.
        ensurePulseVisible((int)event.getX(), (int)event.getY(), host);
        selEnd = text.select(event.getX() - insets.left, event.getY() - insets.top);
        repaint();
      }
    }
  }
  
  /**
   * Process the mouseReleased event for updating selection range or
   * follow a hyperlink if one is there,
   */
  public void mouseReleased(BMouseEvent event)
  {
    if(root == null )
    {
      return;
    }

    if (event.isButton3Down())
    {
      return;
    }
    if(selecting)
    {
      // Releasing after a selection never follows a link, even if the pointer ends on one.
      selecting = false;
      selEnd    = text.select(event.getX() - insets.left, event.getY() - insets.top);
      setCopyEnabled(!isSelectionEmpty());
      repaint();
    }
    else
    {
      double x = event.getX() - insets.left;
      double y = event.getY() - insets.top;
      
      SelectionPoint sel = text.get(x, y);
      if(sel != null && sel.run.getHref() != null)
      {
        controller.hyperlink(sel.run.getHref(), sel.run.getTarget(), event);
      }
    }  
  }
  
  /**
   * Process the mouseEntered event 
   */
  public void mouseEntered(BMouseEvent event)
  {
    if(root == null) return;
    
    currentCursor = MouseCursor.normal;
    // The cursor in effect on entry is saved so it can be restored on exit.
    savedCursor = setMouseCursor(currentCursor);
  }
  
  /**
   * Process the mouseExited event 
   */
  public void mouseExited(BMouseEvent event)
  {
    if(root == null) return;
    
    setMouseCursor(savedCursor);
  }

  /**
   * This will make the the position x,y visible if necessary by
   * scrolling the window a bit.
   */
  private final void ensurePulseVisible(int x, int y, BHtmlPane host)
  {
    RectGeom view = host.getViewport();
    if (view.contains(x,y)) return;

    BScrollBar vScroll = host.getVscrollBar();
    BScrollBar hScroll = host.getHscrollBar();

    int left   = (int)view.x;
    int right  = left+(int)view.width;
    int top    = (int)view.y;
    int bottom = top+(int)view.height;
    
    // Horizontal overflow is pushed using the vertical bar's unit and vertical overflow using the
    // horizontal bar's; both units are set to 16 by the pane, so each nudge is 32 px sideways or
    // 16 px up or down.
    if (x<left)
      x-=vScroll.getUnitIncrement()*2;
    else if (x>=right)
      x+=vScroll.getUnitIncrement()*2;
    if (y<top)
      y-=hScroll.getUnitIncrement();
    else if (y>=bottom)
      y+=hScroll.getUnitIncrement();
    // A zero-sized rectangle at the nudged point makes the pane scroll just far enough to show
    // that point.
    view = new RectGeom(x,y,0.0,0.0);
    host.scrollToVisible(view);
    
  }
  

  /**
   * Paint the glyphs into the graphics.
   */
  public void paint(Graphics graphics)
  {
    if(root == null)
    {
      return;
    }
    
    try
    {
      // Assume the Graphics is AwtGraphics, and get the Graphics2D.
      Graphics2D g = ((AwtGraphics)graphics).getAwtGraphics();
      if(root.getBgColor() != null)
      {
        g.setColor(root.getBgColor());
        g.fillRect(0, 0, (int)this.getWidth(), (int)this.getHeight());
      }
      BWidget parent = (BWidget)this.getParent();
      // The canvas origin in parent coordinates gives the vertical offset, so only rows within the
      // usable height are painted.
      Point point = parent.translateToChild(this, new Point(0.0, 0.0));
      g.translate(insets.left, insets.top);
      
      try
      {
        root.paint(g, (int)point.y, (int)(point.y + getUsableHeight(parent)));
        // Text is painted after the glyph tree so the selection highlight is drawn over the
        // content.
        text.paint(g, (int)point.y, (int)(point.y + getUsableHeight(parent)),  new SelectionRange(selBegin, selEnd));
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      
      // The translation is undone because the Graphics is shared with the caller; if painting
      // throws before this line, it stays shifted.
      g.translate( -insets.left,  -insets.top);
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  } 
  
  /**
   * Get the usable width of a widget, less the margins of an HtmlCanvasContainer.
   */
  private final double getUsableWidth(BWidget w)
  {
    double usableWidth = w.getWidth();
    if(w instanceof HtmlCanvasContainer)
    {
      HtmlCanvasContainer container = (HtmlCanvasContainer)w;
      usableWidth -= container.getMargin().left;
      usableWidth -= container.getMargin().right;
    }
    return usableWidth;
  }
  
  /**
   * Get the usable height of a widget, less the margins of an HtmlCanvasContainer.
   */
  private final double getUsableHeight(BWidget w)
  {
    double usableHeight = w.getHeight();
    if(w instanceof HtmlCanvasContainer)
    {
      HtmlCanvasContainer container = (HtmlCanvasContainer)w;
      usableHeight -= container.getMargin().top;
      usableHeight -= container.getMargin().bottom;
    }
    return usableHeight;
  }
  
  /**
   * Called to compute the preferred size.
   */
  public void computePreferredSize()
  {
    if(root == null)
    {
      return;
    } 
    
    /*
     * Get the widget's parent container; if it is an HtmlCanvasContainer,
     * its margins are subtracted from the usable size.
     */
    BWidget parent = (BWidget)getParent();
    
    // Example: a parent 600 wide with margins 0 and 16 and default insets of 10 and 10 leaves
    // 600-16-20 = 564 available.
    double availableWidth = getUsableWidth(parent) - insets.left - insets.right;
    double availableHeight = getUsableHeight(parent) - insets.top - insets.bottom;

    double preferredWidth = root.computeMinimumWidth();
    // Layout uses at least the available width, but the preferred width reported below is the
    // minimum content width, so the scroll pane only scrolls when the content truly needs more.
    root.setWidth((int)Math.max(preferredWidth, availableWidth));
    double preferredHeight = root.doLayout(0, 0);
    // Text is rebuilt on each layout, so find hits and selection points from an earlier layout may
    // no longer match its rows.
    text = new Text(root.getTextRows(), root.getWidth(), (int)preferredHeight);

    preferredWidth += insets.left + insets.right; // add margin
    preferredHeight += insets.top + insets.bottom; // add margin
    setPreferredSize(preferredWidth, preferredHeight);
  } 

  /**
   * Repaint when this canvas gains focus.
   */
  public void focusGained(BFocusEvent event)
  {
    repaint();
  }
  
  /**
   * True if there is no selected text.
   */
  private final boolean isSelectionEmpty()
  {
    if(selBegin == null) return true;
    if(selEnd == null) return true;
    // Equal begin and end points count as a caret, not a selection.
    return selBegin.equals(selEnd);
  }

  /**
   * Read the text as a list of strings and make a GlyphRoot out 
   * of it so that we at least have something to display
   */
  private final GlyphRoot loadFromTextList(String[] list)
  {
    GlyphRoot prob = new GlyphRoot();    
    Font cf = new Font("Courier New", Font.PLAIN, 12);
    for(int i=0; i<list.length; i++)
    {
      String line = list[i];   
      line = TextUtil.trimRight(line);
      line = TextUtil.replace(line, "\t", "    ");
      // Blank lines are dropped, so the error text shows no empty rows.
      if(line.length() == 0) continue;

      prob.add(new GlyphWord(line, cf, Color.black, null, null,false));
      prob.add(new GlyphLF(cf));
    }
    return prob;
  }

  /**
   * Decode a style sheet for the given text css file.  If anything
   * bad happens, then we'll output a warning but continue.
   */
  private final Map decodeStyleSheet(String css) throws IOException
  {
    try
    {
      InputStream in = getHtmlController().downloadFile(css);
      CSSParser parser = new CSSParser();
      return parser.parse(FileUtil.readString(new InputStreamReader(in)));
    }
    catch(Exception e)
    {
      // A missing or malformed style sheet falls back to an empty map, so the page still renders
      // without its styles.
      System.out.println("WARNING: style sheet ignored: "+css);
      return new HashMap();
    }
  }
  
  private final void loadHtml()
  {
    try
    {
      /*
       * First make pass of the tree looking for & applying global
       * style sheet.
       */
      ParseNodeAnalyzer analyzer = new ParseNodeAnalyzer();
      // This pass runs before glyphs are built, because the style sheet must be applied to the
      // nodes the builder reads.
      analyzer.traverse(parser.getParseRoot());
      HtmlNode docRoot = analyzer.getStartingNode();
      String styleSheetHref = analyzer.getStyleSheetRef();
      if(styleSheetHref != null)
      {
        Map map = decodeStyleSheet(styleSheetHref);
        analyzer.applyStyleSheet(map, docRoot);
      }

      /*
       * Reset the index count of StyleRuns.  Every time we load HTML we
       * want them to get assigned when walking the tree.  So the first one
       * on the screen is always 0.
       */
      StyleRun.resetIndexCounter();

      /*
       * Make the glyph tree.
       */
      BuildGlyphs bldGlyphs = new BuildGlyphs(this);
      root = bldGlyphs.makeGlyphs(docRoot, false, false);
    }
    catch(IOException ioe)
    {
      ioe.printStackTrace();
      parser = null;
      root = loadFromTextList(TextUtil.split(ThrowableUtil.dumpToString(ioe), '\n'));
    }
    // Relayout runs on the error path too, so the error text replaces the old content on screen.
    relayout();
  }
  
  /**
   * Scroll the parent pane so that the given rectangle, offset by the
   * insets, is visible.
   */
  private final void scrollToVisible(Rectangle rect)
  {
    BComplex p = getParent();
    if(!(p instanceof BHtmlPane))
    {
      return;
    }
    else
    {
      ((BHtmlPane)p).scrollToVisible(new RectGeom(rect.x + insets.left, rect.y + insets.top, rect.width, rect.height));
    }
  }  
  
  /** 
   * Get the transfer data.
   */
  public TransferEnvelope getTransferData() throws Exception
  {
    // Returning null means there is nothing to transfer.
    if(root == null || text == null) return null;
    if(isSelectionEmpty()) return null;
    
    String data = text.copy(new SelectionRange(selBegin, selEnd));
    return TransferEnvelope.make(data);
  }
  
  public CommandArtifact insertTransferData(TransferContext cx)
  {
    // read only
    throw new UnsupportedOperationException();
  }
  
  public CommandArtifact removeTransferData(TransferContext cx)
  {    
    // read only
    throw new UnsupportedOperationException();
  }               
  
  public HtmlController getHtmlController()
  {
    return controller;                               
  }    
  
  public void setHtmlController(HtmlController c)
  {
    this.controller = c;                       
  }           

  GlyphFragment findFragment(String name)
  {
    // Throws if no content has been loaded, since root is then null.
    return root.findFragment(name);
  }         

  private final void initialize()
  {
    insets       = DEFAULT_INSETS;
    root         = null;
    text         = null;
    parser       = null;
    lastMouseMoved  = null;
    selBegin     = null;
    selEnd       = null;
    selecting    = false;
    pattern      = null;
    // An empty array rather than null, so find-next checks its length without a null check.
    locations    = new SelectionRange[0];
    locationIdx  = 0;
  }
  
  public BHtmlCanvas()
  {
    initialize();  
    // Copy starts enabled even with no selection; the first selection change sets it from the
    // selection state.
    setCopyEnabled(true);
  }
  
  public BHtmlCanvas(String html)
  {
    this();
    setContent(html);
  }
  
  public BHtmlCanvas(InputStream is)
  {
    this();
    setContent(is);
  }
  
  public BHtmlCanvas(String html, HtmlController c)
  {
    this();
    setHtmlController(c);
    // The controller is set before the content loads, because loading an external style sheet
    // downloads it through the controller.
    setContent(html);
  }
  
  public BHtmlCanvas(InputStream is, HtmlController c)
  {
    this();
    setHtmlController(c);
    setContent(is);
  }

  private Insets           insets;           // margin insets
  private GlyphRoot        root;             // root if the glyph tree
  private Text             text;             // text
  private HtmlParser       parser;           // the HTML parser
  private HtmlController   controller;       // the hyperlink-dereferencing object
  private MouseCursor      savedCursor;      // the original cursor
  private MouseCursor      currentCursor;    // the cursor that we currently have
  private BMouseEvent         lastMouseMoved;
  private SelectionPoint   selBegin;         // beginning selection point or null if none
  private SelectionPoint   selEnd;           // ending selection point or null if none
  private boolean          selecting;        // true if mouse button down
  private FindPattern      pattern;          // the find pattern, or null if no find
  private SelectionRange[] locations;        // an array of hits from the find
  private int              locationIdx;      // the index for the last hit                                                                      

  private static Lexicon    lex                  = Lexicon.make("html");  
}
