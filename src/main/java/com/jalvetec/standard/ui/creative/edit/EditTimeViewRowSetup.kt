/*
 * Configures each row of the edit-time list when applied to an AcrobatMgr: it sets the row layout,
 * binds rows through EditTimeView.setItem and attaches listeners once per created view. Binding
 * stores the adapter position in the R.id.parent tag, which the row click compares with the index
 * of the selected Sprite to decide whether selection changes. The lock, sort handle and seek bar
 * listeners reach EditTimeView's editorProxy, mTouchHelper, adapter and refresh layout at event
 * time.
 */
package com.jalvetec.standard.ui.creative.edit

import android.view.MotionEvent
import android.widget.ImageView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.function.findIndex
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.widget.RangeSeekBar
import com.jalvetec.standard.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class EditTimeViewRowSetup(private val editTimeView: EditTimeView) : (AcrobatMgr<Sprite>) -> Unit {
    override fun invoke(mgr: AcrobatMgr<Sprite>) {
        mgr.itemDSL {
            resId(R.layout.item_item_edit_time_layout)
            showItem { data, position, itemView ->
                //在itemView上记录条目位置
                itemView.setTag(R.id.parent, position)
                editTimeView.setItem(itemView, data, position)
            }
            onViewCreate { _, view, holder ->
                view.findViewById<ImageView>(R.id.iv_edit_time_lock).setOnClickListener {
                    // Toggles the lock of the editor's current Sprite, which need not be this
                    // row's, then redraws the row marked selected in the adapter data.
                    val currentSprite = SceneEntitySetMgr.getCurrentSprite()
                    val index = editTimeView.mAdapter.data.findIndex {
                        it.localData.isSelect
                    }
                    if (currentSprite != null) {
                        val toLock = !currentSprite.isLock
                        editTimeView.editorProxy.setSpriteLock(toLock)
                        editTimeView.mAdapter.notifyItemChanged(index)
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)

                }

                view.setOnClickListener {
                    // While sorting, row taps change nothing and are only tracked.
                    if (!editTimeView.mIsInSort) {
                        val index = editTimeView.mAdapter.data.findIndex {
                            it.localData.isSelect == true
                        }
                        // The row view's default tag must hold its Sprite, or this cast throws.
                        val clickSprite = it.tag as Sprite
                        //获取Tag上的index
                        val parent = it.getTag(R.id.parent) as Int
                        // With row 2 selected, tapping row 4 selects its Sprite and refreshes the
                        // view, while tapping row 2 only tracks the click and returns, so tracking
                        // runs once either way.
                        if (index != parent) {
                            editTimeView.editorProxy.setSelectedSprite(clickSprite)
                            editTimeView.update()
                        }else{
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            return@setOnClickListener
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }

                view.findViewById<ImageView>(R.id.iv_edit_time_sort).setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // Dragging starts on touch-down of the handle, and returning true keeps
                        // the rest of the gesture on the handle.
                        editTimeView.mTouchHelper.startDrag(holder)
                    }
                    return@setOnTouchListener true
                }
                view.findViewById<RangeSeekBar>(R.id.rangeSeekBar).setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        //down的时候禁止刷新
                        editTimeView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
                        //请求父布局不拦截右滑手势
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        //抬起的时候禁止刷新
                        editTimeView.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
                        //允许父布局拦截手势
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    // Returning false leaves the event to RangeSeekBar's own handling, so the seek
                    // bar still processes the drag.
                    return@setOnTouchListener false
                }
            }
        }

    }
}
