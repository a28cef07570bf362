/*
 * Places the left side circle at the midpoint of vertexs points (0,1) and (4,5), the left edge.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.graphics.PointF

/**
 *@desc 左边的圆心
 **/
class LeftSideCircleDrawable:SideCircleDrawable(){
    override fun getCenterPoint(info:ControllerInfo): PointF {
        return PointF((info.vertexs[0] + info.vertexs[4]) /2f, (info.vertexs[1] + info.vertexs[5])/2f)
    }
}
