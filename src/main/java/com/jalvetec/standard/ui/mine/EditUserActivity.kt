package com.jalvetec.standard.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.RadioButton
import androidx.core.view.get
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.function.ovalDrawable
import com.jalvetec.framework.utils.function.checked
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.computeWidthWithH
import com.jalvetec.framework.utils.function.roundHeight
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.imgselector.tools.PictureFileUtils
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.uploadFileMain
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_edit_user.*
import java.io.File
import java.util.HashMap
import kotlin.text.trim

class EditUserActivity : BaseActivity<IBasePresenter>() {
    /**
     * Each button's position in this list is the sex value, so order matters: checking rb_girl
     * sends and stores 1, and updateData maps a stored 1 back to rb_girl.
     */
    private val sexId = arrayListOf(R.id.rb_boy, R.id.rb_girl, R.id.rb_secret)
    /**
     * Stays null until an avatar upload in onActivityResult succeeds; only then is headImgUrl sent
     * and saved.
     */
    private var uploadAvatarUrl: String? = null

    /**
     * The presenter is assigned first because uploadInfo later registers its request with it;
     * updateData runs after initUI so the stored name, sex and avatar fill views that are already
     * styled and wired.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        initUI()
        updateData()
    }

    override fun getResId(): Int = R.layout.activity_edit_user

    override fun getStatusBarColor(): Int = Color.WHITE

    override fun initActivityConfig(activityConfig: BaseActivity.ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.steep = true
    }

    private fun initUI() {
        // The loading dialog cannot be dismissed by the user, so it stays up for the whole save
        // request or avatar upload.
        loadingDialog.setCancelable(false)
        loadingDialog.setCanceledOnTouchOutside(false)
        edit_user_icon_layout.click {
            handleChooseImg()
        }
        edit_complete_tv.click {
            uploadInfo()
        }
        title_bar_title_tv.text = getString(R.string.mine_edit_user_title)
        edit_name_et.roundHeight(borderWidth = 1f, borderBackGroundColor = parseColor("#e5e5e5"))
        edit_sex_layout.roundHeight(borderWidth = 1f, borderBackGroundColor = parseColor("#e5e5e5"))
        (0 until edit_sex_radiogroup.childCount).forEach {
            (edit_sex_radiogroup[it] as RadioButton).apply {
                computeWidthWithH(1f)
                // Deferred until after layout so width and height are measured; before layout both
                // would be 0 and the oval drawables would have no size.
                post {
                    checked(ovalDrawable(parseColor("#c1d4ff"), width, height), ovalDrawable(parseColor("#5287ff"), width, height))
                }
            }
        }
        edit_complete_tv.roundHeight(backGroundColor = parseColor("#5287ff"))
    }

    private fun uploadInfo() {
        eventU("mine_personal_finsh")
        var editName = edit_name_et.text.toString().trim()
        // The length is counted in GBK bytes, where ASCII characters take 1 byte and Chinese
        // characters take 2. For example, "abc" is 3 bytes and is rejected, while two Chinese
        // characters make 4 bytes and pass. The upper bound is 32 bytes.
        if (editName.toByteArray(charset("GBK")).size !in 4..32) {
            toastS(R.string.mine_edit_control_name_size)
            return
        }
        if (FormatValidationTools.containsEmoji(editName)) {
            toastS(R.string.not_allow_contains_Emoji)
            return
        }

        // If no button is checked, checkedRadioButtonId is -1, which is not in sexId, so indexOf
        // returns -1 and -1 is sent.
        val sex = sexId.indexOf(edit_sex_radiogroup.checkedRadioButtonId)
        val map = HashMap<String, Any>()
        map["nickname"] = editName
        map["sex"] = sex
        if (uploadAvatarUrl.isValid()) {
            map["headImgUrl"] = uploadAvatarUrl!!
        }
        // The returned disposable is added to the presenter at the end of this method.
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .editUserInfo(map)
                .buildScheduler()
                .doOnSubscribe {
                    showLoadingDialog(cancelable = false)
                }
                .callBack({
                    toastS(R.string.mine_edit_success)
                    // The cached account is given the same values that were just sent, so later
                    // reads from AccountMgr match the server.
                    AccountMgr.getAccountInfo()?.also {
                        it.nickname = editName
                        it.sex = sex
                        if (uploadAvatarUrl.isValid()) {
                            it.headImgUrl = uploadAvatarUrl
                            Logger.t(TAG).d(" headImgUrl ${it.headImgUrl}")
                        }
                        AccountMgr.saveAccountInfo(it)
                    }
                    // The result is set before leaving the screen so the calling screen receives
                    // RESULT_OK. After that, the selector's cache directory is cleared.
                    setResult(Activity.RESULT_OK)
                    onBackPressed()
                    PictureFileUtils.deleteCacheDirFile(this)
                }, {
                    toastS(getS(R.string.mine_edit_failure))
                }, {
                    hideLoadingDialog()
                }, true)
        mPresenter.addDisposable(disposable)
    }

    fun handleChooseImg() {
        // The permission helper is created on first use and reused on later calls.
        if (mRxPermission == null) mRxPermission = RxPermissions(this)
        mRxPermission?.let {
            it.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { res ->
                if (res) {
                    chooseImg()
                } else {
                    getDescDialogInstance(
                            getS(R.string.cancel),
                            getS(R.string.permission_deny_retry),
                            getS(R.string.permission_deny_choose_img),
                            getS(R.string.permission_deny_title),
                            false
                    ).apply {
                        // The retry button runs the whole permission request again. The user can
                        // keep retrying or choose cancel.
                        rightClick = {
                            handleChooseImg()
                        }
                    }.show(supportFragmentManager, "deny")
                }
            }
        }
    }

    /**
     * The 1:1 crop ratio and the compression width and height, both taken from edit_icon_h, give a
     * square avatar. Request code 188 ties this call to the check in onActivityResult.
     */
    fun chooseImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .freeStyleCropEnabled(false)
                .isShowOverlay(true)
                .isShowCrop(false)
                .withAspectRatio(1, 1)
                .compress(true)
                .compressGrade(4)
                .compressWH(ViewUtils.getDimenPx(R.dimen.edit_icon_h), ViewUtils.getDimenPx(R.dimen.edit_icon_h))
                .compressMaxKB(256)
                .forResult(188)
    }

    private fun updateData() {
        AccountMgr.getAccountInfo()?.also {
            edit_name_et.setText(it.nickname)
            //调用setText()，光标默认是在0的位置 这样写可以保证光标在最后
            edit_name_et.setSelection(edit_name_et.text.length)
            // This is the reverse of the lookup in uploadInfo: the stored sex index selects its
            // button id from sexId.
            edit_sex_radiogroup.check(sexId.getSafe(it.sex))

            loadImage(this, it.headImgUrl, edit_user_icon_img, errorRes = R.drawable.def_user_icon)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is recorded for both outcomes. On cancel the method returns before the image or
        // the upload is touched.
        if (requestCode == 188) {
            eventU("mine_personal_head_callback")
            if (resultCode != Activity.RESULT_OK) {
                StatisHelper.onEventAddResult("mine_personal_head_callback", false)
                return
            } else {
                StatisHelper.onEventAddResult("mine_personal_head_callback", true)
            }

            // Only the first selected item is used.
            val localMedia = PictureSelector.obtainMultipleResult(data)[0] as LocalMedia
            // The compressed file is shown as a preview at once, before the upload finishes.
            Glide.with(this).load(localMedia.compressPath)
                    .apply(RequestOptions().centerCrop())
                    .into(edit_user_icon_img)

            showLoadingDialog(cancelable = false)
            // uploadAvatarUrl is set only when the upload succeeds. On failure it keeps its
            // earlier value, so a failed upload is not sent with the profile, even though the
            // preview still shows the picked image.
            uploadFileMain(File(localMedia.compressPath), {
                uploadAvatarUrl = it.data.filename
                hideLoadingDialog()
            }, {
                hideLoadingDialog()
                toastS(R.string.mine_edit_failure)
            })
        }
    }

    override fun onBackPressed() {
        // The back event is logged after the default back handling. Because uploadInfo also calls
        // this method after a successful save, the event is logged in that case too.
        super.onBackPressed()
        eventU("mine_personal_back")
    }
}
