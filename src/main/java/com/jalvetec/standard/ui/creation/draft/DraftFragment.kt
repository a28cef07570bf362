/*
 * A draft screen with three filter tabs (all, from app, from web) above a child DraftListFragment.
 * The tab views sit in mTvList in a fixed order. Each tab click marks exactly one tab as selected,
 * then changeFragmentType restyles all three. The selected tab's platform code is pushed into
 * mDraftPlatformObserver on the fragment-scoped DraftViewModel, so anything observing that value
 * can refilter.
 */
package com.jalvetec.standard.ui.creation.draft

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.dialog.CloudDraftTipsDialog
import com.jalvetec.standard.ui.draft.DraftViewModel
import com.jalvetec.standard.vm.Injection

class DraftFragment : BaseVMFragment<DraftViewModel>(), View.OnClickListener {

    /**
     * Tabs are kept in the order all, from app, from web. getDraftPlatform keys on these indexes,
     * so the add order in initView must not change.
     */
    private val mTvList = ArrayList<TextView>()

    override fun getLayoutResId(): Int = R.layout.fragment_draft

    override fun initView() {
        childFragmentManager.run {
            beginTransaction().run {
                add(R.id.frameLayout, DraftListFragment())
                commit()
            }
        }

        requireView().findViewById<TextView>(R.id.tvAll).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvFromApp).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvFromWeb).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvAboutCloudBackup).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivAboutCloudBackup).setOnClickListener(this)

        mTvList.add(requireView().findViewById<TextView>(R.id.tvAll))
        mTvList.add(requireView().findViewById<TextView>(R.id.tvFromApp))
        mTvList.add(requireView().findViewById<TextView>(R.id.tvFromWeb))
        // The screen starts on the all tab, so platform 0 is published before any click.
        mTvList[0].isSelected = true
        mTvList[1].isSelected = false
        mTvList[2].isSelected = false
        changeFragmentType()
    }

    private fun changeFragmentType() {
        mTvList.forEachIndexed { index, textView ->
            changeTvStatus(index, textView)
        }
    }

    /**
     * The selected tab gets white text on the theme color, and the others get gray text on a light
     * background.
     */
    private fun changeTvStatus(position: Int, tv: TextView) {
        val draftPlatform = getDraftPlatform(position)
        if (tv.isSelected) {
            tv.setTextColor(Color.WHITE)
            tv.round(15f, getResColor(R.color.colorThemeLight))
            // Only the selected tab writes the value, so one pass over the three tabs sets it
            // exactly once.
            mViewModel.mDraftPlatformObserver.value = draftPlatform
        }
        else {
            tv.setTextColor(Color.parseColor("#CC323232"))
            tv.round(15f, Color.parseColor("#F4F4F4"))
        }
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAll -> {
                mTvList[0].isSelected = true
                mTvList[1].isSelected = false
                mTvList[2].isSelected = false
                changeFragmentType()
            }
            R.id.tvFromApp -> {
                mTvList[0].isSelected = false
                mTvList[1].isSelected = true
                mTvList[2].isSelected = false
                changeFragmentType()
            }
            R.id.tvFromWeb -> {
                mTvList[0].isSelected = false
                mTvList[1].isSelected = false
                mTvList[2].isSelected = true
                changeFragmentType()
            }
            R.id.tvAboutCloudBackup, R.id.ivAboutCloudBackup -> {
                // context!! throws if the click arrives while the fragment is detached.
                CloudDraftTipsDialog(context!!).show()
            }
        }
    }

    override fun initVM(): DraftViewModel {
        // Scoping the model to this fragment gives one DraftViewModel per fragment instance, built
        // by the injected factory and kept across configuration changes.
        val viewModelFactory = Injection.provideViewModelFactory()
        return ViewModelProvider(this, viewModelFactory).get(DraftViewModel::class.java)
    }

    /**
     * Maps a tab index to a platform code, with 1 and 2 crossed over. From app (1) gives 2, from
     * web (2) gives 1, and all (0) or any other index gives 0.
     */
    private fun getDraftPlatform(position: Int): Int {
        return when (position) {
            1 -> 2
            2 -> 1
            else -> 0
        }
    }
}
