/*
 * A preview screen that hides the music switch and passes the LocalMedia list from the intent to
 * the view model.
 */
package com.jalvetec.kt.module.creative.editor.activity.simple

import android.view.View
import androidx.lifecycle.Observer
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia

class OneKeyPreviewActivity:BaseOneKeyCreativeActivity(){


    private val mList by lazy {
        // This is read lazily on its first use in initView, and it is null if the intent has no
        // "data" extra.
        intent.getParcelableArrayListExtra<LocalMedia>("data")
    }



    override fun initView() {
        super.initView()
        layout.ivMusicSwitch.visibility = View.GONE
        mViewModel.requestOneKeyData(mList)
    }

    override fun initObserve() {
        super.initObserve()

        mViewModel.oneKeyInitObserver.observe(this, Observer {

        })
    }
}
