/*
 * Parses a CSS style sheet into a map from each selector to the list of declarations in its rule.
 * Comments are removed first, then a two-state scan splits the text at '{' and '}'. The text
 * before each '{' becomes selectors, and the text up to the matching '}' becomes declarators. Each
 * selector of a rule is put into the map with the same declarator list instance.
 */
package com.tridium.html.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.nre.util.TextUtil;

public class CSSParser
{
  private final StringBuffer stripComments(String css)
  {
    StringBuffer sb = new StringBuffer();
    boolean inComment = false;
    int i=0;
    while (i<css.length())
    {
      if (inComment)
      {
        if ((css.charAt(i) == '*') && (i+1 < css.length()) && (css.charAt(i+1) == '/'))
        {
          inComment = false;
          i++;
        }
      }
      else
      {
        if ((css.charAt(i) == '/') && (i+1 < css.length()) && (css.charAt(i+1) == '*'))
        {
          inComment = true;
        }
        else
        {
          sb.append(css.charAt(i));
        }
      }
      i++;
    }
    return sb;
  }

  /**
   * Splits on ',' and then on '.', so "p.note, h1" gives Selector("P", "note") and Selector("H1",
   * null). Only the tag is upper-cased; the class name keeps its case.
   */
  private final List getSelectors(String string)
  {
    List retval = new ArrayList();
    String[] selectors = TextUtil.split(string, ',');
    for (int i=0; i<selectors.length;i++)
    {
      String[] pair = TextUtil.split(selectors[i], '.');
      String tag = pair[0].trim();
      String className = pair.length > 1 ? pair[1].trim() : null;
      retval.add(new Selector(tag.toUpperCase(), className));
    }
    return retval;
  }

  /**
   * Keeps only entries that split into exactly two parts on ':'. For "color: red; margin",
   * "margin" is dropped, and so is any value that itself contains a ':'.
   */
  private final List getDeclarators(String string)
  {
    List retval = new ArrayList();
    String[] declarators = TextUtil.split(string, ';');
    for (int i=0; i<declarators.length;i++)
    {
      String[] pair = TextUtil.split(declarators[i], ':');
      if (pair.length == 2)
      {
        String attribute = pair[0].trim();
        String value = pair[1].trim();
        retval.add(new Declarator(attribute.toUpperCase(), value));
      }
    }
    return retval;
  }

  /**
   * Text after the last '}' and a rule whose '{' is never closed are silently ignored. Braces
   * inside strings are not special.
   */
  public final Map parse(String css)
  {
    StringBuffer sb = stripComments(css);

    int state = SELECTORS;
    Map map = new HashMap();
    List selectors = null;
    List declarators = null;
    int start = 0;
    int end = 0;
    for (int i=0; i<sb.length(); i++)
    {
      switch (state)
      {
      case SELECTORS:
        if (sb.charAt(i) == '{')
        {
          end = i;
          selectors = getSelectors(sb.substring(start, end));
          state = DECLARATORS;
          start = i+1;
        }
        break;
      case DECLARATORS:
        if (sb.charAt(i) == '}')
        {
          end = i;
          declarators = getDeclarators(sb.substring(start, end));
          for (int j=0; j<selectors.size(); j++)
          {
            map.put(selectors.get(j), declarators);
          }
          state = SELECTORS;
          start = i+1;
        }
        break;
      }
    }

    return map;
  }

  private static final int SELECTORS = 0x00;
  private static final int DECLARATORS = 0x01;
}
