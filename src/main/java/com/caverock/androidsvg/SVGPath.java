package com.caverock.androidsvg;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Bundles a path with its fill and stroke paints; either paint may be null.
 */
public class SVGPath
{
   public Path path = null;        // Path data.
   public Paint fillPaint = null;  // Holds fill color and fill alpha.
   public Paint strokePaint = null;  // Holds stroke color and stroke alpha.
   public float opacity;

   /**
    * Leaves opacity at its default of 0; callers set it separately.
    */
   public SVGPath(Path path, Paint fillPaint, Paint strokePaint)
   {
      this.path = path;
      this.fillPaint = fillPaint;
      this.strokePaint = strokePaint;
   }

}
