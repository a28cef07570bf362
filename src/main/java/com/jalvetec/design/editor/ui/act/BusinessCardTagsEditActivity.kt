/*
 * Lets the user edit business-card tag values passed in through the intent, then returns the
 * edited list as the activity result and sends it to the server. initView builds one row per tag
 * plus a trailing link row, and keeps deep copies of the originals. saveTagsData later reads each
 * row back by child index into the same bean objects, so row order must match list order. A logo
 * tag shows an image instead of a text field: tapping it picks a picture, which is compressed,
 * uploaded and observed. mLogoImgPath and nLogoImageView hold the current logo path and view,
 * which the logo applier class in this package also writes and reads.
 */
package com.jalvetec.design.editor.ui.act

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.BusinessTagsBean
import com.jalvetec.design.editor.databinding.DActivityBusinessCardTagsEditBinding
import com.jalvetec.design.editor.ui.vm.BusinessCardViewModel
import com.jalvetec.design.editor.ui.vm.MaterialViewModel
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuapublic.CompressUtils
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.chooseFromGallery
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.loadImg
import com.jalvetec.xlog.JalvetecLogger
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import java.io.File

import org.json.JSONObject

class BusinessCardTagsEditActivity : BaseActivity<DActivityBusinessCardTagsEditBinding>() {

    companion object {
        const val BUSINESS_CARD_TAG_BUNDLE_KEY = "business_card_tag_list"
        const val BUNDLE_KEY_DESIGN_CANVAS_EDIT = "start_design_canvas"
        /**
         * Request code that the gallery picker in loadImg uses and that onActivityResult checks
         * before reading the picked paths.
         */
        const val REQUEST_IMAGE_CODE = 4098
        const val ACTIVITY_FOR_RESULT_CODE = 10018
    }

    override fun getViewBinding(): DActivityBusinessCardTagsEditBinding =
        DActivityBusinessCardTagsEditBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    /**
     * The list received from the intent; saveTagsData writes edited contents straight into these
     * beans. It stays null when the extra is missing, and then saving yields an empty list.
     */
    private var mTagsList: List<BusinessTagsBean>? = null

    /**
     * Relative logo path, later prefixed with the resource base url. The logo applier replaces it
     * after an upload, and saveTagsData writes it into the logo bean.
     */
    var mLogoImgPath: String? = null
    var nLogoImageView: ImageView? = null

    private val mViewModel by lazy { ViewModelProvider(this).get(MaterialViewModel::class.java) }

    private val mBusinessCardViewModel by lazy { ViewModelProvider(this).get(BusinessCardViewModel::class.java) }
    /**
     * Baseline copies used by ivRight to decide between finishing directly and asking whether to
     * save.
     */
    private val recordInitTagsBean = ArrayList<BusinessTagsBean>()

    override fun initView(savedInstanceState: Bundle?) {
        val mTagsListStored = intent.getParcelableArrayListExtra<BusinessTagsBean>(BUSINESS_CARD_TAG_BUNDLE_KEY)
        if (mTagsListStored != null) {
            initTagsLayout(mTagsListStored)
            mTagsList = mTagsListStored
            //备份初始数据，用来跟退出后的现有数据做对比，如果不同则显示dialog，否则直接finish
            recordInitValue(mTagsListStored)
        }
        initListener()
    }

    private fun recordInitValue(initData: List<BusinessTagsBean>) {
        for (businessTagsBean in initData) {
            // The Gson round trip builds new bean objects, so later writes by saveTagsData into
            // mTagsList do not change this baseline.
            recordInitTagsBean.add(Gson().fromJson(Gson().toJson(businessTagsBean), BusinessTagsBean::class.java))
        }
    }

    override fun initData() {
    }

    private fun initListener() {
        binding.ivLeft.setOnClickListener {
            finish()
        }

        binding.btnSave.setOnClickListener {
            KeyboardUtils.hideKeyboard(this@BusinessCardTagsEditActivity, binding.ivRight)
            // The save runs 200 ms later, after the request to hide the keyboard;
            // saveWithFinish(false) returns without asking to open the design canvas.
            binding.ivRight.postDelayed({ saveWithFinish(false) }, 200)

        }

        binding.ivRight.setOnClickListener {
            val newTagsData = saveTagsData()
            // saveTagsData has already copied the current field values into mTagsList, so this
            // compares edited beans against the untouched copies using the beans' own equals.
            if (recordInitTagsBean == newTagsData) {
                KeyboardUtils.hideKeyboard(this@BusinessCardTagsEditActivity, binding.ivRight)
                binding.ivRight.postDelayed({ finish() }, 200)
            } else {
                showConfirmDialogFragment()
            }
        }
    }

    private fun showConfirmDialogFragment() {
        val dialogFragment = ConfirmDialogFragment()
        dialogFragment.setTitle("是否保存修改")
        dialogFragment.setDescription("直接离开将无法保存修改的信息")
        dialogFragment.setOnConfirmClick(txt = "保存") {
            saveWithFinish(false)
        }
        dialogFragment.setOnNegativeClick(txt = "不用了") {
            dialogFragment.dismiss()
            finish()
        }
        dialogFragment.show(supportFragmentManager, "ConfirmDialogFragment")
    }

    /**
     * Order matters: the field values are collected first, then the server save is requested, and
     * only then is the result intent built and the activity finished.
     */
    private fun saveWithFinish(isStartDesignCanvas: Boolean) {
        val tagsData = saveTagsData()
        requestBusinessCard(tagsData)
        val intent = Intent()
        // The cast holds because saveTagsData returns either the ArrayList read from the intent or
        // arrayListOf().
        intent.putParcelableArrayListExtra(BUSINESS_CARD_TAG_BUNDLE_KEY, tagsData as java.util.ArrayList<BusinessTagsBean>)
        intent.putExtra(BUNDLE_KEY_DESIGN_CANVAS_EDIT, isStartDesignCanvas)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun saveTagsData(): List<BusinessTagsBean> {
        val tagsData = mTagsList ?: return arrayListOf()
        // The last child is the link TextView added at the end of initTagsLayout, so it is left
        // out. For two tags there are three children, so indexes 0 and 1 are read.
        val childCount = binding.layoutTagsContainer.childCount - 1
        for (i in 0 until childCount) {
            val inputText = binding.layoutTagsContainer.getChildAt(i).findViewById<EditText>(R.id.ed_tag_input)
            // A hidden input marks the logo row, set up in initTagsLayout. That row takes
            // mLogoImgPath, or an empty string when it is null.
            if (inputText.visibility == View.VISIBLE) {
                tagsData[i].content = inputText.text.toString().trim()
            } else {
                tagsData[i].content = (mLogoImgPath ?: "")
            }
        }
        return tagsData
    }

    private fun initTagsLayout(tagsBean: ArrayList<BusinessTagsBean>?) {
        // A null or empty list adds no rows, but the link row below is still appended.
        if (tagsBean != null && tagsBean.isNotEmpty()) {
            for (tagBean in tagsBean) {
                val itemView = layoutInflater.inflate(R.layout.item_business_card_tags, binding.layoutTagsContainer, false)
                val tvTagTile = itemView.findViewById<TextView>(R.id.tv_card_tag_title)
                val edTagInput = itemView.findViewById<EditText>(R.id.ed_tag_input)
                edTagInput.hint = "请输入${getLabelText(tagBean.tag)}"
                val cdLogoLayout = itemView.findViewById<CardView>(R.id.cd_logo_layout)
                tvTagTile.text = getLabelText(tagBean.tag)
                // With several logo tags, nLogoImageView and mLogoImgPath end up pointing to the
                // last one.
                if (tagBean.tag == "logo") {
                    val ivLogoImage = itemView.findViewById<ImageView>(R.id.iv_tag_logo)
                    nLogoImageView = ivLogoImage
                    mLogoImgPath = tagBean.content
                    edTagInput.hide()
                    cdLogoLayout.show()
                    loadImg(ivLogoImage, tagBean.content)
                } else {
                    // Empty contents leave the field blank so that the hint shows.
                    if (tagBean.content.isNotEmpty()) {
                        //显示话术不为空的
                        edTagInput.setText(tagBean.content)
                    }
                }
                binding.layoutTagsContainer.addView(itemView)
            }
        }

        // This link row must stay the last child, because saveTagsData skips exactly one trailing
        // child.
        val tvChangeToEdit = TextView(this@BusinessCardTagsEditActivity)
        tvChangeToEdit.text = "想修改更多？进入编辑器修改"
        tvChangeToEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tvChangeToEdit.gravity = Gravity.CENTER_HORIZONTAL
        tvChangeToEdit.paint.flags = (Paint.UNDERLINE_TEXT_FLAG)
        tvChangeToEdit.setTextColor(Color.parseColor("#FF4533"))
        binding.layoutTagsContainer.addView(tvChangeToEdit)
        // The cast assumes the container is a LinearLayout, which gives its children LinearLayout
        // params. Margins of 40 dp are set above and below after the view is added.
        val params = tvChangeToEdit.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, 40.dp2PxInt, 0, 40.dp2PxInt)
        // Saves like the save button, but sets the design-canvas flag in the result to true.
        tvChangeToEdit.setOnClickListener {
            saveWithFinish(true)
        }

    }

    fun loadImg(ivLogoImage: ImageView, content: String) {
        // Content is treated as a path relative to the resource base url. For example, content
        // "a.png" loads the base url followed by "a.png".
        ivLogoImage.loadImg(UrlHelper.getResourceUrl() + content)
        ivLogoImage.setOnClickListener {
            val mT = MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP)
            // Limits picking to JPEG, PNG and WEBP; the result arrives in onActivityResult under
            // REQUEST_IMAGE_CODE.
            this@BusinessCardTagsEditActivity.chooseFromGallery(mT, REQUEST_IMAGE_CODE, 1)
        }
    }


    /**
     * Maps a tag key to its display label, used for both the row title and the hint. Unknown keys
     * share one generic label.
     */
    private fun getLabelText(tag: String): String {
        return when (tag) {
            "name" -> "姓名"
            "position" -> "职位"
            "phone" -> "手机"
            "email" -> "邮箱"
            "company" -> "公司"
            "address" -> "地址"
            "logo" -> "logo"
            else -> "其他"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and null data are ignored. Only the first picked
        // path is compressed and uploaded.
        if (requestCode == REQUEST_IMAGE_CODE && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                val picturePaths = Matisse.obtainPathResult(data)

                if (picturePaths.isNotEmpty()) {
                    // The loading dialog opened here is dismissed in uploadImgAndShowBg or its
                    // callbacks.
                    showLoadingDialog()
                    CompressUtils.compress(picturePaths[0]) {
                        uploadImgAndShowBg(it.path)
                    }
                }
            }
        }
    }

    private fun uploadImgAndShowBg(picturePath: String) {
        val image = File(picturePath)
        // Missing or zero-length files are skipped without uploading, and the loading dialog shown
        // earlier is dismissed on this path.
        if (image.exists() && image.length() > 0) {
            // The callback passed to uploadFile shows a toast and dismisses the loading dialog
            // when no network is active. The returned LiveData is observed by a logo upload
            // observer given the local path and this activity.
            mViewModel.uploadFile(image, "image/png") {
                if (!NetWorkUtils.isActiveNetwork()) {
                    toastS(com.jalvetec.laihuapublic.R.string.check_network)
                    dismissLoadingDialog()
                }
            }.observe(this, BusinessCardTagsEditActivityLogoUploadObserver(picturePath, this))
        } else {
            dismissLoadingDialog()
        }
    }

    private fun requestBusinessCard(tagList: List<BusinessTagsBean>) {
        // Each tag becomes a JSON key holding its content, for example {"name":"…","phone":"…"}. A
        // repeated tag key keeps only the last value, because put replaces it.
        val jsonObject = JSONObject()
        for (bean in tagList) {
            jsonObject.put(bean.tag, bean.content)
        }

        // Only logs the outcome; the result intent has already been built from the local list
        // regardless of success.
        mBusinessCardViewModel.saveBusinessCardInfo(jsonObject.toString()).observe(this) {
            if (it.isSuccess()) {
                JalvetecLogger.d("名片信息保存成功")
            } else {
                JalvetecLogger.e("名片信息保存失败：=${it.msg}")
            }
        }
    }

    private fun getUserBusinessCardInfo() {
        mBusinessCardViewModel.getBusinessCardInfo().observe(this) {
            if (it.isSuccess()) {
                showToast("获取信息成功：=${it.data}")
            }
        }
    }
}
