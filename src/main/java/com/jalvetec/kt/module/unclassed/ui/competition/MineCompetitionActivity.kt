/*
 * Shows the user's competitions in a tabbed ViewPager whose pages receive the autowired
 * competitionId as an argument, and styles the shared title bar. A login check in init sends a
 * signed-out user to the login page, then either closes this screen or reloads the visible page,
 * depending on whether they are now logged in. Deleting goes through a confirmation dialog and a
 * network call. After a successful login or a successful delete, the visible page is reloaded
 * through refreshFragment.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.ui.adapter.ViewPagerAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.base.R as commonR
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityMineCompetitionBinding
import com.jalvetec.kt.module.unclassed.ui.competition.statusFragment.CompetitionFragment
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

class MineCompetitionActivity : BaseBindActivity<BasePresenter, KtUnclassedActivityMineCompetitionBinding>() {

    /**
     * Filled from the intent extra of the same key. It stays null when that extra is absent and is
     * passed unchanged into each page's arguments.
     */
    @Autowired @JvmField var competitionId: String? = null
    val name = arrayListOf(getS(R.string.competition_in_working))

    override fun init(savedInstanceState: Bundle?) {
        // One argument bundle is built per tab title. With the single title here, the pager gets
        // one page, a CompetitionFragment, whose Bundle holds competitionId.
        val arguments = name.mapTo(ArrayList()) {
            bundleOf("competitionId" to competitionId)
        }

        layout.competitionViewpager.adapter = ViewPagerAdapter(supportFragmentManager, name,
            arrayListOf(CompetitionFragment::class.java), arguments)
        layout.competitionTab.setupWithViewPager(layout.competitionViewpager)

        // init does not return after this block, so the pager and title bar are still set up
        // behind the login page.
        if (!AccountUtils.hasLogined()) {
            ToastUtils.show(commonR.string.please_login)
            AccountRouter.buildLoginPage(productFrom = "我的参赛")
                .navigationForResult(this) { _: Boolean, _ ->
                    if (!AccountUtils.hasLogined()) {
                        ToastUtils.show(commonR.string.need_login)
                        onBackPressed()
                    } else {
                        refreshFragment()
                    }
                }
        }

        initTopBar()
    }

    private fun initTopBar() {
        findViewById<TextView>(commonR.id.title_bar_title_tv).apply {
            text = getS(R.string.mine_competition)
            setTextColor(Color.WHITE)
        }
        findViewById<ImageView>(commonR.id.title_bar_back_img).apply {
            setImageResource(commonR.drawable.btn_back_normal)
        }
        findViewById<View>(commonR.id.toolbarLayout).apply {
            background = getDrawable(R.color.color_compentition_bg)
        }
    }

    fun deleteMineWork(id: String) {
        getDialogInstance(getS(commonR.string.cancel), getS(R.string.delete), getS(R.string.delete_mine_competition), false)
            .callback(right = {
                RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CompetitionApi::class.java)
                    .deleteMineCompetitionActivity(id).schedule()
                    .subscribe({
                        // Only code 200 counts as success. Other codes show the server message
                        // when it is non-null, and request errors show the exception's localized
                        // message.
                        if (it.code == 200) {
                            refreshFragment()
                            ToastUtils.show(commonR.string.delete_success)
                        } else it.msg?.let { msg -> ToastUtils.show(msg) }}, {
                        ToastUtils.show(it.localizedMessage)
                    })
            })
            .show(supportFragmentManager, "AskDialog")
    }

    /**
     * Reloads only the fragment the adapter reports as current, and does nothing when that
     * fragment is not an AbsRefreshFragment.
     */
    fun refreshFragment() {
        (layout.competitionViewpager.adapter as ViewPagerAdapter).curFragment
            .takeIf { it is AbsRefreshFragment<*> }?.let {
                (it as AbsRefreshFragment<*>).simplePresenter.doLoadData(true)
            }
    }
}
