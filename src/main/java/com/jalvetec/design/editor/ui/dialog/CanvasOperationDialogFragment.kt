/*
 * Shows a horizontal strip of editing actions for the element selected on the design canvas, and
 * turns a tapped action into an event on the shared canvas view model. initView calls initData,
 * which reads the menu type from the arguments and fills canvasOperationBeans through one of the
 * per-menu builder methods. The adapter is built over that list, and updateData refills the list
 * and refreshes the adapter when new arguments arrive. A tap goes through onClick, which switches
 * on the same menu type and passes the item's label to the matching click handler. Each handler
 * compares the label with the string resources its builder used, then sets operateDialogEvent,
 * lockRenderEvent or another view-model event, or calls a view-model action; some actions first
 * require a login through AccountMgrV2.
 */
package com.jalvetec.design.editor.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.databinding.DDialogFragmentCanvasOperationBinding
import com.jalvetec.design.editor.ui.adapter.CanvasOperationAdapter
import com.jalvetec.design.editor.ui.enums.DialogType.*
import com.jalvetec.design.editor.ui.enums.MenuType
import com.jalvetec.design.editor.ui.enums.MenuType.*
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.R.drawable.d_shape_color_rect
import com.jalvetec.laihuapublic.R.drawable.d_shape_icon_color_rect
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_clip
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_color
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_cutout
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_dynamic_effect
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_edit
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_lock
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_mask
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_setting
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_tailoring
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_title
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_transparency
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_unlock
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_volume
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operator_filter
import com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operator_filter_adjust
import com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_end_point
import com.jalvetec.laihuapublic.R.mipmap.d_ic_material_type_change
import com.jalvetec.laihuapublic.R.mipmap.d_ic_material_type_change_mine
import com.jalvetec.laihuapublic.R.mipmap.d_ic_operator_color_select
import com.jalvetec.laihuapublic.R.mipmap.d_ic_operator_flip
import com.jalvetec.laihuapublic.R.mipmap.d_ic_operator_upload
import com.jalvetec.laihuapublic.R.mipmap.d_ic_settings_box
import com.jalvetec.laihuapublic.R.mipmap.d_ic_text_settings_add_text
import com.jalvetec.laihuapublic.R.mipmap.d_ic_text_settings_effect
import com.jalvetec.laihuapublic.R.mipmap.d_ic_text_settings_style
import com.jalvetec.laihuapublic.R.mipmap.d_ic_text_settings_typeset
import com.jalvetec.laihuapublic.R.mipmap.d_ic_ungroup
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment
import com.jalvetec.laihuapublic.dialog.BaseOperationDialogFragment
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment2
import com.jalvetec.laihuapublic.manager.GuideViewManager
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.setEventName
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.Serializable

/**
 * Open, so a subclass can override initData to build its own item list and onClick to handle taps
 * on it; both methods are keyed by mMenuType.
 */
open class CanvasOperationDialogFragment:
    BaseOperationDialogFragment<DDialogFragmentCanvasOperationBinding>() {
    /**
     * Set only in initData. onClick reads it, so a tap handled before initData has run would throw
     * UninitializedPropertyAccessException; initView avoids this by calling initData before it
     * installs the click listener.
     */
    lateinit var mMenuType:MenuType //菜单类型
    /**
     * Items in display order, left to right. initData clears and refills the list, and each
     * builder appends to it, so the order of the add calls is the order on screen.
     */
    var canvasOperationBeans : ArrayList<CanvasOperationBean> = ArrayList()
    /**
     * Koin's sharedViewModel takes the view model from the host activity, so events set here reach
     * observers of the same DesignCanvasViewModel elsewhere in that activity.
     */
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()

    /**
     * Built once with canvasOperationBeans at construction time; updateData calls
     * notifyDataSetChanged after the list has been refilled.
     */
    private val mRecyclerAdapter = CanvasOperationAdapter(canvasOperationBeans)
    @SuppressLint("RestrictedApi")
    open fun initData() {
        // Cleared first because updateData calls initData again, and the builders only append;
        // without this the items would appear a second time.
        canvasOperationBeans.clear()
        // A missing argument, or a value that is not a MenuType, falls back to MENU_NONE, which
        // reaches the empty else branch and leaves the strip with no items.
        mMenuType = arguments?.getSerializable("menu_type") as? MenuType
            ?: MenuType.MENU_NONE
        when (mMenuType) {
            MENU_IMAGE_SETTING -> imageSettingsDialog()
            MENU_TEXT_SETTING -> textSettingsDialog()
            MENU_CANVAS -> backgroundSettingsDialog()
            MENU_LINE_SETTING -> lineSettingsDialog()
            MENU_SHAPE_SETTING -> shapeSettingsDialog()
            // A missing colour list becomes an empty one, which produces no colour swatches.
            MENU_ICON_SETTING -> iconSettingsDialog(arguments?.getIntegerArrayList("icon_color_list") ?: ArrayList())
            MENU_DYNAMIC_SETTING ->  gifSettingsDialog()
            // A missing is_dynamic flag counts as a static chart, so the dynamic-effect item is
            // left out.
            MENU_CHART_SETTING  -> chartSettingsDialog(arguments?.getBoolean("is_dynamic") ?: false)
            // Builds the same two-item list as MENU_DYNAMIC_SETTING, but onClick sends taps for
            // this menu to myMaterialSettingsClick rather than gifSettingsClick.
            MENU_MY_MATERIAL_OTHER_SETTING -> gifSettingsDialog()
            MENU_VIDEO_SETTING -> videoSettingsDialog()
            MENU_GROUP_SETTING -> groupSettingsDialog()
            MENU_LOCKED -> unlockSettingsDialog()
            else -> {

            }
        }
    }

    /**
     * initData must run first so that mMenuType and the item list exist before the adapter is
     * attached and taps can arrive.
     */
    override fun initView() {
        initData()
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCanvasOperation.layoutManager = linearLayoutManager
        binding.rvCanvasOperation.adapter = mRecyclerAdapter
        // The position indexes canvasOperationBeans directly, so it relies on the adapter showing
        // that list in the same order.
        mRecyclerAdapter.setOnItemClickListener { adapter, view, position ->
            mRecyclerAdapter.setSelectItem(position)
            var canvasOperationBean: CanvasOperationBean = canvasOperationBeans[position]
            // Tags the tapped view for tracking as "<top-level menu>-<item label>"; for example
            // "Image" and "Mask" give "Image-Mask".
            view.setEventName(SensorsTrackUtils.topLevelMenuName+ "-" +canvasOperationBean.CanvasOperationText)
            // The label, not the position, drives dispatch, because some items appear only under
            // certain arguments and positions therefore shift.
            onClick(canvasOperationBean.CanvasOperationText, canvasOperationBean)
        }
        mRecyclerAdapter.setCutoutVipClick {
            // Only logged-in users get the cutout explanation dialog; for anyone else the tap does
            // nothing.
            if (AccountMgrV2.hasLogin()) {
                //是否属于会员
                val message:String = if (AccountMgrV2.isVip()) {
                    // The VIP and non-VIP texts are different string resources, and each has
                    // AccountMgrV2.cutoutMsg filled into its format argument.
                    getString(R.string.cutout_instruct_vip_msg, AccountMgrV2.cutoutMsg)
                } else {
                    getString(R.string.cutout_instruct_msg, AccountMgrV2.cutoutMsg)
                }
                // Inside run, this is the activity, so the dialog is shown on it; if the fragment
                // is no longer attached, activity is null and no dialog appears.
                activity?.run {
                    ConfirmDialogFragment2().setTitle(getString(R.string.cutout_instruct_title))
                        .setDescription(message)
                        .setOnNegativeClick(getString(R.string.btn_cancel),CanvasOperationDialogFragmentInitViewClosure2x1x1)
                        .setOnPositiveClick(getString(R.string.btn_know_vip), CanvasOperationDialogFragmentInitViewClosure2x1x2)
                        .show(this)
                }
            }
        }
        // The back arrow closes the menu.
        binding.ivLeft.setOnClickListener {
            dismiss()
            // Signals after dismiss, using a fresh Any() each time, so that observers of
            // focusNullEvent are notified on every close.
            canvasVm.focusNullEvent.value = Any()
        }
        // Returning true consumes every touch that reaches the root view, so those touches are not
        // passed on any further.
        binding.root.setOnTouchListener { view, motionEvent -> true }
        // Observed with the fragment as lifecycle owner. The flag value is ignored: any
        // BOTTOM_SHEET_HIDE post shows guide mask step 2 on this menu.
        LiveEventBus.get(LiveEventBusConfig.BOTTOM_SHEET_HIDE, Boolean::class.java).observe(this) { flag ->
            GuideViewManager.showCanvasGuideMask(requireActivity(), binding.root, 2)
        }
    }

    override fun onResume() {
        super.onResume()
        // The guide is shown on resume only when no draggable bottom sheet is open; when a sheet
        // is open, the BOTTOM_SHEET_HIDE observer shows the guide once the sheet hides.
        if (!BaseDraggableBottomSheetDialogFragment.isShowing) {
            GuideViewManager.showCanvasGuideMask(requireActivity(), binding.root, 2)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentCanvasOperationBinding =
        DDialogFragmentCanvasOperationBinding.inflate(layoutInflater)

    /**
     * Produces nine items, or eight for BUSINESS_TYPE_CUSTOM, which loses "replace with mine". For
     * example, a ROLE element gives: replace role, replace mine, transparency, tailoring, mask,
     * cutout, filter, filter adjust, lock.
     */
    private fun imageSettingsDialog() {
        // Null when the argument is missing; null is not CUSTOM, so in that case the "replace with
        // mine" item is still added.
        val elementType =
            arguments?.getSerializable("element_btype") as? ElementBusinessType
        // The first item's label depends on the element type, and imageSettingsClick treats both
        // labels the same way, through showReplaceElementDialog.
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change, if (elementType == ElementBusinessType.BUSINESS_TYPE_ROLE) getString(R.string.canvas_operation_replace_role) else getString(R.string.canvas_operation_replace_illustration)))
        if( elementType != ElementBusinessType.BUSINESS_TYPE_CUSTOM) {
            canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change_mine, getString(R.string.canvas_operation_replace_mine)))
        }
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_transparency, getString(R.string.canvas_operation_transparency)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_tailoring, getString(R.string.canvas_operation_tailoring)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_mask, getString(R.string.canvas_operation_mask)))
        // Bundle.getBoolean returns false for a missing key, so the true fallback applies only
        // when arguments itself is null. A true value gives the plain cutout label, which is
        // login-gated on click; false gives the cutout-edit label, which is not.
        val cutOutSet = arguments?.getBoolean("extra_origin_cutout_status") ?: true
        val cutOutName = if (cutOutSet) getString(R.string.canvas_operation_cutout) else getString(R.string.canvas_operation_cutout_edit)
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_cutout, cutOutName))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operator_filter, getString(R.string.canvas_operation_filter)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operator_filter_adjust, getString(R.string.canvas_operation_filter_adjust)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_lock, getString(R.string.canvas_operation_lock)))
    }

    /**
     * A fixed list of six text actions, ending with lock.
     */
    private fun textSettingsDialog() {
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change, getString(R.string.text_settings_change)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_text_settings_add_text, getString(R.string.text_settings_add_text)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_text_settings_style, getString(R.string.text_settings_style)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_text_settings_typeset, getString(R.string.text_settings_typeset)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_text_settings_effect, getString(R.string.text_settings_effect)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_lock, getString(R.string.canvas_operation_lock)))
    }

    /**
     * Three fixed items, then optional ones in a fixed order: crop, transparency (always present),
     * flip, then clip and volume. For example, could_crop=false, extra_flip=true and
     * extra_is_video=false give replace, bg colour, bg image, transparency, flip. This menu has no
     * lock item.
     */
    private fun backgroundSettingsDialog() {
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change, getString(R.string.canvas_operation_replace_illustration)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_operator_color_select, getString(R.string.canvas_operation_bg_color)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_operator_upload, getString(R.string.canvas_operation_bg_image)))
        val couldCrop: Boolean = arguments?.getBoolean("could_crop") ?: false
        if(couldCrop){
            canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_tailoring, getString(R.string.canvas_operation_tailoring)))
        }
        // Uses the shape transparency label, so backgroundSettingsClick matches it and opens
        // DIALOG_SHAPE_TRANSPARENCY.
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_transparency, getString(R.string.shape_transparency)))
        val isChangeOrient = arguments?.getBoolean("extra_flip") ?: false
        if (isChangeOrient){
            canvasOperationBeans.add(CanvasOperationBean(d_ic_operator_flip, getString(R.string.canvas_operation_flip)))
        }
        // Only video backgrounds get the clip and volume items, and both are added together.
        val isVideo = arguments?.getBoolean("extra_is_video") ?: false
        if (isVideo){
            canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_clip, getString(R.string.canvas_operation_clip)))
            canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_volume, getString(R.string.canvas_operation_volume)))
        }
    }

    private fun lineSettingsDialog() {
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change, getString(R.string.line_change)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_text_settings_style, getString(R.string.line_style)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_line_start_end_point, getString(R.string.line_start_end_point)))
        // Bundle.getInt returns 0 for a missing key, so the swatch colour is 0 whether the key or
        // the whole bundle is missing.
        val fillColor = arguments?.getInt("extra_fill_color")?:0
        // The third constructor argument carries the colour shown in the d_shape_color_rect
        // swatch.
        canvasOperationBeans.add(CanvasOperationBean(d_shape_color_rect, getString(R.string.line_fill_color), fillColor))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_lock, getString(R.string.canvas_operation_lock)))
    }

    /**
     * Seven items. The fill and border swatches share the same drawable and are told apart only by
     * their labels, which shapeSettingsClick matches.
     */
    private fun shapeSettingsDialog() {
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change, getString(R.string.shape_change)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change_mine, getString(R.string.shape_change_mine)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_transparency, getString(R.string.shape_transparency)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_settings_box, getString(R.string.shape_box_style)))
        val fillColor = arguments?.getInt("extra_fill_color") ?:0
        canvasOperationBeans.add(CanvasOperationBean(d_shape_color_rect, getString(R.string.shape_fill_color), fillColor))
        // getInt already returns 0 for a missing key, so Color.BLACK is used only when arguments
        // is null.
        val borderColor = arguments?.getInt("extra_border_color") ?: Color.BLACK
        canvasOperationBeans.add(CanvasOperationBean(d_shape_color_rect, getString(R.string.shape_box_color), borderColor))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_lock, getString(R.string.canvas_operation_lock)))
    }

    /**
     * Adds fixed replace, replace-mine and transparency items, then colour swatches according to
     * the list size, then lock.
     */
    private fun iconSettingsDialog( iconColorList :ArrayList<Int>) {
        //系统图标颜色支持修改
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change, getString(R.string.icon_change)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change_mine, getString(R.string.icon_change_mine)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_transparency, getString(R.string.icon_transparency)))
        // One colour gives a single swatch with the plain label and index 0. The else-if branch
        // also catches an empty list, which adds nothing, and more than 20 colours skips the
        // swatches entirely.
        if(iconColorList.size == 1){
            canvasOperationBeans.add(CanvasOperationBean(d_shape_icon_color_rect, getString(R.string.icon_color), iconColorList[0],0))
        }else if(iconColorList.size <= 20){
            // Each swatch label is the base label plus a 1-based number, and any holds the 0-based
            // index. For example, three colours give labels ending in 1, 2 and 3 with any = 0, 1
            // and 2.
            iconColorList.forEachIndexed { index, color ->
                canvasOperationBeans.add(CanvasOperationBean(d_shape_icon_color_rect,getString(R.string.icon_color) + (index + 1),color,index))
            }
        }
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_lock, getString(R.string.canvas_operation_lock)))
    }

    /**
     * Shared by MENU_DYNAMIC_SETTING and MENU_MY_MATERIAL_OTHER_SETTING: replace and lock only.
     */
    private fun gifSettingsDialog() {
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change, getString(R.string.canvas_operation_replace_illustration)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_lock, getString(R.string.canvas_operation_lock)))
    }

    /**
     * Four fixed items; videoSettingsClick matches all four labels.
     */
    private fun videoSettingsDialog() {
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change, getString(R.string.canvas_operation_replace_illustration)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_clip, getString(R.string.canvas_operation_clip)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_volume, getString(R.string.canvas_operation_volume)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_lock, getString(R.string.canvas_operation_lock)))
    }

    /**
     * Seven items for a static chart and eight for a dynamic one, where dynamic effect sits
     * between match-colour and settings.
     */
    private fun chartSettingsDialog(isDynamicChart: Boolean) {
        canvasOperationBeans.add(CanvasOperationBean(d_ic_material_type_change, getString(R.string.canvas_operation_replace_illustration)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_edit, getString(R.string.chart_edit)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_title, getString(R.string.chart_title)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_color, getString(R.string.chart_match_color)))
        if (isDynamicChart) {
            canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_dynamic_effect, getString(R.string.dynamic_effect)))
        }
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_setting, getString(R.string.chart_setting)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_transparency, getString(R.string.chart_transparent)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_lock, getString(R.string.canvas_operation_lock)))
    }

    /**
     * Group selection offers only ungroup and lock.
     */
    private fun groupSettingsDialog() {
        canvasOperationBeans.add(CanvasOperationBean(d_ic_ungroup, getString(R.string.group_settings_ungroup)))
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_lock, getString(R.string.canvas_operation_lock)))
    }

    /**
     * A locked element gets a single unlock item, handled by unlockSettingsClick.
     */
    private fun unlockSettingsDialog() {
        canvasOperationBeans.add(CanvasOperationBean(d_ic_canvas_operation_unlock, getString(R.string.canvas_operation_unlock)))
    }

    /**
     * Carries no login check of its own; every caller shown here checks AccountMgrV2.hasLogin()
     * before calling it.
     */
    private fun showMyMaterialDialog() {
        canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_MY_MATERIAL)
    }

    /**
     * Chooses the picker dialog from element_btype. A null type and BUSINESS_TYPE_NONE are both
     * treated as NONE and send nothing, and types not listed in the when fall into its empty else
     * branch.
     */
    private fun showReplaceElementDialog() {
        val elementType = (arguments?.getSerializable("element_btype") as? ElementBusinessType)
        if( (elementType ?: ElementBusinessType.BUSINESS_TYPE_NONE) != ElementBusinessType.BUSINESS_TYPE_NONE){
            when(elementType){
                ElementBusinessType.BUSINESS_TYPE_ICON -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_ICON)
                }
                ElementBusinessType.BUSINESS_TYPE_PHOTO -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_PHOTO)
                }
                ElementBusinessType.BUSINESS_TYPE_SHAPE -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_SHAPE)
                }
                ElementBusinessType.BUSINESS_TYPE_ILLUSTRATION -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_ILLUSTRATION)
                }
                ElementBusinessType.BUSINESS_TYPE_LINE -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_LINE)
                }
                ElementBusinessType.BUSINESS_TYPE_DYNAMIC -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_DYNAMIC)
                }
                ElementBusinessType.BUSINESS_TYPE_TEXT -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_TEXT)
                }
                ElementBusinessType.BUSINESS_TYPE_CHART -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_CHART)
                }
                ElementBusinessType.BUSINESS_TYPE_ROLE -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_ROLE)
                }
                // Custom material is replaced from the user's own material dialog; on this path no
                // login is checked.
                ElementBusinessType.BUSINESS_TYPE_CUSTOM -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_MY_MATERIAL)
                }
                ElementBusinessType.BUSINESS_TYPE_PHOTO_FRAME -> {
                    canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_PHOTO_FRAME)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Branches are tried in order and the first label that matches wins; a label that matches none
     * of them does nothing.
     */
    private fun imageSettingsClick(label: String) {
        if (label == getString(R.string.canvas_operation_replace_role) || label == getString(R.string.canvas_operation_replace_illustration)){
            showReplaceElementDialog()
        } else if (label == getString(R.string.canvas_operation_replace_mine)) {
            if (AccountMgrV2.hasLogin()) {
                showMyMaterialDialog()
            } else {
                activity?.run {
                    AccountMgrV2.navigationLogin(this)
                }
            }
        } else if (label == getString(R.string.canvas_operation_transparency)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CHANGE_RENDER_TRANSPARENCY)
        } else if (label == getString(R.string.canvas_operation_tailoring)) {
            // Cropping calls the view model directly instead of posting a dialog event.
            canvasVm.cropSelectedImage()
        } else if (label == getString(R.string.canvas_operation_mask)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_MASK)
        } else if (label == getString(R.string.canvas_operation_cutout)) {
            if (AccountMgrV2.hasLogin()) {
                canvasVm.cutoutSelectedImage()
            } else {
                activity?.run {
                    AccountMgrV2.navigationLogin(this)
                }
            }
        } else if (label == getString(R.string.canvas_operation_cutout_edit)) {
            canvasVm.cutoutEditSelectedImage()
        } else if (label == getString(R.string.canvas_operation_filter)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CHANGE_FILTER)
        } else if (label == getString(R.string.canvas_operation_filter_adjust)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADJUST_FILTER_PARAMETER)
        } else if (label == getString(R.string.canvas_operation_lock)) {
            // true locks the selected render; only unlockSettingsClick sends false.
            canvasVm.lockRenderEvent.value = true
        }
    }

    /**
     * The six branches correspond one-to-one to the items built by textSettingsDialog.
     */
    private fun textSettingsClick(label: String) {
        if (label == getString(R.string.text_settings_change)) {
            showReplaceElementDialog()
        } else if(label == getString(R.string.text_settings_add_text)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_TEXT_ADD_TEXT)
        } else if(label == getString(R.string.text_settings_style)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_TEXT_CHANGE_STYLE)
        } else if(label == getString(R.string.text_settings_typeset)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_TEXT_TYPE_SET)
        } else if(label == getString(R.string.text_settings_effect)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_TEXT_EFFECT)
        }else if(label == getString(R.string.canvas_operation_lock)) {
            canvasVm.lockRenderEvent.value = true
        }
    }

    /**
     * On the background menu, the replace label opens DIALOG_ADD_BACKGROUND rather than going
     * through showReplaceElementDialog.
     */
    private fun backgroundSettingsClick(label: String) {
        if (label == getString(R.string.canvas_operation_replace_illustration)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_BACKGROUND)
        } else if (label == getString(R.string.canvas_operation_bg_color)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_BG_RECENT_COLOR)
        } else if (label == getString(R.string.canvas_operation_bg_image)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CANVAS_BACKGROUND)
        } else if (label == getString(R.string.canvas_operation_tailoring)) {
            canvasVm.cropSelectedImage()
        } else if (label == getString(R.string.shape_transparency)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_SHAPE_TRANSPARENCY)
        } else if (label == getString(R.string.canvas_operation_clip)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_VIDEO_CLIP)
        } else if (label == getString(R.string.canvas_operation_volume)) {
            canvasVm.operateDialogEvent.value =
                CanvasDialogOperation(DIALOG_VIDEO_VOLUME)
        } else if (label == getString(R.string.canvas_operation_flip)) {
            canvasVm.operateDialogEvent.value =
                CanvasDialogOperation(DIALOG_FLIP)
        }

    }

    /**
     * Covers all five items from lineSettingsDialog; the fill swatch opens the line fill-colour
     * dialog.
     */
    private fun lineSettingsClick(label: String) {
        if (label == getString(R.string.line_change)) {
            showReplaceElementDialog()
        } else if (label == getString(R.string.line_style)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_LINE_STYLE)
        } else if (label == getString(R.string.line_start_end_point)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_LINE_START_END)
        } else if (label == getString(R.string.line_fill_color)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_LINE_FILL_COLOR)
        } else if (label == getString(R.string.canvas_operation_lock)) {
            canvasVm.lockRenderEvent.value = true
        }
    }

    /**
     * Matches the seven shape items by label, with the same login gate on "replace with mine" as
     * the image menu.
     */
    private fun shapeSettingsClick(label: String) {
        if (label == getString(R.string.shape_change)) {
            showReplaceElementDialog()
        } else if (label == getString(R.string.shape_change_mine)) {
            if (AccountMgrV2.hasLogin()) {
                showMyMaterialDialog()
            } else {
                activity?.run {
                    AccountMgrV2.navigationLogin(this)
                }
            }
        } else if (label == getString(R.string.shape_transparency)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_SHAPE_TRANSPARENCY)
        } else if (label == getString(R.string.shape_box_style)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_SHAPE_BOX_STYLE)
        } else if (label == getString(R.string.shape_fill_color)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_SHAPE_FILL_COLOR)
        } else if (label == getString(R.string.shape_box_color)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_SHAPE_BOX_COLOR)
        } else if (label == getString(R.string.canvas_operation_lock)) {
            canvasVm.lockRenderEvent.value = true
        }
    }

    /**
     * Colour swatch labels match none of the fixed labels, so every swatch tap falls through to
     * the final else branch.
     */
    private fun iconSettingsClick(label: String, canvasOperationBean: CanvasOperationBean) {
        if (label == getString(R.string.icon_change)) {
            showReplaceElementDialog()
        } else if (label== getString(R.string.icon_change_mine)) {
            if (AccountMgrV2.hasLogin()) {
                showMyMaterialDialog()
            } else {
                activity?.run {
                    AccountMgrV2.navigationLogin(this)
                }
            }
        } else if (label == getString(R.string.icon_transparency)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ICON_TRANSPARENCY)
        } else if (label == getString(R.string.canvas_operation_lock)) {
            canvasVm.lockRenderEvent.value = true
        } else {
            // Precondition: bean.any must be an Int or null, or the cast throws. A null index
            // becomes -1; for example, the second swatch of a multi-colour icon sends 1.
            canvasVm.setIconIndicatorEvent.value = canvasOperationBean.any as Int? ?: -1
            // The indicator index is set before the dialog event, so it is already in place when
            // the colour dialog is requested.
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ICON_INDICATOR_COLOR)
        }
    }

    private fun photoSettingsClick(label: String) {
        if (label == getString(R.string.canvas_operation_replace_illustration)) {
            showReplaceElementDialog()
        } else if (label == getString(R.string.canvas_operation_transparency)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CHANGE_RENDER_TRANSPARENCY)
        } else if (label == getString(R.string.canvas_operation_tailoring)) {
            canvasVm.cropSelectedImage()
        } else if (label == getString(R.string.canvas_operation_mask)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_MASK)
        } else if (label == getString(R.string.canvas_operation_cutout)) {
            canvasVm.cutoutSelectedImage()
        } else if (label == getString(R.string.canvas_operation_cutout_edit)) {
            canvasVm.cutoutEditSelectedImage()
        } else if (label == getString(R.string.canvas_operation_lock)) {
            canvasVm.lockRenderEvent.value = true
        }

    }

    /**
     * Handles the two items that gifSettingsDialog builds.
     */
    private fun gifSettingsClick(label: String) {
        if (label == getString(R.string.canvas_operation_replace_illustration)) {
            showReplaceElementDialog()
        } else if (label == getString(R.string.canvas_operation_lock)) {
            canvasVm.lockRenderEvent.value = true
        }
    }

    /**
     * The dynamic-effect branch can match only when chartSettingsDialog was given is_dynamic=true.
     */
    private fun chartSettingsClick(label: String) {
        if (label == getString(R.string.canvas_operation_replace_illustration)) {
            showReplaceElementDialog()
        } else if (label == getString(R.string.chart_edit)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CHART_EDIT)
        } else if (label == getString(R.string.chart_title)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CHART_TITLE)
        } else if (label == getString(R.string.chart_match_color)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CHART_MATCH_COLOR)
        } else if (label == getString(R.string.dynamic_effect)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CHART_DYNAMIC_EFFECT)
        } else if (label == getString(R.string.chart_setting)) {
            canvasVm.operateDialogEvent.value =
                CanvasDialogOperation(DIALOG_CHART_SETTING)
        } else if (label == getString(R.string.chart_transparent)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CHANGE_RENDER_TRANSPARENCY)
        }else if(label == getString(R.string.canvas_operation_lock)){
            canvasVm.lockRenderEvent.value = true
        }
    }

    /**
     * Unlike imageSettingsClick, cutout has no login check here.
     */
    private fun myMaterialSettingsClick(label: String) {
        if (label == getString(R.string.canvas_operation_replace_illustration)) {
            showReplaceElementDialog()
        } else if (label == getString(R.string.canvas_operation_transparency)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_CHANGE_RENDER_TRANSPARENCY)
        } else if (label == getString(R.string.canvas_operation_tailoring)) {
            canvasVm.cropSelectedImage()
        } else if (label == getString(R.string.canvas_operation_mask)) {
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(DIALOG_ADD_MASK)
        } else if (label == getString(R.string.canvas_operation_cutout)) {
            canvasVm.cutoutSelectedImage()
        } else if (label == getString(R.string.canvas_operation_cutout_edit)) {
            canvasVm.cutoutEditSelectedImage()
        } else if (label == getString(R.string.canvas_operation_lock)) {
            canvasVm.lockRenderEvent.value = true
        }
    }

    /**
     * The same replace, clip, volume and lock actions as videoSettingsDialog builds, matched in a
     * different order.
     */
    private fun videoSettingsClick(label: String) {
        if (label == getString(R.string.canvas_operation_replace_illustration)) {
            showReplaceElementDialog()
        } else if (label == getString(R.string.canvas_operation_lock)) {
            canvasVm.lockRenderEvent.value = true
        } else if (label == getString(R.string.canvas_operation_clip)) {
            canvasVm.operateDialogEvent.value =
                CanvasDialogOperation(DIALOG_VIDEO_CLIP)
        } else if (label == getString(R.string.canvas_operation_volume)) {
            canvasVm.operateDialogEvent.value =
                CanvasDialogOperation(DIALOG_VIDEO_VOLUME)
        }
    }

    private fun groupSettingsClick(label: String) {
        if (label == getString(R.string.group_settings_ungroup)) {
            // Posts a fresh Any() so that every ungroup tap emits a new value.
            canvasVm.ungroupRenderEvent.value = Any()
        } else if (label == getString(R.string.canvas_operation_lock)) {
            canvasVm.lockRenderEvent.value = true
        }
    }

    private fun unlockSettingsClick(label: String) {
        if (label == getString(R.string.canvas_operation_unlock)) {
            // The only place that sends false to lockRenderEvent.
            canvasVm.lockRenderEvent.value = false
        }
    }

    /**
     * Dispatches on the same mMenuType that initData used to build the list, so each handler sees
     * only labels from its own builder. MENU_NONE and other unlisted types ignore taps, and only
     * the icon handler receives the bean, to read the swatch index.
     */
    open fun onClick(selectedItem: String, bean: CanvasOperationBean) {
        when (mMenuType) {
            MENU_IMAGE_SETTING -> imageSettingsClick(selectedItem)
            MENU_TEXT_SETTING -> textSettingsClick(selectedItem)
            MENU_CANVAS -> backgroundSettingsClick(selectedItem)
            MENU_LINE_SETTING -> lineSettingsClick(selectedItem)
            MENU_SHAPE_SETTING -> shapeSettingsClick(selectedItem)
            MENU_ICON_SETTING -> iconSettingsClick(selectedItem,bean)
            MENU_DYNAMIC_SETTING -> gifSettingsClick(selectedItem)
            MENU_CHART_SETTING  -> chartSettingsClick(selectedItem)
            MENU_MY_MATERIAL_OTHER_SETTING -> myMaterialSettingsClick(selectedItem)
            MENU_VIDEO_SETTING -> videoSettingsClick(selectedItem)
            MENU_GROUP_SETTING -> groupSettingsClick(selectedItem)
            MENU_LOCKED -> unlockSettingsClick(selectedItem)
            else -> {

            }
        }
    }


    /**
     * Returns this so that calls can be chained; it does not build the item list, which happens
     * when initView calls initData().
     */
    override fun initData(bundle: Bundle?): BaseOperationDialogFragment<DDialogFragmentCanvasOperationBinding> {
        super.initData(bundle)
        return this
    }

    /**
     * Order matters: the superclass runs first, then the list is rebuilt from arguments, and only
     * then is the adapter told to redraw.
     */
    override fun updateData(bundle: Bundle?): BaseTranslucentDialogFragment<DDialogFragmentCanvasOperationBinding> {
        super.updateData(bundle)
        initData()
        mRecyclerAdapter.notifyDataSetChanged()
        return this
    }

    data class CanvasOperationBean(
        @Keep
        var CanvasOperationImage: Int,
        @Keep
        var CanvasOperationText: String,
        @Keep
        var canvasOperationColor: Int = 0,
        @Keep
        var any: Any? = null
    ) : Serializable

}
