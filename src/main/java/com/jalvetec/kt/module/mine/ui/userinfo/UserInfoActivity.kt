/*
 * Each edit goes to mViewModel.loadEditUserInfo as a pair of a field code and a string value: 1 is
 * the avatar URL, 2 the nickname, 3 the gender id. Accepted edits come back on mEditPairObserver,
 * which patches the saved account and redraws. A full load comes back on mUserEntityObserver,
 * which replaces the saved account. The screen first draws the saved account, then the server's
 * copy.
 */
package com.jalvetec.kt.module.mine.ui.userinfo

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.mine.databinding.KtMineActivityUserInfoBinding
import com.jalvetec.kt.module.mine.ui.userinfo.dialog.GenderDialog
import com.jalvetec.kt.module.mine.ui.userinfo.vm.UserInfoViewModel
import com.jalvetec.kt.module.mine.ui.userinfo.vm.UserinfoViewModelFactory
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectSucResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

/**
 * The user's info (route /kt_mine/userinfo): avatar, nickname and gender, each edited here and
 * sent to the server; the avatar file goes through the upload part first.
 */
class UserInfoActivity : BaseBindVMActivity<UserInfoViewModel, KtMineActivityUserInfoBinding>() {

    /**
     * Kept as a field so it is registered before the activity starts, which
     * registerForActivityResult requires.
     */
    private val nicknameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val name = result.data?.getStringExtra("KEY_USER_VALUE")
        // A cancelled edit or an empty name changes nothing; the new name is read from the
        // KEY_USER_VALUE extra.
        if (result.resultCode == Activity.RESULT_OK && !name.isNullOrEmpty()) {
            mViewModel.loadEditUserInfo(2 to name)
        }
    }

    override fun initVM(): UserInfoViewModel {
        return ViewModelProvider(this, UserinfoViewModelFactory.get()).get(UserInfoViewModel::class.java)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener { finish() }
        layout.tvName.setOnClickListener { nicknameLauncher.launch(Intent(this, EditNicknameActivity::class.java)) }
        layout.tvGender.setOnClickListener {
            // The chosen id is sent as a decimal string, e.g. id 1 becomes "1", and is read back
            // with toInt when the edit is confirmed.
            GenderDialog(this) { mViewModel.loadEditUserInfo(3 to it.id.toString()) }.show()
        }
        layout.ivAvatar.setOnClickListener { pickAvatar() }
        // Draws the saved account at once, if there is one, so the fields are filled before
        // loadUserInfo answers.
        AccountRouter.getAccountMgr().getAccountInfo()?.let { showUser(it) }
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) showLoadingDialog() else dismissLoadingDialog()
            // A toast is shown for each state emission that carries an error message.
            it.showError?.let { msg -> ToastUtils.show(msg) }
        }
        mViewModel.mUserEntityObserver.observe(this) {
            AccountRouter.getAccountMgr().saveAccountInfo(it)
            showUser(it)
        }
        // The server took the edit: keep it in the saved account too.
        mViewModel.mEditPairObserver.observe(this) { (type, value) ->
            val account = AccountRouter.getAccountMgr().getAccountInfo() ?: return@observe
            // Codes other than 1, 2 and 3 change no field, but the account is still saved and
            // redrawn.
            when (type) {
                1 -> account.headImgUrl = value
                2 -> account.nickname = value
                3 -> account.sex = value.toInt()
            }
            AccountRouter.getAccountMgr().saveAccountInfo(account)
            showUser(account)
        }
    }

    override fun initData() {
        // The answer arrives on mUserEntityObserver, which overwrites the saved account with it.
        mViewModel.loadUserInfo()
    }

    private fun showUser(user: UserEntity) {
        layout.tvName.text = user.nickname
        // An id outside GENDERS shows empty text: sex 1 shows the second entry, sex 5 shows
        // nothing.
        layout.tvGender.text = GENDERS.getOrNull(user.sex) ?: ""
        layout.tvBirthday.text = user.birth
        loadImage(this, user.headImgUrl, layout.ivAvatar)
    }

    /** Picks an image, uploads it, then sets it as the avatar. */
    private fun pickAvatar() {
        ARouter.getInstance().navigation(ImageProvider::class.java)?.goSelImage(this, object : IMGVIDSelectSucResult() {
            override fun onSelectResult(localMedias: List<LocalMedia?>?) {
                // Only the first picked item is used; with no item or no path, nothing happens.
                val path = localMedias?.firstOrNull()?.availablePath ?: return
                showLoadingDialog()
                // The success and error callbacks move to the UI thread before closing the dialog,
                // and the other three callbacks do nothing. A successful upload's URL is sent as
                // edit code 1.
                ARouter.getInstance().navigation(UploadRoute::class.java).getMultipartUploadMgr().startUpload(path,
                    {}, { _, _, _, _ -> }, {},
                    { url -> runOnUiThread { dismissLoadingDialog(); mViewModel.loadEditUserInfo(1 to url) } },
                    { err -> runOnUiThread { dismissLoadingDialog(); ToastUtils.show(err.message ?: "") } })
            }
        })
    }

    companion object {
        /** The names of the gender ids, as GenderDialog lists them. */
        private val GENDERS = listOf("男", "女", "保密")
    }
}
