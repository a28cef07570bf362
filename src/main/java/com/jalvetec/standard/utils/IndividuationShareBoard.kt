/*
 * Builds a share board that adds personalised and poster sharing to the inherited board. After the
 * base init, it whitens the save-and-share bar and wires the extra share layout with two
 * callbacks: one flips that bar's visibility, and the other runs a VIP check before opening custom
 * sharing. It then attaches poster sharing that closes the board when finished, and ends by
 * showing the checkbox frame and hiding the expand/shrink checkbox.
 */
package com.jalvetec.standard.utils

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.function.toggleVisible
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.share.CustomShareActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.VIPTipsConfig
import com.jalvetec.standard.ui.vip.doActionWithVip

class IndividuationShareBoard : LhShareBoard() {
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        findViewById<ConstraintLayout>(R.id.cl_save_share_bar).setBackgroundColor(Color.WHITE)
        findViewById<LinearLayout>(R.id.extra_share_layout).shareIndividuationHelper(shareData, this, false, false, {
            // Each call flips the bar, so two calls leave it as it started.
            findViewById<ConstraintLayout>(R.id.cl_save_share_bar).toggleVisible()
        }, {
            // Custom sharing is gated behind VIP and only opens for video shares
            doActionWithVip(VIPMgr.FEATURE.FEATURE_SHARE, supportFragmentManager, "IndividuationShareBoard", true, true, VIPTipsConfig(6, "个性化分享", null, null, null, null, "", false), {
                if (shareData is ShareVideoData) {
                    val intent = Intent(this, CustomShareActivity::class.java)
                    // bundleOf accepts shareData only if its runtime type is one a Bundle can
                    // hold, such as Parcelable or Serializable; otherwise it throws.
                    intent.putExtras(bundleOf(
                        "share_data" to shareData
                    ))
                    startActivity(intent)
                }
            }) {

            }
        })
        posterHelper(findViewById<LinearLayout>(R.id.extra_share_layout), shareData) {
            // Skips closing once the fragment manager is destroyed, so a late poster callback does
            // not act on a torn-down screen.
            if (!fragmentManager.isDestroyed) {
                onBackPressed()
            }
        }
        findViewById<FrameLayout>(R.id.cb_check_layout).setVisible(findViewById<ConstraintLayout>(R.id.individuation_layout).visibility == View.VISIBLE || findViewById<RelativeLayout>(R.id.poster_share_layout).visibility == View.VISIBLE)
        findViewById<FrameLayout>(R.id.cb_check_layout).setVisible(true)
        findViewById<CheckBox>(R.id.cb_expand_shrink).setVisible(false)
    }
}
