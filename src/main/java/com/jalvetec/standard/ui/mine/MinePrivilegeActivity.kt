/*
 * Builds a screen titled from R.string.dewatermark, with a rounded content card, a rule button
 * that opens a sized dialog, a share-time line and three task items. init fills each item through
 * initItem and wires its button. onResume refreshes the share-time text and redraws the share-app
 * item, so its label and colour follow isDoTask when the user comes back. The share-works item
 * sets sIsClickShareWorks and closes with RESULT_OK, while the share-app item opens the share
 * screen.
 */
package com.jalvetec.standard.ui.mine

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.computeDisWithScreenW
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.function.measureText
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.roundHeight
import com.jalvetec.framework.utils.function.updateWH
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.utils.dialog
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.gotoShareActivity
import kotlinx.android.synthetic.main.activity_privilege.*
import kotlinx.android.synthetic.main.dialog_privilege_rule.view.*

class MinePrivilegeActivity : BaseActivity<IBasePresenter>() {
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setSteep(true)
    }

    override fun getResId(): Int {
        return R.layout.activity_privilege
    }

    override fun init(savedInstanceState: Bundle?) {
        privilege_content_layout.round(5f)
        title_bar_title_tv.text = getString(R.string.dewatermark)
        privilege_rule.roundHeight(getResColor(R.color.colorAccent))
        privilege_rule.click {
            dialog(
                this@MinePrivilegeActivity,
                R.layout.dialog_privilege_rule,
                computeDisWithScreenW(375, 256),
                computeDisWithScreenW(375, 280),
                { view, dialog ->
                    view.bg_view.round(5f)
                    // Size the text box to the measured width of its longest line
                    view.content_tv.updateWH(measureText("2.到期后可再次参与分享活动，继续获得", view.content_tv.paint)[0])
                    // Width and height get the same computed value, so the close icon is square.
                    val closeSize = computeDisWithScreenW(375, 52)
                    view.close_img.updateWH(closeSize, closeSize)
                    view.close_img.click { dialog.dismiss() }
                }).show()
        }
        // The app store item always counts as done and gets an empty click lambda. It shows the
        // fixed end label on a gray button, and clicking it does nothing.
        initItem(privilege_app_store, R.string.privilege_app_store, R.string.privilege_app_store_content, true, getS(R.string.end)) {}
        // Once the task is done, a click returns early. Otherwise the flag is set and the activity
        // finishes with RESULT_OK, so the caller can react to the result.
        initItem(privilege_share_works, R.string.privilege_share_works, R.string.privilege_share_works_content, isDoTask(PrivilegeKey.SHARE_WORKS), onClick = {
            if (isDoTask(PrivilegeKey.SHARE_WORKS)) return@initItem
            sIsClickShareWorks = true
            setResult(Activity.RESULT_OK)
            onBackPressed()
        })
        // Opens the share screen with request value 6 and the app download URL. Coming back
        // triggers onResume, which redraws this item.
        initItem(privilege_share_app, R.string.privilege_share_app, R.string.privilege_share_app_content, isDoTask(PrivilegeKey.SHARE_APP),onClick={
            if (isDoTask(PrivilegeKey.SHARE_APP)) return@initItem
            gotoShareActivity(this, 6, ShareBean.Builder().setTitle(getS(R.string.share_privilege_title)).setDes(getString(R.string.share_privilege_des)).setUrl(UrlHelper.appDownload).setSource("分享应用").creative())
        })
    }

    override fun onResume() {
        super.onResume()
        saveUserMarketScore()
        updatePrivilegeTime()
        // No onClick is passed, so initItem keeps the listener attached in init and only updates
        // the texts and button colour.
        initItem(privilege_share_app, R.string.privilege_share_app, R.string.privilege_share_app_content, isDoTask(PrivilegeKey.SHARE_APP))
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Looks up three TextViews by fixed ids inside the given item view. A click handler is
    // attached only when onClick is non-null, which makes a repeat call a plain redraw.
    private fun initItem(view: View, title: Int, content: Int, isDoTask: Boolean, buttonText:String? = null, onClick:(()->Unit)? = null) {
        view.findViewById<TextView>(R.id.item_privilege_title_tv).setText(title)
        view.findViewById<TextView>(R.id.item_privilege_content_tv).setText(content)
        if(onClick!=null){
            view.findViewById<TextView>(R.id.item_privilege_get_tv).click { onClick() }
        }
        view.findViewById<TextView>(R.id.item_privilege_get_tv).roundHeight(getResColor(R.color.colorAccent))
        // A valid buttonText wins over task state. For example, the app store item shows its end
        // label even though isDoTask is true.
        view.findViewById<TextView>(R.id.item_privilege_get_tv).setText(if(isValid(buttonText)) buttonText!! else getS( if (isDoTask) R.string.already_privilege_get else R.string.privilege_get))
        // This second call sets the final colour: thin gray for a done task, the accent colour
        // otherwise.
        view.findViewById<TextView>(R.id.item_privilege_get_tv).roundHeight(getResColor(if (isDoTask) R.color.thin_gray else R.color.colorAccent))
    }

    private fun updatePrivilegeTime() {
        // The total comes from getTotalShareTime and is formatted into R.string.privilege_time.
        privilege_time.text = getString(R.string.privilege_time, getTotalShareTime())
    }
}
