/*
 * Sets up comment list rows: when invoked with an item manager it binds the row layout, gives each
 * newly created row a long-click listener built from the comment view, and on every show fills
 * time, avatar, name and message from the item. The row's tag is reset to the item on each show,
 * so after recycling it refers to the comment currently displayed.
 */
package com.jalvetec.standard.ui.comment

import android.widget.TextView
import com.jalvetec.kt.module.entity.http.finder.CommentItemData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.time.parsetLHTime
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.widget.CircleImageView
import com.jalvetec.standard.R

internal class CommentViewAdapterSetup(private val commentView: CommentView)
    : ((AcrobatMgr<CommentItemData>) -> Unit) {

    override fun invoke(mgr: AcrobatMgr<CommentItemData>) {
        mgr.itemDSL {
            resId(R.layout.item_comment_item_layout)

            // Attached once when the view is created, not on each show, so one listener per row is
            // reused across rebinds.
            onViewCreate { _, view, _ ->
                view.setOnLongClickListener(CommentViewLongClickListener(commentView))
            }

            showItem { d, _, view ->
                view.tag = d
                // createTime is scaled by 1000 before formatting, e.g. 1600000000 becomes
                // 1600000000000.
                view.findViewById<TextView>(R.id.tv_comment_time).text =
                        parsetLHTime(d.createTime * 1000)

                // When from is null the avatar and name are reset, so a recycled row does not
                // show the previous user.
                d.from?.let { userData ->
                    loadImage(
                            commentView.context,
                            userData.headImgUrl,
                            view.findViewById<CircleImageView>(R.id.iv_comment_user_face),
                            R.drawable.def_user_icon
                    )

                    view.findViewById<TextView>(R.id.tv_comment_user_name).text =
                            userData.nickname
                } ?: run {
                    view.findViewById<CircleImageView>(R.id.iv_comment_user_face)
                            .setImageResource(R.drawable.def_user_icon)
                    view.findViewById<TextView>(R.id.tv_comment_user_name).text = ""
                }

                view.findViewById<TextView>(R.id.tv_comment_content).text =
                        d.message
            }
        }
    }
}
