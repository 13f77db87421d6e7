// Stand-in for the host application's transfer envelope: text for the clipboard (the host can't be had here).
package javax.baja.ui.transfer;

public class TransferEnvelope
{
  public static TransferEnvelope make(String text)
  {
    return new TransferEnvelope(text);
  }

  public String getText() { return text; }

  private TransferEnvelope(String text)
  {
    this.text = text;
  }

  private final String text;
}
