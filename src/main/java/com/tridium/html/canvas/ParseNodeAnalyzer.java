package com.tridium.html.canvas;

import com.tridium.html.util.HtmlNode;
import com.tridium.html.util.HtmlTag;
import com.tridium.html.util.HtmlText;
import com.tridium.html.util.Selector;

import java.util.ArrayList;
import java.util.Map;

/**
 *  ParseNodeAnalyzer walks a parse tree to find the style sheet ref,
 *  the title, and the starting node of the html body.
 */
class ParseNodeAnalyzer
{
  void traverse(HtmlNode node)
  {
    // If no BODY tag is found, rendering starts from the root of the parse tree.
    startingNode = node;  // in case there's no 'body' tag
    traverseNode(node);
  }
  
  String getTitle() { return title; }
  
  String getStyleSheetRef() { return styleSheetRef; }
  
  HtmlNode getStartingNode() { return startingNode; }
  
  /** Traverse the parse tree (rooted at node) and apply the style table to relevant tags. */
  void applyStyleSheet(Map table, HtmlNode node)
  {
    if (node instanceof HtmlTag)
    {
      HtmlTag tag = (HtmlTag)node;
      // A tag-and-class rule wins over a plain tag rule; the plain rule is used only when no
      // class-specific entry exists. Either lookup can give null.
      ArrayList applicable = (ArrayList)table.get(new Selector(tag.getTagName(), tag.getAttribute("CLASS")));
      if (applicable == null)
        applicable = (ArrayList)table.get(new Selector(tag.getTagName(), null));
      tag.applyStyleSheetDefaults(applicable);
    }
    for(int i=0; i<node.size(); ++i) applyStyleSheet(table, node.get(i));
  }
  
  /** Extract the title from this HtmlTag. */
  private final void setTitle(HtmlTag tag)
  {
    // Text children are trimmed and joined with no separator, so "A " and " B" become "AB". A
    // later TITLE tag replaces an earlier one.
    title = "";
    for(int i=0; i<tag.size(); ++i)
    {
      HtmlNode node = tag.get(i);
      if (node instanceof HtmlText)
      {
        HtmlText text = (HtmlText)node;
        title += text.getText().trim();
      }
    }
  }
  
  /** Traverse the hierarchy. */
  private final void traverseNode(HtmlNode node)
  {
    if (node instanceof HtmlTag)
    {
      HtmlTag tag = (HtmlTag)node;
      String tagName = tag.getTagName();
      if (tagName.equals("BODY"))
      {
        // The search does not go inside BODY, so a TITLE or LINK placed within the body is
        // ignored.
        startingNode = node;
        return;
      }
      else if (tagName.equals("TITLE"))
      {
        setTitle(tag);
        return;
      }
      else if (tagName.equals("LINK"))
      {
        String rel = tag.getAttribute("REL");
        String type = tag.getAttribute("TYPE");
        // REL is compared without case, but TYPE must be exactly "text/css". The last matching
        // LINK found wins.
        if ((rel != null) && (rel.equalsIgnoreCase("StyleSheet")) &&
            (type != null) && (type.equals("text/css")))
        {
          styleSheetRef = tag.getAttribute("HREF");
          return;
        }
      }
    }
    for(int i=0; i<node.size(); ++i) traverseNode(node.get(i));
  }
    
  /** Initialize all instance variables to default values. */
  private final void init()
  {
    title = null;
    styleSheetRef = null;
    startingNode = null;
  }
  
  ParseNodeAnalyzer()
  {
    init();
  }
  
  private String title;
  private String styleSheetRef;
  private HtmlNode startingNode;
}
