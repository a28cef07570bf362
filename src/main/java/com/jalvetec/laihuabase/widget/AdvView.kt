/*
 * Shows one advertisement image with a close button and reports taps to callbacks supplied by the
 * host. The host registers handlers with setOnAdvViewClick, then calls setAdvInfo, which stores
 * the AdvEntity, loads its image and makes the view visible. Both click listeners read the stored
 * entity at tap time, so they always act on the entity set last.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.base.databinding.LayoutAdvHomeBinding
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.laihuabase.utils.loadCommonImg

/**
 * 首页广告栏
 */

class AdvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mBean: AdvEntity? = null
    private var goAdvLink: ((String, String?) -> Unit)? = null
    private var close: ((String?) -> Unit)? = null
    /**
     * Inflated with attachToRoot true, so the layout's views become direct children of this
     * ConstraintLayout.
     */
    private val binding = LayoutAdvHomeBinding.inflate(
        layoutInflater, this, true
    ).apply {
        ivAdv.setOnClickListener {
            // A tap on the image does nothing until an entity with a non-null linkUrl has been set
            // and a handler registered.
            mBean?.linkUrl?.let { link ->
                goAdvLink?.invoke(link, mBean?.name)
            }
        }
        ivClose.setOnClickListener {
            close?.invoke(mBean?.name)
        }
    }

    fun setOnAdvViewClick(goAdvLink: (String, String?) -> Unit, close: (String?) -> Unit) {
        this.goAdvLink = goAdvLink
        this.close = close
    }


    fun setAdvInfo(bean: AdvEntity) {
        this.mBean = bean
        loadCommonImg(context, mBean?.androidUrl, binding.ivAdv)
        visibility = View.VISIBLE
    }

}
