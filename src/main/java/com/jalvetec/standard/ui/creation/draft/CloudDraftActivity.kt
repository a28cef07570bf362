/*
 * A screen that hosts the cloud draft list. It makes the light-gray status bar immersive with dark
 * status icons and keeps the title bar clear of it. The back arrow finishes the activity. On first
 * creation it places a MineDraftFragment, built with argument 1, into the frame layout.
 */
package com.jalvetec.standard.ui.creation.draft

import android.os.Bundle
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.MineDraftFragment

class CloudDraftActivity : BaseActivity<BasePresenter>() {

    override fun init(savedInstanceState: Bundle?) {
            // titleBar lets ImmersionBar offset the title bar below the status bar, and the
            // settings take effect only once init() is called at the end of the chain.
            ImmersionBar.with(this)
                .titleBar(R.id.titleBar)
                .statusBarColor(R.color.lightGray)
                .statusBarDarkFont(true)
                .init()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // The fragment is added only on first creation; when the activity is recreated with saved
        // state, the restored copy is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.run {
                beginTransaction().run {
                    val fragment = MineDraftFragment.getInstance(1)
                    add(R.id.frameLayout, fragment)
                    // commit() is asynchronous, so the fragment is attached on a later main-thread
                    // pass, not before init returns.
                    commit()
                }
            }
        }

    }

    override fun getResId(): Int = R.layout.activity_cloud_drafit


}
