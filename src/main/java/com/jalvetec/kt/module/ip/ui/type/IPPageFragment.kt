/*
 * Fetches the detail list for the id passed in the fragment's arguments and builds a column of
 * cards from it. initData launches the fetch, then hands the result to loadData. loadData replaces
 * the container's children with one card per detail that passes isValid on its cases, and ends the
 * column with an image sized from the container's width.
 */
package com.jalvetec.kt.module.ip.ui.type

import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.entityHn.ip.IPTypeDetail
import com.jalvetec.kt.module.ip.R
import com.jalvetec.kt.module.ip.databinding.KtIpFragmentIpPageBinding
import com.jalvetec.kt.module.ip.vm.IPViewModel
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import kotlinx.coroutines.launch

class IPPageFragment :
    BaseBindVMFragment<IPViewModel, KtIpFragmentIpPageBinding>() {

    companion object {
        /**
         * Bundle key for the id string that initData reads; callers must store the id under it.
         */
        const val KEY_TYPE_ID = "ID"
    }

    override fun initVM(): IPViewModel {
        return IPViewModel()
    }

    override fun initData() {
        arguments?.let { bundle ->
            val ipId = bundle.getString(KEY_TYPE_ID)
            // Without a valid id no fetch starts and the container is left as it is.
            if (ipId.isValid()) {
                lifecycleScope.launch {
                    // Exceptions from the fetch or from building views are caught and dropped, so
                    // the container keeps whatever it held before.
                    runCatching {
                        val ipTypeDetailList = mViewModel.getIPTypeDetail(ipId!!)
                        loadData(ipTypeDetailList)
                    }
                }
            }
        }
    }

    private fun loadData(ipTypeDetailList: List<IPTypeDetail>?) {
        // A null or empty result returns before removeAllViews, so earlier cards stay on screen.
        if (ipTypeDetailList.isNullOrEmpty()) return

        layout.ipPageLL.removeAllViews()
        // The index counts only kept details, so the first card shown gets the 23dp top margin
        // even if an earlier detail was filtered out.
        ipTypeDetailList.filter { it.cases.isValid() }.forEachIndexed { index, ipTypeDetail ->
            val ipCardView = PageHeadCardView(requireContext())
            ipCardView.setData(ipTypeDetail)
            // Adding the card first lets the parent assign the layout params that the next lines
            // cast and edit.
            layout.ipPageLL.addView(ipCardView)
            (ipCardView.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
                lp.topMargin = if (index == 0) 23f.dpInt else 25f.dpInt
                ipCardView.layoutParams = lp
            }
        }

        // The image is appended after the cards, so it is always the last child.
        layout.ipPageLL.addView(getIPBusinessImage())
    }

    private fun getIPBusinessImage(): ImageView {
        val imageView = ImageView(requireContext())
        loadImage(requireActivity(),
            "https://resources.example/ideas/86a7aa3f-77ad-48ec-b7fe-e292b7b99736.png",
            imageView,
            placeholderId = R.drawable.ip_liu_cheng
        )
        val parentWidth = layout.ipPageLL.measuredWidth
        val h = 15f.dp
        val r = 12f.dp
        // Width is the parent width minus the 15dp start and 12dp end margins; for example w =
        // 300px gives a height of 234px.
        val w = parentWidth - h - r
        // Height follows the image's fixed aspect ratio
        val lp = ViewGroup.MarginLayoutParams(w.toInt(), (w * 0.78160919540230f).toInt())
        lp.marginStart = h.toInt()
        lp.marginEnd = r.toInt()
        lp.topMargin = 38f.dpInt
        lp.bottomMargin = 38f.dpInt
        imageView.layoutParams = lp
        return imageView
    }

    override fun initView() {

    }

    override fun initObserve() {

    }
}
