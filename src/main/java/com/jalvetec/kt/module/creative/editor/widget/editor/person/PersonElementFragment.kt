/*
 * Drives a material panel that lists characters and their actions in two modes held in showType.
 * In person mode each cell shows a character thumbnail. Clicking a character saves the current
 * list and scroll position, swaps in that character's actions and switches to action mode. It also
 * registers an editor callback that later restores the saved list, position and load-more. In
 * action mode clicks and double taps go to the base class. Picking an element builds a sprite on
 * the IO dispatcher and hands it to the editor, with isChangeAction choosing between adding a role
 * and switching an action.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.person

import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.ext.isVip
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.editor.databinding.ItemElementBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemLongPressPreviewBinding
import com.jalvetec.kt.module.creative.editor.fragment.AbsListElementFragment
import com.jalvetec.kt.module.creative.editor.utils.CollectStateEvent
import com.jalvetec.kt.module.creative.editor.utils.PersonEvent
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.realUrl
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonElementFragment : AbsListElementFragment() {

    companion object {
        const val SHOW_TYPE_PERSON = 0
        const val SHOW_TYPE_ACTION = 1
        /**
         * Shared by every instance; it is only consumed when a fragment becomes visible, where it
         * is cleared and turned into isNeedRefreshData.
         */
        var sIsNeedRefresh = false
    }

    /**
     * Once true, the next handleElement marks the scene's last Lottie or GIF sprite selected and
     * adds the new sprite as a non-user action change instead of a new role; PersonEvent and the
     * restore callback reset it.
     */
    var isChangeAction = false
    var showType = SHOW_TYPE_PERSON
    /**
     * Snapshot of the person list taken before the actions replace it, so the restore callback can
     * put it back.
     */
    private var tempData = arrayListOf<TemplateData>()
    /**
     * Last fully visible grid position saved on entering action mode; -1 means nothing to restore.
     */
    private var firstPosition = -1

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePerson(event: PersonEvent) {
        isChangeAction = false
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        collectStateChange(event.data)
    }

    override fun getObservable(isLoadMore: Boolean): Observable<ArrayList<TemplateData>> {
        // In guide mode no request is made; the stream emits a single list holding the same fixed
        // entry twice.
        if (!SceneEntitySetMgr.isGuide) {
            return super.getObservable(isLoadMore)
        }
        return Observable.create {
            val data = TemplateData(
                "fe236236-b51c-45f3-8921-587657c7e8a8",
                "2020-12-23/261bae18-6214-4aaa-b031-81ec731e2e70.json",
                "2020-12-23/261bae18-6214-4aaa-b031-81ec731e2e70nail.png", 10, "坐姿"
            )
            it.onNext(arrayListOf(data, data))
        }
    }

    override fun getAdapter(): AcrobatBindAdapter<TemplateData> {
        return AcrobatBindAdapter<TemplateData> {
            itemDSLNormalItem(this) {
                // Normal cell for static entries; the preview placeholder, matched by the id
                // "PREVIEW", is excluded here and gets its own type below.
                isMeetData { d, _ -> !d.isGif && d.id != "PREVIEW" }
            }
            //预览动态素材
            AcrobatBindDSL<TemplateData, ItemLongPressPreviewBinding>().apply {
                isMeetData { d, _ -> d.id == "PREVIEW" }
            }.let {
                val item = it.build()
                // The binding class is set on the built item by hand.
                item.bindingClass = ItemLongPressPreviewBinding::class.java
                items.add(item)
            }

            itemDSLNormalItem(this, PersonElementFragmentGetAdapterClosure1x3)
        }
    }

    override fun onDoubleTap(data: TemplateData, postion: Int) {
        // Double taps are ignored in the person list.
        if (showType == SHOW_TYPE_ACTION) {
            super.onDoubleTap(data, postion)
        }
    }

    override fun addPreviewData(data: TemplateData, i: Int, datas: ArrayList<TemplateData>) {
        when(showType){
            SHOW_TYPE_PERSON->{
                if (data.isGif) {
                    super.addPreviewData(data, i, datas)
                    return
                }
                // A static character is previewed through its first action; when that lookup
                // yields null, no preview is added.
                val safeNull = data.action?.getSafeNull(0)
                if (safeNull != null) {
                    super.addPreviewData(safeNull, i, datas)
                }
            }
            SHOW_TYPE_ACTION->{
                super.addPreviewData(data, i, datas)
            }
        }
    }

    override fun showBaseItem(data: TemplateData, postion: Int, binding: ItemElementBinding) {
        when(showType){
            SHOW_TYPE_PERSON -> {
                showPersonItem(data, postion, binding)
            }
            SHOW_TYPE_ACTION ->{
                super.showBaseItem(data, postion, binding)
            }
        }
    }

    private fun showPersonItem(data: TemplateData, postion: Int, binding: ItemElementBinding) {
        //本地素材默认使用FIT_CENTER
        binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
        loadImage(
            context,
            data.thumbnailUrl,
            binding.image,
            placeholderId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
            errorId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder
        )
        // The VIP badge follows the entry, while the collection icon and download progress are
        // always hidden for characters.
        binding.ivVip.setVisible(data.isVip())
        binding.ivMaterialCollection.setVisible(false)
        showItem(data, postion, binding)
        binding.pbDownload.setVisible(false)
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (sIsNeedRefresh) {
                sIsNeedRefresh = false
                isNeedRefreshData = true
            }
        }
        super.onVisibleToUserChanged(isVisibleToUser)
    }

    override fun handleElement(data: TemplateData) {
        // mCurrScene is force-unwrapped, so a null current scene throws here.
        if (isChangeAction
            && SceneEntitySetMgr.mCurrScene!!.sprites.isNotEmpty()
        ) {
            //动画切换
            val sprites = SceneEntitySetMgr.mCurrScene!!.sprites
            // The last sprite in the scene list is the one whose action gets switched.
            val sprite = sprites.get(sprites.size - 1)
            if (sprite is LottieSprite || sprite is GifSprite) {
                sprite.localData.isSelect = true
                lifecycleScope.launch {
                    showLoadingDialog()
                    // The IO-side builder writes its result here; a null result means nothing is
                    // added, but the dialog is still hidden.
                    val element = AtomicReference<Sprite?>()
                    withContext(
                        Dispatchers.IO,
                        PersonElementFragmentActionSpriteBuilder(element, data, this@PersonElementFragment)
                    )
                    element.get()?.let {
                        ToastUtils.showTop("切换动作")
                        // Action switches are added with isFromUser false, new roles with true.
                        editorProxy?.addElement(it, isFromUser = false)
                    }
                    hideLoadingDialog()
                }
            }
        } else {
            //添加角色
            lifecycleScope.launch {
                showLoadingDialog()
                val element = AtomicReference<Sprite?>()
                withContext(
                    Dispatchers.IO,
                    PersonElementFragmentRoleSpriteBuilder(element, data, this@PersonElementFragment)
                )
                element.get()?.let {
                    editorProxy?.addElement(it, isFromUser = true)
                }
                hideLoadingDialog()
            }
            // Set right after launching, before the sprite is built. Example: in action mode,
            // tapping action A adds a role and sets the flag, then tapping action B takes the
            // switch branch.
            if (showType == SHOW_TYPE_ACTION) {
                isChangeAction = true
            }
        }

        // Applies to both branches, so the action layout stays up after either adding or
        // switching.
        if (showType == SHOW_TYPE_ACTION) {
            editorProxy?.showPersonActionLayout()
        }
        trackMaterialClick(data, "角色")
    }

    override fun onClick(templateData: TemplateData) {
        // Guide mode forces action mode, so the click always goes to the base handler.
        if (SceneEntitySetMgr.isGuide) {
            showType = SHOW_TYPE_ACTION
        }

        when(showType){
            SHOW_TYPE_PERSON -> {
                // Captured before scrolling to 0 and swapping data, so the callback can return the
                // user to this point.
                firstPosition = (layout.materialRv.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                val actions = templateData.action
                if (actions != null) {
                    for (action in actions) {
                        // Actions inherit the parent character's pay type.
                        action.payType = templateData.payType
                    }
                    layout.materialRv.scrollToPosition(0)
                    tempData.clear()
                    // The copy is taken before notifyDatas replaces mData.
                    tempData.addAll(mData)
                    notifyDatas(actions)
                    showType = SHOW_TYPE_ACTION
                    editorProxy?.showPersonActionLayout()
                    // Load more stays off while actions are listed and is re-enabled only by the
                    // callback.
                    layout.refreshLayout.setEnableLoadMore(false)
                    editorProxy?.addCallback {
                        try {
                            isChangeAction = false
                            notifyDatas(tempData)
                            showType = SHOW_TYPE_PERSON
                            // Scrolls only when a position was saved, then clears it so a later
                            // restore does not reuse it.
                            if (firstPosition != -1){
                                layout.materialRv.scrollToPosition(firstPosition)
                                firstPosition = -1
                            }
                            layout.refreshLayout.setEnableLoadMore(true)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            SHOW_TYPE_ACTION -> {
                super.onClick(templateData)
            }
        }
    }

    override fun showItem(data: TemplateData, postion: Int, binding: ItemElementBinding) {
        binding.tvName.setVisible(true)
        binding.tvName.text = data.title
        if (data.isGif) {
            // Requesting a bitmap makes Glide show a static frame of the GIF instead of animating
            // it.
            Glide.with(this)
                .asBitmap()
                .load(data.url.realUrl())
                .apply(
                    RequestOptions()
                        .error(com.jalvetec.kt.module.base.R.drawable.bg_placeholder)
                ) //异常显示默认图
                .into(binding.image)
        }
    }

}
