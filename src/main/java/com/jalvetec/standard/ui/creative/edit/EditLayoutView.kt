/*
 * Shows a six-column grid of layout actions for the sprite being edited and passes taps to an
 * EditorProxy. Each action is a LayoutAdjustBean in mData, and the adapter draws its name, icon,
 * selected state and enabled state. click changes the selection and then calls the proxy.
 * bindEditorProxy must run before updateNewInfo or any tap, because editorProxy is lateinit.
 * updateNewInfo reads rotate and alpha visibility from the proxy and reads lock state and sprite
 * type from the current sprite, then redraws the whole list.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.xlog.JalvetecLogger

class EditLayoutView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(ctx, attributeSet, defStyle) {

    /**
     * click dispatches on these tags rather than on grid position, because LOCK is only present
     * for artists and its presence shifts the positions of later items.
     */
    companion object {
        private const val TAG = "EditLayoutView"
        private const val REPLACE = 0   //替换
        private const val SET_TOP = 1    //置顶
        private const val SET_BOTTOM = 2 //置底
        private const val FLIP = 3
        private const val ALPHA = 4
        private const val ROTATE = 5
        private const val LOCK = 6
        private const val DELETE = 7
    }

    /**
     * The list order is the grid order, and click uses position as an index into this list.
     */
    private val mData = ArrayList<LayoutAdjustBean>()
    private lateinit var mAdapter: AcrobatAdapter<LayoutAdjustBean>
    private lateinit var editorProxy: EditorProxy
    /**
     * These record whether the rotate or alpha seek bar is shown; click never leaves both true.
     */
    private var editRotate: Boolean = false
    private var editAlpha: Boolean = false

    /**
     * The adapter is created before it is attached to the grid. The items are built at
     * construction time, so the LOCK item starts from the lock state of whichever sprite is
     * current at that moment.
     */
    init {
        LayoutInflater.from(ctx).inflate(R.layout.widget_item_edit_layout, this, true)
        mAdapter = getAdapter()
        findViewById<RecyclerView>(R.id.rcv).apply {
            adapter = mAdapter
            layoutManager = GridLayoutManager(ctx, 6)
        }
        initData()
        mAdapter.setData(mData)
    }

    private fun initData() {
        mData.add(LayoutAdjustBean(REPLACE, getS(R.string.replace), R.drawable.ic_replace_selector, false))
        mData.add(LayoutAdjustBean(SET_TOP, getS(R.string.set_top), R.drawable.ic_set_top_selector, false))
        mData.add(LayoutAdjustBean(SET_BOTTOM, getS(R.string.set_bottom), R.drawable.ic_set_bottom_selector, false))
        mData.add(LayoutAdjustBean(FLIP, getS(R.string.flip), R.drawable.ic_flip_selector, false))
        mData.add(LayoutAdjustBean(ALPHA, getS(R.string.alpha), R.drawable.ic_alpha, false))
        mData.add(LayoutAdjustBean(ROTATE, getS(R.string.rotate), R.drawable.selector_editor_layout_rotate, false))
        // An artist account gets 8 items with DELETE at position 7; any other account gets 7 items
        // with DELETE at position 6.
        val isArtist = AccountMgr.getAccountInfo()?.isArtist() ?: false
        if (isArtist) {
            val isLock = SceneEntitySetMgr.getCurrentSprite()?.isLock() ?: false
            mData.add(LayoutAdjustBean(LOCK, getS(R.string.sprite_can_replace_false), R.drawable.selector_editor_layout_lock, isLock))
        }
        mData.add(LayoutAdjustBean(DELETE, getS(R.string.delete), R.drawable.selector_editor_layout_delete, false))
    }

    /**
     * Must be called before updateNewInfo or any item tap.
     */
    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    fun updateNewInfo() {
        editRotate = editorProxy.isShowRotateSeekBar()
        editAlpha = editorProxy.isShowAlphaSeekBar()

        // Only the ROTATE item's selection is refreshed from the proxy here.
        mData.forEach {
            if (it.tag == ROTATE) {
                it.isSelected = editRotate
            }
        }
        // When there is no current sprite, the enabled states and the LOCK item are left as they
        // were.
        val currentSprite = SceneEntitySetMgr.getCurrentSprite()
        currentSprite?.let {
            val isTextSprite = it is TextSprite
            val isLock = it.isLock()
            mData.forEach {
                // Text sprites disable FLIP and REPLACE; any other sprite enables them again.
                if(it.tag == FLIP || it.tag == REPLACE) {
                    it.isEnable = !isTextSprite
                }
                if (it.tag == LOCK) {
                    it.isSelected = isLock
                    it.name = if (isLock) getS(R.string.sprite_can_replace_true) else getS(R.string.sprite_can_replace_false)
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun getAdapter(): AcrobatAdapter<LayoutAdjustBean>  = AcrobatAdapter {
        itemDSL {
            resId(R.layout.item_editor_sprite_layout_adjust)
            showItem { it, position, item ->
                item.findViewById<TextView>(R.id.tv).apply {
                    text = it.name
                    val iv = item.findViewById<ImageView>(R.id.iv).apply {
                        setImageResource(it.resId)
                        isSelected = it.isSelected
                    }
                    // A disabled item greys out both its label and its icon, and the click handler
                    // below ignores it.
                    isEnabled = it.isEnable
                    iv.isEnabled = it.isEnable
                    JalvetecLogger.d(TAG, "isSelected = ${it.isSelected} / tag = ${it.tag}")
                }

                item.click { _ ->
                    if(!it.isEnable){
                        return@click
                    }
                    // position is the value captured when this item was bound.
                    click(it.tag, position)
                }
            }
        }
    }

    /**
     * A tap on a selected item deselects only that item. A tap on an unselected item first clears
     * every other item, so at most one item stays selected. For example, with ROTATE selected,
     * tapping ALPHA clears ROTATE, selects ALPHA, and sets editAlpha to true and editRotate to
     * false.
     */
    private fun click(tag: Int, position: Int) {
        if (mData[position].isSelected) {
            mData[position].isSelected = false
        } else {
            mData.forEach { it.isSelected = false }
            mData[position].isSelected = true
        }
        when (tag) {
            ROTATE -> {
                editRotate = mData[position].isSelected
                editAlpha = false
                editorProxy.setVisibleRotate(editRotate)
            }
            ALPHA -> {
                editAlpha = mData[position].isSelected
                editRotate = false
                editorProxy.setVisibleAlpha(editAlpha)
            }
            // One-shot actions clear both seek-bar flags and ask the proxy to reset its toolbar.
            SET_TOP -> {
                editorProxy.setTop()
                editRotate = false
                editAlpha = false
                editorProxy.resetToolbar()
            }
            SET_BOTTOM -> {
                editorProxy.setBottom()
                editRotate = false
                editAlpha = false
                editorProxy.resetToolbar()
            }
            FLIP -> {
                editorProxy.setFlip()
                editRotate = false
                editAlpha = false
                editorProxy.resetToolbar()
            }
            // REPLACE clears the flags but does not reset the toolbar.
            REPLACE -> {
                editorProxy.showReplace()
                editRotate = false
                editAlpha = false
            }
            // Toggles the current sprite's lock through the proxy. The item's selection is then
            // overwritten with the new lock state, so it does not depend on the toggle above.
            LOCK -> {
                val sprite = SceneEntitySetMgr.getCurrentSprite()
                sprite?.let {
                    val isLock = !it.isLock()
                    editorProxy.setSpriteLock(isLock)
                    mData.forEach {mit ->
                        if(mit.tag == LOCK){
                            mit.isSelected = isLock
                            mit.name = if (isLock) getS(R.string.sprite_can_replace_true) else getS(R.string.sprite_can_replace_false)
                            // return@forEach ends only this iteration; the loop still visits the
                            // remaining items.
                            return@forEach
                        }
                    }
                }
            }
            DELETE ->editorProxy.deleteElement()
        }
        // The whole list is redrawn because one tap can change the selection of several items.
        mAdapter.notifyDataSetChanged()

    }

    /**
     * tag is fixed per action. name, isSelected and isEnable change at runtime to reflect the
     * current sprite and the last tap.
     */
    class LayoutAdjustBean(val tag: Int, var name: String, var resId: Int, var isSelected: Boolean, var isEnable: Boolean = true)
}
