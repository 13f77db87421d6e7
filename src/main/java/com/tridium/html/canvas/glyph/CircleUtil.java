package com.tridium.html.canvas.glyph;

import java.awt.Graphics;

/**
 * A utility class intended for use to draw and fill in circles.
 *
 */
public class CircleUtil
{
///////////////////////////////////////////////////////////////////////////
// Access                                                                 
///////////////////////////////////////////////////////////////////////////

/**
 * Draw a circle at the specified location with radius r. 
 */
public static void drawCircle(Graphics g, int x, int y, int r)
{
	// Draws only the outline pixels, eight per step, each as a one-pixel line.
	doCircle(false, g, x, y, r);
}

/**
 * Draw a filled-in circle at the specified location with radius r. 
 */
public static void fillCircle(Graphics g, int x, int y, int r)
{
	// Fills by drawing vertical spans between mirrored points, so the interior is covered column
	// by column.
	doCircle(true, g, x, y, r);
}

///////////////////////////////////////////////////////////////////////////
// Internal                                                               
///////////////////////////////////////////////////////////////////////////

private static final void doCircle(boolean fill, Graphics g, int x, int y, int r)
{
	//
	// Mid-point circle algorithm
	//

	g.translate(x, y);

	// Initialize

	try {

		// Works in coordinates relative to the centre after the translate, starting at the top
		// point (0, r).
		int old_x = 0;
		int old_y = r;

		// Decision variable and its increments for the midpoint step; for r = 2, d = -1, dE = 3,
		// dSE = 1.
		int d  = 1 - r;
		int dE = 3;
		int dSE=-2*r + 5;
	
		// The first point is plotted before the loop so the loop only plots points after each
		// step.
		if (!fill)
		    drawPoints(g, old_x, old_y);
		else
		    fillPoints (g, old_x, old_y);

		// Loop

		while (old_y > old_x) {

		    // A negative decision value keeps y and moves only east; otherwise y steps down toward
		    // the diagonal.
		    if (d < 0)   // Select e
			{
	  		  d  += dE;
			  dE += 2;
			  dSE+= 2;
 		    }
		    else // Select se
			{
			  d  +=dSE;
			  dE +=2;
			  dSE+=4;
			  old_y--;
		    }
	
		    old_x++;
	
		    if (!fill)
			drawPoints (g, old_x, old_y);
			else
			    fillPoints (g, old_x, old_y);
		}

	} catch (RuntimeException e) { e.printStackTrace(); }

	// Undoes the translate so the caller's origin is unchanged; it runs even after a caught
	// runtime exception.
	g.translate(-x, -y);
}

private static final void drawPoints (Graphics g, int x, int y) 
{
      g.drawLine(x , y , x ,  y);
      g.drawLine(x , -y, x , -y);
      g.drawLine(-x, -y, -x, -y);
      g.drawLine(-x, y , -x, y);

      // On the diagonal the swapped octant points are the same pixels, so they are skipped to
      // avoid drawing them twice.
      if(x != y)
      {
        g.drawLine(y,  x, y,  x);
        g.drawLine(y, -x, y, -x);
        g.drawLine(-y, -x, -y, -x);
        g.drawLine(-y, x , -y, x);
      }
}

private static final void fillPoints (Graphics g, int x, int y) 
{
      // Each call draws the columns at x and -x from y down to -y.
      g.drawLine(x , y, x , -y);
      g.drawLine(-x , y, -x , -y);

      // The swapped spans are skipped on the diagonal because they would repeat the spans just
      // drawn.
      if(x != y)
      {
        g.drawLine(y , x, y , -x);
        g.drawLine(-y , x, -y , -x);
      }
}

}
