/*
 * Shows a draggable bottom sheet with the user's roles in a horizontal list and the selected
 * role's actions in a five-column grid, and places a tapped action on the design canvas. Role data
 * comes from BusinessCardViewModel. Each result updates the add-role header, the empty view and
 * the selection. It also starts or stops a fixed-rate timer that reloads the list while any role
 * is still building. Selection survives reloads through mSid and mPickedRoleId. Tapping an action
 * downloads its file and, once the fragment is resumed, renders it through
 * NewApiMaterialDataHelper into the shared DesignCanvasViewModel.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.Action
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.databinding.DDialogFragmentCardRoleBinding
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.adapter.RoleActionMaterialAdapter
import com.jalvetec.design.editor.ui.adapter.RoleMaterialAdapter
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.editor.ui.vm.BusinessCardViewModel
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * When mSid is non-blank, it names an action to preselect on every load. Every action tap
 * overwrites it.
 */
class RoleMaterialBottomSheetRefDialogFragment(var mSid: String? = null) :
    BaseDraggableBottomSheetDialogFragment<DDialogFragmentCardRoleBinding>() {

    /**
     * Limit on roles whose isPrivate is 0. At or above it, the add-role header is removed.
     */
    private val MAX_ROLE_COUNT = 5

    private val mRoleAdapter = RoleMaterialAdapter()
    private val mActionAdapter = RoleActionMaterialAdapter()
    /**
     * Inflated in initRecyclerView, which onViewCreated runs before initListener and initData, so
     * the non-null assertions in optHeaderView hold.
     */
    private var mAddRoleHeader: View? = null
    private var mPickedRoleId: String? = null
    private val mViewModel by lazy {
        ViewModelProvider(this).get(BusinessCardViewModel::class.java)
    }
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()
    var mPollCheckTimer: Timer? = null
    /**
     * Polling gives up once mCurPollTime exceeds this value of 120000 ms.
     */
    internal val POLL_TOTAL_TIME = 2 * 60 * 1000
    /**
     * The timer reads this only when it is created, so ticks stay 5000 ms apart while each tick
     * adds 5000. Trace: tick n sets it to 5000 + 5000n, which first exceeds 120000 at n = 24, so
     * 23 reloads run before giving up.
     */
    internal var mCurPollTime = 5 * 1000
    /**
     * Built on first use. The scale lambda converts values through the canvas surface when hosted
     * in DesignCanvasActivity, and returns them unchanged otherwise.
     */
    private val newMaterialData = lazy {
        NewApiMaterialDataHelper(context, getCanvasSize()) { (activity as? DesignCanvasActivity)?.canvasSurface?.getScalePx(it) ?: it }
    }


    internal fun getNewMaterialData(): NewApiMaterialDataHelper {
        return newMaterialData.value
    }

    /**
     * Falls back to 1080x1920 when the host is not DesignCanvasActivity.
     */
    private fun getCanvasSize(): Size {
        val activity = activity
        val editorActivity = if (activity is DesignCanvasActivity) activity else null
        return editorActivity?.run {
            canvasSurface.canvasSize
        } ?: Size(1080, 1920)

    }

    override fun inflaterViewBinding(inflater: LayoutInflater): DDialogFragmentCardRoleBinding {
        return DDialogFragmentCardRoleBinding.inflate(layoutInflater)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initListener()
        initData()
    }

    private fun initData() {
        getRoleWithActionList(true)
    }

    /**
     * Each call requests a fresh LiveData and observes it with this fragment as owner. autoScroll
     * is true only for the first load, so reloads from polling leave the role list where the user
     * scrolled it.
     */
    internal fun getRoleWithActionList(autoScroll: Boolean) {
        val dataOb = mViewModel.getUserRole("all", null, 10000, 5)
        dataOb.observe(this) {
            // optHeaderView runs in both branches, so the header always matches the latest result.
            if (it.data.isNullOrEmpty()) {
                optHeaderView(it.data)
                showEmptyView(true)
            } else {
                // If any role is still building, the poll timer starts or keeps running. If none
                // is building, the timer stops.
                checkModelGenerate(it.data!!)
                mRoleAdapter.setList(it.data)
                optHeaderView(it.data)
                showEmptyView(false)
                preSelect(autoScroll)
            }
        }
    }

    private fun checkModelGenerate(data: List<RoleWithActionBean>) {
        val buildingModel = data.find { it.isModelBuild() }
        if (buildingModel != null) {
            startPollCheckGenerate()
        } else {
            // The timer is cancelled and the field cleared, so a later building model starts a
            // new poll.
            mPollCheckTimer?.cancel()
            mPollCheckTimer = null
        }
    }

    /**
     * Does nothing when a timer already exists, so repeated reloads while a role builds never
     * stack timers.
     */
    private fun startPollCheckGenerate() {
        if (mPollCheckTimer == null) {
            mPollCheckTimer = fixedRateTimer("poll_check_model_generate", initialDelay = mCurPollTime.toLong(), period = mCurPollTime.toLong()) {
                // The timer thread only hops to the main thread, where the counter, the adapter
                // and the LiveData are touched.
                GlobalScope.launch(Dispatchers.Main) {
                    // give up polling once the total time is used up and mark unfinished roles as failed
                    mCurPollTime += 5 * 1000
                    if (mCurPollTime > POLL_TOTAL_TIME) {
                        mPollCheckTimer?.cancel()
                        updateFailState()
                    } else {
                        getRoleWithActionList(false)
                    }
                }
            }
        }
    }

    /**
     * Any role whose status is in 1..4 is set to -1 in place, then the whole list is redrawn.
     * Nothing is reloaded.
     */
    internal fun updateFailState() {
        mRoleAdapter.data.forEach {
            if (it.status != null && it.status in 1..4) {
                it.status = -1
            }
        }
        mRoleAdapter.notifyDataSetChanged()
    }

    /**
     * Without mSid, the previously picked role (or the first one) is clicked. Otherwise, the role
     * that owns action mSid is selected and that action is highlighted. Example: mSid matches the
     * third action of the second role with one header, so the role select position is 1 + 1 = 2
     * and the action position is 2.
     */
    private fun preSelect(autoScroll: Boolean) {
        if (mSid.isNullOrBlank()) {
            // The role the user picked is clicked again, so a poll keeps it and its actions follow
            // its new status; with none picked it is the first role.
            val picked = mRoleAdapter.data.indexOfFirst { it.id == mPickedRoleId }.coerceAtLeast(0)
            binding.rvRole.post {
                // Posted so the click runs after the list has laid out; roles sit right after the
                // header, hence headerLayoutCount is added to the position.
                binding.rvRole.findViewHolderForAdapterPosition(mRoleAdapter.headerLayoutCount + picked)?.itemView?.performClick()
            }
            return
        }
        val roles = mRoleAdapter.data
        // The label lets the first match exit both loops. Roles whose actions are null are
        // skipped.
        s_break@ for (role in roles) {
            val actions = role.actions ?: continue
            for (action in actions) {
                if (action.id == mSid) {
                    val roleIndex = roles.indexOf(role)
                    val actionIndex = actions.indexOf(action)
                    mRoleAdapter.setSelectPosition(roleIndex + mRoleAdapter.headerLayoutCount)
                    // The grid is refilled with the owning role's actions, flagging whether that
                    // role's status is 0.
                    mActionAdapter.setList(actions, role.status == 0)
                    mActionAdapter.setSelectPosition(actionIndex)
                    if (autoScroll) {
                        binding.rvRole.scrollToPosition(roleIndex + mRoleAdapter.headerLayoutCount)
                    }
                    break@s_break
                }
            }
        }
    }

    /**
     * 更新展示在头部的创建角色按钮
     */
    private fun optHeaderView(data: List<RoleWithActionBean>?) {
        if (data == null) {
            if (!mRoleAdapter.hasHeaderLayout()) {
                mRoleAdapter.addHeaderView(mAddRoleHeader!!, 0, LinearLayout.HORIZONTAL)
            }
            return
        }
        // Example: four roles with isPrivate 0 keep the header, and a fifth removes it. An empty
        // list counts 0, so the header is added.
        val count = data.filter { it.isPrivate == 0 }.size
        if (count < MAX_ROLE_COUNT && !mRoleAdapter.hasHeaderLayout()) {
            mRoleAdapter.addHeaderView(mAddRoleHeader!!, 0, LinearLayout.HORIZONTAL)
        } else if (count >= MAX_ROLE_COUNT && mRoleAdapter.hasHeaderLayout()) {
            mRoleAdapter.removeHeaderView(mAddRoleHeader!!)
        }
    }

    /**
     * The two lists and the empty view are toggled together, so only one of the two states is
     * visible.
     */
    private fun showEmptyView(isShow: Boolean) {
        if (isShow) {
            binding.rvRole.gone()
            binding.rvAction.gone()
            binding.flEmptyView.visible()
        } else {
            binding.rvRole.visible()
            binding.rvAction.visible()
            binding.flEmptyView.gone()
        }
    }

    private fun initListener() {
        binding.tvTitle.text = getStr(com.jalvetec.laihuapublic.R.string.role_material)
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }
        mAddRoleHeader?.setOnClickListener {
            createNewRole()
        }
        binding.flCreateNewRole.setOnClickListener {
            createNewRole()
        }
        // position indexes the data list, so the header count is added for the adapter-level
        // selection. Picking a role clears the action highlight and refills the grid with that
        // role's actions.
        mRoleAdapter.setOnItemClickListener { adapter, _, position ->
            mRoleAdapter.setSelectPosition(mRoleAdapter.headerLayoutCount + position)
            val data = adapter.getItem(position) as RoleWithActionBean
            mPickedRoleId = data.id
            mActionAdapter.clearSelected()
            mActionAdapter.setList(data.actions, data.status == 0)
        }
        mActionAdapter.setOnItemClickListener { adapter, _, position ->
            if (mActionAdapter.mEnableClick) {
                mActionAdapter.setSelectPosition(position)
                val data = adapter.getItem(position) as Action
                downloadMaterial(data)
                mSid = data.id
            }
        }
    }

    private fun initRecyclerView() {
        binding.rvRole.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // gap after every role item except the last one
                    val position = it.getChildAdapterPosition(view)
                    if (position < (it.adapter?.itemCount ?: 0) - 1) {
                        outRect.right = getDp2PxInt(12)
                    }
                }
            })
            it.adapter = mRoleAdapter
            // Inflated without a parent. It enters the list only when optHeaderView adds it.
            mAddRoleHeader = layoutInflater.inflate(R.layout.d_header_add_role, null)
        }
        binding.rvAction.let {
            // Five actions per row with 16 dp spacing. The grid is registered as the sheet's
            // nested scrolling child.
            it.layoutManager = GridLayoutManager(it.context, 5)
            it.addItemDecoration(SpaceItemDecoration(getDp2PxInt(16), 1))
            it.adapter = mActionAdapter
            setNestedScrollingChild(it)
        }
    }

    private fun createNewRole() {
        // Both the header and flCreateNewRole route here.
        MetaRouter.goUnity(requireActivity())
    }

    /**
     * Blank URLs are ignored. Each tap uses a new FileLoadManager. Progress and errors get no
     * handling, and only a fully successful download goes on to render.
     */
    private fun downloadMaterial(action: Action) {
        val url = action.url
        if (url.isNullOrBlank()) return
        val downloader = FileLoadManager()
        val fileType = FileType.getFileType(url)
        downloader.downloadFile("", url, fileType, object : DownloadCallback {
            override fun onLoading(count: Int, current: Int) {
            }

            override fun onComplete(allSuccess: Boolean) {
                if (!allSuccess) return
                // launchWhenResumed holds the render until the fragment is resumed. If the type
                // mapping returns null, nothing is added.
                lifecycleScope.launchWhenResumed {
                    // The role's action goes on the canvas as a role element (api type 2018, file type 100),
                    // as the business card screen adds it
                    NewApiMaterialDataHelper.apiMaterialTypeToBusinessType(2018)?.let {
                        getNewMaterialData().createRender(canvasVm, 2018, 100, action.id.orEmpty(), url, it, false)
                    }
                }
            }

            override fun onError(error: String) {
            }

        })
    }

    /**
     * Does nothing for a null activity. Otherwise, the sheet is shown in that activity's fragment
     * manager.
     */
    fun show(activity: FragmentActivity?) {
        activity?.apply {
            show(supportFragmentManager, "ExportCardDialogFragment")
        }
    }

    override fun useDefaultBottomSheetBehavior() = true

    /**
     * Cancelling here means no further ticks reload the list once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPollCheckTimer?.cancel()
    }
}
