// Stand-in for the host application's text editor: its text and whether it may be edited (the host can't be had here).
package javax.baja.ui.text;

import javax.baja.ui.BWidget;

public class BTextEditor extends BWidget
{
  public void setEditable(boolean editable) { this.editable = editable; }

  public boolean isEditable() { return editable; }

  /** The syntax parser; the stand-in shows plain text. */
  public void setParser(Object parser) {}

  public void setText(String text) { this.text = text; }

  public String getText() { return text; }

  private boolean editable = true;
  private String text = "";
}
