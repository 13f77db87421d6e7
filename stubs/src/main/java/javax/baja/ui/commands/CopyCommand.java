// Stand-in for the host application's Copy command: copies the owner's transfer data (the host can't be had here).
package javax.baja.ui.commands;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.util.UiLexicon;

public class CopyCommand extends Command
{
  public CopyCommand(BWidget owner)
  {
    super(owner, UiLexicon.bajaui, "commands.copy");
  }

  public CommandArtifact doInvoke() throws Exception
  {
    ((BTransferWidget)getOwner()).doCopy();
    return null;
  }
}
