/*
 * A screen that flips between two view states: a single edit field with its error text, or a
 * verification-code row with its countdown timer. The layout resource comes from getResId, and
 * init runs the code-item setup.
 */
package com.jalvetec.standard.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R

import java.util.ArrayList

class BindPhoneActivity : BaseActivity<BasePresenter>() {
    lateinit var mVerifyCodeItem : ArrayList<EditText>

    override fun init(savedInstanceState: Bundle?) {
       initVeirfyCodeItem()
    }

    fun initVeirfyCodeItem(){

    }

    /**
     * Edit mode hides the code row and timer and shows the field and error text, which is the
     * exact inverse of showVerifyCodeView's four visibility settings.
     */
    fun showEditView(){
        findViewById<LinearLayout>(R.id.ll_verify_code).visibility = View.GONE
        findViewById<TextView>(R.id.tv_verify_code_timer).visibility = View.GONE
        findViewById<EditText>(R.id.ed_bind_edittext).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_bind_err_text).visibility = View.VISIBLE
    }

    /**
     * The error text is hidden here, so it appears only in edit mode.
     */
    fun showVerifyCodeView(){
        findViewById<EditText>(R.id.ed_bind_edittext).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_verify_code).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_verify_code_timer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_bind_err_text).visibility = View.GONE
    }

    override fun getResId(): Int {
      return R.layout.activity_bind_phone
    }
}
