/*
 * Wires a RecyclerView of scene animation items to its EditSceneAniLayout: each row gets its
 * layout, a cell binder, a rounded background and click and touch handlers. Pressing any row but
 * the first posts a true payload, and lifting or cancelling posts false; the payload handler turns
 * that flag into a GIF preview call and the background's selected state. A click applies the item
 * through doClickAction then onComplete(false), and VIP items go through doActionWithVip first.
 */
package com.jalvetec.standard.ui.creative.edit

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.function.RoundDrawable
import com.jalvetec.framework.utils.function.computeHeightWithW
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.event
import com.jalvetec.framework.utils.function.getSelectedDrawable
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.ScenesAnimationFragment
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.VIPTipsConfig
import com.jalvetec.standard.ui.vip.doActionWithVip

/**
 * Serves as the configuration lambda for an AcrobatMgr and keeps the layout for its data set, GIF
 * ids and callbacks.
 */
internal class EditSceneAniLayoutInitAniRecyclerClosure(private val layout: EditSceneAniLayout) : (AcrobatMgr<ScenesAnimationFragment.Item>) -> Unit {
  override fun invoke(mgr: AcrobatMgr<ScenesAnimationFragment.Item>) {
    mgr.itemDSL {
      resId(R.layout.layout_scenes_animation_item)
      showItem(EditSceneAniLayoutCellBinder)
      // Handles only a Boolean first payload, as the touch handlers post it; for example a release
      // on row 3 gives showGif(-1, false) and clears that row's selected background.
      showItemPayload { _, position, holder, data ->
        if(data[0] is Boolean) {
          val isSelected = data[0] as Boolean
          layout.showGif(if(isSelected) position else -1, isSelected)
          val bg = holder.findViewById<View>(R.id.item_scenes_list_animation_bg)
          bg.isSelected = isSelected
        }
      }
      onViewCreate {_, itemView, holder ->
        itemView.computeHeightWithW(1F)

        itemView.findViewById<View>(R.id.item_scenes_list_animation_bg).let {
          // Both drawables have 5dp rounded corners and differ only in fill color; the
          // background's selected flag, set by the payload handler, picks between them.
          it.background = getSelectedDrawable(
            RoundDrawable(5F.dip2px(), normalColor = parseColor("#f6f6f6")).build(),
            RoundDrawable(5F.dip2px(), normalColor = parseColor("#e0e0e0")).build()
          )
        }

        itemView.event( {
          // RecyclerView reports a negative position once the holder is no longer bound, so the
          // click is dropped instead of indexing mDataSet with it.
          if (holder.adapterPosition<0)return@event
          val item = layout.mDataSet[holder.adapterPosition]
          val isVip = item.isVip
          if(isVip) {
            // With no fragment manager, a click on a VIP item does nothing.
            layout.fragmentManger?.let {
              doActionWithVip(VIPMgr.FEATURE.FEATURE_TRANSFER_ANIM,
                  it, "ScenesAnimation", showDialog = true,
                  doSomethingWhenDataLoaded = true,
                  vipConfig = VIPTipsConfig(4, "编辑器-使用VIP转场-开通会员弹窗", null, null, layout.gifIds.getOrNull(holder.adapterPosition), ValueOf.ThumbType.GIF, "VIP转场", false),
                  doActionCall = {
                    layout.doClickAction(holder.adapterPosition)
                    layout.onComplete(false)
                  },
                  onDismissListener = EditSceneAniLayoutInitAniRecyclerClosure1x1x3x1x1x2)
            }
          } else {
            layout.doClickAction(holder.adapterPosition)
            layout.onComplete(false)
          }
        },
            null,
            {
              //按下时通知该item开始预览，第一个item除外
              if (holder.adapterPosition>0){
                layout.findViewById<RecyclerView>(R.id.rv_scenes_list_animation).adapter?.notifyItemChanged(holder.adapterPosition,true)
              }
            },
            { event ->
              //抬起或取消时通知该item停止预览
              if (holder.adapterPosition>0&&(event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP)&&holder.adapterPosition>=0){
                layout.findViewById<RecyclerView>(R.id.rv_scenes_list_animation).adapter?.notifyItemChanged(holder.adapterPosition,false)
              }
            })
      }
    }
  }



}
