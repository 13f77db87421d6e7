/*
 * Names one edge of a character: its index plus whether it is the leading or trailing edge,
 * ordered by index and then leading before trailing.
 */
package com.tridium.html.canvas.glyph;

class Letter
{
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append(Integer.toString(idx));
      sb.append(isLeadingEdge ? "L" : "T");
      return sb.toString();
   }

   public boolean equals(Object object)
   {
      Letter other = (Letter)object;
      boolean equal = false;
      if (idx == other.idx &&
          isLeadingEdge == other.isLeadingEdge)
         equal = true;
      return equal;
   }

   public int compareTo(Object object)
   {
      Letter other = (Letter)object;
      int result = idx - other.idx;
      if (result != 0) return result;
      if (isLeadingEdge == other.isLeadingEdge) result = 0;
      else result = isLeadingEdge ? -1 : 1;
      return result;
   }

   int getCharIndex()
   {
      return idx;
   }

   boolean isLeadingEdge()
   {
      return isLeadingEdge;
   }

   /**
    * The text index where an insertion at this edge lands: the leading edge of character 5 gives
    * 5, and the trailing edge gives 6.
    */
   int getInsertionIndex()
   {
      return isLeadingEdge ? idx : idx + 1;
   }

   Letter(int idx, boolean isLeadingEdge)
   {
      this.idx = idx;
      this.isLeadingEdge = isLeadingEdge;
   }

   private int idx;
   private boolean isLeadingEdge;
}
