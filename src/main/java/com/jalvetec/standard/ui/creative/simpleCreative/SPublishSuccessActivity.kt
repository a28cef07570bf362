/*
 * Activity on BaseActivity with the plain BasePresenter type, which also implements
 * View.OnClickListener itself.
 */
package com.jalvetec.standard.ui.creative.simpleCreative

import android.os.Bundle
import android.view.View
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter

class SPublishSuccessActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    override fun getResId(): Int {
        TODO("not implemented")
    }

    override fun init(savedInstanceState: Bundle?) {
        TODO("not implemented")
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }
}
