/*
 * Binds team drafts into RecyclerView rows, each showing a rounded thumbnail, the title, the
 * last-save time, the originating user's nickname and a nested horizontal strip of member avatars.
 * Rows read TeamDraftBean entries from the shared data list and report taps by position through
 * the supplied callback. For each row, onBindViewHolder picks up to three avatar URLs. When the
 * draft's editor is found among the share version's ids, the editor is moved to the last slot, and
 * getTeamAvatar builds a fresh AcrobatBindAdapter that enlarges that last avatar only in this
 * case.
 */
package com.jalvetec.kt.module.creation.ui.draft_team.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creation.databinding.KtCreationItemTeamAvatarBinding
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop

/**
 * getItemCount and onBindViewHolder read data directly, so changes to the list show only after the
 * matching RecyclerView notify call.
 */
class TeamDraftAdapter(
    val context: Context,
    val type: Int,
    val data: ArrayList<TeamDraftBean>,
    private val onItemClickListener:(Int)->Unit
) : RecyclerView.Adapter<TeamDraftAdapter.TeamDraftViewHolder>() {

    inner class TeamDraftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val tvFrom: TextView = itemView.findViewById(R.id.tvFrom)
        val rcvTeamAvatar: RecyclerView = itemView.findViewById(R.id.rcvTeamAvatar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamDraftViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.kt_creation_item_team_draft_list, parent, false)
        return TeamDraftViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: TeamDraftViewHolder, position: Int) {
        val draft = data[position]
        // The callback gets the position captured at bind time, not a lookup made at tap time.
        holder.itemView.setOnClickListener {
            onItemClickListener.invoke(position)
        }
        val loadUrl =
            if (draft.thumbnailUrl.isNullOrEmpty()) draft.screen else draft.thumbnailUrl
        loadRoundImgCenterCrop(
            context, loadUrl, holder.ivVideo,
            11f, BaseR.drawable.bg_placeholder,
            BaseR.drawable.bg_placeholder
        )

        holder.tvTitle.text = draft.title

        // Both timestamps are taken as seconds and multiplied by 1000 before formatting.
        holder.tvTime.text = String.format(
            getS(R.string.kt_creation_when_update_time),
            //若没有保存过则显示创建时间
            DateTools.getTheDayOrHMS(
                (if (draft.updateTime == 0L) draft.createTime.toLong() else draft.updateTime) * 1000
            )
        )
        holder.tvFrom.text =
            String.format(getS(R.string.kt_creation_team_draft_from_unknow), draft.userInfo.nickname)

        //团队头像加入
        holder.rcvTeamAvatar.visibility = View.VISIBLE
        val avatars = mutableListOf<String>()
        var editorPlaced = false
        // With no share version, avatars stays empty and the strip is bound with zero items.
        draft.shareDarftVersion?.let {
            val teamListId = mutableListOf<String>()
            val teamListHead = mutableListOf<String>()

            // Heads and ids are both comma-separated, and they are matched by index, so they must
            // be in the same order.
            it.userInfo.headImgUrl?.split(",")?.forEach {
                teamListHead.add(it)
            }

            var mIndex = -1
            if (draft.editor != null && draft.editor != 0) {
                // If the editor id occurs more than once, the last matching index wins.
                it.id.split(",").forEachIndexed { index, item ->
                    if (item == draft.editor.toString()) {
                        mIndex = index
                    }
                }
            }

            // Without a usable editor, the last three heads are kept in their original order after
            // the two reverses; heads [a,b,c,d,e] give [c,d,e].
            if (draft.editor == null || draft.editor == 0 || mIndex == -1 || mIndex >= teamListHead.size) {
                if (teamListHead.size > 3) {
                    teamListId.addAll(teamListHead.subList(teamListHead.size - 3, teamListHead.size))
                    teamListId.reverse()
                    avatars.addAll(teamListId)
                } else {
                    teamListHead.reverse()
                    avatars.addAll(teamListHead)
                }
            } else {
                // With the editor at index 3 of [a,b,c,d,e], the steps build [d], remove d, add
                // [e,c], then reverse to [c,e,d]; with the editor at index 0 there is no removal
                // and the result is [d,e,a].
                editorPlaced = true
                if (teamListHead.size > 3) {
                    avatars.add(teamListHead[mIndex])
                    // The editor is removed only when it lies among the last three heads, so the
                    // last two taken below never duplicate it.
                    if (mIndex >= teamListHead.size - 3 && mIndex <= teamListHead.size)
                        teamListHead.removeAt(mIndex)
                    teamListId.addAll(
                        teamListHead.subList(
                            teamListHead.size - 2,
                            teamListHead.size
                        )
                    )
                    teamListId.reverse()
                    avatars.addAll(teamListId)
                } else {
                    // With three or fewer heads, the editor goes last and the others keep their
                    // order; [a,b,c] with the editor at index 1 gives [a,c,b].
                    avatars.add(teamListHead[mIndex])
                    teamListHead.removeAt(mIndex)
                    teamListHead.reverse()
                    avatars.addAll(teamListHead)
                }
            }
            // This final reverse undoes the earlier ones, which is what puts the editor at the
            // last index.
            avatars.reverse()
        }
        getTeamAvatar(if (editorPlaced) draft.editor else null, avatars.size).also { acrobat ->
            holder.rcvTeamAvatar.run {
                // With reverseLayout true, position 0 is laid out at the end side, so the editor
                // at the last position appears at the start side.
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, true
                ).apply {
                    stackFromEnd = true
                }
                adapter = acrobat
            }
            acrobat.setData(avatars)
        }
    }

    /**
     * Every child except position 0 gets a negative 8dp right offset, so neighbouring avatars
     * overlap.
     */
    class AvatarItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.right = 0
            } else {
                outRect.right = -8f.getDp2pxInt()
            }
        }
    }

    /**
     * size must equal the number of items bound, because the item at size - 1 is the one that may
     * be drawn larger.
     */
    private fun getTeamAvatar(editor: Int?, size: Int) =
        AcrobatBindAdapter<String> {
            val dsl = AcrobatBindDSL<String, KtCreationItemTeamAvatarBinding>()
            dsl.showItem { d, i, binding ->
                val lp = binding.ivAvatar.layoutParams
                // The editor's avatar is drawn at 30dp with a 15dp corner radius and the others at
                // 24dp with 12dp, so in both cases the radius is half the side.
                if (i == size - 1 && editor != null && editor != 0) {
                    binding.slAvatar.setmCornerRadius(dip2px(15f))
                    lp.width = dip2px(30f)
                    lp.height = dip2px(30f)
                } else {
                    binding.slAvatar.setmCornerRadius(dip2px(12f))
                    lp.width = dip2px(24f)
                    lp.height = dip2px(24f)
                }
                binding.ivAvatar.layoutParams = lp
                loadCommonImg(
                    context,
                    d,
                    binding.ivAvatar,
                    BaseR.drawable.def_user_icon,
                    BaseR.drawable.def_user_icon
                )
            }
            items.add(dsl.build().apply {
                bindingClass = KtCreationItemTeamAvatarBinding::class.java
            })
        }
}
