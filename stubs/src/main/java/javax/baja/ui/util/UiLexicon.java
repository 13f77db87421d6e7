// Stand-in for the host application's user-interface lexicon (the host can't be had here).
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

public class UiLexicon
{
  public static final Lexicon bajaui = Lexicon.make("bajaui");
}
