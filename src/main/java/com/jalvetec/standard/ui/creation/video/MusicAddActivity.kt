/*
 * Screen for picking audio to add, whose layout depends on a type passed in the intent. initView
 * reads that type and sets the title. It fills the nested ViewPager2 adapter with one
 * MusicAddReviewFragment per page, and only then attaches the adapter. For the shared-audio type
 * it also links a TabLayout to the pager. The adapter serves fragments straight from its mData
 * list, so that list must be complete before the pager receives the adapter.
 */
package com.jalvetec.standard.ui.creation.video

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.empty.EmptyViewModel
import com.jalvetec.standard.vm.Injection
import kotlinx.android.synthetic.main.activity_music_add.*

class MusicAddActivity : BaseVMActivity<EmptyViewModel>() {

    // SHARE_MUSIC and SHARE_RECORD are not matched in initView; they are used here only as the
    // page types of the two SHARE_AUDIO tabs.
    companion object{
        const val MUSIC_TYPE = "music_type"
        const val LOCAL_MUSIC = 1
        const val ONLINE_MUSIC = 2
        const val SHARE_AUDIO = 3
        const val SHARE_MUSIC = 4
        const val SHARE_RECORD = 5
    }

    private var mMusicType = LOCAL_MUSIC

    private lateinit var mViewPagerAdapter : ViewPagerFragmentStateAdapter

    override fun initView() {
        ImmersionBar.with(this).titleBar(R.id.clTitle).statusBarColor(R.color.black).statusBarDarkFont(false).init()

        // A null intent or a missing extra leaves the type at LOCAL_MUSIC.
        intent?.let {
            mMusicType = it.getIntExtra(MUSIC_TYPE,LOCAL_MUSIC)
        }

        mViewPagerAdapter = ViewPagerFragmentStateAdapter(supportFragmentManager, lifecycle)


        when (mMusicType) {
            LOCAL_MUSIC -> {
                tvTitle.text = getString(R.string.local_music)
                tabLayout.visibility = View.GONE
                mViewPagerAdapter.mData.add(MusicAddReviewFragment.getInstance(LOCAL_MUSIC))
                vp.adapter = mViewPagerAdapter
            }
            // ONLINE_MUSIC, like any unlisted value, sets no title and no adapter, so the pager
            // stays empty.
            ONLINE_MUSIC -> {}
            SHARE_AUDIO -> {
                tvTitle.text = getString(R.string.share_audio)
                tabLayout.visibility = View.VISIBLE
                mViewPagerAdapter.mData.add(MusicAddReviewFragment.getInstance(SHARE_MUSIC))
                mViewPagerAdapter.mData.add(MusicAddReviewFragment.getInstance(SHARE_RECORD))
                vp.adapter = mViewPagerAdapter
                vp.offscreenPageLimit = 2
                // Tab labels follow the insertion order above: position 0 is the music page and
                // position 1 the record page.
                TabLayoutMediator(tabLayout,vp, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.text = getString(if (position == 0) R.string.music else R.string.record)
                }).attach()
            }
        }

        ivBack.setOnClickListener { finish() }
    }

    override fun initObserve() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_music_add
    }

    override fun initData() {
    }

    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this,Injection.provideViewModelFactory()).get(EmptyViewModel::class.java)
    }

    class ViewPagerFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        var mData : MutableList<MusicAddReviewFragment> = mutableListOf()

        override fun getItemCount() = mData.size

        override fun createFragment(position: Int) = mData[position]

    }


}
