/*
 * Shows a sign-up form for one college event passed in the launching Intent and hands it to
 * ActivitiesPresenter, which reaches back through the view-contract overrides here. Submitting
 * stops the code countdown and publishes the form. On success, a free event finishes at once,
 * while a paid one opens ActivitiesBuyActivity and finishes only when that returns RESULT_OK. For
 * paid events the name, phone, company and job are kept in SPUtils under a key built from the
 * event id. They are restored on the next open and removed after a completed purchase.
 */
package com.jalvetec.standard.ui.college

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.time.getTimeFromUTC
import com.jalvetec.framework.utils.time.getTimesmapFromUTC
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.discovery.entity.ActData
import com.jalvetec.kt.module.discovery.ui.activities.sign_up.ActivitiesContract
import com.jalvetec.kt.module.discovery.ui.activities.sign_up.ActivitiesPresenter
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.activity_act_signup.*

class ActivitiesSignUpActivity : BaseActivity<ActivitiesPresenter>(), View.OnClickListener,
    ActivitiesContract.IActivitiesView {

    // Lazy, so it is read on first use, which is restoreCache's getCacheId call inside init. The
    // cast throws if the "data" extra is missing or is not a CollegeItemData.
    val mData: CollegeItemData by lazy {
        intent.getSerializableExtra("data") as CollegeItemData
    }

    // Matched in onActivityResult to recognise the purchase screen's answer.
    val REQUEST_CODE_BUY = 1

    val mGson = Gson()

    override fun getResId(): Int {
        return R.layout.activity_act_signup
    }

    // A false result only hides the dialog and leaves the form as it is, so the user can submit
    // again.
    override fun publishInfoCallback(result: Boolean) {
        hideLoadingDialog()
        if (result) {//如果报名信息发布成功,准备购买阶段
            if (mData.isFree)
                onSingupSuccess()
            else {
                val intent = Intent(this, ActivitiesBuyActivity::class.java)
                intent.putExtras(bundleOf("data" to mData))
                // The cached form stays in SPUtils until this request comes back with RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE_BUY)
            }
        }
    }

    // RESULT_OK tells the screen that started this one that the sign-up went through.
    fun onSingupSuccess() {
        setResult(Activity.RESULT_OK)
        toastS("报名成功")
        finish()
    }

    // Company and job are never validated, so they may be empty strings.
    override fun getUserInfo(phoneEncrypt: Boolean): ActData {
        val name = ed_name.editableText.toString().trim()
        val phone = ed_phone.editableText.toString().trim()
        val code = ed_code.editableText.toString().trim()
        val company = ed_company.editableText.toString().trim()
        val job = ed_job.editableText.toString().trim()
        val actId = mData.id
        // Only the submitted phone goes through getPhoneParams, and saveToCache stores the raw
        // text.
        val phoneWithParams = JalveTecApplication.instance.getPhoneParams(phone)
        return ActData(name, phoneWithParams, company, job, code, actId)
    }

    override fun getVerifyCodeRes(res: Boolean) {
        if (res) {
            toastS("验证码已经发送到你的手机上")
        } else {
            toastS("验证码发送失败")
        }
    }

    // Disabling leaves whatever text updateCodeBtnTimer last wrote, and enabling puts the original
    // label back.
    override fun enableCodeBtn(enable: Boolean) {
        if (enable) {
            tv_get_code.text = "获取验证码"
        }
        tv_get_code.isEnabled = enable
    }

    // Shows the integer value followed by " S", so 42 becomes "42 S".
    override fun updateCodeBtnTimer(count: Int, integer: Int) {
        tv_get_code.text = "$integer S"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_topbar_back -> {
                onBackPressed()
            }
            R.id.tv_apply -> {
                if (verifyInput()) {
                    // Stopping the countdown first keeps the code button from being updated after
                    // the form is sent.
                    mPresenter.stopTimer()
                    //提交信息
                    mPresenter.publishInfoToServer()
                    //付费活动时缓存填写的信息
                    if (!mData.isFree) {
                        // This runs right after the publish request, before its result is known,
                        // so the form is cached even if publishing later fails.
                        saveToCache()
                    }
                }
            }
            R.id.tv_get_code -> {//获取验证码
                //先检测手机格式是否合法
                if (verifyPhone()) {
                    mPresenter.getVerifyCode()
                }
            }
        }
    }

    // Checks fields in order and stops at the first empty one, so only one toast appears per tap.
    fun verifyInput(): Boolean {
        val name = ed_name.editableText.toString().trim()
        if (LhStringUtils.isEmpty(name)) {
            toastS("姓名不能为空哦")
            return false
        }
        val phone = ed_phone.editableText.toString().trim()
        if (phone.isEmpty()) {
            toastS("手机号不能为空哦")
            return false
        }
        val code = ed_code.editableText.toString().trim()
        if (code.isEmpty()) {
            toastS("验证码不能为空哦")
            return false
        }
        return true
    }

    //将用户数据暂存
    fun saveToCache(){
        val name = ed_name.editableText.toString().trim()
        val phone = ed_phone.editableText.toString().trim()
        val company = ed_company.editableText.toString().trim()
        val job = ed_job.editableText.toString().trim()
        // The code and event id are blank because a verification code cannot be reused, and the
        // event id is already part of the cache key.
        val data = ActData(name,phone,company,job,"","")
        val json = mGson.toJson(data)
        val cacheId = getCacheId()
        SPUtils.putString(cacheId,json)
    }

    //还原用户数据
    fun restoreCache(){
        val cacheId = getCacheId()
        val ret = SPUtils.getString(cacheId,"")
        // The empty default means nothing was cached for this event.
        if(ret.isNotEmpty()){
            val data = mGson.fromJson(ret,ActData::class.java)
            ed_name.setText(data.name)
            ed_phone.setText(data.phone)
            ed_company.setText(data.company)
            ed_job.setText(data.job)
            // Focus goes to the only field that is not restored.
            ed_code.requestFocus()
        }
    }

    //缓存数据的key
    fun getCacheId() : String {
        // An event with id 42 gives the key "activity_cache_42", so each event keeps its own
        // cached form.
        return "activity_cache_${mData.id}"
    }

    fun verifyPhone(): Boolean {
        val tempPhone = ed_phone.editableText.toString().trim()
        return if (LhStringUtils.isEmpty(tempPhone)) {
            toastS("请输入手机号码")
            false
        } else if (tempPhone.startsWith("1") && tempPhone.length == 11) {
            true
        } else {
            toastS("手机号码格式不正确")
            false
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter must exist before any click can reach mPresenter.
        mPresenter = ActivitiesPresenter(this)
        tv_apply.setOnClickListener(this)
        initTopbar()
        // Restoring runs before setUpView, and both read mData from the Intent.
        restoreCache()
        setUpView()
    }

    fun initTopbar() {
        topbar.findViewById<TextView>(R.id.tv_topbar_title).text = getString(R.string.activity_singup_apply)
        topbar.findViewById<View>(R.id.view_topback_bottom_line).setVisible(false)
        topbar.findViewById<ImageView>(R.id.iv_topbar_back).setOnClickListener(this)
        topbar.findViewById<View>(R.id.tv_topback_right).setVisible(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_BUY && resultCode == Activity.RESULT_OK) {
            // The cache is removed only on a completed purchase, so a cancelled purchase leaves
            // the form ready for next time.
            SPUtils.remove(getCacheId())
            onSingupSuccess()
        }
    }

    fun setUpView() {
        // Sets a numeric keyboard for the code field without changing how its text is displayed.
        ed_code.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        tv_get_code.setOnClickListener(this)
        val img = mData.coverPicture
        loadImage(this, img, iv_college_item_offline_img)
        iv_college_item_offline_img.round(5f)
        tv_college_item_offline_title.text = LhStringUtils.getSubStrEnd(mData.name, 22)
        // Dashes in the formatted start time are replaced by dots before being joined to the
        // address.
        tv_college_item_offline_time.text = mData.address + " | " + getTimeFromUTC(mData.startTime).replace("-", ".")
        val currentTimestamp = System.currentTimeMillis()
        val endTimestamp = getTimesmapFromUTC(mData.endTime)
        // Once the end time is reached, the price shows the ended label in grey and the original
        // price is hidden. The price icons are left as they are.
        if (currentTimestamp >= endTimestamp) {//活动已结束
            tv_college_item_offline_origin_price.setVisible(false)
            tv_college_item_offline_price.text = getString(R.string.lesson_end)
            tv_college_item_offline_price.setTextColor(Color.parseColor("#a8a8a8"))
        } else {
            // The original price appears only when it differs from the current price.
            if (mData.price != mData.originalPrice) {//原价
                tv_college_item_offline_origin_price.setVisible(true)
                iv_college_item_offline_origin_price_icon.setVisible(true)
                tv_college_item_offline_origin_price.text = LhStringUtils.getDisplayPrice(mData.originalPrice)
            } else {
                tv_college_item_offline_origin_price.setVisible(false)
                iv_college_item_offline_origin_price_icon.setVisible(false)
            }
            // A free event overrides the branch above and hides the original price even when the
            // two prices differ.
            if (mData.isFree) {//本来就是免费的
                tv_college_item_offline_origin_price.setVisible(false)
                iv_college_item_offline_origin_price_icon.setVisible(false)
                iv_college_item_offline_price_icon.setVisible(false)
                tv_college_item_offline_price.text = getString(R.string.lesson_free)
            } else {
                tv_college_item_offline_price.text = LhStringUtils.getDisplayPrice(mData.price)
            }
            tv_college_item_offline_price.setTextColor(Color.parseColor("#d20000"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it cannot write to views of a destroyed screen.
        mPresenter.stopTimer()
    }
}
