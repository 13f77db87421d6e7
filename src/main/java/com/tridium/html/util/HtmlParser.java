package com.tridium.html.util;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds a tree of HtmlNodes from the tokenizer's callbacks. Start tags open a node and end tags
 * close up to the matching open tag; an end tag with no open match is ignored and comments are
 * dropped. Tags in EMPTY never take children.
 */
public class HtmlParser extends HtmlTokenizer
{
  public HtmlNode getParseRoot()
  {
    return root;
  }

  public void handleText(String text)
  {
    // Text goes into the innermost open tag, or into the root when no tag is open.
    current().add(new HtmlText(text));
  }

  /**
   * Comments are dropped and add no node.
   */
  public void handleComment(String comment)
  {
  }

  public void handleStartTag(int lineIndex, String elementName, Map attributes)
  {
    HtmlTag tag = new HtmlTag(elementName, attributes);
    current().add(tag);
    // The spaces around the name make only whole names match, so "B" does not match inside " BR ".
    // An EMPTY tag is added but never opened, so what follows an LI becomes its sibling, not its
    // child.
    if (EMPTY.indexOf(" " + elementName + " ") < 0) open.add(tag);
  }

  public void handleEndTag(int lineIndex, String elementName)
  {
    // Only the name before any space is compared.
    String name = elementName.trim();
    int space = name.indexOf(' ');
    if (space >= 0) name = name.substring(0, space);
    // The search runs from the innermost open tag. A match closes it and every tag opened after
    // it. No match leaves the open tags as they are.
    for (int i = open.size() - 1; i >= 0; i--)
    {
      if (((HtmlTag)open.get(i)).getTagName().equals(name))
      {
        while (open.size() > i) open.remove(open.size() - 1);
        return;
      }
    }
  }

  private final HtmlNode current()
  {
    return open.isEmpty() ? root : (HtmlNode)open.get(open.size() - 1);
  }

  private static final String EMPTY = " BR HR IMG LINK LI DT DD ";

  private HtmlNode root = new HtmlNode();
  private ArrayList open = new ArrayList();
}
