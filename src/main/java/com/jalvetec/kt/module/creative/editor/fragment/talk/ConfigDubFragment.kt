/*
 * Shows dub speakers in paged grids, one page per type, and keeps a single selection that spans
 * all pages. initData asks the view model to load every list, the typeList observer hands the
 * types to addTypeList, and each page's rows come from getDubData for that page's type id when the
 * page is bound. A click on an item that is not already selected stores its id and name, fires
 * onDubClickSelect, redraws every page and plays its preview if it has a valid one.
 * selectCurrentDub sets the selection from outside by id alone, until a click picks a new item.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ItemDubBinding
import com.jalvetec.kt.module.creative.editor.fragment.talk.vm.DubViewModel
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.widget.itemdecoration.GridVerticalChangeItemDecoration
import com.jalvetec.xlog.JalvetecLogger

class ConfigDubFragment : ConfigRoleDubBaseFragment<DubViewModel>() {

    private val spanCount = 4

    private var currentSelectDubId: String? = null

    /**
     * True after selectCurrentDub, which stores no name, so items then match on sourceId alone. A
     * click that changes the selection sets it back to false, and matching then needs both id and
     * name.
     */
    private var onlyMatchId = false//只根据ID比较
    private var currentSelectDubName: String? = null

    private var itemSpace = 0
    private var marginLeft = 0
    private var marginRight = 0

    override fun initVM(): DubViewModel {
        return DubViewModel()
    }

    var onDubClickSelect:((AiSpeakerBean)-> Unit)? = null

    override fun initPageRecyclerView(recyclerView: RecyclerView) {
        val context = recyclerView.context
        // Four columns, scrolling vertically, in every page.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount,RecyclerView.VERTICAL,false)
        marginLeft = context.resources.getDimensionPixelOffset(R.dimen.ai_talk_margin_left)
        marginRight = context.resources.getDimensionPixelOffset(R.dimen.ai_talk_margin_right)
        itemSpace = getDpInt(14f)
        // Side margins come from dimension resources, with 14dp between items and 16dp for the
        // last two offsets.
        recyclerView.addItemDecoration(
            GridVerticalChangeItemDecoration(
                marginLeft,
                marginRight,
                itemSpace,
                0,
                getDpInt(16f),
                getDpInt(16f)
            )
        )
        recyclerView.adapter = getRoleAdapter()
    }

    override fun onBindRclViewHolder(holder: PageHolder, position: Int, typeBean: TypeBean) {
        // The cast depends on the adapter that initPageRecyclerView put on this page. The rows are
        // the view model's list for this page's type id.
        val adapter = holder.rclView.adapter as ItemBindAdapter<AiSpeakerBean>
        adapter.setItemData(mViewModel.getDubData(typeBean.id))
    }

    override fun initData() {
        mViewModel.getAllDubList()
    }

    override fun initObserve() {
        mViewModel.typeList.observe(this){ typeList->
            addTypeList(typeList)
        }
    }


    private fun getRoleAdapter() = itemBindingAdapterBuilder<AiSpeakerBean> {
        setItemDSLBuild<ItemDubBinding> {
            setItemDataBuild { binding, _, data ->
                binding.dubName.text = data.sourceName
                loadCommonImg(binding.root.context,data.iconUrl,binding.dubHead, 0, 0)
                if(onlyMatchId){
                    binding.dubSelect.setVisible(currentSelectDubId == data.sourceId)
                }else{
                    binding.dubSelect.setVisible(currentSelectDubId == data.sourceId && currentSelectDubName == data.sourceName)
                }
            }
            setItemClick { binding, _, data ->
                val hasSelect = if (onlyMatchId) {
                    currentSelectDubId != data.sourceId
                } else {
                    currentSelectDubId != data.sourceId || currentSelectDubName != data.sourceName
                }
                if (hasSelect) {
                    currentSelectDubId = data.sourceId
                    currentSelectDubName = data.sourceName
                    onlyMatchId = false
                    onDubClickSelect?.invoke(data)
                    // Every page is redrawn, because the item that was selected before may sit on
                    // a different page.
                    getAllPageRcl().forEach {
                        it.adapter?.notifyDataSetChanged()
                    }
                    // Plays only previews that pass isValid. The same value is passed as both of
                    // the first two MediaMaterial arguments.
                    data.preview?.takeIf { it.isValid() }?.let {
                        MusicManager.toggleMusic(MediaMaterial(it, it, ""))
                    }
                }
            }
        }
    }


    fun updateDate(){
        // The reload reaches the pages again through the typeList observer.
        mViewModel.getAllDubList()
        JalvetecLogger.i("配音刷新了数据")
    }

    fun selectCurrentDub(id: String) {
        // The stored name is left as it was, so matching must ignore it until the next selecting
        // click.
        onlyMatchId = true
        this.currentSelectDubId = id
        getAllPageRcl().forEach {
            it.adapter?.notifyDataSetChanged()
        }
    }
}
