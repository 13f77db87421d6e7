package com.tridium.html.util;

/**
 * Text between tags, as the tokenizer handed it.
 */
public class HtmlText extends HtmlNode
{
  public String getText()
  {
    return text;
  }

  public String toString()
  {
    return "TEXT " + text;
  }

  public HtmlText(String text)
  {
    // Stored unchanged, so even a lone newline survives as its own node.
    this.text = text;
  }

  private String text;
}
