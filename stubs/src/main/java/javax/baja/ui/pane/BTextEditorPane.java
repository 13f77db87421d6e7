// Stand-in for the host application's text editor pane: an editor shown rows x cols characters (the host can't be had here).
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.text.BTextEditor;

public class BTextEditorPane extends BWidget
{
  public BTextEditorPane(BTextEditor editor, int rows, int cols)
  {
    this.editor = editor;
    this.rows = rows;
    this.cols = cols;
  }

  public BTextEditor getEditor() { return editor; }

  public final int rows;
  public final int cols;
  private final BTextEditor editor;
}
