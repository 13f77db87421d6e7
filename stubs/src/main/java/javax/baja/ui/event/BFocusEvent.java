// Stand-in for the host application's focus event (the host can't be had here).
package javax.baja.ui.event;

public class BFocusEvent
{
}
