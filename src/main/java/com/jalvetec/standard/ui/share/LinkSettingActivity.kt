/*
 * Screen for entering a button caption and an http(s) link and choosing a button style from a
 * server-loaded list. init wires the listeners, reads an optional "data" extra to prefill the
 * fields, then calls getData. ButtonListConsumer fills datas from getData and attaches the
 * adapter, where clicks keep exactly one item selected. submit validates the fields and returns a
 * LinkButtonData plus an "isShow" flag as the activity result. linkButton and datas are shared
 * with ButtonListConsumer, which reads linkButton and rewrites datas.
 */
package com.jalvetec.standard.ui.share

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.jalvetec.business.data.ButtonData
import com.jalvetec.business.data.ButtonStyle
import com.jalvetec.business.data.LinkButtonData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 分享时添加链接
 */
class LinkSettingActivity : BaseActivity<BasePresenter>(), View.OnClickListener, TextWatcher {
    /**
     * Filled from the "data" extra; ButtonListConsumer compares its id to preselect the matching
     * style.
     */
    var linkButton: LinkButtonData?=null
    /**
     * Rewritten by ButtonListConsumer on each load; submit returns the item whose isSelected flag
     * is true.
     */
    var datas:MutableList<ButtonData> = mutableListOf()
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isStatusBarTransparent = true
    }
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
    override fun afterTextChanged(s: Editable) {
        // This watcher only updates the counter text, so a title of "abc" shows "3/6".
        val length =  s.toString().length //获取字符个数
        val  tvNumber= findViewById<TextView>(R.id.tv_et_number)
        tvNumber.text = "$length/6"
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun getResId(): Int {
        return R.layout.activity_link_setting
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_cancel).setOnClickListener(this)
        // Checking rb_show shows the container and any other id hides it; submit also skips its
        // checks when rb_show is not checked.
        findViewById<RadioGroup>(R.id.rg_button_setting).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_show) {
                findViewById<ConstraintLayout>(R.id.container_layout).setVisible(true)
            } else {
                findViewById<ConstraintLayout>(R.id.container_layout).setVisible(false)

            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        findViewById<TextView>(R.id.tv_topback_right).setOnClickListener(this)
        // The activity itself watches only the title field; et_link gets its own anonymous watcher
        // below.
        findViewById<EditText>(R.id.et_copywriting_title).addTextChangedListener(this)
        // Only the layout manager is set here; the adapter is attached later by ButtonListConsumer
        // once data arrives.
        findViewById<RecyclerView>(R.id.rv_button).apply {
            layoutManager = LinearLayoutManager(this@LinkSettingActivity)
        }
        findViewById<EditText>(R.id.et_link).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // The clear button is visible only while the link text is non-empty.
                if(s.toString().isEmpty()){
                    findViewById<ImageView>(R.id.btn_cancel).setVisible(false)
                }else{
                    findViewById<ImageView>(R.id.btn_cancel).setVisible(true)
                }
                // The hint shows whenever the text is not an http: or https: URL, including when
                // it is empty.
                if(!URLUtil.isHttpUrl(s.toString())&&!URLUtil.isHttpsUrl(s.toString())){
                    findViewById<TextView>(R.id.tv_hint_link).setVisible(true)
                }else{
                    findViewById<TextView>(R.id.tv_hint_link).setVisible(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The "data" extra is optional; without it linkButton stays null and the first style is
        // preselected.
        if (intent.extras!=null&& intent.extras!!.containsKey("data")){
            linkButton = intent.extras!!.getSerializable("data") as LinkButtonData?
        }
        // The watchers are added before this, so setting the prefilled text also updates the
        // counter, the clear button and the link hint.
        linkButton?.let { button ->
            findViewById<EditText>(R.id.et_copywriting_title).setText(button.description)
            findViewById<EditText>(R.id.et_link).setText(button.link)
        }
        // linkButton is assigned before the request so ButtonListConsumer can match its id.
        getData()
    }
    private fun getData() {
        // The dialog is hidden either by ButtonListConsumer on success or by the error consumer
        // below.
        showLoadingDialog()
        // The request runs on the io scheduler and delivers to the main thread, where both
        // consumers touch views.
        RetrofitMgr.getJalvetecRetrofit()
                .create(JalveTecApi.ElementApi::class.java)
                .getButtonStyle(hashMapOf("type" to "32"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ButtonListConsumer(this), Consumer {
                    //请求失败时关闭加载框
                    hideLoadingDialog()
                    ToastUtils.show("按钮样式加载失败，请检查网络")
                })
    }
    /**
     * Views are matched by reference; btn_cancel empties the link, which through the link watcher
     * hides the button again and shows the hint.
     */
    override fun onClick(v: View) {
         if (v == findViewById<TextView>(R.id.tv_cancel)) {
            onBackPressed()
        } else if (v == findViewById<TextView>(R.id.tv_topback_right)) {
            submit()
        }else if(v ==  findViewById<ImageView>(R.id.btn_cancel)){
             findViewById<EditText>(R.id.et_link).setText("")
         }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    private fun submit(){
        // isShow is true only when rb_show is checked; when false, the empty and URL checks below
        // are all skipped, so an empty caption or link can be returned.
        var isShow =  findViewById<RadioGroup>(R.id.rg_button_setting).checkedRadioButtonId == com.jalvetec.standard.R.id.rb_show
        val desc = findViewById<EditText>(R.id.et_copywriting_title).text.toString()
        if(desc.isEmpty()&&isShow){
            ToastUtils.show("请输入按钮文案")
            return
        }
        val link = findViewById<EditText>(R.id.et_link).text.toString()
        if(link.isEmpty()&&isShow){
            ToastUtils.show(R.string.hint_link)
            return
        }
        // An invalid link with isShow only shows a toast and keeps the screen open.
        if(!URLUtil.isHttpUrl(link)&&!URLUtil.isHttpsUrl(link)&&isShow){
            ToastUtils.show(R.string.hint_link)
        }else{
              // For a selected item, a LinkButtonData is built from the caption, the link, the
              // style parsed from that item's data JSON and the item id. It is returned with
              // RESULT_OK under "data", along with "isShow", and the activity finishes. With no
              // selected item, nothing happens.
              datas.forEach {
                  if(it.isSelected){
                      val linkButton= LinkButtonData(desc,link,Gson().fromJson(it.data,ButtonStyle::class.java),it.id)
                      val intent = Intent()
                      intent.putExtra("data",linkButton)
                      intent.putExtra("isShow",isShow)
                      setResult(Activity.RESULT_OK,intent)
                      finish()
                  }
              }
           }
    }
}
