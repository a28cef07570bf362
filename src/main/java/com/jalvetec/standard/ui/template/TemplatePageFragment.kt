/*
 * Hosts a vertical and a horizontal template list as child fragments in R.id.fragment_container
 * and switches between them when one of two tab TextViews is tapped. Each switch animates the
 * tabs, stores the choice in sCurOrientation, hides every child created so far, adds the chosen
 * one if it is not attached and shows it. The orientation value is saved under "index" and read
 * back in init. On restore, init detaches any children the system recreated so they are re-added
 * through that same path.
 */
package com.jalvetec.standard.ui.template

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.ViewCompat
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.utils.gotoWebActivity
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_template_page.*

class TemplatePageFragment : BaseFragment<BasePresenter>() {
    override fun getResId(): Int = R.layout.fragment_template_page

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.applyRxBus = true
    }

    // Both are lateinit and created on demand in switchFragment, and isInitialized checks guard
    // every access. After a restore they can hold the instances the system recreated.
    lateinit var horizontalTemplateListFragment: HorizontalTemplateListFragment
    lateinit var verticalTemplateListFragment: VerticalTemplateListFragment

    override fun init(savedInstanceState: Bundle?) {
        setAnim(horizontalTv, verticalTv)
        // Defaults to vertical. On restore it is replaced by the value onSaveInstanceState stored
        // under "index".
        var selectId = ValueOf.TemplateOptimized.Orientation.Vertical.value
        if (savedInstanceState != null) {
            selectId = savedInstanceState.getInt("index")
            Logger.d("TemplatePageFragment savedInstanceState not null")
            // A restored child is kept in the field but removed at once with commitNow.
            // switchFragment then finds it initialized but not added, and re-adds that same
            // instance under the same tag.
            val fragmentTag = "verticalTemplateListFragment"
            val fragmentByTag = childFragmentManager.findFragmentByTag(fragmentTag)
            if (fragmentByTag != null && fragmentByTag is VerticalTemplateListFragment) {
                verticalTemplateListFragment = fragmentByTag
                childFragmentManager.beginTransaction()
                        .remove(verticalTemplateListFragment)
                        .commitNow()
            }
            val fragmentTag1 = "horizontalTemplateListFragment"
            val fragmentByTag1 = childFragmentManager.findFragmentByTag(fragmentTag1)
            if (fragmentByTag1 != null && fragmentByTag1 is HorizontalTemplateListFragment) {
                horizontalTemplateListFragment = fragmentByTag1
                childFragmentManager.beginTransaction()
                        .remove(horizontalTemplateListFragment)
                        .commitNow()
            }
        }
        Logger.d("TemplatePageFragment savedInstanceState selectId = $selectId")
        verticalTv.setOnClickListener {
            // 点击事件埋点
            event("竖版")
            setAnim(horizontalTv, verticalTv)
            sCurOrientation= ValueOf.TemplateOptimized.Orientation.Vertical
            switchFragment()
        }
        horizontalTv.setOnClickListener {
            // 点击事件埋点
            event("横版")
            setAnim(verticalTv, horizontalTv)
            sCurOrientation=ValueOf.TemplateOptimized.Orientation.Horizontal
            switchFragment()
        }

        // Applies the default or restored choice. A saved value matching neither orientation
        // leaves no child fragment shown.
        if (selectId == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
            setAnim(horizontalTv, verticalTv)
            sCurOrientation= ValueOf.TemplateOptimized.Orientation.Vertical
            switchFragment()
        } else if (selectId == ValueOf.TemplateOptimized.Orientation.Horizontal.value) {
            setAnim(verticalTv, horizontalTv)
            sCurOrientation= ValueOf.TemplateOptimized.Orientation.Horizontal
            switchFragment()
        }

        // The button is made visible only while CompetitionMgr.isEnd() is false. Otherwise it
        // keeps the visibility the layout gives it and has no listener.
        if (!CompetitionMgr.isEnd()) {
            btnCompetition.setVisible(true)
            btnCompetition.setOnClickListener {
                // context is null once the fragment is detached, and then the tap does nothing.
                context?.let {
                    gotoWebActivity(it, UrlHelper.competitionUrl, shouldInsertUserInfo = true)
                }
            }
        }

    }

    fun event(type: String) = eventU("template_Handover", hashMapOf("type" to type))

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("index", sCurOrientation.value)
        super.onSaveInstanceState(outState)
    }

    // focusView gets white text and grows to 1.1x, while normalView gets the light blue colour and
    // shrinks to 0.9x.
    private fun setAnim(normalView: TextView, focusView: TextView) {
        focusView.setTextColor(Color.WHITE)
        normalView.setTextColor(Color.parseColor("#96b6ff"))
        playAnim(focusView, 1.1f)
        playAnim(normalView, 0.9f)
    }

    // ViewCompat.animate targets absolute scale values, so tapping the selected tab again leaves
    // it at the same scale rather than compounding. Each run lasts 250 ms at a constant rate.
    private fun playAnim(view: View, scale: Float) {
        val animate = ViewCompat.animate(view)
        animate.scaleX(scale)
        animate.scaleY(scale)
        animate.setDuration(250)
        animate.setInterpolator(LinearInterpolator())
        animate.start()
    }

    private fun switchFragment() {
        Logger.d("TemplatePageFragment switchFragment $targetFragment")
        // Hiding runs in its own transaction, committed before the show transaction below. The
        // child already visible is therefore hidden and then shown again.
        hideAllSelected()
        val transaction = childFragmentManager.beginTransaction()
        when (sCurOrientation) {
            ValueOf.TemplateOptimized.Orientation.Horizontal -> {
                if (!this::horizontalTemplateListFragment.isInitialized) {
                    horizontalTemplateListFragment = HorizontalTemplateListFragment()
                }
                if (!horizontalTemplateListFragment.isAdded) {
                    // The add is committed in a separate transaction ahead of the show
                    // transaction. The tag matches the lookup in init.
                    childFragmentManager.beginTransaction()
                            .add(R.id.fragment_container, horizontalTemplateListFragment, "horizontalTemplateListFragment")
                            .commitAllowingStateLoss()
                }
                transaction.show(horizontalTemplateListFragment)
            }
            ValueOf.TemplateOptimized.Orientation.Vertical -> {
                if (!this::verticalTemplateListFragment.isInitialized) {
                    verticalTemplateListFragment = VerticalTemplateListFragment()
                }
                if (!verticalTemplateListFragment.isAdded) {
                    childFragmentManager.beginTransaction()
                            .add(R.id.fragment_container, verticalTemplateListFragment, "verticalTemplateListFragment")
                            .commitAllowingStateLoss()
                }
                transaction.show(verticalTemplateListFragment)
            }
        }
        // commitAllowingStateLoss lets a switch run even after state has been saved, though that
        // switch is lost if the state is later restored.
        transaction.commitAllowingStateLoss()
    }

    private fun hideAllSelected() {
        val transaction = childFragmentManager.beginTransaction()
        if (this::verticalTemplateListFragment.isInitialized) {
            transaction.hide(verticalTemplateListFragment)
        }
        if (this::horizontalTemplateListFragment.isInitialized) {
            transaction.hide(horizontalTemplateListFragment)
        }
        transaction.commitAllowingStateLoss()
    }

    fun getAutorView(): View {
        return topbar
    }

    fun interceptBack(): Boolean {
        return !checkCanGoBack()
    }

    // This flag is public, so other code can set it back to false to make the next back press
    // intercepted again.
    var canGoBack = false
    // First call sets the flag and returns false, so interceptBack returns true; every later call
    // returns true, so back is never intercepted once the flag is set.
    private fun checkCanGoBack(): Boolean {
        if (canGoBack)
            return true
        canGoBack = true//第二次交给父Activity处理时不拦截
        return false
    }
}
