package com.jalvetec.kt.module.mine.ui.sms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.entity.http.msg.MsgBean
import com.jalvetec.kt.module.mine.databinding.KtMineItemMsgListBinding
import com.jalvetec.laihuabase.base.BaseVMAdapter

/**
 * The messages of one category: title, content and time; a message with a link shows "go look"
 * and hands the link to onLinkClick when tapped.
 */
class MsgAdapter(private val context: Context, private val onLinkClick: (String) -> Unit) :
    BaseVMAdapter<MsgBean, MsgViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder =
        MsgViewHolder(KtMineItemMsgListBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
        val msg = data[position]
        with(holder.binding) {
            tvMsgTitle.text = msg.title
            tvMsgContent.text = msg.content
            // createTime is in seconds
            tvTime.text = DateTools.formatTime(msg.createTime * 1000L, "yyyy-MM-dd HH:mm")
            val link = msg.link
            gpGoLook.isVisible = !link.isNullOrEmpty()
            root.setOnClickListener { if (!link.isNullOrEmpty()) onLinkClick(link) }
        }
    }
}
