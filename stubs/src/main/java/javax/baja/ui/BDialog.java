// Stand-in for the host application's dialogs (the host can't be had here).
package javax.baja.ui;

public class BDialog
{
  public static int open(BWidget owner, String title, BWidget content, int buttons)
  {
    owner.getShell().openDialog(title, content);
    // Gives back the buttons argument unchanged, where the host's BDialog returns the button the
    // user pressed.
    return buttons;
  }
}
