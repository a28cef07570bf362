/*
 * Centers the side circle on the midpoint between the points (vertexs[0], vertexs[1]) and
 * (vertexs[2], vertexs[3]).
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.graphics.PointF

class TopSideCircleDrawable : SideCircleDrawable() {
    override fun getCenterPoint(info: ControllerInfo): PointF {
        return PointF((info.vertexs[0] + info.vertexs[2]) / 2, (info.vertexs[1] + info.vertexs[3]) / 2)
    }
}
