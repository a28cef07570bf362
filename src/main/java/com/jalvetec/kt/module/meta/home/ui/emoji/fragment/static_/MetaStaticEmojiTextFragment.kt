/*
 * Provides a text-entry panel for a static emoji, with a horizontal list of styles under the input
 * field. Typed text, the start and end of editing, and keyboard closing are all reported through
 * one optional callback. Editing starts on a tap or on focus. It ends on the bt button or when the
 * keyboard height settles at zero. Resuming the fragment focuses the field and opens the keyboard.
 * Destroying the view detaches every listener, so no callback fires after the layout is gone.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.TakeLast
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.showSoftKeyboard
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeDialogStaticEmojiTextBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemStaticEmojiTextBinding
import com.jalvetec.laihuabase.utils.loadCommonImg

class MetaStaticEmojiTextFragment : BaseMetaStaticEmojiFragment<KtMetaHomeDialogStaticEmojiTextBinding>() {

    /**
     * Null until initKeyboard runs; it is closed and its observer is cleared in onDestroyView.
     */
    private var keyBoardPop: KeyboardHeightProvider? = null
    private val takeLast = TakeLast()
    var callback: Callback? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Every edit forwards the full current text, not just the changed range.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            callback?.onTextChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }


    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        layout.et.addTextChangedListener(textWatcher)

        // Both a tap and gaining focus report editing as true, because a field that already has
        // focus does not get a new focus event when tapped.
        layout.et.click {
            notifyEditingStatus(true)
        }

        layout.et.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                notifyEditingStatus(true)
            }
        }

        // Ends editing and also asks the owner to close the keyboard, the same pair of calls the
        // keyboard observer makes at height 0.
        layout.bt.click {
            notifyEditingStatus(false)
            callback?.onCloseKeyBoard()
        }

        initKeyboard()
    }

    /**
     * Left empty, so this panel never shows the base class's loading dialog.
     */
    override fun showLoadingDialog(msg: String?, cancelCancel: Boolean) {}

    private fun initKeyboard() {
        keyBoardPop = KeyboardHeightProvider(requireActivity()).apply {
            setKeyboardHeightObserver { height, _ ->
                // Keyboard closed once the height settles at 0
                takeLast.filter(height, 100) {
                    if (it == 0) {
                        notifyEditingStatus(false)
                        callback?.onCloseKeyBoard()
                    }
                }
            }
            start()
        }
    }

    fun notifyEditingStatus(editing: Boolean) {
        // Passes the content panel's current top in pixels, so the owner can position itself
        // relative to the panel.
        callback?.onEditStatusChanged(editing, layout.layoutContent.top)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reopens the keyboard on the text
        // field.
        layout.et.apply {
            requestFocus()
            showSoftKeyboard()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are detached before the keyboard provider closes, so typing or focus changes
        // cannot reach the callback during teardown.
        layout.et.removeTextChangedListener(textWatcher)
        layout.et.setOnFocusChangeListener(null)
        keyBoardPop?.close()
        keyBoardPop?.setKeyboardHeightObserver(null)
        takeLast.exit()
    }

    override fun initRv(data: List<MetaEmoji>) : ItemBindAdapter<MetaEmoji>{
        // The style list scrolls horizontally and is not reversed.
        layout.rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        return ItemBindAdapter<MetaEmoji> {
            setItemData(data)

            val builder = ItemAdapterBuilder<MetaEmoji, KtMetaHomeItemStaticEmojiTextBinding>()
            builder.setItemDataBuild { binding: KtMetaHomeItemStaticEmojiTextBinding, index: Int, data: MetaEmoji ->
                val isSelected = mSelectIndex == index

                // The selection frame appears only on a real style, never on the empty slot, even
                // if that slot is selected.
                binding.ivFrame.setVisible(!data.isEmpty && isSelected)

                // A real style shows its thumbnail and style overlay, while an empty slot shows
                // only the empty icon.
                binding.iv.setVisible(!data.isEmpty)
                binding.vStyle.setVisible(!data.isEmpty)
                binding.ivEmpty.setVisible(data.isEmpty)

                if (!data.isEmpty) {
                    loadCommonImg(requireContext(), data.thumbnailUrl, binding.iv)
                }
            }

            builder.setItemClick { _, position, _ ->
                if (mSelectIndex != position) {
                    mSelectIndex = position
                }
            }

            items.add(builder.apply { bindingClass = (KtMetaHomeItemStaticEmojiTextBinding::class.java) })
        }.also {
            // The same adapter is attached to the list and returned to the caller.
            layout.rv.adapter = it

        }
    }

    interface Callback {
        fun onCloseKeyBoard()
        fun onEditStatusChanged(editing: Boolean, contentTop: Int)
        fun onTextChanged(text: String)
    }
}
