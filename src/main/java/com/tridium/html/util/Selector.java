/*
 * Value type pairing a tag name with an optional class name, usable as a hash key because equals
 * and hashCode agree on both fields. The class name may be null, but equals and hashCode
 * dereference the tag name, so it must be non-null.
 */
package com.tridium.html.util;

/**
 * A selector contains a tag name and a class name.
 */
public class Selector
{
  public String toString()
  {
    return "Selector (" + tagName + ", " + className + ')';
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof Selector)
    {
      Selector other = (Selector)obj;
      // Tags must match exactly; class names then match when both are null, or when the other's is
      // non-null and equal to this one's.
      if (other.getTagName().equals(tagName))
      {
        if (other.getClassName() == null && className == null)
        {
          return true;
        }

        if (other.getClassName() != null && other.getClassName().equals(className))
        {
          return true;
        }
      }
    }

    return false;
  }

  public int hashCode()
  {
    int tag = tagName.hashCode();
    int clss = 0;
    if (className != null)
    {
      clss = className.hashCode();
    }

    // A null class name contributes 0, so ("p", null) hashes to the tag's hash alone, which fits
    // equals treating two null class names as equal.
    return tag ^ clss;
  }

  public String getTagName()
  {
    return tagName;
  }

  public String getClassName()
  {
    return className;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private String tagName;
  private String className;
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public Selector(String tagName, String className)
  {
    this.tagName = tagName;
    this.className = className;
  }
}
