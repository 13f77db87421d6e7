/*
 * Drives the HTML view inside a headless shell with the same mouse, key and command calls the
 * window makes. It covers opening file ords, following links, finding text, selecting and copying,
 * the context menu and scrolling. Before each test, a page is written to a temporary folder
 * together with the second page and the style sheet it links to. The page is long enough that its
 * end lies more than 1000 pixels down. Helpers read the viewport offset, scan the pointer over a
 * grid until the status bar or cursor shows a wanted state, and copy with Ctrl+C after clearing
 * the clipboard, so a null result means nothing was selected.
 */
package com.tridium.html.wb;

import static java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
import static java.awt.event.InputEvent.BUTTON3_DOWN_MASK;
import static java.awt.event.InputEvent.CTRL_DOWN_MASK;
import static java.awt.event.KeyEvent.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import com.tridium.gx.awt.AwtGraphics;
import com.tridium.html.canvas.BHtmlCanvas;
import com.tridium.workbench.shell.BNiagaraWbShell;
import com.tridium.workbench.shell.WbMain;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.baja.naming.BOrd;
import javax.baja.ui.Command;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.workbench.BWbShell;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The HTML view in a headless shell, driven the way the window drives it.
 */
public class HtmlViewTest
{
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  BNiagaraWbShell shell = new BNiagaraWbShell();
  String page;
  String source;

  @Before public void pages() throws Exception
  {
    StringBuilder html = new StringBuilder("<html><head><link rel=StyleSheet type=text/css href=\"style.css\"></head><body>\n" +
      "<p><a href=\"second.html\">second</a> <a href=\"#end\">jump</a> <a href=\"sub/../second.html\" target=\"new\">window</a></p>\n" +
      "<p>Some words to find here.</p>\n");
    // These 60 filler paragraphs make the page far taller than the view, so a jump to #end, a find
    // near the bottom and the End key all scroll past 1000 pixels.
    for (int i = 0; i < 60; i++) html.append("<p>filler line ").append(i).append("</p>\n");
    // The id gives the fragment #end a target. The class matches the P.last rule in style.css,
    // which gives this paragraph its background colour.
    html.append("<p id=end class=last>The end of the page: last word</p>\n</body></html>\n");
    source = html.toString();
    page = write("page.html", source);
    write("second.html", "<html><body><p>Second page</p></body></html>\n");
    write("style.css", "P.last { bgcolor: #ffeedd }");
  }

  String write(String name, String text) throws Exception
  {
    File f = new File(dir.getRoot(), name);
    Files.writeString(f.toPath(), text);
    // Returns the file's ord text, ready for BOrd.make.
    return "file:" + f.getPath();
  }

  /**
   * The active view's transfer widget is the HTML canvas.
   */
  BHtmlCanvas canvas() { return (BHtmlCanvas)shell.getActiveView().getTransferWidget(); }

  /**
   * Returns -1 when the canvas has no parent pane, so a view that isn't shown is told apart from
   * one at the top.
   */
  double viewY() { return canvas().getParent() == null ? -1 : ((com.tridium.html.canvas.BHtmlPane)canvas().getParent()).getViewport().y; }

  /** Moves the pointer over the page until the status bar shows the text; returns that point. */
  double[] hover(String status)
  {
    // Steps 3 pixels at a time across the view and returns the first point whose status matches
    // exactly. It throws if no point matches.
    for (int y = 2; y < 598; y += 3)
      for (int x = 2; x < 780; x += 3)
      {
        shell.mouse(MOUSE_MOVED, x, y, 0, 0);
        if (shell.getStatus().equals(status)) return new double[] {x, y};
      }
    throw new AssertionError("no " + status);
  }

  void click(double x, double y, int mask, int count)
  {
    // A press and a release at the same point. The count is the click count, so 2 makes a double
    // click.
    shell.mouse(MOUSE_PRESSED, x, y, mask, count);
    shell.mouse(MOUSE_RELEASED, x, y, mask, count);
  }

  String copy()
  {
    // Clears the clipboard first, so that a copy with no selection yields null rather than earlier
    // text.
    shell.setClipboard(null);
    shell.key(VK_C, CTRL_DOWN_MASK);
    return shell.getClipboard();
  }

  @Test public void showsTheFileInTheHtmlView() throws Exception
  {
    shell.open(BOrd.make(page));
    assertTrue(shell.getActiveView() instanceof BWbHtmlView);
    // The cursor must not be left at wait once the page has opened.
    assertNotSame(MouseCursor.wait, shell.getCursor());
    canvas().selectAll();
    String text = canvas().getTransferData().getText();
    assertTrue(text, text.startsWith("second jump window") && text.contains("filler line 59") && text.endsWith("last word"));
    // As in the other scrolling tests, keys are sent only after a click in the page.
    click(20, 300, BUTTON1_DOWN_MASK, 1);
    shell.key(VK_END, 0);
    BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
    shell.paint(new AwtGraphics(img.createGraphics()));
    // The background from the linked style sheet shows up on the last paragraph once End has
    // scrolled it into view.
    assertTrue(com.tridium.html.canvas.HtmlPaneTest.has(img, new Color(0xffeedd)));
  }

  @Test public void opensAtTheFragmentAndRemembersTheScroll() throws Exception
  {
    shell.open(BOrd.make(page + "#end"));
    assertTrue(viewY() > 1000);
    shell.open(BOrd.make(page));
    // Opening the page without a fragment starts at the top.
    assertEquals(0, viewY(), 0);
    click(20, 300, BUTTON1_DOWN_MASK, 1);
    shell.key(VK_PAGE_DOWN, 0);
    double y = viewY();
    assertTrue(y > 0);
    shell.open(BOrd.make(page.replace("page.html", "second.html")));
    shell.open(BOrd.make(page));
    // After the view has moved to the second page and back, the page is at the scroll offset it
    // had before.
    assertEquals(y, viewY(), 0);
  }

  @Test public void followsLinks() throws Exception
  {
    shell.open(BOrd.make(page));
    double[] p = hover("second.html");
    // Over a link, the status shows the raw href and the cursor turns to a hand.
    assertSame(MouseCursor.hand, shell.getCursor());
    // A link with a target shows ", target:new" after its href in the status.
    hover("sub/../second.html, target:new");
    shell.mouse(MOUSE_MOVED, 20, 200, 0, 0);
    assertEquals("", shell.getStatus());
    // Over plain text, the status is cleared and the cursor becomes the text cursor.
    assertSame(MouseCursor.text, shell.getCursor());

    double[] jump = hover("#end");
    click(jump[0], jump[1], BUTTON1_DOWN_MASK, 1);
    // A fragment link changes the active ord to page#end and scrolls to the target.
    assertEquals(page + "#end", shell.getActiveOrd().toString());
    assertTrue(viewY() > 1000);

    shell.open(BOrd.make(page));
    double[] window = hover("sub/../second.html, target:new");
    int before = WbMain.windows.size();
    click(window[0], window[1], BUTTON1_DOWN_MASK, 1);
    // A link with a target opens one new window at the resolved ord, where sub/.. has folded away.
    // The current window keeps its page.
    assertEquals(before + 1, WbMain.windows.size());
    assertEquals(page.replace("page.html", "second.html"), WbMain.windows.get(before).getActiveOrd().toString());
    assertEquals(page, shell.getActiveOrd().toString());

    click(p[0], p[1], BUTTON1_DOWN_MASK, 1);
    assertEquals(page.replace("page.html", "second.html"), shell.getActiveOrd().toString());
    shell.open(BOrd.make("file:" + dir.getRoot() + "/missing.html"));
    // A file that cannot be opened only sets a "Cannot open" status and leaves the active ord
    // unchanged.
    assertTrue(shell.getStatus().startsWith("Cannot open"));
    assertEquals(page.replace("page.html", "second.html"), shell.getActiveOrd().toString());
  }

  @Test public void findsTextForwardAndBack() throws Exception
  {
    shell.open(BOrd.make(page));
    Command find = shell.commands.find, next = shell.commands.findNext, prev = shell.commands.findPrev;
    assertTrue(find.isEnabled() && next.isEnabled() && prev.isEnabled());
    // Supplies the query that the find command takes, in place of a prompt.
    shell.setNextFind("word");
    find.invoke();
    // The first match lies inside "Some words" near the top, so the view stays at 0. The next
    // match is in "last word" at the end.
    assertEquals("word", copy());
    assertEquals(0, viewY(), 0);
    next.invoke();
    assertEquals("word", copy());
    assertTrue(viewY() > 1000);
    next.invoke();
    // There is no match after the last one, so the status reports it.
    assertEquals("No more matches: word", shell.getStatus());
    prev.invoke();
    assertEquals("", shell.getStatus());
    // Going back clears the status and returns to the match at the top. Going back once more finds
    // nothing before it.
    assertTrue(viewY() < 100);
    prev.invoke();
    assertEquals("No more matches: word", shell.getStatus());

    // an empty or cancelled query changes nothing
    shell.setNextFind("");
    find.invoke();
    shell.setNextFind(null);
    find.invoke();
    next.invoke();
    assertEquals("word", copy());
    // An empty or null query leaves the earlier query in force, so findNext still moves from the
    // top match to the one at the end.
    assertTrue(viewY() > 1000);
  }

  @Test public void selectsAndCopies() throws Exception
  {
    shell.open(BOrd.make(page));
    shell.mouse(MOUSE_PRESSED, 11, 48, BUTTON1_DOWN_MASK, 1);
    // Drags along the row of the sentence. The copied text must be a prefix of it, longer than two
    // characters.
    shell.mouse(MOUSE_DRAGGED, 60, 48, BUTTON1_DOWN_MASK, 1);
    shell.mouse(MOUSE_RELEASED, 60, 48, BUTTON1_DOWN_MASK, 1);
    String dragged = copy();
    assertTrue(dragged, dragged.length() > 2 && "Some words to find here.".startsWith(dragged));

    click(11, 48, BUTTON3_DOWN_MASK, 1);
    // A right click opens a context menu whose first command copies the current selection.
    Command copy = shell.getLastMenu().getCommands().get(0);
    assertTrue(copy.isEnabled());
    shell.setClipboard(null);
    copy.invoke();
    assertEquals(dragged, shell.getClipboard());

    // a drag held below the pane scrolls it with each pulse and extends the selection
    shell.mouse(MOUSE_PRESSED, 11, 48, BUTTON1_DOWN_MASK, 1);
    shell.mouse(MOUSE_DRAGGED, 100, 650, BUTTON1_DOWN_MASK, 1);
    for (int i = 0; i < 5; i++) shell.pulse();
    shell.mouse(MOUSE_RELEASED, 100, 650, BUTTON1_DOWN_MASK, 1);
    // Five pulses scroll at least 16 pixels each, which is the size of one line step.
    assertTrue(viewY() >= 5 * 16);
    // The selection has been extended to a filler line that was off screen when the drag began.
    assertTrue(copy().contains("filler line 30"));

    // a double click selects the word, also the last one of the page
    shell.key(VK_END, 0);
    double[] last = lastText();
    click(last[0], last[1], BUTTON1_DOWN_MASK, 1);
    // A single click comes first, then a click with count 2 at the same point, which selects the
    // word under the pointer.
    click(last[0], last[1], BUTTON1_DOWN_MASK, 2);
    assertEquals("word", copy());

    click(last[0], last[1], BUTTON1_DOWN_MASK, 1);
    click(11, 48, BUTTON3_DOWN_MASK, 1);
    // The single click clears the selection, so Copy is disabled in the menu.
    assertFalse(shell.getLastMenu().getCommands().get(0).isEnabled());
  }

  @Test public void doubleClickOnTheSpaceEndingAPreformattedRow() throws Exception
  {
    shell.open(BOrd.make(write("pre.html", "<pre>abc</pre>")));
    double[] last = lastText();
    // each side of the space after "abc": the word before it, or nothing after it
    for (int x = -6; x <= 2; x++)
    {
      click(last[0] + x, last[1], BUTTON1_DOWN_MASK, 1);
      click(last[0] + x, last[1], BUTTON1_DOWN_MASK, 2);
      String word = copy();
      assertTrue(word, word == null || word.equals("abc"));
    }
  }

  /** The rightmost point over text in the lowest row of text in view. */
  double[] lastText()
  {
    // Scans from the bottom right, going up and then left, for the first point that shows the text
    // cursor. It returns a point 2 pixels further left, so the point lies over the text.
    for (int y = 597; y > 0; y--)
      for (int x = 790; x > 0; x--)
      {
        shell.mouse(MOUSE_MOVED, x, y, 0, 0);
        if (shell.getCursor() == MouseCursor.text) return new double[] {x - 2, y};
      }
    throw new AssertionError();
  }

  @Test public void showsTheSourceFromTheContextMenu() throws Exception
  {
    shell.open(BOrd.make(page));
    click(20, 200, BUTTON3_DOWN_MASK, 1);
    // The second command of the context menu is View Source. It opens a dialog with a read-only
    // editor that holds the exact source text.
    Command viewSource = shell.getLastMenu().getCommands().get(1);
    assertEquals("View Source", viewSource.getLabel());
    assertTrue(viewSource.isEnabled());
    viewSource.invoke();
    assertEquals("View Source", shell.getLastDialogTitle());
    BTextEditorPane pane = (BTextEditorPane)shell.getLastDialog();
    assertEquals(source, pane.getEditor().getText());
    assertFalse(pane.getEditor().isEditable());
  }

  @Test public void scrollsWithKeys() throws Exception
  {
    shell.open(BOrd.make(page));
    click(20, 300, BUTTON1_DOWN_MASK, 1);
    shell.key(VK_PAGE_DOWN, 0);
    // Page Down moves by 80% of the visible height of 598, truncated: 598 × 0.8 = 478.4, which
    // gives 478.
    assertEquals((int)(598 * 0.8f), viewY(), 0);
    shell.key(VK_DOWN, 0);
    // A line step is 16 pixels, so the offset goes from 478 to 494.
    assertEquals((int)(598 * 0.8f) + 16, viewY(), 0);
    shell.key(VK_UP, 0);
    shell.key(VK_PAGE_UP, 0);
    // Up brings the offset back to 478, and Page Up then reaches 0.
    assertEquals(0, viewY(), 0);
    shell.key(VK_END, 0);
    double bottom = viewY();
    shell.key(VK_PAGE_DOWN, CTRL_DOWN_MASK);
    shell.key(VK_DOWN, 0);
    // Once End has reached the bottom, Ctrl+Page Down and Down leave the offset where it is.
    assertEquals(bottom, viewY(), 0);
    assertTrue(bottom > 1000);
    shell.key(VK_HOME, 0);
    assertEquals(0, viewY(), 0);
  }
}
