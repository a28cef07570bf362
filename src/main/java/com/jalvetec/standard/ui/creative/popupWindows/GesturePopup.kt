/*
 * Shows a bottom popup with a four-column grid of gesture materials that are loaded page by page
 * through PageManager. Each load puts two fixed entries with empty fields in front of the fetched
 * items. Each row is highlighted by comparing it with the hand of the current sprite's enter or
 * exit effect, chosen by type. A tap passes the entry and its position to the registered listener,
 * then redraws the grid. Dismissing the popup clears the pending subscriptions.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.bumptech.glide.Glide as GlideApp
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.GestureMaterial
import com.jalvetec.laihuabase.model.isEmpty
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.ItemDecoration
import com.jalvetec.standard.utils.PageManager
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.onClick
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_gesture.*
import kotlinx.android.synthetic.main.popup_gesture.*

/**
 * 手势
 */
class GesturePopup(private val context: Context,isOpen:Boolean = false, val type: Int) : BasePopupWindows(context),LayoutContainer {

    private  var gestureSelectListener:((gestureMaterial: GestureMaterial,pos:Int)->Unit)? = null
    // Synthetic view lookups such as rv, pb and iv resolve against this view, so contentView must
    // be assigned before they are touched.
    override fun getContainerView(): View {
        return contentView
    }

    private val api by lazy { RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java) }

    private val compositeDisposable = CompositeDisposable()

    private val pageManager by lazy {
        // The loader is called with the page size and page number, and the API also gets page
        // minus one; the first callback hides the progress bar, the second rebuilds the list.
        PageManager<GestureMaterial>(
            { size, page-> api.getGesture(size, page, page - 1) },
            PAGE, 19,
            {setVisible(pb, false)},
            { list, _ ->
                dataList.clear()
                // These two must stay at positions 0 and 1, because the binder picks their icons
                // and selection by position.
                dataList.add(backGesture)
                dataList.add(emptyGesture)
                dataList.addAll(list)
                setVisible(rv, true)
                rv.adapter?.notifyDataSetChanged()
            }
        )
    }

    private val backGesture = GestureMaterial("","","","返回","0, 0")
    private val emptyGesture = GestureMaterial("","","","无手势","0, 0")
    private val dataList by lazy { ArrayList<GestureMaterial>() }

    init {
        // The popup spans the full width.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is 255dp when isOpen is true and 155dp otherwise.
        height = ViewUtils.dip2px(if(isOpen)255f else 155f)
        // This must come before initRv, which reaches rv and pb through the content view.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_gesture,null)
        setAnimationStyle(R.style.bottom_enter)
        initRv()
        setOnDismissListener {
            compositeDisposable.clear()
        }
        //加载数据
        compositeDisposable += pageManager.loadData(true)
    }

    private fun initRv(){
        setVisible(rv, false)
        setVisible(pb, true)
        rv.layoutManager = GridLayoutManager(context, 4)
        // With a 1080px-wide screen at density 3, this is (1080 - 900) / 4 = 45px.
        val spanH =  (ViewUtils.screenWidth - dip2px(300f))/4
        val spanW = dip2px(70f)/4
        rv.addItemDecoration(ItemDecoration(spanH,spanW))
        rv.adapter = SimpleAdapter(dataList, R.layout.item_gesture, { data, _ ->
            val pos = adapterPosition
            tv_name.text = data.title
            // This throws if no sprite is currently selected when a row binds.
            val currentSprite = SceneEntitySetMgr.currentSprite!!
            val info = if(type == ValueOf.ElementsAniType.typeIn) currentSprite.enterEffect else currentSprite.exitEffect
            // A row is highlighted when the sprite has no hand and the row is position 1, or when
            // the hand url equals url_1.
            itemView.setBackgroundResource(if((info?.hand != null || pos!=1) && info?.hand?.url != data.url_1) R.drawable.item_edit_anim_background_normal else R.drawable.item_edit_anim_background_selected)
            if (isEmpty(data) && pos == 0) {
                iv.setImageResource(R.drawable.ic_hand_back)
                iv.scaleType = ImageView.ScaleType.CENTER
            }else if (isEmpty(data) && pos == 1) {
                iv.setImageResource(R.drawable.icon_editor_handle)
                iv.scaleType = ImageView.ScaleType.CENTER
            } else {
                iv.scaleType = ImageView.ScaleType.FIT_CENTER
                GlideApp.with(context).load(data.thumbnailUrl_1?.realUrl()).into(iv)
            }

        }).bindEvent { _ ->
            onClick(iv) { data ->
                val pos = adapterPosition
                // If no listener is registered, a tap only redraws the grid.
                gestureSelectListener?.invoke(data,pos)
                this@GesturePopup.rv.adapter?.notifyDataSetChanged()
            }
        }
        iv_back.setOnClickListener { dismiss() }

    }

    // The listener is stored and replaces any earlier one.
    fun onGestureSelected(listener:(data:GestureMaterial, pos:Int) -> Unit){
        gestureSelectListener = listener
    }

    companion object {
        /**
         * The page size passed to PageManager.
         */
        private const val PAGE = 20
    }
}
