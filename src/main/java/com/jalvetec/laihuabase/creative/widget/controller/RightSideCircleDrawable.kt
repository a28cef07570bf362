/*
 * Places the right side circle at the midpoint of vertexs points (2,3) and (6,7); for example,
 * (200,0) and (200,100) give (200,50).
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.graphics.PointF

/**
 *@desc 右边的中心点位置
 **/
class RightSideCircleDrawable:SideCircleDrawable(){
    override fun getCenterPoint(info:ControllerInfo): PointF {
        return PointF((info.vertexs[2] + info.vertexs[6]) /2f, (info.vertexs[3] + info.vertexs[7])/2f)
    }
}
