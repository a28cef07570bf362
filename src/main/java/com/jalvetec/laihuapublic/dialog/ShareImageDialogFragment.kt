/*
 * Shows an image loaded from a file path together with a grid of four share targets, and sends the
 * loaded bitmap to ShareHelper for whichever target is tapped. newInstance stores the path under
 * "image_path", and initView reads it back, builds the share grid, then loads the bitmap
 * asynchronously into mBitmap and the image view. Share taps read mBitmap, so a tap made before
 * the load callback runs does nothing. Callers create the dialog with newInstance and then call
 * show(activity), which adds it through a fragment transaction.
 */
package com.jalvetec.laihuapublic.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.databinding.DDialogFragmentShareImageBinding
import com.jalvetec.laihuapublic.entity.SharePlatformBean
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.loadBitmap
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ShareHelper
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareImageDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentShareImageBinding>() {
    /**
     * Set only by the loadBitmap callback; it stays null if there is no path or the callback never
     * runs.
     */
    private var mBitmap: Bitmap? = null
    private var mShareData: ArrayList<SharePlatformBean>? = null

    override fun setHeight(): Int {
        // The dialog is 44 dp shorter than the screen; for example, if 44 dp converts to 132 px on
        // a 2000 px screen, the height is 1868 px.
        return getScreenHeight() - getDp2PxInt(44)
    }

    override fun getViewBinding(inflater: LayoutInflater) = DDialogFragmentShareImageBinding.inflate(
        layoutInflater
    )

    override fun initView() {
        binding.ivDismiss.setOnClickListener { dismiss() }
        initShareRecyclerView()
        // Without an "image_path" argument, nothing is loaded, so the grid still shows but every
        // share tap is a no-op.
        arguments?.getString("image_path")?.let { path ->
            context?.let {
                // The same bitmap is both displayed and later shared, so the shared image is the
                // one on screen.
                it.loadBitmap(path, 2048, 2048) { bm ->
                    mBitmap = bm
                    binding.ivImage.setImageBitmap(bm)
                }
            }
        }
    }

    private fun initShareRecyclerView() {
        mShareData = arrayListOf(
            SharePlatformBean(
                R.mipmap.d_icon_share_we_chat,
                getString(R.string.share_we_chat),
                SHARE_MEDIA.WEIXIN
            ),
            SharePlatformBean(
                R.mipmap.d_icon_share_qq,
                getString(R.string.share_qq),
                SHARE_MEDIA.QQ
            ),
            SharePlatformBean(
                R.mipmap.d_icon_share_we_circle,
                getString(R.string.share_we_circle),
                SHARE_MEDIA.WEIXIN_CIRCLE
            ),
            SharePlatformBean(
                R.mipmap.d_icon_share_q_zone,
                getString(R.string.share_zone),
                SHARE_MEDIA.QZONE
            )
        )
        binding.apply {
            tvTitle.text = "已保存至手机相册"
            tvShareTo.visible()
            rvShare.visible()
            rvShare.apply {
                val mAdapter = ShareDialogAdapter()
                // Five columns hold the four platforms, so the single row keeps one empty column.
                layoutManager = GridLayoutManager(context, 5)
                addItemDecoration(SpaceItemDecoration(getDp2PxInt(22), 1))
                val list = mShareData
                mAdapter.setList(list)
                // A share starts only when the bitmap is loaded, the fragment is attached to an
                // activity, and the tapped item has a platform.
                mAdapter.setOnItemClickListener { _, _, i ->
                    mBitmap?.let { bm ->
                        activity?.also {
                            mAdapter.getItem(i).sharePlatform?.also { platform ->
                                ShareHelper(it).shareImageByBitmap(bm, platform)
                            }
                        }
                    }
                }
                adapter = mAdapter
            }
        }
    }

    fun show(act: FragmentActivity) {
        // A finishing activity is skipped because adding a fragment to it would be pointless.
        if (act.isFinishing) {
            return
        }
        val fm = act.supportFragmentManager
        val ft = fm.beginTransaction()
        this.let { ft.add(it, "ShareImageDialogFragment") }
        // Allowing state loss lets show run even after the activity saved its state, in which case
        // the dialog may not come back after recreation.
        ft.commitAllowingStateLoss()
    }

    private class ShareDialogAdapter :
        BaseQuickAdapter<SharePlatformBean, BaseViewHolder>(R.layout.d_item_export_share_dialog) {

        /**
         * Each cell shows the platform name and icon from its SharePlatformBean.
         */
        override fun convert(holder: BaseViewHolder, item: SharePlatformBean) {
            holder.setText(R.id.tv_platform_name, item.platformName)
            holder.setImageResource(R.id.iv_platform_icon, item.platformIcon)
        }
    }

    companion object {
        /**
         * The path is passed through arguments so that initView can read it after the fragment is
         * recreated.
         */
        fun newInstance(imgPath: String): ShareImageDialogFragment {
            val bundle = Bundle()
            bundle.putString("image_path", imgPath)
            return ShareImageDialogFragment().also {
                it.arguments = bundle
            }
        }
    }
}
