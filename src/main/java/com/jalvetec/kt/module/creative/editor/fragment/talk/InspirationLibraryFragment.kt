/*
 * Shows a bottom sheet listing a fixed set of sample chats, built once in onViewCreated from
 * ChatLibrary.inspirationLibraryList, with the close button wired to dismiss. The inner adapter
 * renders each chat as its joined lines and, on tap, reads the listener field at that moment, so
 * the listener can be set before or after the view exists.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.creative.editor.databinding.FragmentInspireLibraryBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemInspireLibraryTextBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment

/**
 * The AI talk's inspiration library: the built-in sample dialogues ([ChatLibrary]), one per row,
 * each shown as its lines; tapping one hands it to the listener and closes the sheet.
 */
class InspirationLibraryFragment : BaseBottomSheetDialogFragment<FragmentInspireLibraryBinding>() {

    /**
     * Stays null until a listener is set; a tap then only closes the sheet.
     */
    private var onSelectChatContent: ((ChatContent) -> Unit)? = null

    /**
     * Each call replaces the previous listener; only the latest one is notified.
     */
    fun setOnSelectChatContent(listener: (ChatContent) -> Unit) {
        onSelectChatContent = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.fragmentInspireLibClose.setOnClickListener { dismiss() }
        layout.fragmentInspireLibRcl.layoutManager = LinearLayoutManager(requireContext())
        layout.fragmentInspireLibRcl.adapter = ChatAdapter(ChatLibrary.inspirationLibraryList)
    }

    /**
     * Declared inner so row clicks can reach the sheet's listener field and its dismiss.
     */
    private inner class ChatAdapter(private val chats: List<ChatContent>) : RecyclerView.Adapter<ChatHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ChatHolder(ItemInspireLibraryTextBinding.inflate(parent.layoutInflater, parent, false))

        override fun getItemCount() = chats.size

        override fun onBindViewHolder(holder: ChatHolder, position: Int) {
            val chat = chats[position]
            // The chat's lines are joined with newlines, so lines "Hi" and "Hello" show as two
            // lines in one row.
            holder.binding.tvContent.text = chat.chat.joinToString("\n") { it.text }
            holder.itemView.setOnClickListener {
                // The listener runs before dismiss, so it receives the chosen chat while the sheet
                // is still open.
                onSelectChatContent?.invoke(chat)
                dismiss()
            }
        }
    }

    private class ChatHolder(val binding: ItemInspireLibraryTextBinding) : RecyclerView.ViewHolder(binding.root)
}
