/*
 * Shows the user's competition entries in a one-page view pager and lets them delete an entry.
 * init builds the pager from parallel lists of titles, fragment classes and argument bundles, each
 * bundle carrying the competition id from the launching intent. If no account is logged in, init
 * also opens the login screen for a result. Returning still logged out closes the activity, while
 * a successful login reloads the visible page. Deleting an entry asks for confirmation, calls the
 * delete endpoint, and reloads the current fragment through refreshFragment when the response code
 * is 200.
 */
package com.jalvetec.standard.ui.competition

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.core.os.bundleOf

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.ViewPagerAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.competition.statusFragment.CompetitionFragment

import kotlinx.android.synthetic.main.activity_mine_competition.*

class MineCompetitionActivity : BaseActivity<BasePresenter>() {

    companion object {
        /**
         * Intent extra key for the competition id, also reused as the argument key in each
         * fragment bundle.
         */
        val KEY_ID = "key_id"
    }

    // Links the login launch in init to its result in onActivityResult.
    val REQUEST_CODE = 309
    // Tab titles; init creates one argument bundle per title, so one title means one page.
    val name = arrayListOf(getS(R.string.competition_in_working))

    // Read on first use in init; it is null when the launching intent has no such extra.
    private val competitionId: String? by lazy {
        intent.getStringExtra(KEY_ID)
    }

    override fun init(savedInstanceState: Bundle?) {
        val codes = ArrayList<Bundle>()
        name.forEach { item ->
            val bundle = Bundle()
            bundle.putString(KEY_ID, competitionId)
            codes.add(bundle)
        }
        // Titles, fragment classes and bundles go in as matching lists, each with one element
        // here.
        competition_viewpager.adapter = ViewPagerAdapter(supportFragmentManager,
                name,
                arrayListOf(CompetitionFragment::class.java), codes)

        // The pager is built before this check, so the page exists even while the user is sent to
        // log in.
        if (!AccountUtils.hasLogined()) {
            ToastUtils.show(R.string.please_login)
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.putExtras(bundleOf(Pair("source", "我的参赛")))
            startActivityForResult(loginIntent, REQUEST_CODE)
        }

        //设置标题
        initTopbar()
    }

    fun initTopbar() {
        title_bar_title_tv.text = getS(R.string.mine_competition)
        title_bar_title_tv.setTextColor(Color.WHITE)
        title_bar_back_img.setImageResource(R.drawable.btn_back_normal)
        toolbarLayout.background = getDrawable(R.color.color_compentition_bg)
    }


    override fun getResId(): Int = R.layout.activity_mine_competition

    fun deleteMineWork(id: String) {
        supportFragmentManager?.let {
            getDialogInstance(getS(R.string.cancel),
                    getS(R.string.delete),
                    getS(R.string.delete_mine_competition), false).apply {
                // 确认删除后调用接口
                callback(sure = {
                    (RetrofitMgr.commonRetrofit.create(JalveTecApi.CompetitionApi::class.java)
                            .deleteMineCompetitionActivity(id))
                            .schedule()
                            .subscribe({
                                // Only code 200 counts as success; other codes show the server
                                // message if present, and request errors show the exception
                                // message.
                                if (it.code == 200) {
                                    refreshFragment()
                                    ToastUtils.show(R.string.delete_success)
                                } else {
                                    it.msg?.let { message -> ToastUtils.show(message) }
                                }
                            }) {
                                ToastUtils.show(it.localizedMessage)
                            }
                })
                // Nothing is sent until the user confirms in this dialog.
                show(it, "AskDialog")
            }
        }
    }


    fun refreshFragment() {
        // Reloads only the page the adapter holds as current, and only if it is an
        // AbsRefreshFragment; otherwise nothing happens.
        val curFragment = (competition_viewpager.adapter as ViewPagerAdapter).curFragment
        (curFragment as? AbsRefreshFragment)?.simplePresenter?.doLoadData(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Login state is checked again instead of resultCode, so leaving the login screen
            // without logging in closes this activity too.
            if (!AccountUtils.hasLogined()) {
                ToastUtils.show(R.string.need_login)
                onBackPressed()
            } else {
                refreshFragment()
            }
        }
    }

}
