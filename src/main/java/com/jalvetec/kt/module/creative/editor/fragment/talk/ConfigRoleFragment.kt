/*
 * Shows roles as pages of three-column grids, one page per type, and tracks a single selected role
 * id across all pages. initData asks the view model for types, and the typeList observer adds a
 * page for each. Binding a page tags its RecyclerView with the type id and requests that type's
 * roles. The roleList observer then fills the grid whose tag matches the entry key. The selection
 * is set by item clicks or derived from a URL, and each change redraws every page's adapter so the
 * check mark follows it.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.iteratorViewTree
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ItemRoleBinding
import com.jalvetec.kt.module.creative.editor.fragment.talk.vm.RoleViewModel
import com.jalvetec.kt.module.creative.editor.utils.getTalkAction
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.widget.itemdecoration.GridVerticalChangeItemDecoration

class ConfigRoleFragment : ConfigRoleDubBaseFragment<RoleViewModel>() {

    //选中角色的id
    var currentSelectRoleId:String ?= null
    //选中人物的资源地址，角色列表到来时据此标记
    private var currentSelectRoleUrl: String? = null
    /**
     * Receives the clicked role and its id, only when a click changes the selection of a role that
     * has valid actions.
     */
    var onRoleClickSelect:((MetaModel,String?)->Unit)?= null

    private val spanCount = 3
    /**
     * Left and right margins, read from dimension resources once a page's RecyclerView is set up.
     */
    private var marginLeft = 0
    private var marginRight = 0
    private var itemSpace = 0

    private fun getRoleAdapter(): ItemBindAdapter<MetaModel> {
        return itemBindingAdapterBuilder<MetaModel> {
            setItemDSLBuild<ItemRoleBinding> {
                setItemDataBuild { binding, position, data ->
                    binding.roleName.text = data.title
                    loadCommonImg(requireContext(), data.validateThumbnailUrl, binding.roleHead, 0, 0)
                    // The check mark depends only on currentSelectRoleId, so a changed selection
                    // shows only after the adapter is redrawn.
                    binding.roleSelect.setVisible(currentSelectRoleId == data.id)
                }
                setItemClick { binding, position, data ->
                    if(!data.actions.isValid()){
                        ToastUtils.showAndCancelLast("没有可用的讲解动作")
                        return@setItemClick
                    }
                    // Clicking the role that is already selected does nothing, so the listener is
                    // not fired twice.
                    if(currentSelectRoleId != data.id){
                        currentSelectRoleId = data.id
                        //更新选中的人物，通知外界，再刷新所有页面
                        onRoleClickSelect?.invoke(data,data.id)
                        // Every page is redrawn, not just this one, because the previous mark may
                        // sit on another page's grid.
                        getAllPageRcl().forEach {
                            it.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun initPageRecyclerView(recyclerView: RecyclerView) {
        val context = recyclerView.context
        recyclerView.layoutManager = GridLayoutManager(context,spanCount,RecyclerView.VERTICAL,false)
        marginLeft = context.resources.getDimensionPixelOffset(R.dimen.ai_talk_margin_left)
        marginRight = context.resources.getDimensionPixelOffset(R.dimen.ai_talk_margin_right)
        itemSpace = 10f.getDpInt()
        recyclerView.addItemDecoration(
            GridVerticalChangeItemDecoration(
                marginLeft,
                marginRight,
                itemSpace,
                0,
                12f.getDpInt(),
                16f.getDpInt())
        )
        // Each page gets its own adapter; the roleList observer casts it back to ItemBindAdapter
        // to fill it.
        recyclerView.adapter = getRoleAdapter()
    }

    override fun onBindRclViewHolder(
        holder: PageHolder,
        position: Int,
        typeBean: TypeBean
    ) {
        // The tag is the key that routes a roleList result to this page, so it is set before the
        // request below.
        holder.rclView.setTag(R.id.role_rcl_key_id,typeBean.id)
        // The request is made on every bind, so binding a page again requests its roles again.
        mViewModel.getRoleList(typeBean.id)
    }

    override fun initVM(): RoleViewModel {
        return RoleViewModel()
    }

    override fun initObserve() {
        mViewModel.typeList.observe(this){
            addTypeList(it)
        }
        mViewModel.roleList.observe(this){ entry ->
            layout.roleConfigVp.iteratorViewTree { _, view ->
                if(view is RoleDubRecyclerView){
                    val key = view.getTag(R.id.role_rcl_key_id)
                    if(key == entry.key){
                        // Only a missing selection is filled in. For example, if a URL was given
                        // before the layout existed, the id stays null until this list arrives.
                        // The first role here whose talk action URL matches then becomes selected.
                        currentSelectRoleId = currentSelectRoleId ?: roleIdOfUrl(entry.value)
                        (view.adapter as ItemBindAdapter<MetaModel>).setItemData(entry.value)
                    }
                }
            }
        }
    }

    override fun initData() {
        mViewModel.loadTypeList()
    }

    /**
     * Marks the role whose talk action (the one a picked role's sprite is built from) has this URL,
     * none when no role has it; roles still loading are matched when their list arrives.
     */
    fun selectCurrentRoleFormUrl(roleUrl: String?){
        currentSelectRoleUrl = roleUrl
        // Before the layout exists the id is cleared and resolved later from arriving lists;
        // otherwise it comes from the roles loaded so far.
        currentSelectRoleId = if (layoutIsInitialized()) roleIdOfUrl(mViewModel.getAllRoleNow()) else null
        getAllPageRcl().forEach {
            it.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Yields null when no URL is stored or no role matches; with duplicate URLs the first role
     * wins.
     */
    private fun roleIdOfUrl(roles: List<MetaModel>) =
        currentSelectRoleUrl?.let { url -> roles.firstOrNull { it.getTalkAction()?.realAppDataUrl == url }?.id }

}
