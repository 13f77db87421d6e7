// Stand-in for the host application's find pattern: the string the shell asked for, searched plainly (the host can't be had here).
package javax.baja.ui.text;

import javax.baja.ui.BWidget;

public class FindPattern
{
  /** Asks the owner's shell for the string to find; null when cancelled. */
  public static FindPattern query(BWidget owner)
  {
    String s = owner.getShell().queryFind();
    return s == null ? null : new FindPattern(s);
  }

  /** The index of the next hit at or after from, or -1. */
  public int findNext(String text, int from)
  {
    return text.indexOf(string, from);
  }

  public FindPattern(String string)
  {
    this.string = string;
  }

  public String string;
}
