package com.tridium.html.canvas.glyph;

/**
 * A size given either as a fixed value or as a percentage of some total.
 */
public class StretchDimension{

  /**
   * Get a String representation of this object
   * @return a String representation of this object
   */
  public String toString()
  {
    return new StringBuffer("[StretchDimension ")
      .append(isPercent).append(", ")
      .append(value).append(']')
      .toString();
  }

  /**
   * Get the Dimension value
   * @param total an int of the total dimension
   * @return int representing the Dimension value
   */
  public int get(int total)
  {
    // Percent values truncate toward zero; for example 50% of 201 gives 100.
    return isPercent ? (int)(value / 100f * total) : value;
  }

  private int value;
  private boolean isPercent;

  /**
   * Get the value of this Dimension
   * @return int representing the Dimension value
   */
  public int getValue()
  {
   return value; 
  }
  
  /**
   * Check if the Dimension is set as a percentage
   * @return <tt>true</tt> if the dimension is a percentage
   */
  public boolean getIsPercent()
  {
    return isPercent;
  }
  
  /**
   * Create a new StrechDimension with the specified string
   * @param s a String representing a StretchDimension
   */
  public StretchDimension(String s)
  {
    // A trailing '%' marks a percentage, so "25%" stores 25 as a percent and "25" stores 25 as
    // fixed. An empty string throws here, and non-numeric text throws NumberFormatException.
    if (s.charAt(s.length() - 1)=='%')
    {
      isPercent = true;
      value = Integer.parseInt(s.substring(0, s.length() - 1));
    }
    else
    {
      value = Integer.parseInt(s);
    }
  }
}
