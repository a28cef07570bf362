/*
 * A square grid cell that shows one PItem: its image, an orientation icon, a zoom button and a
 * checked or unchecked overlay. Both constructors inflate d_item_media into this view, look up the
 * same five image views and size image loads to a quarter of the screen width less 40dp. The owner
 * calls bindView for each item and position, and calls showCheckState separately to reflect
 * selection. Zoom taps leave the view as a LiveEventBus event that carries the bound position.
 */
package com.jalvetec.design.puzzle.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.entity.PItem
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.zhihu.matisse.internal.ui.widget.SquareFrameLayout

class PictureGrid : SquareFrameLayout {

    private val ivShapeView: ImageView
    private val ivZoomView: ImageView
    private val ivPicView: ImageView
    private val ivCheckImg: ImageView
    private val ivCheckBg: ImageView

    private var itemWidth = 0

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.d_item_media, this, true)
        ivShapeView = findViewById(R.id.iv_pic_rect)
        ivZoomView = findViewById(R.id.iv_pic_zoom)
        ivPicView = findViewById(R.id.iv_pic)
        ivCheckImg = findViewById(R.id.iv_check)
        ivCheckBg = findViewById(R.id.iv_pic_check_bg)
        // Example: on a 1080px-wide screen at density 3, 40dp is 120px, so the load size is (1080
        // - 120) / 4 = 240px; integer division drops any remainder.
        itemWidth = (getScreenWidth() - 40.dp2px()) / 4
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.d_item_media, this, true)
        ivShapeView = findViewById(R.id.iv_pic_rect)
        ivZoomView = findViewById(R.id.iv_pic_zoom)
        ivPicView = findViewById(R.id.iv_pic)
        ivCheckImg = findViewById(R.id.iv_check)
        ivCheckBg = findViewById(R.id.iv_pic_check_bg)
        itemWidth = (getScreenWidth() - 40.dp2px()) / 4
    }

    /**
     * Rebinding replaces the image, the zoom listener and the shape icon, so a recycled cell
     * carries nothing over from its previous item; the check overlay is left unchanged and needs
     * showCheckState.
     */
    fun bindView(item: PItem, layoutPosition: Int) {
        val scaleType = CenterCrop()

        val options = RequestOptions()
        // The decode is capped at itemWidth square, then CenterCrop and 4dp RoundedCorners are
        // applied in that order.
        Glide.with(context)
            .asBitmap()
            .load(item.uri)
            .apply(options.override(itemWidth, itemWidth).centerCrop())
            .apply(RequestOptions().transform(scaleType, RoundedCorners(4.dp2px())))
            .into(ivPicView)

        ivZoomView.setOnClickListener {
            // Posts the position captured at bind time, so listeners get the position from the
            // last bindView call.
            LiveEventBus.get<Int>("puzzle_pic_item_click_zoom").post(layoutPosition)
        }

        when {
            item.width > item.height -> ivShapeView.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_icon_pic_horizontal)
            item.width < item.height -> ivShapeView.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_icon_pic_portrait)
            item.width == item.height -> ivShapeView.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_icon_pic_square)
        }
    }

    fun showCheckState(isCheck: Boolean) {
        // When selected, the check mark shows over the selected background; when not, the mark is
        // hidden and the unchecked background is used.
        if (isCheck) {
            ivCheckImg.show()
            ivCheckBg.setBackgroundResource(com.jalvetec.laihuapublic.R.drawable.d_shape_album_item_selected_bg)
        } else {
            ivCheckImg.hide()
            ivCheckBg.setBackgroundResource(com.jalvetec.laihuapublic.R.mipmap.d_bg_album_uncheck_bg)
        }
    }

    fun setRecImageBitmap() {

    }

}
