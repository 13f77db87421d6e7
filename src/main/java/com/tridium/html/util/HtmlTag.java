package com.tridium.html.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;

/**
 * An element of the parse tree: an upper-case tag name, its attributes keyed by upper-case name,
 * and its children.
 */
public class HtmlTag extends HtmlNode
{
  public String getTagName()
  {
    return tagName;
  }

  /**
   * The value of the attribute, or null when it is absent or has no value.
   */
  public String getAttribute(String name)
  {
    // Keys are matched exactly, so callers pass upper-case names. An attribute without a value
    // maps to null; use hasAttribute to tell it from an absent one.
    return (String)attributes.get(name);
  }

  public boolean hasAttribute(String name)
  {
    return attributes.containsKey(name);
  }

  /**
   * The attribute as an integer, or the default when it is absent or not a number.
   */
  public int getIntegerAttribute(String name, int defaultValue)
  {
    try
    {
      // An absent attribute gives a NullPointerException here, and an empty, non-numeric or
      // overflowing value gives a NumberFormatException. Both return the default; " 3" trims to 3.
      return Integer.parseInt(getAttribute(name).trim());
    }
    catch (Exception e)
    {
      return defaultValue;
    }
  }

  /**
   * The attribute decoded as a colour, or the default when it is absent or does not decode.
   */
  public Color getColorAttribute(String name, Color defaultColor)
  {
    String value = getAttribute(name);
    // Checked first, so decoding never sees null.
    if (value == null) return defaultColor;
    return ColorCodec.decode(value, defaultColor);
  }

  /**
   * Gives this tag each declared property of its style sheet rule that it does not already have
   * as an attribute.
   */
  public void applyStyleSheetDefaults(ArrayList declarators)
  {
    if (declarators == null) return;
    for (int i = 0; i < declarators.size(); i++)
    {
      Declarator d = (Declarator)declarators.get(i);
      // Existing attributes win, and so does the first declarator for a name. For example,
      // COLOR=blue stays when COLOR red is declared, while WIDTH 50 is added.
      if (!attributes.containsKey(d.attribute)) attributes.put(d.attribute, d.value);
    }
  }

  public String toString()
  {
    return tagName + " " + attributes;
  }

  public HtmlTag(String tagName, Map attributes)
  {
    this.tagName = tagName;
    // The caller's map is kept, not copied, so applyStyleSheetDefaults writes into it.
    this.attributes = attributes;
  }

  private String tagName;
  private Map attributes;
}
