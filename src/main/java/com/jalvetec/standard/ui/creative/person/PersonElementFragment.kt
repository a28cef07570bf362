/*
 * Shows a grid of person templates that switches, on click, to a grid of that person's actions and
 * back, and adds the picked element to the editor scene. In person mode a blank TemplateData sits
 * at index 0 as the face entry, and the first page is zipped with the user's face list from the
 * modelling API. showType decides how each hook behaves, and the base-class behaviour is used
 * mostly in action mode. While actions are shown, the person list waits in tempData, and a
 * callback registered on editorProxy restores it, the scroll position and load-more.
 */
package com.jalvetec.standard.ui.creative.person

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isVip
import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.business.data.rxevent.PersonEvent
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.LottieSprite
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.utils.ModellingResourceUtil
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment
import com.jalvetec.xlog.JalvetecLogger
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.reactivex.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PersonElementFragment : AbsListElementFragment() {

    /**
     * Main-thread bus handler: clears isChangeAction so the next handled element adds a new role
     * instead of changing the last sprite's action, then passes the event data to
     * loadFileWithCache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePerson(event: PersonEvent) {
        isChangeAction = false
        loadFileWithCache(event.data)
    }

    /**
     * Main-thread bus handler; the two material types are only logged, not compared, before the
     * event data goes to collectStateChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} person")
        collectStateChange(event.data)
    }

    /**
     * When true, handleElement applies a picked action to the last Lottie or gif sprite instead of
     * adding a role; set after a role is added from action mode, cleared by the back callback and
     * by PersonEvent.
     */
    var isChangeAction = false
    /**
     * SHOW_TYPE_PERSON or SHOW_TYPE_ACTION; any other value makes the when-based overrides do
     * nothing.
     */
    var showType = 0

    companion object {
        const val SHOW_TYPE_PERSON = 0
        const val SHOW_TYPE_ACTION = 1

        /**
         * Shared across instances; onVisibleToUserChanged consumes it and turns it into
         * isNeedRefreshData.
         */
        var sIsNeedRefresh = false
    }

    /**
     * Snapshot of the person list taken on entering action mode and put back by the back callback.
     */
    internal var tempData = arrayListOf<TemplateData>()

    /**
     * The empty item goes in front after the base changes, e.g. 3 items become 4 with the blank
     * first; the face item builder claims it in person mode.
     */
    override fun insertPlaceholderData(newData: ArrayList<TemplateData>) {
        super.insertPlaceholderData(newData)
        newData.add(0, TemplateData())
    }

    /**
     * Only a refresh zips in the user-face request, so both must emit before the list arrives and
     * an error in either fails the zip; load-more pages use the base observable alone.
     */
    override fun getObservable(isLoadMore: Boolean): Observable<ArrayList<TemplateData>> {
        val observable = super.getObservable(isLoadMore)
        if (!isLoadMore) {
            return observable.zipWith(RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ModellingApi::class.java).getUserFace().buildScheduler().map(PersonElementFragmentUserFaceMapper),
                PersonElementFragmentFaceListMerger)
        } else {
            return observable
        }
    }

    override fun getAdapter(): AcrobatAdapter<TemplateData> {
        return AcrobatAdapter(PersonElementFragmentAdapterBuilder(this))
    }

    /**
     * Created on first access; tapping the face item calls execute on it.
     */
    val mModellingResourceManager: ModellingResourceUtil by lazy(PersonElementFragmentModellingManagerFactory(this))

    override fun onDestroy() {
        super.onDestroy()
        mModellingResourceManager?.release()
    }

    /**
     * Double taps are ignored on person entries and handled by the base class only for actions.
     */
    override fun onDoubleTap(data: TemplateData, postion: Int) {
        when (showType) {
            SHOW_TYPE_PERSON -> {
            }
            SHOW_TYPE_ACTION -> {
                super.onDoubleTap(data, postion)
            }
            else -> {
            }
        }
    }

    /**
     * In person mode a gif previews itself and any other entry previews its first action, or
     * nothing when it has none.
     */
    override fun addPreviewData(data: TemplateData, i: Int, datas: ArrayList<TemplateData>) {
        when (showType) {
            SHOW_TYPE_PERSON -> {
                if (data.isGif) {
                    super.addPreviewData(data, i, datas)
                } else {
                    if (data.action?.isNotEmpty() == true) {
                        super.addPreviewData(data.action!![0], i, datas)
                    }
                }
            }
            SHOW_TYPE_ACTION -> {
                super.addPreviewData(data, i, datas)
            }
            else -> {
            }
        }
    }

    override fun showBaseItem(data: TemplateData, postion: Int, view: View) {
        when (showType) {
            SHOW_TYPE_PERSON -> {
                showPersonItem(data, postion, view)
            }
            SHOW_TYPE_ACTION -> {
                super.showBaseItem(data, postion, view)
            }
            else -> {
            }
        }
    }

    /**
     * Fits the thumbnail, shows the VIP badge from data.isVip and hides the collection and
     * download views; showItem then adds the title and, for gifs, replaces the thumbnail.
     */
    private fun showPersonItem(data: TemplateData, postion: Int, view: View) {
        view.findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.FIT_CENTER
        loadImage(
            context,
            data.thumbnailUrl, view.findViewById<ImageView>(R.id.image), R.drawable.template_placeholder, R.drawable.template_placeholder
        )
        view.findViewById<ImageView>(R.id.iv_vip).setVisible(data.isVip)
        view.findViewById<ImageView>(R.id.iv_material_collection).setVisible(false)
        showItem(data, postion, view)
        view.findViewById<ProgressBar>(R.id.pb_download).setVisible(false)
        view.findViewById<ImageView>(R.id.iv_download).setVisible(false)
    }

    /**
     * The shared flag is cleared before super runs, so one reload request is handled once, by
     * whichever fragment becomes visible first.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser && sIsNeedRefresh) {
            sIsNeedRefresh = false
            isNeedRefreshData = true
        }
        super.onVisibleToUserChanged(isVisibleToUser)
    }

    /**
     * With isChangeAction set and sprites present, only a Lottie or gif last sprite is marked
     * selected and gets the action switcher; any other last sprite means nothing happens.
     * Otherwise the role adder runs, and in action mode later picks become action changes.
     */
    override fun handleElement(data: TemplateData) {
        when {
            isChangeAction && SceneEntitySetMgr.mScene.sprites.isNotEmpty() -> {
                val sprites = SceneEntitySetMgr.mScene.sprites
                val sprite = sprites[sprites.size - 1]
                if (sprite is LottieSprite || sprite is GifSprite) {
                    sprite.localData.select = true
                    GlobalScope.launch(Dispatchers.Main, block = PersonElementFragmentActionSwitcher(this@PersonElementFragment, data))
                }
            }
            else -> {
                GlobalScope.launch(Dispatchers.Main, block = PersonElementFragmentRoleAdder(this@PersonElementFragment, data))
                if (showType == SHOW_TYPE_ACTION) isChangeAction = true
            }
        }
        // Keeps the action layout shown after each pick in action mode.
        if (showType == SHOW_TYPE_ACTION) editorProxy.showPersonActionLayout()
    }

    /**
     * Last fully visible grid position saved on entering action mode; -1 means no scroll is
     * pending.
     */
    private var firstPosition: Int = -1

    override fun onClick(templateData: TemplateData) {
        when (showType) {
            SHOW_TYPE_PERSON -> {
                // Saved before the grid is scrolled to the top for the actions.
                firstPosition = (requireView().findViewById<RecyclerView>(R.id.material_rv).layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                // Entries without an action list do nothing; each action inherits the person's
                // payType.
                templateData.action?.let { list ->
                    list.forEach {
                        it.payType = templateData.payType
                    }
                    requireView().findViewById<RecyclerView>(R.id.material_rv).scrollToPosition(0)
                    tempData.clear()
                    tempData.addAll(mData)
                    notifyDatas(list)
                    showType = SHOW_TYPE_ACTION
                    editorProxy.showPersonActionLayout()

                    // Load-more stays off while actions are shown, until the callback turns it
                    // back on.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                    // Undoes every step above: restores the person list, mode, saved scroll
                    // position and load-more, and clears isChangeAction so the next pick adds a
                    // new role.
                    editorProxy.addCallback {
                        isChangeAction = false
                        notifyDatas(tempData)
                        showType = SHOW_TYPE_PERSON
                        if (firstPosition != -1) {
                            requireView().findViewById<RecyclerView>(R.id.material_rv).scrollToPosition(firstPosition)
                            firstPosition = -1
                        }
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                    }
                }
            }
            SHOW_TYPE_ACTION -> {
                super.onClick(templateData)
            }
            else -> {
            }
        }
    }

    /**
     * For gifs, Glide loads the url as a still bitmap with an error placeholder, over the image
     * bound before.
     */
    override fun showItem(data: TemplateData, postion: Int, view: View) {
        view.findViewById<TextView>(R.id.tv_name).setVisible(true)
        view.findViewById<TextView>(R.id.tv_name).text = data.title
        if (data.isGif) {
            Glide.with(this).asBitmap().load(data.url.realUrl()).apply(RequestOptions().error(R.drawable.ic_placeholder))
                .into(view.findViewById<ImageView>(R.id.image))
        }
    }
}
