// Stand-in for the host application's command: an owner, a label from a lexicon and an enabled
// state; invoke() runs doInvoke() when enabled (the host can't be had here).
package javax.baja.ui;

import javax.baja.util.Lexicon;

public class Command
{
  public Command(BWidget owner, Lexicon lex, String key)
  {
    this.owner = owner;
    this.label = lex.getText(key + ".label");
  }

  public BWidget getOwner() { return owner; }

  public String getLabel() { return label; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public CommandArtifact invoke() throws Exception
  {
    return isEnabled() ? doInvoke() : null;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    return null;
  }

  private final BWidget owner;
  private final String label;
  private boolean enabled = true;
}
