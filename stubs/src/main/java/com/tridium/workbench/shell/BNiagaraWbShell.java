// Stand-in for the host application's desktop shell: the find commands of its tool bar and, when
// a display is there, a Swing window with a tool bar row, the active view and a status bar (the
// host can't be had here).
package com.tridium.workbench.shell;

import com.tridium.gx.awt.AwtGraphics;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.Timer;

public class BNiagaraWbShell extends BWbShell
{
  /** The shell's find commands, run on the active view when it enables them. */
  public class Commands
  {
    public final Command find = new ViewCommand("commands.find", 6);
    public final Command findPrev = new ViewCommand("commands.findPrev", 7);
    public final Command findNext = new ViewCommand("commands.findNext", 8);
  }

  class ViewCommand extends Command
  {
    ViewCommand(String key, int id)
    {
      super(BNiagaraWbShell.this, UiLexicon.bajaui, key);
      this.id = id;
    }

    public boolean isEnabled()
    {
      return getActiveView() != null && getActiveView().isCommandEnabled(id);
    }

    public CommandArtifact doInvoke() throws Exception
    {
      return getActiveView().invokeCommand(id);
    }

    private final int id;
  }

  public final Commands commands = new Commands();

////////////////////////////////////////////////////////////////
// Window
////////////////////////////////////////////////////////////////

  /** Opens the Swing window that shows this shell. */
  public void openWindow()
  {
    frame = new JFrame("Workbench");
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    surface = new JComponent()
    {
      protected void paintComponent(Graphics g)
      {
        BNiagaraWbShell.this.paint(new AwtGraphics((Graphics2D)g));
      }
    };
    surface.setFocusable(true);
    MouseAdapter mouse = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e) { surface.requestFocusInWindow(); forward(e); pulser.start(); }
      public void mouseReleased(MouseEvent e) { pulser.stop(); forward(e); }
      public void mouseMoved(MouseEvent e) { forward(e); }
      public void mouseDragged(MouseEvent e) { forward(e); }
      public void mouseExited(MouseEvent e) { forward(e); }
      public void mouseWheelMoved(MouseWheelEvent e) { wheel(e.getX(), e.getY(), e.getWheelRotation()); }
    };
    surface.addMouseListener(mouse);
    surface.addMouseMotionListener(mouse);
    surface.addMouseWheelListener(mouse);
    surface.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e) { key(e.getKeyCode(), e.getModifiersEx()); }
    });
    surface.addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        setBounds(0, 0, surface.getWidth(), surface.getHeight());
        relayout();
      }
    });
    toolBar = new JToolBar();
    toolBar.setFloatable(false);
    statusBar = new JLabel(" ");
    frame.add(toolBar, BorderLayout.NORTH);
    frame.add(surface, BorderLayout.CENTER);
    frame.add(statusBar, BorderLayout.SOUTH);
    frame.setSize(900, 700);
    frame.setVisible(true);
  }

  private void forward(MouseEvent e)
  {
    int modifiers = e.getModifiersEx();
    if (e.getButton() == MouseEvent.BUTTON1) modifiers |= InputEvent.BUTTON1_DOWN_MASK;
    if (e.getButton() == MouseEvent.BUTTON3) modifiers |= InputEvent.BUTTON3_DOWN_MASK;
    mouse(e.getID(), e.getX(), e.getY(), modifiers, e.getClickCount());
  }

  public void open(BOrd ord)
  {
    super.open(ord);
    if (frame != null) frame.setTitle(String.valueOf(getActiveOrd()));
  }

  public void showStatus(String text)
  {
    super.showStatus(text);
    if (frame != null) statusBar.setText(text.length() == 0 ? " " : text);
  }

  public void cursorChanged(MouseCursor cursor)
  {
    super.cursorChanged(cursor);
    if (frame != null) surface.setCursor(Cursor.getPredefinedCursor(getCursor().awtType));
  }

  public void repaintWindow()
  {
    if (frame != null) surface.repaint();
  }

  protected void toolBarChanged(BToolBar bar)
  {
    super.toolBarChanged(bar);
    if (frame == null) return;
    toolBar.removeAll();
    if (bar != null)
    {
      for (Map.Entry<String, Command> e : bar.getCommands().entrySet())
      {
        Command c = e.getValue();
        JButton b = new JButton(c.getLabel());
        b.setFocusable(false);
        b.setEnabled(c.isEnabled());
        b.addActionListener(a -> run(c));
        toolBar.add(b);
      }
    }
    toolBar.revalidate();
    toolBar.repaint();
  }

  public void openMenu(BMenu menu, BWidget owner, double x, double y)
  {
    super.openMenu(menu, owner, x, y);
    if (frame == null) return;
    JPopupMenu popup = new JPopupMenu();
    for (Command c : menu.getCommands())
    {
      JMenuItem item = new JMenuItem(c.getLabel());
      item.setEnabled(c.isEnabled());
      item.addActionListener(a -> run(c));
      popup.add(item);
    }
    double ox = x, oy = y;
    for (BWidget w = owner; w != this; w = (BWidget)w.getParent())
    {
      ox += w.getX();
      oy += w.getY();
    }
    popup.show(surface, (int)ox, (int)oy);
  }

  public void openDialog(String title, BWidget content)
  {
    super.openDialog(title, content);
    if (frame == null) return;
    BTextEditorPane pane = (BTextEditorPane)content;
    JTextArea area = new JTextArea(pane.getEditor().getText(), pane.rows, pane.cols);
    area.setEditable(pane.getEditor().isEditable());
    JDialog dialog = new JDialog(frame, title, true);
    dialog.add(new JScrollPane(area));
    JButton ok = new JButton("OK");
    ok.addActionListener(a -> dialog.dispose());
    dialog.add(ok, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setLocationRelativeTo(frame);
    dialog.setVisible(true);
  }

  public String queryFind()
  {
    if (frame == null) return super.queryFind();
    return JOptionPane.showInputDialog(frame, "Find:", "Find", JOptionPane.PLAIN_MESSAGE);
  }

  public void setClipboard(String text)
  {
    super.setClipboard(text);
    if (frame != null) Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
  }

  private void run(Command c)
  {
    try
    {
      c.invoke();
    }
    catch (Exception e)
    {
      showStatus(e.toString());
    }
  }

  private JFrame frame;
  private JComponent surface;
  private JToolBar toolBar;
  private JLabel statusBar;
  private final Timer pulser = new Timer(50, a -> pulse());
}
