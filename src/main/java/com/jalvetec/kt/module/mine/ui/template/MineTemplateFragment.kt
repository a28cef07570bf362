/*
 * Shows the user's templates for one list type as a two-column staggered grid. The type comes from
 * the fragment arguments. Pages are loaded through MineTemplateViewModel, and the grid renders
 * whatever its LiveData emits. Pull-to-refresh and load-more both call the same loader, passing
 * true and false. Each cell sizes its image to the column width and the picture's aspect ratio:
 * the first bind of a URL reads the size from a small Glide load, caches it in urlMap and animates
 * the cell from a guessed height to the real one.
 */
package com.jalvetec.kt.module.mine.ui.template

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Size
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.mine.databinding.KtMineFragmentMyTemplateBinding
import com.jalvetec.kt.module.mine.databinding.KtMineItemMineTemplateBinding
import com.jalvetec.kt.module.mine.widget.size.SizeEvaluator
import com.jalvetec.kt.module.mine.widget.size.SizeProperty
import com.jalvetec.kt.module.router.design.showTemplateDetailDialog
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.standard.vm.Injection
import java.util.WeakHashMap

class MineTemplateFragment : BaseBindVMFragment<MineTemplateViewModel, KtMineFragmentMyTemplateBinding>() {

    // Read lazily from the fragment arguments on first access
    private var type: Int? = null
        get() {
            // If there are no arguments the field stays null, so the getter tries again on every
            // access. A missing key gives Bundle's default of 0.
            if (field == null) {
                field = arguments?.getInt(EXTRA_TYPE)
            }
            return field
        }

    private val adapter: ItemBindAdapter<TemplateData> by lazy {
        newAdapter()
    }

    /**
     * Maps a resolved URL to the intrinsic size of the drawable from the 300 px probe load.
     * Entries are never removed while the fragment lives.
     */
    private val urlMap = mutableMapOf<String, Size>()

    /** URL most recently bound to each cell image view. */
    private val boundUrls = WeakHashMap<ImageView, String>()

    /**
     * One evaluator and one property instance are shared by every cell's animator.
     */
    private val sizeEvaluator = SizeEvaluator()
    private val sizeProperty = SizeProperty()

    override fun initVM(): MineTemplateViewModel =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(MineTemplateViewModel::class.java)

    override fun initView() {
        // The two columns here are why maxWidth below is half the RecyclerView width.
        layout.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter.let {
            layout.rv.adapter = it
        }

        layout.refresh.apply {
            setOnRefreshListener {
                mViewModel.loadMyTemplateList(type, true)
            }
            setOnLoadMoreListener {
                mViewModel.loadMyTemplateList(type, false)
            }
        }
    }

    private fun newAdapter(): ItemBindAdapter<TemplateData> {
        return itemBindingAdapterBuilder<TemplateData> {
            setItemDSLBuild<KtMineItemMineTemplateBinding> {
            val builder = this
            builder.setItemDataBuild { binding: KtMineItemMineTemplateBinding, _: Int, data: TemplateData ->
                val iv = binding.iv
                val url = data.thumbnailUrl.getRealUrl()
                var size = urlMap[url]
                // This is recorded before any async work, so a late callback can tell whether a
                // recycled view now shows another URL.
                boundUrls[iv] = url
                // For example, an RV width of 1080 with margins of 8 and 8 gives 540 - 16 = 524.
                // It is 0 if the RV is not laid out yet.
                val maxWidth = layout.rv.width / 2 - ((binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                        ?: 0) - ((binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                // The first time a URL is seen, the image is fetched only to learn its intrinsic
                // width and height.
                if (size == null) {
                    Glide.with(requireContext())
                            .load(url)
                            .override(300)
                            .into(object :SimpleTarget<Drawable>(){
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    //如果有可能的话 可以获取缓存的宽高，避免重复从glide加载图片读取宽高
                                    val size = Size(resource.intrinsicWidth, resource.intrinsicHeight)
                                    // The size is cached before the guard, so later binds of this
                                    // URL take the direct branch even if this cell has moved on.
                                    urlMap[url] = size
                                    // Without this check a detached fragment or a recycled cell
                                    // would be resized for the wrong image.
                                    if (!isAdded || boundUrls[iv] != url) return
                                    val vertical = data.direction == ValueOf.TemplateOptimized.Orientation.Vertical.value
                                    // The start height is the current one, or a guess from the
                                    // direction: 524 × 1.78 = 932 for vertical, 524 × 0.56 = 293
                                    // otherwise.
                                    val cHeight = if (iv.height == 0) {
                                        (maxWidth * if (vertical) 1.78f else 0.56f).toInt()
                                    } else {
                                        iv.height
                                    }
                                    val w = maxWidth
                                    // This is the real aspect ratio: a 300×400 image at width 524
                                    // gives 524 × 1.333 = 698.
                                    val h = (maxWidth * (size.height.toFloat() / size.width)).toInt()
                                    val animator = ObjectAnimator.ofObject(iv, sizeProperty, sizeEvaluator, Size(w, cHeight), Size(w, h))
                                    animator.duration = 100
                                    animator.start()
                                    loadCommonImg(requireContext(), url, iv, R.drawable.bg_placeholder, R.drawable.bg_placeholder, overrideOf = size)
                                }
                            })
                } else {
                    // When the size is cached, the layout params are set at once with no
                    // animation.
                    val lp = iv.layoutParams
                    lp.width = maxWidth
                    lp.height = (lp.width * (size.height.toFloat() / size.width)).toInt()
                    iv.layoutParams = lp
                    loadCommonImg(requireContext(), url, iv, overrideOf = size)
                }
                binding.tv.text = data.title
            }
            builder.setItemClick { _: KtMineItemMineTemplateBinding, _: Int, data: TemplateData ->
                if (type == null || type != TYPE_CL_DESIGN) {
                    UnclassedRouter.startComVideoActivity(viewFrom = 1, data = data, source = "我的收藏")
                } else {
                    DesignRouter.showTemplateDetailDialog(requireActivity(), data.id, pageSource = "我的收藏")
                }
            }
            }
        }
    }

    override fun initData() {
        // There is no initial load when the type cannot be read. Refresh and load-more still pass
        // the nullable type.
        val type = this.type ?: return
        mViewModel.loadMyTemplateList(type)
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@MineTemplateFragment) {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    // Both refresh and load-more are finished whichever one was running.
                    hideLoadingDialog()
                    layout.refresh.apply {
                        finishRefresh()
                        finishLoadMore()
                    }
                }
                // A message and an error in the same state are both toasted.
                it.msg?.let { msg -> ToastUtils.show(msg) }
                it.showError?.let { error -> ToastUtils.show(error) }
            }
            templateList.observe(this@MineTemplateFragment) {
                adapter.setItemData(it, true)
                // The empty-state group shows for a null or empty list.
                layout.gNone.setVisible(it.isNullOrEmpty())
            }
            templateEnableLoadMore.observe(this@MineTemplateFragment) {
                // The ViewModel decides whether further pages can be requested.
                layout.refresh.setEnableLoadMore(it)
            }
        }
    }

    companion object {
        /**
         * These values are passed straight to the loader as the list type. Only TYPE_CL_DESIGN
         * changes click handling.
         */
        const val TYPE_CL_DESIGN = 0
        const val TYPE_CL_KT = 3
        const val TYPE_BUY = 2
        private const val EXTRA_TYPE = "extra_type"

        /**
         * The type is stored under EXTRA_TYPE, where the lazy type getter reads it.
         */
        fun newInstance(type: Int): MineTemplateFragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_TYPE, type)
            return MineTemplateFragment().apply {
                arguments = bundle
            }
        }
    }
}
