/*
 * Builds four sample chats, two on the left and two on the right, whose texts are usage hints;
 * each call returns a new mutable list.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

internal object TalkRecyclerViewDefaultChatListFactory : () -> List<ChatItem> {
    override fun invoke(): List<ChatItem> {
        return mutableListOf<ChatItem>().apply {
            add(ChatItem(ChatType.LEFT, "点击头像添加对话"))
            add(ChatItem(ChatType.LEFT, "点击对话编辑文字"))
            add(ChatItem(ChatType.RIGHT, "长按对话可删除"))
            add(ChatItem(ChatType.RIGHT, "长按对话拖动，可调整对话顺序"))
        }
    }
}
