/*
 * Wires each child of the share layout to a click listener that looks up the clicked view's id in
 * a fixed id-to-platform table and passes the matching SHARE_MEDIA to itemClick. Instances are
 * made only through bindShare, which finds the layout in an activity. itemClick is read when a
 * click happens, so it can be assigned after binding.
 */
package com.jalvetec.standard.ui.common.function

import android.util.SparseArray
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.jalvetec.framework.utils.function.click
import com.jalvetec.standard.R
import com.umeng.socialize.bean.SHARE_MEDIA

class FullScreenShareHelper private constructor(shareView: ViewGroup) {

    /**
     * Built lazily, so the table is first filled when a child is clicked, not during construction.
     */
    private val idPlatforms by lazy {
        SparseArray<SHARE_MEDIA>().apply {
            put(R.id.img_full_screen_share_poster, SHARE_MEDIA.MORE)
            put(R.id.img_full_screen_share_wechat, SHARE_MEDIA.WEIXIN)
            put(R.id.img_full_screen_share_timeline, SHARE_MEDIA.WEIXIN_CIRCLE)
            put(R.id.img_full_screen_share_qq, SHARE_MEDIA.QQ)
            put(R.id.img_full_screen_share_sina, SHARE_MEDIA.SINA)
            put(R.id.img_full_screen_share_qzone, SHARE_MEDIA.QZONE)
        }
    }

    var itemClick: ((SHARE_MEDIA) -> Unit)? = null

    init {
        shareView.children.forEach {
            it.click { v ->
                itemClick?.invoke(idPlatforms[v.id])
            }
        }
    }

    companion object {
        fun bindShare(activity: AppCompatActivity): FullScreenShareHelper {
            // The activity must already contain full_screen_share_layout, for example after
            // setContentView; otherwise a RuntimeException is thrown.
            val shareView = activity.findViewById<ViewGroup>(R.id.full_screen_share_layout)
                ?: throw RuntimeException("can not find share ViewGroup")
            return FullScreenShareHelper(shareView)
        }
    }
}
