/*
 * Places the bottom side circle at the midpoint of vertexs points (4,5) and (6,7); for example,
 * (0,100) and (200,100) give (100,100).
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.graphics.PointF

/**
 *@desc 底部圆心位置
 **/
class BottomSideCircleDrawable : SideCircleDrawable(){
    override fun getCenterPoint(info:ControllerInfo): PointF {
        return PointF((info.vertexs[4] + info.vertexs[6]) /2f, (info.vertexs[5] + info.vertexs[7])/2f)
    }
}
