/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birth date, profession and usage
 * tags) and lets each field be edited. Every edit ends in UserInfoViewModel.loadEditUserInfo with
 * a pair of an EDIT_USER_INFO_* code and a string value. Gender and birthday come from in-place
 * dialogs, name, work and usage come back from EditUserInfoActivity through onActivityResult, and
 * the avatar comes from the image picker plus an upload. Each emission on mEditPairObserver
 * reloads the profile, and each loaded UserEntity is both displayed and saved to AccountMgr.
 */
package com.jalvetec.standard.ui.mine.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.common.SelectorBean
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.file.uploadFileMain
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.imgselector.tools.PictureFileUtils
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.dialog.GenderDialog
import com.jalvetec.standard.ui.mine.vm.UserInfoViewModel
import com.jalvetec.standard.vm.Injection
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_user_info.*
import java.io.File
import java.util.Calendar

class UserInfoActivity : BaseVMActivity<UserInfoViewModel>(), View.OnClickListener {

    /**
     * The edit codes travel as Int extras under KEY_EDIT_USER_INFO to EditUserInfoActivity and
     * back, and also tag the pairs sent to the view model; KEY_USER_VALUE carries the edited value
     * in the returned Intent.
     */
    companion object {
        const val EDIT_USER_INFO_AVATAR = 1
        const val EDIT_USER_INFO_NAME = 2
        const val EDIT_USER_INFO_GENDER = 3
        const val EDIT_USER_INFO_BIRTH = 4
        const val EDIT_USER_INFO_WORK = 5
        const val EDIT_USER_INFO_USE = 6

        const val REQUEST_CODE_EDIT_USER_INFO = 18
        const val KEY_EDIT_USER_INFO = "KEY_EDIT_USER_INFO"
        const val KEY_USER_VALUE = "KEY_USER_VALUE"
    }

    override fun getLayoutResId() = R.layout.activity_user_info

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.permissions = true
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.nav_bar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()

        ivBack.setOnClickListener(this)

        ivAvatar.setOnClickListener(this)
        tvNameKey.setOnClickListener(this)
        tvGenderKey.setOnClickListener(this)
        tvBirthdayKey.setOnClickListener(this)
        tvWorkKey.setOnClickListener(this)
        tvUseKey.setOnClickListener(this)

        // The profile cached in AccountMgr is shown right away, and the freshly loaded one
        // replaces it when mUserEntityObserver emits.
        mViewModel.loadUserInfo()
        updateUserInfo()
    }

    /**
     * With no argument it falls back to the account stored in AccountMgr; if nothing is stored,
     * the views keep whatever they showed before.
     */
    private fun updateUserInfo(bean: UserEntity? = null) {
        if (bean != null) {
            showUserInfo(bean)
        } else {
            AccountMgr.getAccountInfo()?.let {
                showUserInfo(it)
            }
        }
    }

    private fun showUserInfo(it: UserEntity) {
        loadCommonImg(it.headImgUrl, ivAvatar, R.drawable.def_user_icon, R.drawable.def_user_icon)
        tvName.text = it.nickname
        tvGender.text = getGenderValue(it.sex)
        tvBirthday.text = it.birth
        tvWork.text = it.professionName
        // Usage names are joined with a trailing space after each, e.g. names A and B give "A B ";
        // a null list leaves the field empty.
        var useStr = ""
        it.videoUsageName?.forEach {
            useStr += "${it.name} "
        }
        tvUse.text = useStr
    }

    override fun initData() {

    }

    override fun initObserve() {
        mViewModel.apply {
            // Each loaded entity is shown and then persisted, so the AccountMgr fallback in
            // updateUserInfo stays current with the server copy.
            mUserEntityObserver.observe(this@UserInfoActivity, Observer {
                updateUserInfo(it)
                AccountMgr.saveAccountInfo(it)
            })
            // The emitted value is ignored; any completed edit just triggers a full reload, which
            // flows back through mUserEntityObserver.
            mEditPairObserver.observe(this@UserInfoActivity, Observer {
                mViewModel.loadUserInfo()
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            // Opens the picker for one square image compressed to edit_icon_h on both sides and at
            // most 256 KB; request code 188 is matched in onActivityResult.
            R.id.ivAvatar -> {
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
            R.id.tvNameKey -> {
                // Name, work and usage are edited in EditUserInfoActivity, which is told which
                // field to edit by this code and answers under the same key.
                val par = arrayOf("KEY_EDIT_USER_INFO" to EDIT_USER_INFO_NAME)
                val intent = Intent(this, EditUserInfoActivity::class.java)
                intent.putExtras(bundleOf(*par))
                startActivityForResult(intent, REQUEST_CODE_EDIT_USER_INFO)

            }
            R.id.tvGenderKey -> {
                // The chosen item's id is sent as a string, so the view model gets the numeric
                // code rather than a label.
                val dialog = GenderDialog(this) {
                    mViewModel.loadEditUserInfo(EDIT_USER_INFO_GENDER to it.id.toString())
                }
                dialog.show()

            }
            R.id.tvBirthdayKey -> {
                val calendar = Calendar.getInstance()
                // The picker's month is zero-based and is padded to two digits with the day, e.g.
                // year 2001, month 2, day 5 gives "2001-03-05".
                val dialog = DatePickerDialog(this, { datePicker, year, month, day ->
                    val date = "$year-${if (month + 1 > 9) "${month + 1}" else "0${month + 1}"}-${if (day > 9) "$day" else "0$day"}"
                    mViewModel.loadEditUserInfo(EDIT_USER_INFO_BIRTH to date)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                dialog.datePicker.minDate = -2209017943000L // 1900-01-01对应的毫秒数
                // Dates after today cannot be picked.
                dialog.datePicker.maxDate = System.currentTimeMillis()
                dialog.show()
            }
            R.id.tvWorkKey -> {
                val par = arrayOf("KEY_EDIT_USER_INFO" to EDIT_USER_INFO_WORK)
                val intent = Intent(this, EditUserInfoActivity::class.java)
                intent.putExtras(bundleOf(*par))
                startActivityForResult(intent, REQUEST_CODE_EDIT_USER_INFO)
            }
            R.id.tvUseKey -> {
                val par = arrayOf("KEY_EDIT_USER_INFO" to EDIT_USER_INFO_USE)
                val intent = Intent(this, EditUserInfoActivity::class.java)
                intent.putExtras(bundleOf(*par))
                startActivityForResult(intent, REQUEST_CODE_EDIT_USER_INFO)
            }
        }
        // Runs after every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so backing out of an editor or the picker changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EDIT_USER_INFO) {
                data?.let {
                    // The -1 default matches no branch, so a result without the code is dropped.
                    val type = it.getIntExtra(KEY_EDIT_USER_INFO, -1)
                    when (type) {
                        EDIT_USER_INFO_NAME -> {
                            val name = it.getStringExtra(KEY_USER_VALUE)
                            name?.let {
                                mViewModel.loadEditUserInfo(EDIT_USER_INFO_NAME to it)
                            }

                        }
                        EDIT_USER_INFO_WORK -> {
                            val buffer = it.getParcelableArrayListExtra<SelectorBean>(KEY_USER_VALUE)
                            // Only the first selected profession's id is sent.
                            val professionId = buffer.first().id.toString()
                            mViewModel.loadEditUserInfo(EDIT_USER_INFO_WORK to professionId)
                        }
                        EDIT_USER_INFO_USE -> {
                            val tag = it.getParcelableArrayListExtra<SelectorBean>(KEY_USER_VALUE)
                            var tagStr = ""
                            // Ids are joined with commas and no trailing comma, e.g. ids 3, 7 and
                            // 9 give "3,7,9".
                            tag.forEachIndexed { index, selectorBean ->
                                tagStr += if (index != tag.size - 1) {
                                    "${selectorBean.id},"
                                } else {
                                    "${selectorBean.id}"
                                }
                            }
                            mViewModel.loadEditUserInfo(EDIT_USER_INFO_USE to tagStr)
                        }
                    }
                }
            } else if (requestCode == 188) {
                // Only the first selected image's compressed file is used, and it is previewed
                // locally before the upload finishes.
                val compressFile = PictureSelector.obtainMultipleResult(data)
                Glide.with(this).load(compressFile[0].compressPath)
                    .apply(RequestOptions().centerCrop()).into(ivAvatar)
                // The dialog cannot be cancelled during the upload; the failure callback dismisses
                // it and shows a toast.
                showLoadingDialog(cancelable = false)
                uploadFileMain(File(compressFile[0].compressPath), {
                    // On success the server filename, not a local path, is sent as the new avatar
                    // value, and the picker's cache directory is cleared.
                    mViewModel.loadEditUserInfo(EDIT_USER_INFO_AVATAR to it.data.filename)
                    PictureFileUtils.deleteCacheDirFile(this)
                }, {
                    dismissLoadingDialog()
                    toastS(R.string.mine_edit_failure)
                })
            }
        }
    }


    override fun initVM(): UserInfoViewModel {
        // The view model comes from Injection's factory and is scoped to this activity, so it
        // survives configuration changes.
        return ViewModelProvider(this, Injection.provideViewModelFactory())
            .get(UserInfoViewModel::class.java)
    }

    /**
     * Codes 1 and 2 map to their own labels; any other value, including 0, maps to the third
     * label.
     */
    private fun getGenderValue(gender: Int) = when (gender) {
        1 -> "男"
        2 -> "女"
        else -> "保密"
    }
}
