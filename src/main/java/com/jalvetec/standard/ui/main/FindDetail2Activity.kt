/*
 * Loads a detail item by id from the element API once the parent screen has been created. On
 * success it stores the data, rebuilds the comment view for the loaded id and user, fills the
 * content and records the view. The request is handed to the presenter set in init.
 */
package com.jalvetec.standard.ui.main

import android.os.Bundle

import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.standard.ui.comment.CommentView

class FindDetail2Activity : FindDetailActivity(){

    private var templateData:TemplateData? = null

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        setMPresenter(BasePresenter())
    }

    /**
     * Returns a new empty TemplateData until the request succeeds, so callers never receive null.
     */
    override fun getTemplateData(): TemplateData {
        if (templateData == null) return TemplateData()
        return templateData!!
    }

    override fun initVideoInfo(data: TemplateData) {
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A missing id extra becomes an empty string and is still sent; type is only added when it
        // is not blank.
        val id = intent.getStringExtra(ID_KEY) ?: ""
        val type = intent.getStringExtra(TYPE_KEY) ?: ""
        val map = HashMap<String,String>()
        map["id"] = id
        if (type.isNotBlank())
            map["type"] = type
        RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.ElementApi::class.java)
                .singeElementById(map)
                .setCheckEmpty(true)
                .buildScheduler().callBack({
            templateData = it.data
            // init built the comment view before the content was known: it is made again for it.
            mCommentView.onDestroy()
            mCommentView = CommentView(it.data.id, it.data.userId.toLong(), this).apply {
                // Inside apply, mCommentView still points at the old view because the assignment
                // happens after the block, so the old listener carries over to the new view.
                setOnStateChangeListener(mCommentView.stateChangeListener)
            }
            initContentData(it.data)
            recordBrowser(it.data.id,1)

        },{
            "请求失败".toastS()
        }).apply{
            // Registered with the presenter so that it can dispose of the request.
            mPresenter.addDisposable(this)
        }

    }

    companion object {
        /**
         * Intent extra keys read in onPostCreate; the setters are private, so only this class can
         * change them.
         */
        var ID_KEY = "id_key"
            private set
        var TYPE_KEY = "type_key"
            private set
    }
}
