// Stand-in for the host application's look and feel theme (the host can't be had here).
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;

public class Theme
{
  public static ScrollPaneTheme scrollPane() { return SCROLL_PANE; }

  public static TextEditorTheme textEditor() { return TEXT_EDITOR; }

  public static class ScrollPaneTheme
  {
    public BInsets getInsets() { return BInsets.make(0, 0, 0, 0); }
  }

  public static class TextEditorTheme
  {
    public BBrush getSelectionBackground()
    {
      return new BBrush(new BBrush.Solid(new BColor(184, 207, 229, 255)));
    }
  }

  private static final ScrollPaneTheme SCROLL_PANE = new ScrollPaneTheme();
  private static final TextEditorTheme TEXT_EDITOR = new TextEditorTheme();
}
