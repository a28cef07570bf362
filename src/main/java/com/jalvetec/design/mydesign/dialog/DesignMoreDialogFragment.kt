/*
 * Shows a full-screen translucent sheet for one saved design, with a scaled cover preview, an
 * optional list of social share targets and a grid of operations. newInstance stores the
 * UserDraftBean in the arguments, and initView reads it back, builds the platform and operation
 * lists, wires both RecyclerViews and sizes the preview once layout has run. Operation taps pass
 * the tapped label text to the callback set through setOnItemClick. Share taps build a
 * share-agreement URL and hand it to ShareHelper, or copy it to the clipboard. The callback lives
 * only in a field, so the caller sets it before showing the sheet.
 */
package com.jalvetec.design.mydesign.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.mydesign.databinding.DDialogFragmentShareDesignBinding
import com.jalvetec.design.mydesign.model.SharePlatformBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.AppUtils
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.SensorInfo
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadExactlyImg
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.ShareHelper
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.umeng.socialize.bean.SHARE_MEDIA
import java.net.URLEncoder

/**
 * Description: 设计分享弹窗
 *
 */
class DesignMoreDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentShareDesignBinding>() {

    companion object {
        private const val EXTRA_KEY_TEMPLATE = "EXTRA_KEY_TEMPLATE"
        /**
         * The draft goes into the arguments Bundle so the fragment can be recreated. initView
         * reads it back with a non-null cast, so this argument has to be present.
         */
        fun newInstance(draftBean: UserDraftBean): DesignMoreDialogFragment {
            val fragment = DesignMoreDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_KEY_TEMPLATE, draftBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mUserDraftBean: UserDraftBean? = null
    private var mShareData: ArrayList<SharePlatformBean>? = null
    /**
     * Adapter positions map one-to-one onto this list, and the operation click handler looks items
     * up by that position.
     */
    private var mOperateData: ArrayList<SharePlatformBean>? = null
    /**
     * Receives the tapped item's localized label and the draft. Callers tell operations apart by
     * comparing the label with the same string resources.
     */
    private var mItemClick: ((String?, UserDraftBean?) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the full-screen style with no title, which together with setHeight makes the dialog
        // cover the whole screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun setHeight(): Int {
        return getScreenHeight()
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentShareDesignBinding {
        return DDialogFragmentShareDesignBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Reads the draft saved by newInstance. A missing argument throws here, before any view is
        // wired.
        mUserDraftBean = arguments?.getSerializable(EXTRA_KEY_TEMPLATE) as UserDraftBean
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // These four platforms are only put on screen when initShareRecyclerView runs, which
        // happens for drafts not from the database.
        mShareData = arrayListOf(
                SharePlatformBean(R.mipmap.d_icon_share_we_chat, getString(R.string.share_we_chat),
                        SHARE_MEDIA.WEIXIN),
                SharePlatformBean(R.mipmap.d_icon_share_we_circle, getString(R.string.share_we_circle),
                        SHARE_MEDIA.WEIXIN_CIRCLE),
                SharePlatformBean(R.mipmap.d_icon_share_qq, getString(R.string.share_qq),
                        SHARE_MEDIA.QQ),
                SharePlatformBean(R.mipmap.d_icon_share_q_zone, getString(R.string.share_q_zone),
                        SHARE_MEDIA.QZONE))
        // A null draft or a null isFromDB also takes this branch. These drafts get the share list
        // plus a sixth "link" operation.
        if (mUserDraftBean?.isFromDB != true) {
            initShareRecyclerView()
            mOperateData = arrayListOf(
                    SharePlatformBean(R.mipmap.d_ic_share_download, getString(R.string.share_download),
                            SHARE_MEDIA.MORE),
                    SharePlatformBean(R.mipmap.d_ic_share_edit, getString(R.string.share_edit),
                            SHARE_MEDIA.MORE),
                    SharePlatformBean(R.mipmap.d_icon_share_opt_link, getString(R.string.share_link),
                            SHARE_MEDIA.MORE),
                    SharePlatformBean(R.mipmap.d_ic_share_copy, getString(R.string.share_copy),
                            SHARE_MEDIA.MORE),
                    SharePlatformBean(R.mipmap.d_ic_share_delete, getString(R.string.share_delete),
                            SHARE_MEDIA.MORE),
                    SharePlatformBean(R.mipmap.d_ic_share_rename, getString(R.string.share_rename),
                            SHARE_MEDIA.MORE))
        } else {
            // Database drafts get five operations with no link entry, and initShareRecyclerView is
            // not called, so the share list keeps its layout defaults.
            mOperateData = arrayListOf(
                    SharePlatformBean(R.mipmap.d_ic_share_download, getString(R.string.share_download),
                            SHARE_MEDIA.MORE),
                    SharePlatformBean(R.mipmap.d_ic_share_edit, getString(R.string.share_edit),
                            SHARE_MEDIA.MORE),
                    SharePlatformBean(R.mipmap.d_ic_share_copy, getString(R.string.share_copy),
                            SHARE_MEDIA.MORE),
                    SharePlatformBean(R.mipmap.d_ic_share_delete, getString(R.string.share_delete),
                            SHARE_MEDIA.MORE),
                    SharePlatformBean(R.mipmap.d_ic_share_rename, getString(R.string.share_rename),
                            SHARE_MEDIA.MORE))
        }
        // Both lists must already be built, because the adapters copy them through setList.
        initOperateRecyclerView()
        initCoverImage()
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    /**
     * 设计预览
     */
    private fun initCoverImage() {
        val flCoverContainer = binding.flCoverContainer
        flCoverContainer.post {
            // Leaves an 80dp margin on each axis. For example, a 1000x1200 px container at density
            // 2 gives 840x1040 px of usable space.
            val visualWidth = flCoverContainer.width - 80.getDp2PxInt()
            val visualHeight = flCoverContainer.height - 80.getDp2PxInt()
            // A null width or height falls back to 1, so a draft with neither is shown as a
            // square.
            val source = mUserDraftBean?.width ?: 1
            val target = mUserDraftBean?.height ?: 1
            val layoutParams = binding.ivCover.layoutParams
            val visualWidthFl = visualWidth.toFloat()
            val visualHeightFl = visualHeight.toFloat()
            val sourceFl = source.toFloat()
            val targetFl = target.toFloat()

            // Picks the axis that limits the fit while keeping the aspect ratio. With 840x1040 and
            // a 1080x1920 draft, 840/1080≈0.78 ≥ 1040/1920≈0.54, so the height becomes 1040 and
            // the width 1040*1080/1920=585.
            if (visualWidthFl / sourceFl >= visualHeightFl / targetFl) {
                layoutParams.height = visualHeight
                layoutParams.width = (1f * visualHeightFl * sourceFl / targetFl).toInt()
            } else {
                layoutParams.width = visualWidth
                layoutParams.height = (1f * visualWidthFl * targetFl / sourceFl).toInt()
            }
            binding.ivCover.layoutParams = layoutParams
            // Loads the cover at exactly the computed size, so the image matches the resized view.
            binding.ivCover.loadExactlyImg(mUserDraftBean?.coverUrl, layoutParams.width, layoutParams.height)
        }
        // Tapping the area around the preview closes the sheet.
        flCoverContainer.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 操作
     */
    private fun initOperateRecyclerView() {
        binding.rvOperate.apply {
            // Six columns hold all six, or five, operations in a single row.
            layoutManager = GridLayoutManager(context, 6)
            addItemDecoration(SpaceItemDecoration(5.getDp2PxInt(), 1))
            val shareOperateAdapter = ShareDialogAdapter(com.jalvetec.design.mydesign.R.layout.d_item_share_dialog)
            adapter = shareOperateAdapter
            shareOperateAdapter.setList(mOperateData)
            // Forwards the tapped label rather than a DraftMoreOpt value. The receiver then runs
            // the operation itself.
            shareOperateAdapter.setOnItemClickListener { _, _, position ->
                mOperateData?.get(position)?.run {
                    mItemClick?.invoke(platformName, mUserDraftBean)
                    // Only the link operation is tracked here. Every other operation reaches the
                    // rest of the app only through the callback.
                    if (platformName == getString(R.string.share_link)) {
                        SensorsTrackUtils.laiivaShare(SensorInfo.Share(getString(R.string.share_link), "我的设计页分享", "链接"))
                    }
                }

                // Closes the sheet after every operation tap, even when no callback was set.
                dismiss()
            }
        }
    }

    /**
     * Returns this so the call can be chained with show.
     */
    fun setOnItemClick(onClick: (String?, UserDraftBean?) -> Unit): DesignMoreDialogFragment {
        mItemClick = onClick
        return this
    }

    /**
     * 群分享
     */
    private fun initShareRecyclerView() {
        // Switches the layout to its sharing look by showing the list and title and hiding the
        // background view.
        binding.rvShare.visible()
        binding.viewBg.gone()
        binding.tvDialogTitle.visible()
        binding.rvShare.configLinearRecyclerView(android.R.color.transparent, 16.getDp2PxInt(), 0, 0,
                isVertical = true)
        val shareAdapter = ShareDialogAdapter(R.layout.d_item_export_share_dialog)
        binding.rvShare.adapter = shareAdapter
        shareAdapter.setList(mShareData)
        // A tap does nothing, and the sheet stays open, if the activity, the item's SHARE_MEDIA or
        // the draft is null.
        shareAdapter.setOnItemClickListener { _, _, position ->
            activity?.run act@{
                shareAdapter.getItem(position).apply {
                    sharePlatform?.run {
                        mUserDraftBean?.apply {
                            // Here this@act is the host activity, this is the draft and this@run
                            // is the tapped platform.
                            shareDesign(this@act,
                                    this, this@run, platformName)
                        }
                    }
                }
            }
        }
    }

    private fun shareDesign(act: Activity, template: UserDraftBean, shareMedia: SHARE_MEDIA, platName: String?) {
        // The source URL, title and thumbnail URL are URL-encoded, so a value containing & or =
        // keeps the query intact. Null fields come out as the text "null".
        val url = (UrlHelper.getShareAgreementsUrl() + "json=" + URLEncoder.encode(template.url.toString(), "UTF-8") + "&type=1" + "&title="
                + URLEncoder.encode(template.title.toString(), "UTF-8")
                + "&did=" + template.id + "&uid=" + template.userId
                + "&thumbnailUrl=" + URLEncoder.encode(template.thumbnailUrl.toString(), "UTF-8") + "&isAppShare=1")
        // MORE copies the link and shows a toast instead of opening a platform. The four share
        // items carry other platforms, so they take the else branch.
        if (shareMedia == SHARE_MEDIA.MORE) {
            AppUtils.copyTextToClipboard(requireContext(), url)
            ToastUtils.show(getStr(R.string.share_copy_to_clipboard))
        } else {
            // A missing title becomes an empty share title.
            val fileTitle = template.title ?: ""
            val coverUrl = template.thumbnailUrl
            // A cover that does not start with "http" is treated as a relative path and prefixed
            // with the resource base URL.
            val imgUrl = coverUrl.let {
                return@let if (coverUrl != null && coverUrl.startsWith("http")) {
                    coverUrl
                } else {
                    UrlHelper.getResourceUrl() + coverUrl
                }
            }
            val sensorsShare = SensorInfo.Share(platName, "我的设计页分享")
            // Type 0 drafts share only their cover image. Any other type shares the agreement link
            // with the title, a fixed subtitle string and the cover as its thumbnail.
            if (template.type == 0) {
                ShareHelper(act).shareImageByUrl(imgUrl, shareMedia)
                sensorsShare.shapeType = "图片"
            } else {
                ShareHelper(act).shareUrl(
                        url,
                        fileTitle,
                        getString(R.string.share_link_title),
                        imgUrl,
                        shareMedia
                )
                sensorsShare.shapeType = "链接"
            }
            // The tracking event is sent right after the share is handed off, with its shape type
            // set by the branch above.
            SensorsTrackUtils.laiivaShare(sensorsShare)
        }
        // Closes the sheet in both branches, and tolerates being called after state has been
        // saved.
        dismissAllowingStateLoss()
    }

    /**
     * 分享适配器
     */
    private class ShareDialogAdapter(layoutId: Int) : BaseQuickAdapter<SharePlatformBean, BaseViewHolder>(layoutId) {
        /**
         * One adapter serves both lists, so both item layouts must contain tv_platform_name and
         * iv_platform_icon.
         */
        override fun convert(holder: BaseViewHolder, item: SharePlatformBean) {
            holder.setText(com.jalvetec.design.mydesign.R.id.tv_platform_name, item.platformName)
            holder.setImageResource(com.jalvetec.design.mydesign.R.id.iv_platform_icon, item.platformIcon)
        }
    }

    fun show(act: FragmentActivity) {
        // Uses a fixed fragment tag, so each show adds one more instance under the same tag.
        show(act.supportFragmentManager, "DesignMoreDialogFragment")
    }

    enum class DraftMoreOpt {
        EDIT, DOWNLOAD, COPY, DELETE, RENAME
    }
}
