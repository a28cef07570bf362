/*
 * Shows a swipeable preview of a list of PItem pictures that opens at a given index, and reports
 * the current picture to the host. newPuzzlePreViewFragment puts the list and the start index into
 * the fragment's arguments Bundle. initView reads them back, builds the pager adapter and jumps to
 * that index. onAttach keeps the host only if it implements OnPicSelectedCallback. The host hears
 * about the first page from a direct call, and about later pages from the registered page change
 * callback.
 */
package com.jalvetec.design.puzzle.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.jalvetec.design.puzzle.databinding.DFragmentPuzzlePreviewBinding
import com.jalvetec.design.puzzle.entity.PItem
import com.jalvetec.design.puzzle.ui.adapter.MediaPreViewAdapter
import com.jalvetec.laihuacommon.base.BaseFragment

class PuzzlePreViewFragment : BaseFragment<DFragmentPuzzlePreviewBinding>() {

    /**
     * Null when the attached context does not implement OnPicSelectedCallback; every page
     * notification is then skipped.
     */
    private var mOnPicSelectedCallback: OnPicSelectedCallback? = null
    var adapter: MediaPreViewAdapter? = null
    private var mOnPicturePageChangeCallback: OnPicturePageChangeCallback = OnPicturePageChangeCallback()

    companion object {
        const val BUNDLE_KEY_PICTURE_LIST: String = "bundle_key_picture_list"

        const val BUNDLE_KEY_POSITION: String = "bundle_key_position"

        fun newPuzzlePreViewFragment(album: List<PItem>, position: Int): PuzzlePreViewFragment {
            val puzzlePreViewFragment = PuzzlePreViewFragment()
            val bundle = Bundle()
            with(bundle) {
                putParcelableArrayList(BUNDLE_KEY_PICTURE_LIST, album as ArrayList<PItem>)
                putInt(BUNDLE_KEY_POSITION, position)
                puzzlePreViewFragment.arguments = this
            }

            return puzzlePreViewFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context) {
            is OnPicSelectedCallback -> {
                mOnPicSelectedCallback = context
            }
        }
    }

    inner class OnPicturePageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Looks up the item for the new page in the adapter; nothing is sent if the adapter or
            // the host callback is missing.
            adapter?.getItem(position)?.let { mOnPicSelectedCallback?.onPageSelect(it, position) }
        }
    }

    override fun initData() {
    }

    override fun initView() {
        arguments?.let { bundle ->
            bundle.getParcelableArrayList<PItem>(BUNDLE_KEY_PICTURE_LIST)?.let {
                adapter = MediaPreViewAdapter(it)
                binding.vpPuzzlePreview.adapter = adapter
                val position = bundle.getInt(BUNDLE_KEY_POSITION, 0)
                // Jumps without animation before the page callback is registered, so this first
                // jump is not reported through onPageSelected; the direct call below reports the
                // start page instead.
                binding.vpPuzzlePreview.setCurrentItem(position, false)
                binding.vpPuzzlePreview.registerOnPageChangeCallback(mOnPicturePageChangeCallback)
                mOnPicSelectedCallback?.onPageSelect(it[position], position)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DFragmentPuzzlePreviewBinding {
        return DFragmentPuzzlePreviewBinding.inflate(inflater)
    }


    interface OnPicSelectedCallback {
        fun onPageSelect(album: PItem, currentPosition: Int)
    }
}
