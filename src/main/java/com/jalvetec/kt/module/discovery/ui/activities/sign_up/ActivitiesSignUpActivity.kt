/*
 * Collects sign-up details for the course held in `data`, shows its cover, title, time and price,
 * and hands the form to ActivitiesPresenter. The get-code button checks the phone and asks the
 * presenter for a code; the presenter reports back through getVerifyCodeRes, enableCodeBtn and
 * updateCodeBtnTimer. Apply checks the form, stops the countdown and submits, with the presenter
 * pulling the payload from getUserInfo and answering through publishInfoCallback. Free courses
 * finish at once; paid ones cache the form in SPUtils and open payment, whose RESULT_OK clears the
 * cache and finishes.
 */
package com.jalvetec.kt.module.discovery.ui.activities.sign_up

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.getTimeFromUTC
import com.jalvetec.framework.utils.time.getTimesmapFromUTC
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryActivityActSignupBinding
import com.jalvetec.kt.module.discovery.entity.ActData
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

class ActivitiesSignUpActivity : BaseBindActivity<ActivitiesPresenter, KtDiscoveryActivityActSignupBinding>(), ActivitiesContract.IActivitiesView, View.OnClickListener {

    /**
     * Request code for the payment screen; onActivityResult matches it to complete a paid sign-up.
     */
    val REQUEST_CODE_BUY = 1
    val mGson = Gson()

    @JvmField
    var data: CollegeItemData? = null

    /**
     * A false result only dismisses the loading dialog. On success a free course finishes at once,
     * while a paid one opens payment with this activity and REQUEST_CODE_BUY so the outcome
     * returns to onActivityResult.
     */
    override fun publishInfoCallback(result: Boolean) {
        hideLoadingDialog()
        if(result){
            if(data?.isFree() == true){//免费课程直接显示报名成功
                onSingupSuccess()
            } else {
                data?.let { PayRouter.startActivitiesBuyActivity(it,ActivitiesSignUpActivity@this to REQUEST_CODE_BUY) }
            }
        }
    }

    /**
     * Reports RESULT_OK to the caller, shows the success toast and closes.
     */
    fun onSingupSuccess() {
        setResult(Activity.RESULT_OK)
        toastS("报名成功")
        finish()
    }

    /**
     * Builds the payload the presenter sends; with phoneEncrypt the raw number is swapped for
     * KtModuleApp.getPhoneParams output, a null from it becomes an empty string, and a missing
     * course id is sent empty too.
     */
    override fun getUserInfo(phoneEncrypt:Boolean): ActData {
        val signupName = layout.edName.editableText.toString().trim()
        val signupPhone = layout.edPhone.editableText.toString().trim()
        val code = layout.edCode.editableText.toString().trim()
        val signupCompany = layout.edCompany.editableText.toString().trim()
        val signupJob = layout.edJob.editableText.toString().trim()
        val phoneParam = if(phoneEncrypt) KtModuleApp.instance.getPhoneParams(signupPhone) else signupPhone
        return ActData(signupName,phoneParam ?: "",signupCompany,signupJob, code,data?.id ?: "")
    }

    override fun getVerifyCodeRes(res: Boolean) {
        if(res){
            toastS("验证码已经发送到你的手机上")
        }else{
            toastS("验证码发送失败")
        }
    }

    /**
     * Enabling resets the label; disabling keeps whatever countdown text updateCodeBtnTimer
     * writes.
     */
    override fun enableCodeBtn(enable: Boolean) {
        if(enable){
            layout.tvGetCode.text = "获取验证码"
        }
        layout.tvGetCode.isEnabled = enable
    }

    /**
     * Only the second argument is shown, so 42 gives "42 S"; count is ignored.
     */
    override fun updateCodeBtnTimer(count: Int, integer: Int) {
        layout.tvGetCode.text = integer.toString() + " S"
    }


    override fun getResId(): Int {
        return R.layout.kt_discovery_activity_act_signup
    }

    /**
     * The presenter is created first because the click handlers call it; restoreCache and
     * setUpView touch only views and `data`.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = ActivitiesPresenter(this)
        layout.tvApply.setOnClickListener(this)
        initTopbar()
        restoreCache()
        setUpView()
    }

    fun initTopbar() {
        val tvTitle = findViewById<TextView>(BaseR.id.tv_topbar_title)
        tvTitle.text = getString(R.string.kt_discovery_activity_singup_apply)
        val lineView = findViewById<View>(BaseR.id.view_topback_bottom_line)
        lineView.setVisible(false)
        val backIc = findViewById<View>(BaseR.id.iv_topbar_back)
        backIc.setOnClickListener(this)
        val rightTv = findViewById<View>(BaseR.id.tv_topback_right)
        rightTv.setVisible(false)
    }

    /**
     * Only RESULT_OK from payment completes sign-up and drops the cached form; any other outcome
     * keeps the cache so reopening refills the fields.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_CODE_BUY && resultCode == Activity.RESULT_OK){
            SPUtils.remove(getCacheId())
            onSingupSuccess()
        }
    }

    fun setUpView() {
        // Sets a numeric keyboard for the code field while leaving its other input settings
        // untouched.
        layout.edCode.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        layout.tvGetCode.setOnClickListener(this)
        loadImage(ActivitiesSignUpActivity@this,data?.coverPicture,ivOfflineImg)
        ivOfflineImg.round(5f)
        tvOfflineTitle.text = LhStringUtils.getSubStrEnd(data?.name,22)
        tvOfflineTime.text = "${data?.address} | ${getTimeFromUTC(data?.startTime).replace("-",".")}"
        val currentTimeStamp = System.currentTimeMillis()
        // Ended when the current time reaches the end timestamp: the original price is hidden and
        // the price slot shows a grey "ended" label.
        if(currentTimeStamp >= getTimesmapFromUTC(data?.endTime)){//课程已经结束
            tvOfflineOriginPrice.setVisible(false)
            tvOfflinePrice.text = getString(R.string.kt_discovery_lesson_end)
            tvOfflinePrice.setTextColor(Color.parseColor("#a8a8a8"))
        } else {//课程未结束
            // The struck original price appears only when it differs from the selling price.
            if(data?.price == data?.originalPrice){
                tvOfflineOriginPrice.setVisible(false)
                ivOfflineOriginPriceIcon.setVisible(false)
            } else {
                tvOfflineOriginPrice.setVisible(true)
                ivOfflineOriginPriceIcon.setVisible(true)
                tvOfflineOriginPrice.text = LhStringUtils.getDisplayPrice(data?.originalPrice)
            }
            // Free courses hide every price icon and the original price and show the free label;
            // both branches use red text.
            if(data?.isFree() != true) {
                tvOfflinePrice.text = LhStringUtils.getDisplayPrice(data?.price)
            } else {
                tvOfflineOriginPrice.setVisible(false)
                ivOfflineOriginPriceIcon.setVisible(false)
                ivOfflinePriceIcon.setVisible(false)
                tvOfflinePrice.text = getString(R.string.kt_discovery_lesson_free)
            }
            tvOfflinePrice.setTextColor(Color.parseColor("#d20000"))
        }
    }

    /**
     * Views of the shared course-card layout, looked up on first use in setUpView.
     */
    private val tvOfflineTime by lazy { findViewById<TextView>(BaseR.id.tv_college_item_offline_time) }
    private val tvOfflineTitle by lazy { findViewById<TextView>(BaseR.id.tv_college_item_offline_title) }

    private val ivOfflineImg by lazy { findViewById<ImageView>(BaseR.id.iv_college_item_offline_img) }
    private val tvOfflinePrice by lazy { findViewById<TextView>(BaseR.id.tv_college_item_offline_price) }
    private val tvOfflineOriginPrice by lazy { findViewById<TextView>(BaseR.id.tv_college_item_offline_origin_price) }
    private val ivOfflinePriceIcon by lazy { findViewById<ImageView>(BaseR.id.iv_college_item_offline_price_icon) }
    private val ivOfflineOriginPriceIcon by lazy { findViewById<ImageView>(BaseR.id.iv_college_item_offline_origin_price_icon) }

    override fun onClick(v: View?) {
        v?.let {
            when(it.id){
                BaseR.id.iv_topbar_back -> onBackPressed()
                R.id.tv_apply -> {
                    // Stopping the countdown and re-enabling the code button come before
                    // submitting, so the button is usable again if the request fails.
                    if(verifyInput()){
                        mPresenter.stopTimer()
                        enableCodeBtn(true)
                        mPresenter.publishInfoToServer()
                        // Free sign-ups finish in publishInfoCallback and need no cache; paid ones
                        // keep the form until payment succeeds.
                        if(data?.isFree() == true){//免费直接报名，不需要存缓存
                            return
                        } else { //付费先缓存，购买完成后清缓存
                            saveToCache()
                        }
                    }
                }
                R.id.tv_get_code -> {
                    if(verifyPhone()){
                        mPresenter.getVerifyCode()
                    }
                }
            }
        }
    }

    fun verifyInput(): Boolean {
        var signupName = layout.edName.editableText.toString().trim()
        if(LhStringUtils.isEmpty(signupName)){
            toastS("姓名不能为空哦")
            return false
        }
        val signupPhone = layout.edPhone.editableText.toString().trim()
        if(signupPhone.isEmpty()){
            toastS("手机号不能为空哦")
            return false
        }
        val msg = layout.edCode.editableText.toString().trim()
        if(msg.isEmpty()){
            toastS("验证码不能为空哦")
            return false
        }
        return true
    }

    /**
     * Stores name, the raw phone, company and job as JSON under the course's key, with the code
     * and id left blank.
     */
    fun saveToCache(){//存缓存
        val signupName = layout.edName.editableText.toString().trim()
        val signupPhone = layout.edPhone.editableText.toString().trim()
        val signupCompany = layout.edCompany.editableText.toString().trim()
        val signupJob = layout.edJob.editableText.toString().trim()
        val model = ActData(signupName,signupPhone,signupCompany,signupJob, "",id = "")
        val modelStr = mGson.toJson(model)
        SPUtils.putString(getCacheId(),modelStr)
    }

    /**
     * Reverses saveToCache; with nothing stored the fields stay untouched. Focus goes to the code
     * field because the code is never cached.
     */
    fun restoreCache(){
        val modelStr = SPUtils.getString(getCacheId(),"")
        if(modelStr.isEmpty()){
            return
        }
        val model = mGson.fromJson(modelStr, ActData::class.java)
        layout.edName.setText(model.name)
        layout.edPhone.setText(model.phone)
        layout.edCompany.setText(model.company)
        layout.edJob.setText(model.job)
        //光标
        layout.edCode.requestFocus()
    }

    /**
     * One key per course id, so each course keeps its own draft.
     */
    fun getCacheId():String{
        return "activity_cache_${data?.id ?: ""}"
    }
    /**
     * Requires exactly 11 characters starting with "1"; a 10-character number or one starting with
     * "2" is rejected with a format toast.
     */
    fun verifyPhone(): Boolean{
        val signupPhone = layout.edPhone.editableText.toString().trim()
        if(LhStringUtils.isEmpty(signupPhone)){
            toastS("请输入手机号码")
            return false
        }
        if(!signupPhone.startsWith("1") || signupPhone.length != 11){
            toastS("手机号码格式不正确")
            return false
        }
        return true
    }

    /**
     * Stops the presenter's countdown so it stops updating this screen's views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.stopTimer()
    }


}
