/*
 * Shows a vertical list of page images whose URLs arrive in the "data" intent extra, with a title
 * and a "use this document" button. The button's label depends on the VIEW_FROM source code.
 * Tapping an image opens MineRouter's image preview at that index. Tapping the button shows the
 * fragment from PPTRouter.createDocXImgSuccessFragment with a copy of the URL list. The adapter
 * binds from its own datas, filled once in initView. Its click handler reads the activity's
 * mDatas.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.kt.module.ppt.databinding.KtPptActivityDocumentPreviewBinding
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.adapter.vh.DocumentViewHolder
import com.jalvetec.standard.vm.Injection

class DocumentPreviewsActivity :
    BaseBindVMActivity<BaseViewModel, KtPptActivityDocumentPreviewBinding>(), View.OnClickListener {

    /**
     * Inner class instance, so its click handler can read the activity's mDatas.
     */
    private val mAdapter = DocumentAdapter(this)

    /**
     * A missing extra yields an empty list, so nothing is shown.
     */
    private val mDatas: ArrayList<String> by lazy { intent.getStringArrayListExtra("data") ?: arrayListOf() }

    /**
     * -1 when the extra is absent, which falls into the PPT label branch.
     */
    private val mSourceType: Int by lazy { intent.getIntExtra("VIEW_FROM", -1) }

    private val mTitle: String by lazy { intent.getStringExtra("title") ?: "未命名文稿" }

    override fun initVM(): BaseViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
            .get(BaseViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            titleBar(R.id.clTop)
            statusBarColor(BaseR.color.white)
            statusBarDarkFont(true)
        }.init()
        layout.apply {
            ivBack.setOnClickListener(this@DocumentPreviewsActivity)
            ffUseDocument.setOnClickListener(this@DocumentPreviewsActivity)
            ffUseDocument.round(42f, Color.parseColor("#ffae42d9"))
            tvTitle.text = mTitle
            rvDocumentPreviews.layoutManager = LinearLayoutManager(this@DocumentPreviewsActivity, RecyclerView.VERTICAL, false)
            rvDocumentPreviews.adapter = mAdapter
        }
        // Data is added once, and the whole list is refreshed in a single call.
        mAdapter.addData(mDatas)
        mAdapter.notifyDataSetChanged()
        // Source codes 11 and 9 label the button PDF, e.g. VIEW_FROM 9 gives "使用该PDF创作"; every
        // other value, including the -1 default, gives PPT.
        val type = when (mSourceType) {
            11, 9 -> "PDF"
            else -> "PPT"
        }
        layout.tvUseDocument.text = "使用该${type}创作"
    }

    override fun onClick(v: View?) {
        // A null view returns before any branch is checked.
        when (v?.id ?: return) {
            R.id.ivBack -> onBackPressed()
            R.id.ff_use_document -> showSelectDialog()
        }
    }

    private fun showSelectDialog() {
        // Copies mDatas item by item so the fragment gets its own list.
        val imgs = arrayListOf<String>()
        mDatas.forEach {
            imgs.add(it)
        }
        PPTRouter.createDocXImgSuccessFragment(imgs).show(
            supportFragmentManager,
            TAG
        )
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    inner class DocumentAdapter(val context: Context) :
        BaseVMAdapter<String, DocumentViewHolder>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.kt_ppt_item_document_previews, parent, false)
            return DocumentViewHolder(view).apply {
                // The listener is attached once per holder and reads the position from the view
                // tag at click time. Recycled holders therefore open the page they currently show.
                ivDocImg.setOnClickListener {
                    val position = it.tag as Int
                    // Passes the activity's full list so the preview starts at the tapped page.
                    MineRouter.startImgPreviewActivity(mDatas, position)
                }
            }
        }

        override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
            val item = datas[position]
            // Stores the bound position for the click listener above.
            holder.ivDocImg.tag = position
            // ivDocIcon is visible when the callback reports false and hidden when it reports
            // true.
            loadImage(context, item.getRealUrl(), holder.ivDocImg, callabck = {
                setVisible(!it, holder.ivDocIcon)
            })
        }
    }
}
