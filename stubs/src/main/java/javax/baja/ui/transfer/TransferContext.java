// Stand-in for the host application's transfer context (the host can't be had here).
package javax.baja.ui.transfer;

public interface TransferContext
{
}
