/*
 * A panel that pages gesture materials from the server into a four-column grid and assigns the
 * chosen one as the hand of the current sprite's enter or exit effect. requestData fetches a page,
 * and loadElementDataCallback either resets dataList with a placeholder at position 0 or appends
 * to it before redrawing the adapter. A choice reaches setHand, and doAction then applies the hand
 * at once if its file is cached, or downloads the file through cacheHelper and applies it on
 * completion. Applying a hand writes it to SceneEntitySetMgr.currentSprite, redraws the grid and
 * plays the matching animation through editorProxy. `type` decides everywhere whether the enter or
 * the exit effect is read and written.
 */
package com.jalvetec.standard.ui.creative.edit

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.loadMaterialFile
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.bumptech.glide.Glide as GlideApp
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.GestureMaterial
import com.jalvetec.laihuabase.model.Hand
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.isEmpty
import com.jalvetec.laihuabase.model.toHand
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.CacheHelper
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.fragment.ItemDecoration
import com.jalvetec.xlog.JalvetecLogger
import com.belrelia.simpleadapter.SimpleAdapter

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.item_gesture.view.*
import kotlinx.android.synthetic.main.widget_edit_gesture_layout.view.*

import java.io.File

class EditGestureLayout @JvmOverloads constructor(
    ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(ctx, attributeSet, defStyle) {
    var STATE_SHOW = 0
        private set
    val STATE_HIDE = 1
    val STATE_ANIMING = 2
    var stateChangeListener: ((Boolean) -> Unit)? = null
    /**
     * The panel starts hidden, so the first show() passes its state check and triggers the initial
     * page request.
     */
    private var state = STATE_HIDE
    /**
     * Serves both as the page size sent to the API and as the threshold in loadElementDataCallback
     * for whether another page may exist.
     */
    val PAGE_COUNT = 20
    /**
     * Pages are 1-based: a fresh load resets this to 1 and each load-more increments it before the
     * request.
     */
    private var pageIndex = 1
    private var animator: ValueAnimator? = null
    private val cacheHelper = CacheHelper()
    /**
     * The adapter's backing list, so it must only be changed together with a notifyDataSetChanged
     * call.
     */
    private val dataList: java.util.ArrayList<GestureMaterial> by lazy { ArrayList<GestureMaterial>() }
    internal lateinit var adapter: SimpleAdapter<GestureMaterial>
    /**
     * Holds only the latest page request, which requestData disposes before starting a new one.
     */
    private var disposable: Disposable? = null
    /**
     * Collects file-download subscriptions so onDetachedFromWindow can cancel them all at once.
     */
    private val downloadDisposables = CompositeDisposable()
    var type: Int = ValueOf.ElementsAniType.typeIn
    private val api by lazy { RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java) }
    private var isFirstLoadData = true
    /**
     * Placeholder inserted at index 0 on every fresh load, bound as the "no gesture" cell.
     */
    private val emptyGesture = GestureMaterial(
        "",
        "",
        "",
        "无手势", "0, 0"
    )
    /**
     * Must be set through bindEditorProxy before the back button is tapped or a hand is applied,
     * otherwise reading it throws UninitializedPropertyAccessException.
     */
    internal lateinit var editorProxy: EditorProxy
    internal var gestureSelectListener: ((GestureMaterial, Int) -> Unit)? = null
    var sprite: Sprite? = null

    init {
        // Attaching to this layout lets the synthetic view references such as btn_back and
        // recyclerView resolve directly on it.
        LayoutInflater.from(ctx).inflate(R.layout.widget_edit_gesture_layout, this,true)
        initRecyclerView()
        btn_back.setOnClickListener {
            editorProxy.showEditControllerLayout()
        }
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = GridLayoutManager(context,4)
        // Screen width minus 300dp, split over four columns: a 1080px screen at density 3 gives
        // (1080 - 900) / 4 = 45px per item for the decoration.
        val itemWidth = (ViewUtils.getScreenWidth() - dip2px(300F)) / 4
        recyclerView.addItemDecoration(ItemDecoration(
            itemWidth,
            dip2px(10F),
            false
        ))
        adapter = SimpleAdapter<GestureMaterial>(dataList,R.layout.item_gesture) { d, _ ->
            val pos = adapterPosition
            val tv_name = containerView.tv_name
            tv_name.text = d.title
            val sprite = SceneEntitySetMgr.currentSprite
            sprite?.let {
                val effect = if(type == ValueOf.ElementsAniType.typeIn) it.enterEffect else it.exitEffect
                // && binds tighter than ||, so a cell is highlighted when the effect has no hand
                // and it is position 0, or when the effect's hand URL equals the item's url_1;
                // with no current sprite the background is left as the recycled view had it.
                itemView.setBackgroundResource(
                    if (effect?.hand == null && pos == 0 || effect?.hand?.url == d.url_1) R.drawable.item_edit_anim_background_selected else R.drawable.item_edit_anim_background_normal
                )
            }
            println("it.isEmpty() "+d.isEmpty() + " pos = $pos")
            // The placeholder cell shows a fixed centred handle icon and hides both download
            // indicators.
            if (d.isEmpty() && pos == 0) {
                val iv = containerView.iv
                iv.setImageResource(R.drawable.icon_editor_handle)
                containerView.iv.scaleType = ImageView.ScaleType.CENTER
                containerView.pb_download setVisible false
                containerView.iv_download setVisible false
            } else {
                containerView.iv.scaleType = ImageView.ScaleType.FIT_CENTER
                GlideApp.with(context).load(d.thumbnailUrl_1?.realUrl()).into(containerView.iv)

                // An in-progress download takes priority and shows the spinner; a cached file
                // shows no indicator; otherwise the download icon invites fetching.
                if (cacheHelper.isDownloading(d.url_1)) {
                    containerView.iv_download setVisible false
                    containerView.pb_download setVisible true
                } else if (cacheHelper.isCached(d.url_1)) {
                    containerView.pb_download setVisible false
                    containerView.iv_download setVisible false
                } else {
                    containerView.pb_download setVisible false
                    containerView.iv_download setVisible true
                }
            }
        }.bindEvent(EditGestureLayoutGestureItemBinder(this))
        recyclerView.adapter = adapter

        refresh_layout.setOnLoadMoreListener {
            requestData(true)
        }
    }

    fun setOnStateChangeListener(listener: ((Boolean) -> Unit)?) {
        this.stateChangeListener = listener
    }

    /**
     * When toHand yields a hand, it goes through the cache-or-download path; when it yields null,
     * the effect's hand is cleared and the grid redrawn without playing any animation.
     */
    internal fun setHand(gestureMaterial: GestureMaterial) {
        val sprite = SceneEntitySetMgr.currentSprite
        sprite?.let {
            val effect = if (type == ValueOf.ElementsAniType.typeIn) it.enterEffect else it.exitEffect
            val hand = gestureMaterial.toHand()
            hand?.let { data ->
                doAction(gestureMaterial, data)
            } ?: let {
                effect?.hand = hand
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A repeated choice while the same file is still downloading is only logged, so at most one
     * download per URL is started from here.
     */
    private fun doAction(data: GestureMaterial, hand: Hand) {
        if (cacheHelper.isDownloading(data.url_1)) {
            JalvetecLogger.d("downloading")
        } else if (cacheHelper.isCached(data.url_1)) {
            doAction(hand)
        } else {
            downloadDisposables.add(cacheHelper.cache(data.url_1).schedule().updateProgress(hand))
        }
    }

    /**
     * Redraws on subscribe and again in doFinally so the cell indicators follow the download
     * state; the hand is applied only in doOnComplete, so an error skips it and goes to the error
     * handler.
     */
    private fun Observable<ProgressInfo>.updateProgress(data: Hand) =
        this.doOnSubscribe {
            println("cacheFile doOnSubscribe")
            adapter.notifyDataSetChanged()
        }.doOnComplete {
            doAction(data)
        }.doFinally {
            println("cacheFile doFinally")
            adapter.notifyDataSetChanged()
        }.subscribe(EditGestureLayoutDownloadProgressLogger, EditGestureLayoutDownloadErrorHandler)

    /**
     * clear() disposes pending downloads so their callbacks stop touching views, yet keeps the
     * composite usable if the view is attached again.
     */
    override fun onDetachedFromWindow() {
        downloadDisposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Re-reads the current sprite at apply time, so a download finishing after the sprite changed
     * writes to whichever sprite is current then.
     */
    private fun doAction(hand: Hand) {
        val sprite = SceneEntitySetMgr.currentSprite
        sprite?.let {
            val effect = if (type == ValueOf.ElementsAniType.typeIn) it.enterEffect else it.exitEffect
            effect?.hand = hand
            adapter.notifyDataSetChanged()
            playAnimation(type)
        }
    }

    //加载元件文件
    private fun loadElement(hand: Hand): Observable<Boolean> {
        val elementPath = CacheMgr.getFileLocalFilePath(hand.url)
        return if (!File(elementPath).exists()) {
            loadMaterialFile(hand.url).schedule()
        } else {
            Observable.just(true)
        }
    }

    /**
     * Disposing the previous request first means only the latest page response is appended, which
     * keeps pages in order when load-more fires quickly.
     */
    private fun requestData(isLoadMore: Boolean) {
        if (!isLoadMore) {
            pageIndex = 1
        } else {
            pageIndex++
        }
        val observable = api.getGesture(pageIndex, PAGE_COUNT,PAGE_COUNT)
        this.disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            this.disposable = null
        }
        this.disposable = observable.schedule().subscribe({
            // A response without data is handled like a network error.
            it.data?.let { newData ->
                this.loadElementDataCallback(newData, isLoadMore)
            } ?: let {
                this.loadElementFailure(Throwable())
            }
        }, {
            this.loadElementFailure(it)
        })
    }

    /**
     * Types other than typeIn and typeOut play no animation.
     */
    private fun playAnimation(enterExitType: Int) {
        if(enterExitType == ValueOf.ElementsAniType.typeIn) {
            editorProxy.playElementAnim(RenderType.Enter)
        } else if(enterExitType == ValueOf.ElementsAniType.typeOut){
            editorProxy.playElementAnim(RenderType.Exit)
        }
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    fun onGestureSelected(listener: (GestureMaterial, Int) -> Unit) {
        gestureSelectListener = listener
    }

    private fun loadElementFailure(throwable: Throwable) {
        ToastUtils.show("服务器繁忙")
        pb setVisible false
        refresh_layout.finishLoadMore()
    }

    /**
     * A fresh load rebuilds the list as placeholder followed by the page; a load-more appends the
     * page and stops the footer spinner.
     */
    private fun loadElementDataCallback(newData: List<GestureMaterial>, isLoadMore: Boolean) {
        pb setVisible false
        if (!isLoadMore) {
            this.dataList.clear()
            this.dataList.add(emptyGesture)
        } else {
            refresh_layout.finishLoadMore()
        }
        // A full page keeps load-more enabled: 20 items with PAGE_COUNT 20 enables it, 13 items
        // disables it.
        refresh_layout.setEnableLoadMore(newData.size >= PAGE_COUNT)
        dataList.addAll(newData)
        adapter.notifyDataSetChanged()
    }

    /**
     * Only the first call fetches data; later calls keep the existing list, but visibility is set
     * on every call.
     */
    fun show() {
        if (state != STATE_SHOW) {
            if (isFirstLoadData) {
                this.requestData(false)
                isFirstLoadData = false
            }
            state = STATE_SHOW
        }
        this setVisible true
    }

    private fun cancelAnim() {
        animator?.let {
            if(it.isRunning) {
                it.cancel()
                animator = null
            }
        }
    }

    /**
     * Only resets the state so the next show() passes its check; visibility is not changed here.
     */
    fun hide() {
        if (state != STATE_HIDE) {
            state = STATE_HIDE
        }
    }
}
