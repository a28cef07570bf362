/*
 * Hosts a template page and a background page in a ViewPager, with two text tabs above it, and
 * hands the owner's OnPuzzleSettingChangeListener to both pages. The owner sets layout type, piece
 * count and background alpha through setters. The pages are built once, lazily, from the values
 * held when mFragments is first read, which happens in initView or setLoadType. So
 * setBackgroundAlpha and setPieceCount must be called before either of those, and the listener
 * must be set before initView. Tab taps and page swipes both restyle the tabs through selectTab.
 */
package com.jalvetec.design.puzzle.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetec.design.puzzle.callback.OnPuzzleSettingChangeListener
import com.jalvetec.design.puzzle.databinding.DFragmentPuzzleSettingLabelBinding
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getClr

class PuzzleSettingLabelFragment : BaseFragment<DFragmentPuzzleSettingLabelBinding>() {

    companion object {
        /**
         * Layout types passed to PuzzleTemplateFragment through its constructor and setLoadType.
         */
        const val TYPE_LAYOUT = 0
        const val TYPE_JOINT = 1
        const val TYPE_FREE = 2
    }

    private var mBackgroundAlpha: Int = 0
    private var mPieceCount: Int = 0
    private var mLayoutType: Int = TYPE_LAYOUT
    /**
     * Becomes true on the first onResume and never resets; resetSelectPage uses it to avoid
     * touching binding before the view is up.
     */
    private var mHasLoaded: Boolean = false
    private var mOnPuzzleSettingChangeListener: OnPuzzleSettingChangeListener? = null

    /**
     * The constructor arguments are read once, at first access, so later setter calls do not reach
     * the pages.
     */
    private val mFragments: List<Fragment> by lazy {
        mutableListOf(
                PuzzleTemplateFragment(mLayoutType, mPieceCount),
                PuzzleBackgroundFragment(mBackgroundAlpha)
        )
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DFragmentPuzzleSettingLabelBinding {
        return DFragmentPuzzleSettingLabelBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initTabAndViewPager()
        // The listener is copied into the pages at this point; a listener set after initView
        // reaches neither page.
        getPuzzleTemplateFragment().setOnPuzzleSettingChangeListener(mOnPuzzleSettingChangeListener)
        getPuzzleBackgroundFragment().setOnPuzzleSettingChangeListener(mOnPuzzleSettingChangeListener)
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        mHasLoaded = true
    }

    fun setOnPuzzleSettingChangeListener(listener: OnPuzzleSettingChangeListener) {
        mOnPuzzleSettingChangeListener = listener
    }

    fun setBackgroundAlpha(alpha: Int) {
        // Takes effect only if called before mFragments is first built.
        mBackgroundAlpha = alpha
    }

    fun setPieceCount(pieceCount: Int) {
        mPieceCount = pieceCount
    }

    fun setLoadType(type: Int) {
        // Also forwards the type to the template page right away; if the pages do not exist yet,
        // this call builds them with the current piece count and alpha.
        mLayoutType = type
        getPuzzleTemplateFragment().setLoadType(type)
    }

    fun resetSelectPage() {
        // Before the first onResume this does nothing, so an early call neither crashes nor queues
        // a page change.
        if (mHasLoaded) {
            binding.viewPager.setCurrentItem(0, false)
        }
    }

    private fun initTabAndViewPager() {
        // Styles the first tab up front, because the page-change listener below reacts only to
        // later selections.
        selectTab(0)
        // The pager uses this fragment's child fragment manager, so the pages belong to this
        // fragment.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = mFragments.size

            override fun getItem(position: Int): Fragment {
                // getCount is 2, so only positions 0 and 1 occur; any other position falls back to
                // the template page.
                return when (position) {
                    0 -> mFragments[0]
                    1 -> mFragments[1]
                    else -> mFragments[0]
                }
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    0 -> "模板"
                    1 -> "背景"
                    else -> " "
                }
            }
        }
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the tab styling in step with swipes as well as tab taps.
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

        })
        binding.tabTemplate.setOnClickListener {
            binding.viewPager.setCurrentItem(0, false)
        }
        binding.tabBackground.setOnClickListener {
            binding.viewPager.setCurrentItem(1, false)
        }
    }

    /**
     * Bold is faked through the text paint. An index other than 0 or 1 leaves both tabs as they
     * are.
     */
    private fun selectTab(index: Int) {
        when (index) {
            0 -> {
                binding.tabTemplate.setTextColor(getClr(R.color.txt_black_dark))
                binding.tabBackground.setTextColor(getClr(R.color.txt_gray))
                binding.tabTemplate.paint.isFakeBoldText = true
                binding.tabBackground.paint.isFakeBoldText = false
            }
            1 -> {
                binding.tabTemplate.setTextColor(getClr(R.color.txt_gray))
                binding.tabBackground.setTextColor(getClr(R.color.txt_black_dark))
                binding.tabTemplate.paint.isFakeBoldText = false
                binding.tabBackground.paint.isFakeBoldText = true
            }
        }
    }

    /**
     * Both getters depend on the fixed order in mFragments (template first, background second),
     * and the first call builds the list.
     */
    private fun getPuzzleTemplateFragment(): PuzzleTemplateFragment = mFragments[0] as PuzzleTemplateFragment

    private fun getPuzzleBackgroundFragment(): PuzzleBackgroundFragment = mFragments[1] as PuzzleBackgroundFragment

}
