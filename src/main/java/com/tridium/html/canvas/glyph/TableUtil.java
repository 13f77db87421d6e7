/*
 * Computes cell widths for a table grid, with each two-dimensional array indexed as [row][column].
 * distributeWidth starts every cell at its preferred width and, when the per-column maximums of
 * the preferred widths sum to more than the available width, shrinks cells until they fit or
 * cannot shrink further. The other helpers supply the column maximums, the sums and ceiling
 * division that this uses.
 */
package com.tridium.html.canvas.glyph;

abstract class TableUtil
{
  static int getCeiling(int x, int y)
  {
    // The cast to double keeps the fraction, so 7 and 2 give 3.5, which rounds up to 4.
    return (int)Math.ceil((double)x/y);
  }
  
  static int[] getColumnMaximums(int[][] a, int rows, int columns)
  {
    int[] result = new int[columns];
    for (int i = 0; i < columns; i++)
    {
      // Starting at 0 means a column holding only negative or zero values reports 0.
      int max = 0;
      for (int j = 0; j < rows; j++)
      {
        max = Math.max(max, a[j][i]);
      }
      result[i] = max;
    }
    return result;
  }
  
  static int[] getRowMaximums(int[][] a, int rows, int columns)
  {
    int[] result = new int[rows];
    for (int i = 0; i < rows; i++)
    {
      int max = 0;
      for (int j = 0; j < columns; j++)
      {
        max = Math.max(max, a[i][j]);
      }
      result[i] = max;
    }
    return result;
  }  
  
  static int sumArray(int[] array)
  {
    int sum = 0;
    for (int i = 0; i < array.length; i++)
    {
      sum += array[i];
    }
    return sum;
  }

  static int[][] distributeWidth(int width, int rows, int columns, int[][] minimumWidth, int[][] preferredWidth)
  {
    int[] tempPreferred = getColumnMaximums(preferredWidth, rows, columns);
    int[] tempMinimum = getColumnMaximums(minimumWidth, rows, columns);
    
    int totalPreferredWidth = sumArray(tempPreferred);    
    int totalMinimumWidth = sumArray(tempMinimum);
    
    int[][] result = new int[rows][columns];
    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < columns; j++)
      {
        result[i][j] = preferredWidth[i][j];
      }
    }

    // Column widths are the widest cell in each column, so the fit is checked against the sum of
    // column maximums, not of single rows.
    if (totalPreferredWidth > width)
    {
      int tempTotal = sumArray(getColumnMaximums(result, rows, columns));
      while (tempTotal > width) 
      {
        boolean success = false;
        for (int i = 0; i < columns; i++)
        {
          int widestRow = 0;
          int widest = result[0][i];
          for (int j = 1; j < rows; j++)
          {
            if (result[j][i] > widest)
            {
              widest = result[j][i];
              widestRow = j;
            }
          }

          // Each pass trims at most one unit per column from its widest cell, the lowest row
          // winning ties; a column with cells 10 and 12 and minimum 8 becomes 10 and 11.
          if (result[widestRow][i] > tempMinimum[i])
          {
            success = true;
            result[widestRow][i]--;
          }
        }
        
        // The result may still be wider than the given width here.
        if (!success) //cant find a solution - all columns are at their minimum
        {
          return result;
        }
        tempTotal = sumArray(getColumnMaximums(result, rows, columns));
      }
    }
    return result;
  }
  
}
