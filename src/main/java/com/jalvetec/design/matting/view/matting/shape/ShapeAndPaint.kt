package com.jalvetec.design.matting.view.matting.shape

import android.graphics.Paint

/**
 * One stroke of the matting view with the paint it is drawn with.
 */
class ShapeAndPaint(var shape: AbstractShape?, val paint: Paint)
