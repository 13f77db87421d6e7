package com.tridium.html.util;

import com.tridium.html.canvas.BasicNode;

/**
 * A node of the parse tree. A plain HtmlNode is the root that holds the top-level nodes.
 */
public class HtmlNode extends BasicNode
{
  public HtmlNode get(int idx)
  {
    // Every child must be an HtmlNode, or this cast throws ClassCastException.
    return (HtmlNode)super.get(idx);
  }
}
