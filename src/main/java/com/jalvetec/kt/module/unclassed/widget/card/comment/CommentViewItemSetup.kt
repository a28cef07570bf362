/*
 * Sets up one item type for a list built through AcrobatDSL. The item's layout is given, view
 * creation goes to a separate callback, and each CommentItemData is bound to its views every time
 * the item is shown. Binding stores the item in the view's tag, then fills in the time, the
 * sender's avatar and name, and the message.
 */
package com.jalvetec.kt.module.unclassed.widget.card.comment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.time.parsetLHTime
import com.jalvetec.kt.module.entity.http.finder.CommentItemData
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.laihuabase.utils.loadImage

/**
 * The CommentView is handed to the view-creation callback, and its context is used to load
 * avatars.
 */
internal class CommentViewItemSetup(val commentView: CommentView) : Function1<AcrobatDSL<CommentItemData>, Unit> {
    override fun invoke(itemDSL: AcrobatDSL<CommentItemData>) {
        itemDSL.resId(R.layout.kt_unclassed_item_comment_item_layout)
        itemDSL.onViewCreate(CommentViewGetCommentAdapterClosure1x1x1(commentView))
        // Runs for each shown item; the Int position is ignored, and views are looked up by id on
        // every bind rather than kept.
        itemDSL.showItem { d: CommentItemData, _: Int, v: View ->
            v.tag = d
            // createTime is multiplied by 1000 before formatting, so it is treated as seconds,
            // e.g. 1700000000 becomes 1700000000000 ms.
            v.findViewById<TextView>(R.id.tv_comment_time).text =
                parsetLHTime(d.createTime.times(1000))
            // With no sender, the avatar and name views are not updated for this item.
            d.from?.let { user ->
                loadImage(
                        commentView.context, user.headImgUrl,
                        v.findViewById<ImageView>(R.id.iv_comment_user_face),
                        com.jalvetec.kt.module.base.R.drawable.def_user_icon
                    )
                // A null nickname is set as is, with no fallback text.
                v.findViewById<TextView>(R.id.tv_comment_user_name).text = user.nickname
            }
            // The message is set whether or not the item has a sender.
            v.findViewById<TextView>(R.id.tv_comment_content).text = d.message
        }
    }
}
