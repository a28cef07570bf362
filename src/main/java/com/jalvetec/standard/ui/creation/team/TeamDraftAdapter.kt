/*
 * Binds team draft entries to list rows showing a thumbnail, title, change time, author nickname
 * and a nested row of collaborator avatars. onBindViewHolder cuts the comma-separated avatar URLs
 * of the draft's shared version down to at most three. When the editor can be matched through the
 * parallel comma-separated id list, it puts the editor's avatar last. getTeamAvatar then builds a
 * nested adapter that draws that last avatar larger. Row clicks report the bound position to the
 * constructor callback.
 */
package com.jalvetec.standard.ui.creation.team

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.data.team.TeamDraftBean
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.laihuabase.widget.CircleImageView
import com.jalvetec.standard.R
import com.lihang.ShadowLayout

import kotlin.math.roundToInt

class TeamDraftAdapter(
    val context: Context,
    val type: Int,
    val data: ArrayList<TeamDraftBean>,
    private val onItemClickListener: (itemId: Int) -> Unit
) : RecyclerView.Adapter<TeamDraftAdapter.TeamDraftViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamDraftViewHolder {
        return TeamDraftViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_team_draft_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TeamDraftViewHolder, position: Int) {
        data[position].let { bean ->
            holder.itemView.setOnClickListener {
                // Passes the adapter position captured at bind time, not an id taken from the
                // bean.
                onItemClickListener(position)
            }
            // Uses bean.screen as the image when thumbnailUrl is null or empty.
            loadRoundImgCenterCrop(
                context,
                if (bean.thumbnailUrl.isNullOrEmpty()) bean.screen else bean.thumbnailUrl,
                holder.ivVideo,
                11f,
                R.drawable.ic_place_creation,
                R.drawable.ic_place_creation
            )
            holder.tvTitle.text = bean.title
            // Stored times are in seconds and are multiplied by 1000 before formatting; an
            // updateTime of 0 falls back to createTime.
            holder.tvTime.text = String.format(
                getS(R.string.when_update_time),
                DateTools.getTheDayOrHMS((if (bean.updateTime == 0L) bean.createTime else bean.updateTime) * 1000L)
            )
            holder.tvFrom.text = String.format(
                getS(R.string.team_draft_from_unknow),
                bean.userInfo.nickname
            )
            holder.rcvTeamAvatar.visibility = View.VISIBLE
            val item = ArrayList<String>()
            var editorPlaced = false
            // Without a shared version, item stays empty and editorPlaced stays false, so the
            // nested list shows no avatars.
            bean.shareDarftVersion?.let {shareDarftVersion->
                var cacheList = ArrayList<String>()
                val allList = ArrayList<String>()
                // Each comma-separated URL becomes one avatar, and its index is matched against
                // the id list split below.
                shareDarftVersion.userInfo.headImgUrl.split(",").forEach {
                    cacheList.add(it)
                }
                // Ends as the last position in the id list equal to editor, or -1 when there is no
                // match or no editor.
                var editIndex = -1
                if (bean.editor != null && bean.editor != 0){
                    shareDarftVersion.id.split(",").forEachIndexed { index, s ->
                        if (s == bean.editor.toString()){
                            editIndex = index
                        }
                    }
                }
                // The editIndex < cacheList.size check keeps an id list longer than the URL list
                // from indexing past the avatars.
                if (bean.editor?.takeIf {
                        it != 0 && editIndex != -1 && editIndex < cacheList.size
                    } != null) {
                    editorPlaced = true
                    // Example with URLs [a,b,c,d,e]: editIndex 1 gives item [b,e,d], and editIndex
                    // 3 first removes d from the tail, so the last two are [c,e] and item is
                    // [d,e,c]. This removal stops the editor from showing twice.
                    if (cacheList.size > 3){
                        item.add(cacheList[editIndex])
                        if (editIndex >= cacheList.size - 3 && editIndex <= cacheList.size ){
                            cacheList.removeAt(editIndex)
                        }
                        allList.addAll(cacheList.subList(cacheList.size-2,cacheList.size))
                        allList.reverse()
                        item.addAll(allList)
                    }else{
                        // With three or fewer URLs, [a,b,c] and editIndex 0 gives [a,c,b] before
                        // the final reverse.
                        item.add(cacheList[editIndex])
                        cacheList.removeAt(editIndex)
                        cacheList.reverse()
                        item.addAll(cacheList)
                    }
                } else {
                    // With no editor match, the last three URLs are kept; the two reverses leave
                    // them in their original order.
                    if (cacheList.size > 3){
                        allList.addAll(cacheList.subList(cacheList.size-3,cacheList.size))
                        allList.reverse()
                        item.addAll(allList)
                    }else{
                        cacheList.reverse()
                        item.addAll(cacheList)
                    }
                }
                // Moves the editor avatar, when placed, to the last index, which is the one
                // getTeamAvatar enlarges; [b,e,d] becomes [d,e,b].
                item.reverse()

            }
            // The editor id is passed only when its avatar was placed, so otherwise every avatar
            // gets the small size.
            val adapter = getTeamAvatar(if (editorPlaced) bean.editor else null,item.size)
            with(holder.rcvTeamAvatar) {
                // A new layout manager and adapter are built on every bind; reverseLayout with
                // stackFromEnd lays the avatars out from the end side of the row.
                var mLinearLayoutManager = LinearLayoutManager(context).apply {
                    orientation =  LinearLayoutManager.HORIZONTAL
                    reverseLayout = true
                    stackFromEnd = true
                }
                layoutManager = mLinearLayoutManager
                this.adapter = adapter
            }
            adapter.setData(item)
        }
    }

    /**
     * itemsize has to equal the size of the list later passed to setData, because it marks the
     * last index.
     */
    private fun getTeamAvatar(editId:Int?,itemsize:Int): AcrobatAdapter<String> = AcrobatAdapter<String> {
        this.itemDSL {
            resId(R.layout.item_team_avatar)
            showItem { t, i, itemView ->
                val imageView = itemView.findViewById<CircleImageView>(R.id.ivAvatar)
                val params = imageView.layoutParams as FrameLayout.LayoutParams
                // The last avatar belongs to the current editor and is drawn larger
                if (i == itemsize - 1 && editId != null){
                    // An editId of 0 keeps the regular 24dp size; any other id gets 30dp with a
                    // 15dp corner radius.
                    if (editId == 0){
                        itemView.findViewById<ShadowLayout>(R.id.slAvatar).setmCornerRadius(dip2px(12f))
                        params.width = dip2px(24f)
                        params.height = dip2px(24f)
                    }else{
                        itemView.findViewById<ShadowLayout>(R.id.slAvatar).setmCornerRadius(dip2px(15f))
                        params.width = dip2px(30f)
                        params.height = dip2px(30f)
                    }
                }else{
                    itemView.findViewById<ShadowLayout>(R.id.slAvatar).setmCornerRadius(dip2px(12f))
                    params.width = dip2px(24f)
                    params.height = dip2px(24f)
                }
                loadCommonImg(context, t, itemView.findViewById(R.id.ivAvatar),
                   R.drawable.def_user_icon,
                    R.drawable.def_user_icon)
            }
        }
    }


    /**
     * Gives every avatar after the first a negative right offset of 8dp, so neighbouring avatars
     * overlap instead of sitting apart.
     */
    class AvatarItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildLayoutPosition(view)
            if (position == 0){
                outRect.right = 0
            }else{
                // The 8dp are converted to pixels with the screen density; at density 3 that is
                // 24px, so outRect.right becomes -24.
                val marginOffset = (Utils.getApplication().getResources().getDisplayMetrics().density * 8f).roundToInt()
                outRect.right = -marginOffset
            }
        }
    }

    /**
     * Finds the row's views once per holder, so each bind reuses them without further lookups.
     */
    inner class TeamDraftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideo = itemView.findViewById<ImageView>(R.id.ivVideo)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        val tvFrom = itemView.findViewById<TextView>(R.id.tvFrom)
        val rcvTeamAvatar = itemView.findViewById<RecyclerView>(R.id.rcvTeamAvatar)
    }
}
