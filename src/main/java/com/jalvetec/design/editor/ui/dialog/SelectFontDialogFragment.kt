/*
 * A dialog that lists fonts in pages with pull-to-refresh and load-more, shows the font the
 * current text uses, and, when a font is tapped, downloads it and sends an updated TextStyle to
 * the shared canvas view model. The TextStyle comes from the fragment arguments; initData shows
 * its font and requests page 1. Paging state (pIndex, isRefresh) lives in SelectFontViewModel,
 * while the fragment keeps the growing list in mFontBeans, which the adapter reads directly.
 * Dismissing the dialog posts a text-change-style operation to the canvas view model.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.editor.canvas.render.data.FontStyle
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.common.bean.TextFontBean
import com.jalvetec.design.editor.databinding.DDialogFragmentSelectFontBinding
import com.jalvetec.design.editor.ui.adapter.SelectFontAdapter
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.view.TextTypeView
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.SelectFontViewModel
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/*
 * 选择字体的Dialog
 */
class SelectFontDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentSelectFontBinding> {

    /**
     * Delegates.notNull throws IllegalStateException if this is read before it is set, and only
     * the private constructor sets it.
     */
    private var mNowFontId by Delegates.notNull<Int>()

    private lateinit var mViewModel: SelectFontViewModel

    /**
     * The adapter is given this same list instance, so clearing or appending here and then calling
     * notify updates the visible rows.
     */
    internal var mFontBeans = ArrayList<TextFontBean>()

    /**
     * Set at the start of initView, before initData calls setFontStyle, which writes to it.
     */
    private lateinit var mNowUsedFont: TextTypeView

    internal var mSelectFontAdapter: SelectFontAdapter? = null

    /**
     * Read from the arguments; a downloaded font is written into this same object before it is
     * posted to the canvas.
     */
    internal var mTextStyle: TextStyle? = null

    /**
     * Koin's sharedViewModel gives the activity's instance, so events posted here reach the canvas
     * that owns the text.
     */
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()

    companion object {
        const val SELECT_FONT_DIALOG_FRAGMENT = "SelectFontDialogFragment"
        private const val BUNDLE_KEY_TEXT_STYLE = "style"

        fun newDialogFragment(textStyle: TextStyle): SelectFontDialogFragment {
            return SelectFontDialogFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(BUNDLE_KEY_TEXT_STYLE, textStyle)
                this.arguments = bundle
            }
        }
    }

    /**
     * Instances come from newDialogFragment, which keeps the TextStyle in the arguments and lets
     * it survive recreation; the no-argument constructor is public so the system can recreate it.
     */
    constructor() : super()

    private constructor(fontId: Int) : super() {
        mNowFontId = fontId
    }

    /**
     * 是否可以透传事件到下方的 window
     */
    override fun isPassEvent(): Boolean {
        return false
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentSelectFontBinding {
        return DDialogFragmentSelectFontBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mNowUsedFont = binding.tvNowUsedFont
        // mViewModel must exist before initData runs, because initData reads and changes its
        // paging fields.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(
            SelectFontViewModel::class.java
        )
        //下拉刷新
        binding.srFontRefresh.setOnRefreshListener {
            // A refresh starts again from page 1, and isRefresh makes the next successful result
            // replace the list instead of adding to it.
            mViewModel.pIndex = 1
            mViewModel.isRefresh = true
            getFontList()
        }
        // 上拉加载
        binding.srFontRefresh.setOnLoadMoreListener {
            // Load-more keeps the current pIndex, so the next page is appended.
            mViewModel.isRefresh = false
            getFontList()
        }
        initData()
        setOnClick()
    }

    private fun initData() {
        mTextStyle = arguments?.getParcelable(BUNDLE_KEY_TEXT_STYLE)
        val style = mTextStyle?.fontStyle
        style?.let {
            setFontStyle(it.fontName, it.fontUrl)
        }
        mViewModel.pIndex = 1
        getFontList()
    }

    /**
     * 获得字体列表
     */
    private fun getFontList() {
        // Every call gets a new LiveData whose request runs once, so each refresh or load-more
        // observes only its own page.
        mViewModel.getFontList().observe(viewLifecycleOwner,
            {
                if (it.isSuccess()) {
                    if (mViewModel.isRefresh) {
                        mFontBeans.clear()
                    }
                    // pIndex moves forward only when a page returns items. For example, after
                    // pages 1 and 2 return data it is 3; if an empty page comes back, the next
                    // load-more asks for the same index again.
                    if ((it.data?.size ?: 0) > 0) {
                        mFontBeans.addAll(it.data!!)
                        mViewModel.pIndex++
                    }
                    // The adapter is created on the first successful result; after that only a
                    // notify is needed.
                    if (mSelectFontAdapter == null) {
                        initRecyclerView()
                    } else {
                        mSelectFontAdapter?.notifyDataSetChanged()
                    }
                    //处理下拉刷新和上拉加载完成的状态
                    if (binding.srFontRefresh.isRefreshing)
                        binding.srFontRefresh.finishRefresh()
                    if (binding.srFontRefresh.isLoading)
                        binding.srFontRefresh.finishLoadMore()
                }

            }
        )
    }

    private fun initRecyclerView() {
        mSelectFontAdapter = SelectFontAdapter(mFontBeans)
        val manager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvFont.layoutManager = manager
        binding.rvFont.adapter = mSelectFontAdapter
        mSelectFontAdapter?.setOnItemClickListener { _, _, position ->
            val id: String = mFontBeans[position].id
            val url: String = mFontBeans[position].url
            val title: String = mFontBeans[position].title
            // Only fonts that are not yet downloaded are marked as downloading and selected. The
            // download request is still made for every tap.
            if (mSelectFontAdapter?.isDownloaded(url) == false) {
                mFontBeans[position].isDownloading = true
                mSelectFontAdapter?.setSelectItem(position)
            }
            FileLoadManager().downloadFile("111",
                url, "3003",
                object : DownloadCallback {
                    override fun onLoading(count: Int, current: Int) {
                    }

                    override fun onComplete(allSuccess: Boolean) {
                        // Views and the LiveData value setter must be used on the main thread, so
                        // the result is handled in a coroutine on Dispatchers.Main.
                        CoroutineScope(Dispatchers.Main).launch {
                            if (allSuccess) {
                                mSelectFontAdapter?.notifyItemChanged(position)
                                setFontStyle(title, url)
                                // The style is changed in place and then posted, so the canvas
                                // gets the same object with the new font.
                                mTextStyle?.let {
                                    it.fontStyle = FontStyle(id, title, url)
                                    canvasVm.changeTextStyleEvent.value = it
                                }
                            }
                        }
                    }

                    override fun onError(error: String) {
                        CoroutineScope(Dispatchers.Main).launch {
                            //没有下载下来重置状态
                            mFontBeans[position].isDownloading = false
                            mSelectFontAdapter?.notifyItemChanged(position)
                            ToastUtils.show("下载失败")
                        }
                    }

                })
        }
    }

    private fun setOnClick() {
        binding.pickUp.setOnClickListener {
            dismiss()
        }
    }

    /**
     * A null fontUrl changes only the label and leaves the preview's earlier content in place.
     */
    internal fun setFontStyle(text: String?, fontUrl: String?) {
        mNowUsedFont.setText(text)
        fontUrl?.let {
            mNowUsedFont.trySetContent(it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whether it comes from the pick-up button or not.
        canvasVm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_TEXT_CHANGE_STYLE)
    }


}
