/*
 * Runs a step-by-step screen where the user picks a digital-human role, names it, enters a creator
 * name, previews an identity card and submits it for certification. initData asks the view model
 * for the role list and the user's existing certifications. The observers in initObserve fill the
 * role adapter, pick a role and cache the certifications. The step value mStep decides which view
 * groups nextStep shows, and from step 3 on nextStep fills the card and requests card info. Later
 * view-model results put the certificate code on the card and upload it again, and the final event
 * shows the finish dialog.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.meta.DcAllUserInfoBean
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaActivityDigitalCertificationBinding
import com.jalvetec.kt.module.meta.home.ui.digital_certification.adapter.MetaRoleAdapter
import com.jalvetec.kt.module.meta.home.ui.digital_certification.dialog.DcFinishTipsDialog
import com.jalvetec.kt.module.meta.home.ui.digital_certification.vm.DcCertificationViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.VHItemClickListener
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.standard.vm.Injection

class DigitalCertificationActivity : BaseBindVMActivity<DcCertificationViewModel, KtMetaActivityDigitalCertificationBinding>() {


    companion object {
        private const val STEP_1 = 1
        private const val STEP_2 = 2
        private const val STEP_3 = 3
        private const val STEP_4 = 4
        private const val FINISH = 5
        private const val CLOSE = 6
        /**
         * Turns a role's chartletId into the card number shown as "NO.", e.g. chartletId 3 gives
         * NO.333333 and chartletId 12 gives NO.1333332.
         */
        private const val NUM_MULTIPLE = 111111
        const val KEY_NO_SHOW_DC_TIPS = "KEY_NO_SHOW_DC_TIPS"
        const val KEY_FIRST_INTO_DC = "KEY_FIRST_INTO_DC"
    }

    /**
     * The selected role, set by an adapter click or by the role-list observer; while it is null
     * the next button does nothing and the card stays empty.
     */
    private var mMetaModel: MetaModel? = null
    /**
     * While this is null, both already-certified checks compare null to true and so treat the role
     * as not certified.
     */
    private var mDcAllUserInfoBean: DcAllUserInfoBean? = null

    /**
     * Reads and writes go through the delegate, which is built with STEP_2 and this activity.
     */
    var mStep by DigitalCertificationActivityStepDelegate(STEP_2, this)

    private val mAdapter by lazy {
        MetaRoleAdapter(this@DigitalCertificationActivity)
    }

    /**
     * Built on first use, which is when the finish observer fires.
     */
    private val dialog by lazy {
        DcFinishTipsDialog(this, DigitalCertificationActivityFinishTipsStepAdvancer(this), backgroundDimEnabled = false)
    }

    /**
     * The role to preselect when the list arrives: the intent's "data" extra (0 when absent),
     * later replaced by uploadMetaRoleInfo.
     */
    var mChartletId: Int? = 0
    override fun initVM(): DcCertificationViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))[DcCertificationViewModel::class.java]
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.clTop)
            .statusBarColor(com.jalvetec.kt.module.base.R.color.white)
            .statusBarDarkFont(true)
            .init()
        mChartletId = intent.getIntExtra("data", 0)
        layout.ivBack.setOnClickListener {
            // The step is lowered before it is checked, so going back from STEP_2 gives 1 and
            // closes the screen instead of showing step 1.
            mStep -= 1
            if (mStep <= 1) {
                finish()
            } else {
                nextStep()
            }
        }

        layout.tvNext.setOnClickListener {
            mMetaModel?.let {
                val mImg = layout.etRoleName.text?.toString()
                // At STEP_2 the name must pass validation, and an already-certified role goes to
                // nextStep, which resets the step to 1, instead of advancing.
                if (mStep == STEP_2) {
                    if (!isUserNameValidate(mImg)) {
                        return@setOnClickListener
                    }
                    if (mDcAllUserInfoBean?.result?.any { r -> r.chartletId == it.chartletId } == true) {
                        nextStep()
                        return@setOnClickListener
                    }
                }
                // The only way forward; the handler itself calls nextStep only for the
                // already-certified case above.
                mStep += 1
            }
        }
        // First render at STEP_2, before any role is selected, so the already-certified check in
        // nextStep is skipped.
        nextStep()

        layout.rvRole.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL, false
        )
        layout.rvRole.addItemDecoration(FirstLastMarginItemDecoration(21f.getDpInt(), 21f.getDpInt()))
        layout.rvRole.adapter = mAdapter
        mAdapter.addOnItemClickListener(object : VHItemClickListener<MetaModel> {
            override fun onItemClick(t: MetaModel) {
                mMetaModel = t
                // Only the image part of the triple is used; it is the role's standby image or its
                // plain url.
                val (mImg, _) = getStayAction()
                loadCommonImg(this@DigitalCertificationActivity, mImg, layout.ivRole)
            }

            override fun onItemClickViewClick(bean: MetaModel, viewId: Int) {
            }
        })

        layout.etRoleName.round(12f, Color.parseColor("#FFF6F6F6"))
        layout.etCreatorName.round(12f, Color.parseColor("#FFF6F6F6"))
    }

    private fun isUserNameValidate(userName: String?): Boolean {
        if (userName.isNullOrBlank()) {
            toastS("内容不能为空哦")
            return false
        }
        // Removing punctuation and whitespace and comparing lengths finds them, e.g. "ab c"
        // becomes "abc" (4 vs 3) and is rejected; these classes match only ASCII characters.
        if (userName.replace(Regex("\\p{Punct}|\\p{Space}"), "").length != userName.length) {
            toastS("内容只能包含中文、英文、数字哦")
            return false
        }
        return true
    }

    /**
     * Returns the url of the first action titled "待机", or the model url when there is none, then
     * chartletId, then the model url; all three are null with no selected role.
     */
    private fun getStayAction(): Triple<String?, Int?, String?> {
        mMetaModel?.let {
            var mImg: String? = null
            val chartletId = it.chartletId
            it.actions?.filter { action -> action.title == "待机" }?.let { action ->
                if (action.isNotEmpty()) mImg = action.first().url
            }
            if (mImg.isNullOrEmpty()) {
                mImg = it.url
            }
            return Triple(mImg, chartletId, it.url)

        }
        return Triple(null, null, null)
    }

    /**
     * Results arrive through mRoleModelList and mDcAllUserInfoBeanObserver in initObserve.
     */
    override fun initData() {
        mViewModel.requestMetaRoleModel()
        mViewModel.requestDcAllUserInfo()
    }

    fun nextStep() {
        // Values of 1 or below are left to the caller; the back handlers close the screen for
        // them.
        if (mStep <= 1) return
        // a role that has already been certified sends the user back to role selection
        if (mStep == STEP_2 && mMetaModel != null) {
            if (mDcAllUserInfoBean?.result?.any { it.chartletId == mMetaModel!!.chartletId }
                == true) {
                // Rendering continues with the step-1 title and gpStep1 visible, so a certified
                // role sends the user to role selection.
                mStep = 1
                toastS("当前角色已经认证过")
            }
        }
        layout.tvTitle.text = when (mStep) {
            STEP_1 -> getS(R.string.kt_meta_please_select_meta_human)
            STEP_2 -> "填写数字人昵称"
            STEP_3 -> "填写作品归属人"
            STEP_4 -> "预览身份卡"
            else -> "数字身份证"
        }
        layout.gpStep1.setVisible(mStep == STEP_1)
        layout.gpStep2.setVisible(mStep == STEP_2)
        layout.gpStep3.setVisible(mStep == STEP_3)
        layout.tvStep4.setVisible(mStep == STEP_4)
        // From STEP_3 the block below sets ivRole to INVISIBLE, so in effect it shows only below
        // STEP_3.
        layout.ivRole.setVisible(mStep < STEP_4)

        if (mStep >= STEP_3) {
            layout.ivRole.visibility = View.INVISIBLE
            layout.clIDCard.visibility = View.VISIBLE
            mMetaModel?.let {
                getStayAction().apply {
                    if (third.isNullOrEmpty()) {
                        toastS("人物封面无法生成")
                        // Skips filling the rest of the card, leaving its fields as they were.
                        return@let
                    }
                    // Asks for the card image using the model url and the same NO. number shown on
                    // the card.
                    mViewModel.requestMetaRoleCardInfo(third!!, "NO." + second!! * NUM_MULTIPLE)
                }
                // Card fields are filled here because uploadMetaRoleInfo later reads them back.
                layout.tvUserNum.text = "NO." + it.chartletId!!.times(NUM_MULTIPLE)
                layout.tvName.text = layout.etRoleName.text.toString().trim()
                // species 1 is shown as male; any other value is shown as female.
                layout.tvGender.text = if (it.species == 1) "男" else "女"
                layout.tvAddress.text = "来画星球"
                // createTime is in seconds, so it is multiplied by 1000 to give milliseconds.
                layout.tvDate.text = DateTools.formatTimeLimit(
                    it.createTime * 1000L,
                    "yyyy.MM.dd"
                )
            }
        } else {
            layout.ivRole.visibility = View.VISIBLE
            layout.clIDCard.visibility = View.INVISIBLE
        }

        layout.clBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The bottom panel is shorter on the preview and submit step (160dp against 222dp).
            height = (if (mStep >= STEP_4) 160f else 222f).getDpInt()
        }
        layout.tvNext.text = if (mStep >= STEP_4) {
            "确认提交"
        } else {
            "下一步"
        }

    }

    /**
     * Sends the name, gender and address read from the card views, so nextStep must have filled
     * them at step 3 or later; the creator name comes straight from its input.
     */
    fun uploadMetaRoleInfo() {
        mMetaModel?.let {
            val (_, chartletId, img) = getStayAction()
            if (img.isNullOrEmpty()) {
                toastS("人物封面无法生成")
                return
            }
            mChartletId = chartletId
            mViewModel.requestUploadCertificationInfo(
                layout.tvName.text.toString().trim(),
                layout.tvGender.text.toString(),
                layout.tvAddress.text.toString(),
                DateTools.formatTimeLimit(it.createTime * 1000L, "yyyyMMddHHmmss"),
                img,
                layout.clIDCard,
                chartletId!!,
                layout.etCreatorName.text.toString().trim()
            )
        }
    }

    override fun initObserve() {
        mViewModel.apply {
            // Shows or hides the loading dialog on each state, then toasts any error message.
            mUiState.observe(this@DigitalCertificationActivity) {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
                it.showError?.let { msg ->
                    toastS(msg)
                }

            }
            // Replaces the adapter data and selects the role matching mChartletId, or else the
            // first role; an empty list leaves mMetaModel unchanged.
            mRoleModelList.observe(this@DigitalCertificationActivity) {
                mAdapter.clearData()
                var hasSelected = false
                if (it.isNotEmpty()) {
                    it.forEach { meta ->
                        if (mChartletId == meta.chartletId) {
                            meta.isSelected = true
                            hasSelected = true
                            mMetaModel = meta
                        }
                    }
                    if (!hasSelected) {
                        val metaModel = it.first()
                        metaModel.isSelected = true
                        mMetaModel = metaModel
                    }

                    // Shows the selected role's standby image in the large preview.
                    loadCommonImg(this@DigitalCertificationActivity, getStayAction().first, layout.ivRole)
                }
                mAdapter.addData(it.toMutableList())
                mAdapter.notifyDataSetChanged()


                // Fills the role name with the account nickname and puts the cursor at the end.
                AccountRouter.getAccountMgr().getAccountInfo()?.let {
                    layout.etRoleName.setText(it.nickname)
                    layout.etRoleName.setText(it.nickname)
                    layout.etRoleName.selectionMoveEnd()
                }
            }
            mDcAllUserInfoBeanObserver.observe(this@DigitalCertificationActivity) {
                // Cached for the already-certified checks in the next button and nextStep.
                mDcAllUserInfoBean = it
            }
            mRoleImgPath.observe(this@DigitalCertificationActivity) {
                // The path is a local file, shown in the half-body image on the card.
                loadCommonImg(this@DigitalCertificationActivity, it, layout.ivRoleHalf, isLocal = true)
            }
            mCerFailureObserver.observe(this@DigitalCertificationActivity) {
                // A failed certification puts the flow back on the preview and submit step.
                mStep = STEP_4
            }
            mApplyProveProgressBeanObserver.observe(this@DigitalCertificationActivity) {
                // Puts the certificate number on the card with its label swapped, then sends the
                // second value and the card view to requestUploadNewCardInfo.
                layout.tvHashCode.text = it.first.certNo.replace("证书编号", "唯一编码")
                mViewModel.requestUploadNewCardInfo(it.second, layout.clIDCard)
            }
            mCerFinishObserver.observe(this@DigitalCertificationActivity) {
                // notify that the certification has finished
                RxBus.getDefault().send(36864)
                // The dialog gets a step advancer bound to this activity.
                dialog.show()
            }
        }

    }

    override fun onBackPressed() {
        mStep -= 1
        // Same order as the back arrow, but it leaves through the system back handling.
        if (mStep <= STEP_1) {
            super.onBackPressed()
        } else {
            nextStep()
        }
    }
}
