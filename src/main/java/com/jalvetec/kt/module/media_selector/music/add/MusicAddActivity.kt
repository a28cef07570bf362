/*
 * Shows one or two MusicAddReviewFragment pages in a ViewPager2, chosen by the KEY_AUDIO_TYPE
 * extra. initView builds the adapter, fills its fragment list for the chosen mode, then sets it on
 * the pager. In the shared mode, a TabLayoutMediator labels the two pages. isCache, maxSize and
 * the KEY_HIDE_RESULT_TYPE_TIP flag are passed to every fragment as they stand when initView runs.
 */
package com.jalvetec.kt.module.media_selector.music.add

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.ActivityMusicAddBinding
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

@RequiresPermissions(permissions = [Manifest.permission.READ_EXTERNAL_STORAGE], denyContent = "我们需要存储权限来访问音频文件")
class MusicAddActivity: BaseBindVMActivity<EmptyViewModel, ActivityMusicAddBinding>() {

    /**
     * ALL_AUDIO and LOCAL_MUSIC share the value 1 but belong to different sets. ALL_AUDIO is a
     * KEY_AUDIO_TYPE value for this activity, while LOCAL_MUSIC is a fragment type.
     */
    companion object{
        const val KEY_AUDIO_TYPE = "KEY_AUDIO_TYPE"
        const val KEY_USE_TYPE = "KEY_USE_TYPE"
        const val LOCAL_MUSIC = 1
        const val ONLINE_MUSIC = 2
        const val ALL_AUDIO = 1
        const val SHARE_AUDIO = 3
        const val SHARE_MUSIC = 4
        const val SHARE_RECORD = 5

        const val KEY_HIDE_RESULT_TYPE_TIP = "KEY_HIDE_RESULT_TYPE_TIP"
        const val KEY_IS_CACHE = "KEY_IS_CACHE"
        const val KEY_MAX_SIZE = "KEY_MAX_SIZE"

    }

    /**
     * Defaults to ALL_AUDIO. Any value other than ALL_AUDIO or SHARE_AUDIO matches no branch in
     * initView, which leaves the title unset and the pager without an adapter.
     */
    private val mMusicType by lazy { intent.getIntExtra(KEY_AUDIO_TYPE, ALL_AUDIO) }
    /**
     * Forwarded only in ALL_AUDIO mode; the SHARE_AUDIO pages use getInstance's own default for
     * it.
     */
    private val mUseType by lazy { intent.getIntExtra(KEY_USE_TYPE, 0) }

    @JvmField
    var isCache: Boolean? = null

    @JvmField
    var maxSize: Long = 0

    private lateinit var mViewPagerAdapter: ViewPagerFragmentStateAdapter

    override fun initVM(): EmptyViewModel =
        ViewModelProvider(this, Injection.provideViewModelFactory()).get(EmptyViewModel::class.java)

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.clToolbar)
            .statusBarColor(com.jalvetec.kt.module.base.R.color.black)
            .statusBarDarkFont(false)
            .init()
        mViewPagerAdapter = ViewPagerFragmentStateAdapter(supportFragmentManager, lifecycle)
        // Despite its name, this holds KEY_HIDE_RESULT_TYPE_TIP and is passed on as hideResultTip.
        val notifyResultType = intent?.getBooleanExtra(KEY_HIDE_RESULT_TYPE_TIP,false)?:false
        when(mMusicType) {
            ALL_AUDIO-> {
                layout.tvTitle.text = getString(com.jalvetec.kt.module.base.R.string.local_music)
                layout.tabLayout.visibility = View.GONE
                mViewPagerAdapter.mData.add(
                    MusicAddReviewFragment.getInstance(
                        LOCAL_MUSIC,
                        mUseType,
                        notifyResultType,
                        isCache,
                        maxSize
                    )
                )
                layout.vp.adapter = mViewPagerAdapter
            }
            SHARE_AUDIO-> {
                layout.tvTitle.text = getString(com.jalvetec.kt.module.base.R.string.share_audio)
                layout.tabLayout.visibility = View.VISIBLE
                mViewPagerAdapter.mData.add(MusicAddReviewFragment.getInstance(SHARE_MUSIC,hideResultTip = notifyResultType,isCache=isCache,maxSize=maxSize))
                mViewPagerAdapter.mData.add(MusicAddReviewFragment.getInstance(SHARE_RECORD, hideResultTip = notifyResultType,isCache=isCache,maxSize=maxSize))
                layout.vp.adapter = mViewPagerAdapter
                // A limit of 2 keeps both pages alive while the user swipes between them.
                layout.vp.offscreenPageLimit = 2
                // Tab 0 is labelled music and tab 1 record, matching the order in which
                // SHARE_MUSIC and SHARE_RECORD were added to mData.
                TabLayoutMediator(layout.tabLayout, layout.vp) { tab, position ->
                    tab.text = getString(when (position) {
                        0 -> com.jalvetec.kt.module.base.R.string.music
                        else -> com.jalvetec.kt.module.base.R.string.record
                    })
                }.attach()
            }
        }
        layout.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
    }



    /**
     * Hands out stored fragment instances instead of building new ones, so mData must be filled
     * before the adapter is set on the pager.
     */
    class ViewPagerFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        var mData: MutableList<MusicAddReviewFragment> = mutableListOf()

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun createFragment(position: Int): MusicAddReviewFragment {
            // Returns the same instance on every call; a position outside mData throws
            // IndexOutOfBoundsException.
            return mData[position]
        }


    }
}
