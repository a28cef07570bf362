/*
 * Mutable holder for one guide prompt: its width and height, a RectF view box, a string key, a
 * shared guide flag, a quadrant, string and image resource ids, outer margins, and where its
 * pointing triangle sits.
 */
package com.jalvetec.video.module.entity.creative

import android.graphics.RectF
import com.jalvetec.framework.utils.ext.getDpInt
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The width, height, quadrant, guide type and top and bottom triangle margins default to -1;
 * guideFlag starts true in an AtomicBoolean; the left and right triangle margins default to
 * getDpInt(100f).
 */
data class IllustrateGuideTaskBean(var width: Int = -1,
                              var height: Int = -1,
                              var viewBox: RectF = RectF(),
                              var spKey: String = "",
                              var guideFlag: AtomicBoolean = AtomicBoolean(true),
                              var quadrantValue: Int = -1,//所在象限
                              var stringId: Int = 0,
                              var imageResource: Int = 0,
                              var leftMargin: Int = 0,
                              var topMargin: Int = 0,
                              var rightMargin: Int = 0,
                              var bottomMargin: Int = 0,
                              var triangleLeftMargin: Int = getDpInt(100f),//引导三角形的位置，默认距离父节点左边 100dp
                              var triangleTopMargin: Int = -1,
                              var triangleRightMargin: Int = getDpInt(100f),
                              var triangleBottomMargin: Int = -1,
                              var guideType: Int = -1 //引导任务类型  comment horizontal vertical
) {

    /**
     * These are the guideType values for the comment, horizontal and vertical guides; the default
     * of -1 matches none of them.
     */
    companion object {
        const val ILLUSTRATE_COMMENT_GUIDE = 1
        const val ILLUSTRATE_HORIZONTAL_GUIDE = 2
        const val ILLUSTRATE_VERTICAL_GUIDE = 3
    }
}
