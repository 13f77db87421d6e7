// Stand-in for the host application's scroll bar policies (the host can't be had here).
package javax.baja.ui.enums;

public class BScrollBarPolicy
{
  public static final BScrollBarPolicy asNeeded = new BScrollBarPolicy();
  public static final BScrollBarPolicy always = new BScrollBarPolicy();
}
