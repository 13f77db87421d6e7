// Stand-in for the host application's transfer widget: copy takes getTransferData() to the shell's clipboard (the host can't be had here).
package javax.baja.ui.transfer;

import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

public class BTransferWidget extends BWidget
{
  public void setCopyEnabled(boolean enabled) { copyEnabled = enabled; }

  public CommandArtifact doCopy() throws Exception
  {
    TransferEnvelope data = getTransferData();
    if (data != null) getShell().setClipboard(data.getText());
    return null;
  }

  public TransferEnvelope getTransferData() throws Exception
  {
    return null;
  }

  public CommandArtifact insertTransferData(TransferContext cx) { return null; }

  public CommandArtifact removeTransferData(TransferContext cx) { return null; }

  private boolean copyEnabled;
}
