/*
 * Builds a small role strip from four 28 dp round images in a RelativeLayout, all aligned to the
 * parent start and offset only by start margins. Views added later draw on top, so the usage badge
 * covers the role thumbnail, which covers a white fill. The add icon sits to their right, and
 * loadRole only swaps the thumbnail.
 */
package com.jalvetec.kt.module.home.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.widget.RoundRectImageView
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.home.R
import com.jalvetec.laihuabase.utils.loadImage

class RoleManagerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {


    private var mIvHeadView: ImageView? = null

    private val imageSize = 28f.dpInt

    private fun initView() {
        // Clears earlier children so that a repeat call does not stack a second set.
        removeAllViews()
        getImageView().also {
            it.setImageResource(R.drawable.kt_home_meta_role_add)
            it.setMarginStart(getMarginLeft(1))
            addView(it)
        }
        val marginLeft = getMarginLeft(0)
        getImageView().also {
            it.setMarginStart(marginLeft)
            it.setImageDrawable(ColorDrawable(Color.WHITE))
            addView(it)
        }
        getImageView().also {
            it.setMarginStart(marginLeft)
            addView(it)
            mIvHeadView = it
        }
        getImageView().also {
            it.setMarginStart(marginLeft)
            it.setImageResource(R.drawable.kt_home_role_use)
            addView(it)
        }
    }

    fun loadRole(useModel: MetaModel?) {
        mIvHeadView?.let {
            loadImage(
                context,
                useModel?.validateThumbnailUrl,
                it,
                errorId = com.jalvetec.kt.module.base.R.drawable.ic_load_failure
            )
        }
    }

    /**
     * The offset is index times (28 dp minus 8 dp). Index 0 gives 0 and index 1 gives 20 dp, so
     * the add icon and the other images overlap by 8 dp.
     */
    private fun getMarginLeft(index: Int) = index * (imageSize - 8f.dpInt)

    private fun ImageView.setMarginStart(marginStart: Int) {
        (layoutParams as MarginLayoutParams).marginStart = marginStart
    }

    private fun getImageView(): ImageView {
        return RoundRectImageView(context)
            .apply {
                setCornerSize(imageSize)
                layoutParams = LayoutParams(imageSize, imageSize).apply {
                    addRule(ALIGN_PARENT_START)
                }
            }
    }

    /**
     * Placed after imageSize and mIvHeadView. Otherwise imageSize would still be 0 here, and the
     * later null initializer would erase the head view.
     */
    init {
        initView()
    }
}
