/*
 * Lets the user type text and pick one colour from a fixed palette for a text sprite, and reports
 * every change to the host through Listener. init loads the starting text and colour from
 * listener.textValue, builds a horizontal colour row, then starts a keyboard height observer. The
 * observer reports keyboard state to the host and closes the panel when the keyboard hides. The
 * text watcher is attached in onResume and removed in onPause, so edits reach the listener only
 * while the fragment is resumed. listener must be set before init, or nothing is loaded.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.utils.TakeLast
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.showSoftKeyboard
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeFragmentEmojiTextBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemEmojiTextBinding
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.BaseEmojiFragment

//文字
class MetaEmojiTextFragment :BaseEmojiFragment<KtMetaHomeFragmentEmojiTextBinding>() {
    //颜色列表
    private val colors = listOf(
        "#000000".toColorInt(),
        "#818B8C".toColorInt(),
        "#5597D2".toColorInt(),
        "#844CA6".toColorInt(),
        "#AF4538".toColorInt(),
        "#D68343".toColorInt(),
        "#F5D461".toColorInt(),
        "#559D86".toColorInt(),
        "#DB5667".toColorInt(),
        "#9F4DB6".toColorInt(),
        "#5F6ABA".toColorInt(),
        "#5DA3EF".toColorInt(),
        "#90C58A".toColorInt(),
        "#FCEC5F".toColorInt(),
        "#E17F92".toColorInt(),
        "#BB81CB".toColorInt(),
        "#8F96CE".toColorInt(),
        "#8ABEF3".toColorInt(),
        "#B1D7AD".toColorInt(),
        "#FDF288".toColorInt(),
    )
    private var keyBoardPop: KeyboardHeightProvider? = null
    private var mText = ""
    var listener : Listener? = null
    /**
     * The setter redraws every swatch so the selection mark moves, then sends the current text
     * with the new colour. When initData assigns it, the adapter is still null, so only the
     * listener call happens.
     */
    private var mSelectColor = colors[0]
        set(value) {
            field = value
            layout.rvTinter.adapter?.notifyDataSetChanged()
            listener?.onSetText(mText, mSelectColor)
        }

    private val textWatcher = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each change sends the whole text, not just the edited part.
            mText = s.toString()
            listener?.onSetText(mText, mSelectColor)
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initViews()
        initKeyboard()
    }

    private fun initData() {
        listener?.textValue?.let {
            mText = it.getText()
            // A missing colour falls back to transparent, which matches no palette entry, so no
            // swatch shows as selected.
            mSelectColor = it.getTextColor() ?: Color.TRANSPARENT
        }
    }

    private fun initViews() {
        layout.bt.setOnClickListener {
            listener?.onClose()
        }
        initRv()
    }
    private val takeLast = TakeLast()
    private fun initKeyboard() {
        keyBoardPop = KeyboardHeightProvider(requireActivity()).apply {
            setKeyboardHeightObserver { height, orientation ->
                takeLast.filter(height, 100) { lastHeight ->
                    val isShow = lastHeight > 0
                    // The keyboard counts as shown when the filtered height is above 0; the host
                    // also receives layoutContent's top in its parent.
                    listener?.onKeyBoardStatusChanged(isShow, layout.layoutContent.top)
                    //键盘消失，则关闭emoji布局
                    if (!isShow) {
                        // When the keyboard hides, the whole panel closes.
                        listener?.onClose()
                    }
                }
            }
            this.start()
        }
    }

    override fun onResume() {
        super.onResume()
        layout.et.run {
            // The text is set before the watcher is attached, so restoring it does not send
            // onSetText again.
            setText(mText)
            selectionMoveEnd()
            addTextChangedListener(textWatcher)
            requestFocus()
            this.showSoftKeyboard()
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the add in onResume, so repeated resumes never stack more than one
        // watcher.
        layout.et.removeTextChangedListener(textWatcher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The provider is closed and its observer cleared, so no keyboard callback reaches a
        // layout that is already gone.
        keyBoardPop?.close()
        keyBoardPop?.setKeyboardHeightObserver(null)
        takeLast.exit()
    }

    private fun initRv() {
        layout.rvTinter.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        layout.rvTinter.adapter = itemBindingAdapterBuilder {
            setItemData(colors)
            val builder = ItemAdapterBuilder<Int, KtMetaHomeItemEmojiTextBinding>()
            builder.setItemDataBuild { binding, position, itemData ->
                binding.root.layoutParams = (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
                    // The first swatch gets a 16dp start margin and the rest 10dp. Only the last
                    // one gets a 16dp end margin; with 20 colours that is position 19. This gives
                    // the row equal 16dp space at both ends.
                    marginStart = if (position == 0) 16f.dpInt else 10f.dpInt
                    marginEnd = if (position == getItemCount() -1 ) 16f.dpInt else 0
                }
                val isSelect = mSelectColor == itemData
                // The last round argument is the swatch's own colour only for the selected item,
                // and transparent otherwise. This is what marks the selection.
                binding.root.round(19f, -1, 1.9f, if (isSelect) itemData else Color.TRANSPARENT)
                binding.v.round(17f, itemData)
            }
            // Assigning through the setter both redraws the row and notifies the listener.
            builder.setItemClick { _, _, itemData ->
                mSelectColor = itemData
            }
            builder.bindingClass = (KtMetaHomeItemEmojiTextBinding::class.java)
            items.add(builder)
        }
    }

    /**
     * The host gives the initial value and receives close, keyboard and text or colour events.
     */
    interface Listener{
        val textValue : TextSpriteValue?
        fun onClose()
        fun onKeyBoardStatusChanged(showing: Boolean, contentTop : Int)
        fun onSetText(text: String, color : Int)
    }
}
