/*
 * Hosts the image-crop panel for the current image sprite: a list of crop shapes at the bottom,
 * with a crop mask view and top bar above the canvas. show() loads the list if it is empty, marks
 * the entry matching the sprite's saved CropData, hides the sprite in the editor and hands its
 * matrices to the mask view. Picking an entry switches the mask to a fixed ratio or to a
 * downloaded SVG mask. Confirming writes the crop rectangle back into the sprite's outward and
 * CropData, records old and new copies through EditorProxy and closes the panel.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.CropData
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.CreativeImageCropMgrBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemCommonImageCropBinding
import com.jalvetec.kt.module.creative.editor.utils.ImageCropSvgDownloadHelper
import com.jalvetec.kt.module.entity.local.creative.ImageCropBean
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.AnimationGraphs
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.Disposable

@SuppressLint("CheckResult")
class EditImageCropLayout @JvmOverloads constructor(
    val ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(ctx, attributeSet, defStyle) {

    /**
     * Inflated and attached at construction, so every view in the panel exists before the init
     * block runs.
     */
    internal val binding = CreativeImageCropMgrBinding.inflate(layoutInflater, this, true)

    /**
     * Holds only the latest crop-list request; hide() disposes it and show() disposes it before
     * reloading.
     */
    private var disposable: Disposable? = null

    /**
     * Backing list shared with the RecyclerView adapter: the built-in ratio entries first, then
     * the server entries, in that order.
     */
    private val itemData = arrayListOf<ImageCropBean>()

    private val svgDownloader: ImageCropSvgDownloadHelper by lazy(EditImageCropLayoutSvgDownloaderFactory)

    /**
     * Index 0 must stay the free-crop entry, because selection code picks index 0 for free crops
     * and for sprites with no CropData; its ratio is 0 by 0.
     */
    private val defItem by lazy {
        arrayOf(
            createLocalImageCropBean("自由裁剪", 0f, 0f, R.drawable.ic_crop_type_freedom),
            createLocalImageCropBean("1:1", 1f, 1f, R.drawable.ic_crop_type_1_1),
            createLocalImageCropBean("4:3", 4f, 3f, R.drawable.ic_crop_type_4_3),
            createLocalImageCropBean("3:4", 3f, 4f, R.drawable.ic_crop_type_3_4),
            createLocalImageCropBean("16:9", 16f, 9f, R.drawable.ic_crop_type_16_9),
            createLocalImageCropBean("9:16", 9f, 16f, R.drawable.ic_crop_type_9_16),
            createLocalImageCropBean("6:7", 6f, 7f, R.drawable.ic_crop_type_6_7)
        )
    }

    private var editorProxy: EditorProxy? = null

    /**
     * Order matters: the edit-end listener and the list adapter are wired before loadData() can
     * fill itemData and refresh the adapter.
     */
    init {
        initEditEndHandle()
        initViews()
        loadData()
    }

    private val animation by lazy {
        ViewShowAnimationHelper(binding.vBottomPanel, EnterType.BOTTOM_IN)
    }

    /**
     * Must be called before show(), since initCropData returns early when there is no proxy to
     * supply the render matrix.
     */
    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
        binding.editImageCropMaskView.bindEditorProxy(editorProxy)
    }

    /**
     * On success the list is rebuilt from scratch, so a repeated load does not duplicate entries;
     * on error itemData keeps its old contents, and show() retries while it is empty.
     */
    fun loadData() {
        disposable = RetrofitMgr.getCommonRetrofit().create(
            JalveTecApi.ElementApi::class.java
        ).getCommonImageCropMaterial(1, 9999, 9999, 46, 17, 1).schedule().subscribe({ data ->
            val cropList = data.data
            itemData.clear()
            itemData.addAll(defItem)
            itemData.addAll(cropList)
            notifyItemDataSelectChanged()
        }, EditImageCropLayoutCropListErrorToast)
    }

    /**
     * Clears every flag, then marks the entry matching the current sprite's CropData. Free crop
     * selects index 0, ratio crops match on ratioWidth and ratioHeight, and SVG masks match server
     * entries by url. Example: saved ratio 4 by 3 selects index 2 and scrolls there. If several
     * entries match, the last one sets the scroll position.
     */
    private fun notifyItemDataSelectChanged() {
        itemData.takeIf { it.isNotEmpty() }?.let { items ->
            items.forEach { item -> item.isItemSelected = false }
            var selectPosition = 0
            var entity = SceneEntitySetMgr.getCurrentSprite() as? ImageSprite
            val data = entity?.cropData
            // A sprite with no CropData, or no image sprite at all, selects the free-crop entry at
            // index 0.
            if (data == null) {
                items[0].isItemSelected = true
            } else items.forEachIndexed { index, imageCropBean ->
                when {
                    // Built-in entries are checked only against free or ratio data, so an SVG url
                    // match can only select a server entry.
                    imageCropBean.isLocalItem() -> {
                        if (data.isFreedom()) {
                            if (index == 0) {
                                imageCropBean.isItemSelected = true
                                selectPosition = index
                            }
                        } else if (data.isAspectRatio() && imageCropBean.ratioWidth == data.ratioWidth && imageCropBean.ratioHeight == data.ratioHeight) {
                            imageCropBean.isItemSelected = true
                            selectPosition = index
                        }
                    }
                    data.isSvgMask() && imageCropBean.url == data.url -> {
                        imageCropBean.isItemSelected = true
                        selectPosition = index
                    }
                }
            }
            // Runs even when nothing matched, then selectPosition stays 0 and the list scrolls to
            // the top.
            binding.rvImageCropList.scrollToPosition(selectPosition)
            binding.rvImageCropList.adapter?.notifyDataSetChanged()

        }
    }

    private fun initViews() {
        // An empty listener makes the background clickable, so taps on it are consumed instead of
        // reaching views beneath.
        binding.vBg.setOnClickListener { }
        binding.vPanelFinishBg.setOnClickListener {
            // Finishing through the mask view fires the edit-end listener with isSure, rather than
            // saving here directly.
            binding.editImageCropMaskView.editEnd()
        }
        binding.editImageCropMaskTopBarView.setOnClickListener {
            binding.editImageCropMaskView.editEnd()
        }
        binding.vPanelCloseBg.setOnClickListener {
            hide()
        }

        val space = getDpInt(10F)

        binding.rvImageCropList.apply {
            // The right padding is 0, presumably because the item decoration already adds the
            // margin on that side.
            setPadding(space / 2, space / 2, 0, space / 2)
            itemBindingBuilder<ImageCropBean, ItemCommonImageCropBinding> {
                setItemStyle(gridStyle(4))
                setItemData(itemData)
                setItemDecoration(marginDecoration(space, space, space, space))
                setItemAnimator(false)
                setItemDataBuild { itemBinding, _, item ->
                    val isLocalItem = item.isLocalItem()
                    Glide.with(this@EditImageCropLayout)
                        .load(if (isLocalItem) item.source else item.thumbnailUrl.getRealUrl())
                        .into(itemBinding.ivCropIcon)
                    // Server thumbnails fill the icon; built-in icons get a 3dp inset. For
                    // example, at density 2 that is 6 px on each side.
                    val padding = 0.takeIf { !isLocalItem } ?: getDpInt(3F)
                    itemBinding.ivCropIcon.setPadding(padding, padding, padding, padding)
                    itemBinding.tvCropTitle.text = item.title
                    itemBinding.tvCropTitle.setVisible(isLocalItem)
                    itemBinding.root.isSelected = item.isItemSelected
                    // Binding a server entry starts its SVG download early, so a later click may
                    // find the file already cached.
                    if (!item.isLocalItem()) { //提前下载svg资源
                        svgDownloader.requestOrGetLocalSVGCacheFilePath(item.url)
                    }
                }
                // Selection is exclusive: every flag is cleared before the clicked item is marked.
                setItemClick { _, item ->
                    itemData.forEach { it.isItemSelected = false }
                    item.isItemSelected = true
                    notifyDataSetChanged()
                    if (item.isLocalItem()) {
                        binding.editImageCropMaskView.changeCropControlMode(ControlRatio(item.ratioWidth, item.ratioHeight))
                    } else {
                        // The mask changes only when the download helper reports the file through
                        // the applier callback, not at the moment of the click.
                        svgDownloader.requestOrGetLocalSVGCacheFilePath(
                            item.url,
                            EditImageCropLayoutSvgMaskApplier(this@EditImageCropLayout, item)
                        )
                    }
                }
            }
        }
    }

    /**
     * Built-in ratio entries are recognised by fileType -1; any other value is treated as a server
     * SVG mask.
     */
    private fun ImageCropBean.isLocalItem() = this.fileType == -1

    private fun initEditEndHandle() {
        // viewBox is the full image box and imageCropRect is the kept area, both in the same
        // coordinates.
        binding.editImageCropMaskView.setOnEditEndListener { isSure, viewBox, imageCropRect ->
            //保存按钮
            if (!isSure) hide()
            else {
                val entity = SceneEntitySetMgr.getCurrentSprite() as? ImageSprite ?: return@setOnEditEndListener
                // The deep copy is the undo state passed to cropElement together with the modified
                // sprite.
                val oldEntity = entity.deepCopy() as ImageSprite
                entity.outward.rotation = entity.localData.rotate
                entity.outward.x = imageCropRect.left
                entity.outward.y = imageCropRect.top
                entity.outward.width = imageCropRect.width()
                entity.outward.height = imageCropRect.height()
                val controlRatio = binding.editImageCropMaskView.controlRatio
                // Ratio crops are stored as "svg" too; only the free mode gives "free".
                entity.cropType = if (controlRatio.isFreedom) "free" else "svg"
                // The offsets are the image origin relative to the crop. Example: viewBox left 100
                // and crop left 130 give -30. Ratio fields are zeroed for SVG masks.
                entity.cropData = CropData(
                    if (controlRatio.isFreedom) "" else binding.editImageCropMaskView.svgMaskUrl,
                    -(imageCropRect.left - viewBox.left),
                    -(imageCropRect.top - viewBox.top),
                    imageCropRect.width(),
                    imageCropRect.height(),
                    viewBox.left,
                    viewBox.top,
                    viewBox.width(),
                    viewBox.height(),
                    if (controlRatio.isSvgMask) 0f else controlRatio.ratioWidth,
                    if (!controlRatio.isSvgMask) controlRatio.ratioHeight else 0f
                )
                entity.cropData?.isAdapterWebDeltaXY = true
                JalvetecLogger.i("编辑结束时的outward:\t${entity.outward.rectF()}")
                // setup() runs after outward and cropData change, before the stay animation is
                // rebuilt from the sprite's local data.
                entity.setup()
                //停留动画为路径动画时，按裁剪后的位置重新生成
                val stayEffect = entity.stayEffect
                var newStayFrom: AnimationGraphs? = null
                stayEffect.animationGraphs?.firstOrNull()?.let {
                    if (it.type == "Path") {
                        newStayFrom = changeAnimationGraphs(it, entity)
                    }
                }
                newStayFrom?.let { stayEffect.animationGraphs = arrayListOf(it) }
                // Restores the sprite's visibility, which initCropData turned off, before the crop
                // is recorded and the scene refreshed.
                endEditSprite(entity)
                editorProxy?.cropElement(oldEntity, entity, true)
                editorProxy?.notifySceneSprite()
                hide()
            }
        }
    }

    /**
     * 根据元素去除旋转后的位置，生成新的路径动画
     */
    private fun changeAnimationGraphs(oldAnimationGraphs: AnimationGraphs, s: Sprite): AnimationGraphs {
        // Rotates the sprite matrix back by its own angle around the mapped viewbox centre, then
        // maps the viewbox to get the unrotated bounds. The path then runs from those bounds to a
        // point offset by 100dp right and 100dp up. Example: a dip2px result of 200 gives points
        // [0, 0, 200, -200], relative to the start.
        val rota = s.localData.rotate
        val viewbox = s.localData.viewbox
        val matrix = Matrix()
        matrix.set(s.localData.matrix)
        val point = MatrixUtils.getPointByMatrix(s.localData.matrix, viewbox.width() / 2, viewbox.height() / 2)
        matrix.postRotate(-rota, point.x, point.y)
        val newRect = RectF()
        matrix.mapRect(newRect, viewbox)
        val fromPosition = Outward(newRect.left, newRect.top, newRect.width(), newRect.height(), rota, 1f, false)
        val toPosition = Outward(
            newRect.left + dip2px(100f), newRect.top - dip2px(100f), newRect.width(), newRect.height(), oldAnimationGraphs.toRotation, oldAnimationGraphs.toOpacity, false
        )
        val points = mutableListOf(
            0.0f, 0.0f, toPosition.x - fromPosition.x, toPosition.y - fromPosition.y
        )
        return AnimationGraphs(
            oldAnimationGraphs.type,
            oldAnimationGraphs.startTime,
            oldAnimationGraphs.duration,
            points,
            fromPosition,
            rota,
            oldAnimationGraphs.fromOpacity,
            toPosition,
            oldAnimationGraphs.toRotation,
            oldAnimationGraphs.toOpacity
        )
    }

    /**
     * Runs only for image sprites once both matrices are available; the sprite is hidden only
     * inside the parent-matrix callback.
     */
    private fun initCropData(sprite: Sprite) {
        if (sprite !is ImageSprite) return
        val matrix = editorProxy?.getSpriteRenderMatrix(sprite) ?: return
        editorProxy?.getCanvasParentMatrix { parentMatrix ->
            startEditSprite(sprite)
            val cropData = sprite.cropData
            JalvetecLogger.i("进入编辑模式时的outward:\t${sprite.outward.rectF()}")
            //如果历史没裁剪过
            if (cropData == null) {
                binding.editImageCropMaskView.setCropData(
                    sprite, matrix, parentMatrix,
                    1f, 1f, sprite.url,
                    ControlRatio.freedom()
                )
            } else {
                // Scale between the current outward size and the stored crop size. Example:
                // outward width 300 over crop width 150 gives 2; a sprite with no crop history
                // uses 1 by 1.
                val width = sprite.outward.width / cropData.width
                val height = sprite.outward.height / cropData.height
                var ratio = ControlRatio.freedom()
                if (cropData.isAspectRatio()) ratio = ControlRatio(cropData.ratioWidth, cropData.ratioHeight)
                else if (cropData.isSvgMask() && cropData.url != null) ratio = ControlRatio.svgMask()
                binding.editImageCropMaskView.setCropData(sprite, matrix, parentMatrix, width, height, sprite.url, ratio, cropData.url)
            }
        }
    }

    /**
     * Built-in entries have empty url and thumbnail fields and use a drawable resource as their
     * icon source.
     */
    private fun createLocalImageCropBean(title: String, ratioWidth: Float, ratioHeight: Float, @DrawableRes iconRes: Int): ImageCropBean = ImageCropBean(-1, -1, "", -1, iconRes, "", title, "", -1, ratioWidth, ratioHeight)

    fun isShowing() = this.visibility == View.VISIBLE

    /**
     * The layout itself goes invisible only after the panel slide-out animation finishes; the mask
     * views are hidden at once.
     */
    fun hide() {
        SceneEntitySetMgr.getCurrentSprite()?.let { endEditSprite(it) }
        editorProxy?.setImageCropMode(false, false)
        binding.editImageCropMaskView.setVisible(false)
        binding.editImageCropMaskTopBarView.setVisible(false)
        animation.hide {
            this@EditImageCropLayout.setVisible(false)
        }
        disposable?.dispose()
    }

    @SuppressLint("CheckResult")
    fun show() {
        // Retries the list only when it is empty; a filled list is reused and only its selection
        // is refreshed.
        if (itemData.isEmpty()) {
            disposable?.dispose()
            loadData()
        }
        this.setVisible(true)
        // The mask canvas is cleared before initCropData draws the current sprite into it.
        binding.editImageCropMaskView.clearCanvas()
        binding.editImageCropMaskView.setVisible(true)
        binding.editImageCropMaskTopBarView.setVisible(true)
        animation.show()
        notifyItemDataSelectChanged()
        SceneEntitySetMgr.getCurrentSprite()?.let { entity -> initCropData(entity) }
    }

    /**
     * Hides the sprite in the editor until endEditSprite or hide() makes it visible again.
     */
    fun startEditSprite(sprite: Sprite) {
        editorProxy?.setSpriteVisible(sprite, false)
    }

    fun endEditSprite(sprite: Sprite) {
        editorProxy?.setSpriteVisible(sprite, true)
    }

    /**
     * Releases the SVG downloader when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        svgDownloader.release()
    }
}
