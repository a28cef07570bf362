/*
 * Turns nested row data into a grid of TextView cells inside a TableLayout and handles selecting,
 * editing, deleting and adding rows and columns. Each cell's touch goes through onTouch into
 * GestureEventHelper, whose callbacks select a cell on a tap, ask the listener to edit the text on
 * a double tap, or offer row or column deletion on a long press. One selector view, added to the
 * table's parent, is moved and resized over the selected cell, row or column. In singleData mode
 * every row starts with a red, non-editable label cell that numbers the data rows and is left out
 * of getData. initTable must run before the add and get methods, because it sets the cell layout
 * params and the row and column counts they use.
 */
package com.jalvetec.design.editor.ui.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.render.gesture.GestureEventHelper
import com.jalvetec.design.editor.ui.listener.GestureEventListener
import com.jalvetec.laihuacommon.ext.dp2px

class TableEditHelper(private val table: TableLayout, val onTableEditionActionListener: OnTableEditionActionListener?) : View.OnTouchListener, GestureEventListener {
    private val context = table.context

    private val viewGroup = table.parent as ViewGroup
    private val selector = View(context)
    private var cellLp = TableRow.LayoutParams()
    /**
     * Stays an empty, non-singleData TableData until initTable stores the caller's data; the
     * singleData flag and the maxRow and maxColumn limits are read from it.
     */
    private var tableData = TableData(emptyList(), false)

    private var rowCount = 0
    private var columnCount = 0

    private val gestureEventHelper = GestureEventHelper(context, this)

    /**
     * The cell that is currently selected and shown with the selector; updateSelectedText writes
     * to it and onDoubleTap checks it.
     */
    private var focusedView: View? = null
    /**
     * The cell under the current press, set on ACTION_DOWN and cleared on UP or CANCEL; taps and
     * long presses act on this cell, not on focusedView.
     */
    private var focusView: View? = null

    /**
     * Makes every row as wide as the widest row by padding with empty strings, or cuts every row
     * to two cells in singleData mode; for example [[a,b],[c]] becomes [[a,b],[c,""]].
     */
    private fun preprocessData(tableData: TableData): List<List<Any>> {
        val data = ArrayList<List<Any>>()
        //找出每一行最大的列
        val maxColumnCount = if (tableData.singleData) 2 else tableData.data.fold(0) { max, list ->
            max.coerceAtLeast(list.size)
        }

        tableData.data.forEachIndexed { _, list ->
            if (list.size > maxColumnCount) {
                data.add(list.subList(0, maxColumnCount))
            } else {
                val realList = arrayListOf<Any>()
                realList.addAll(list)
                val addCount = maxColumnCount - list.size
                for (index in 0 until addCount) {
                    realList.add("")
                }
                data.add(realList)
            }
        }
        return data
    }

    /**
     * Returns false and leaves the table empty when there are no rows or the first row has no
     * cells. Otherwise it rebuilds all cells and returns true.
     */
    fun initTable(tableData: TableData, backGroundColor: Int, cellWidth: Int, cellHeight: Int, border: Int): Boolean {
        this.tableData = tableData
        cellLp = TableRow.LayoutParams(cellWidth, cellHeight).also {
            it.gravity = Gravity.CENTER_VERTICAL
        }
        // All cells share this one params object, so the border value becomes the gap between
        // cells and the table background shows through it.
        cellLp.setMargins(border, border, border, border)
        cancelSelection()
        table.removeAllViews()
        val data = preprocessData(tableData)
        rowCount = data.size
        // In singleData mode this counts only the two data cells; the label cell added below is
        // extra, so each row holds three views.
        columnCount = if (tableData.singleData) 2 else if (rowCount == 0) 0 else data[0].size
        if (columnCount <= 0 || rowCount <= 0) {
            return false
        }

        table.setBackgroundColor(backGroundColor)

        for (index in 0 until rowCount) {
            val rowData = data[index]
            val rowLayout = TableRow(context)

            // The label cell of the first row is blank and each later row is labelled with its
            // index, starting at 1.
            if (tableData.singleData) {
                if (index == 0) {
                    addCellText(rowLayout, "", Color.RED, false)
                } else {
                    addCellText(rowLayout, "$index", Color.RED, false)
                }
            }

            for (itemIndex in 0 until columnCount) {
                // First-row header cells whose text is one of the axis labels are locked, so the
                // listener is never asked to edit them.
                if (tableData.singleData && index == 0 && UNEDITABLE_CELL_CH.contains(rowData[itemIndex].toString())) {
                    addCellText(rowLayout, rowData[itemIndex].toString(), editable = false)
                } else {
                    addCellText(rowLayout, rowData[itemIndex].toString(), editable = true)
                }
            }
            table.addView(rowLayout)
        }
        return true
    }

    /**
     * Returns the view as a TextView only when addCellText tagged it as editable; otherwise it
     * returns null.
     */
    private fun couldEditContent(view: View): TextView? {
        val editable = view.getTag(R.id.view_tag_key_table_editable)
        return if (editable as? Boolean == true && view is TextView) view else null
    }

    /**
     * True only for the first cell of a row that is not the first row. In singleData mode that is
     * the label cell, so the header row can't be deleted.
     */
    private fun couldSelectRow(view: View): Boolean {
        val rowLayout = view.parent as? TableRow ?: return false
        val rowIndex = (rowLayout.parent as? ViewGroup)?.indexOfChild(rowLayout) ?: -1
        if (rowIndex == 0) {
            return false
        }
        return rowLayout.indexOfChild(view) == 0
    }

    /**
     * Columns can be picked only through a cell in the first row, and never in singleData mode.
     */
    private fun couldSelectColumn(view: View): Boolean {
        if (tableData.singleData) {
            return false
        }
        if (table.childCount > 0) {
            val row = view.parent
            return table.indexOfChild(row as? View) == 0
        }
        return false
    }

    private fun hideSelector() {
        selector.isGone = true
    }

    /**
     * Gets window positions for the cell and the parent and subtracts them, giving the cell's
     * offset inside the parent. The selector is then grown by CONST_BORDER on each side so its
     * frame sits around the cell.
     */
    private fun showCellSelector(textView: TextView) {
        val textLoc = intArrayOf(0, 0)
        textView.getLocationInWindow(textLoc)
        val rootLoc = intArrayOf(0, 0)
        viewGroup.getLocationInWindow(rootLoc)

        val margin = CONST_BORDER
        val marginLeft = textLoc[0] - rootLoc[0]
        val marginTop = textLoc[1] - rootLoc[1]

        selector.isVisible = true

        selector.translationX = marginLeft.toFloat() - margin
        selector.translationY = marginTop.toFloat() - margin
        val lp = selector.layoutParams
        lp.width = textView.width + margin * 2
        lp.height = textView.height + margin * 2
        selector.requestLayout()
    }

    /**
     * Works like showCellSelector but measures the whole TableRow, so the frame covers every cell
     * in the row.
     */
    private fun showRowSelector(textView: TextView) {
        val rowLayout = textView.parent as? TableRow ?: return
        val textLoc = intArrayOf(0, 0)
        rowLayout.getLocationInWindow(textLoc)
        val rootLoc = intArrayOf(0, 0)
        viewGroup.getLocationInWindow(rootLoc)

        val margin = CONST_BORDER
        val marginLeft = textLoc[0] - rootLoc[0]
        val marginTop = textLoc[1] - rootLoc[1]

        selector.isVisible = true

        selector.translationX = marginLeft.toFloat() - margin
        selector.translationY = marginTop.toFloat() - margin
        val lp = selector.layoutParams
        lp.width = rowLayout.width + margin * 2
        lp.height = rowLayout.height + margin * 2
        selector.requestLayout()
    }

    /**
     * Reports true only when the popup's own view was clicked. A dismiss from an outside touch
     * leaves result false, and the dismiss listener passes that value to onResult.
     */
    private fun showPopupMenu(textView: TextView, text: String, onResult: (Boolean) -> Unit) {
        var result = false
        val popup = PopupWindow(context)
        val popView = LayoutInflater.from(context).inflate(R.layout.d_popup_table_edit, null)

        popView.setOnClickListener {
            result = true
            popup.dismiss()
        }

        val popText = popView.findViewById<TextView>(R.id.popup_text)
        popText.text = text

        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.contentView = popView
        popup.setBackgroundDrawable(ColorDrawable(0))
        // Centres a 54dp-wide popup over the cell. For example, a 200px cell and a 162px popup
        // give an offset of 19px; yOffset lifts the popup above the cell's top edge by 25dp more.
        val xOffset = ((textView.width - 54.dp2px()) * 0.5f).toInt()
        val yOffset = (-25).dp2px() - textView.height

        popup.showAsDropDown(textView, xOffset, yOffset)

        popup.setOnDismissListener {
            onResult(result)
        }
    }

    private fun showColumnSelector(textView: TextView) {
        val textLoc = intArrayOf(0, 0)
        textView.getLocationInWindow(textLoc)
        val rootLoc = intArrayOf(0, 0)
        viewGroup.getLocationInWindow(rootLoc)

        val margin = CONST_BORDER
        val marginLeft = textLoc[0] - rootLoc[0]
        // The vertical position comes from the table's top rather than from the cell, so with
        // table.height the frame covers the whole column.
        val marginTop = table.top

        selector.isVisible = true

        selector.translationX = marginLeft.toFloat() - margin
        selector.translationY = marginTop.toFloat() - margin
        val lp = selector.layoutParams
        lp.width = textView.width + margin * 2
        lp.height = table.height + margin * 2
        selector.requestLayout()
    }

    /**
     * Selects the pressed cell only if it is editable: it moves the cell from focusView to
     * focusedView, shows the frame and sends the cell's text to the listener.
     */
    private fun dealSelectCell() {
        val oldFocus = focusView
        oldFocus ?: return
        val text = couldEditContent(oldFocus) ?: return
        focusedView = oldFocus
        focusView = null
        showCellSelector(text)
        onTableEditionActionListener?.onSelectCell(text.text.toString())
    }

    fun updateSelectedText(text: String) {
        (focusedView as? TextView)?.text = text
    }

    /**
     * 长按提示删除表格所选行或列
     */
    private fun dealCellLongPress() {
        // The selection is cancelled whatever the popup result is, and before any delete, so the
        // frame never stays on views that have been removed.
        val oldFocus = focusView as? TextView ?: return
        if (couldSelectRow(oldFocus)) {
            showRowSelector(oldFocus)
            showPopupMenu(oldFocus, "删除行") {
                cancelSelection()
                if (it) {
                    deleteCurrentRow(oldFocus)
                }
            }
        } else if (couldSelectColumn(oldFocus)) {
            showColumnSelector(oldFocus)
            showPopupMenu(oldFocus, "删除列") {
                cancelSelection()
                if (it) {
                    deleteCurrentColumn(oldFocus)
                }
            }
        }
    }

    /**
     * The editable flag is stored as a view tag because couldEditContent later reads it back from
     * the touched view.
     */
    private fun addCellText(tableRow: TableRow?, content: String, textColor: Int = Color.BLACK, editable: Boolean = false) {
        val text = TextView(context)
        text.text = content
        text.setTextColor(textColor)
        text.gravity = Gravity.CENTER
        text.setBackgroundColor(Color.parseColor("#F9F9F9"))
        text.setTag(R.id.view_tag_key_table_editable, editable)
        tableRow?.addView(text, cellLp)
        text.setOnTouchListener(this)
    }

    /**
     * Adds one empty editable cell to the end of every row. Nothing happens before initTable has
     * made rows, or once columnCount is above maxColumn.
     */
    fun addEmptyColumn() {
        if (rowCount == 0 || columnCount > this.tableData.maxColumn) {
            return
        }
        columnCount++
        table.children.forEach {
            addCellText(it as? TableRow, "", editable = true)
        }
    }

    fun addEmptyRow() {
        if (rowCount > this.tableData.maxRow) {
            return
        }
        val rowLayout = TableRow(context)
        if (tableData.singleData) {
            // rowCount includes the header row, so it is already the next label; with a header and
            // three data rows the new label is 4.
            addCellText(rowLayout, "$rowCount", Color.RED, false)
        }
        for (itemIndex in 0 until columnCount) {
            addCellText(rowLayout, "", editable = true)
        }
        table.addView(rowLayout)
        rowCount++
    }

    /**
     * Collects the cell texts row by row, skipping the label cell in singleData mode and any row
     * that has no TextView cells.
     */
    fun getData(): List<List<String>> {
        val data = ArrayList<List<String>>()
        table.children.forEach { row ->
            val dataItem = ArrayList<String>()
            (row as? TableRow)?.children?.forEachIndexed { index, view ->
                if (tableData.singleData && index == 0) {
                    //skip first cell
                } else {
                    val text = view as? TextView
                    text?.let {
                        dataItem.add(it.text.toString())
                    }
                }
            }
            if (dataItem.isNotEmpty()) {
                data.add(dataItem)
            }
        }
        return data
    }

    /**
     * Won't remove the last remaining row. In singleData mode the rows left after a delete are
     * relabelled 1, 2, ..., so deleting row 2 of 1, 2, 3 leaves labels 1 and 2.
     */
    private fun deleteCurrentRow(textView: TextView) {
        if (rowCount <= 1) {
            return
        }
        val row = textView.parent as? TableRow ?: return
        val rowIndex = table.indexOfChild(row)
        if (rowIndex == -1) {
            return
        }
        table.removeView(row)
        if (tableData.singleData) {
            table.children.forEachIndexed { index, view ->
                if (index != 0) {
                    val firstText = ((view as? TableRow)?.getChildAt(0) as? TextView)
                    firstText?.text = "$index"
                }
            }
        }
        rowCount--
    }

    private fun deleteCurrentColumn(textView: TextView) {
        if (columnCount <= 1) {
            return
        }
        val row = textView.parent as? TableRow ?: return
        // The tapped cell's index in its row picks the column, and the same index is removed from
        // every row.
        val columnIndex = row.indexOfChild(textView)
        table.children.forEach {
            (it as? TableRow)?.removeViewAt(columnIndex)
        }
        columnCount--
    }

    private fun cancelSelection() {
        focusedView = null
        hideSelector()
    }

    /**
     * Property initializers run first, so viewGroup and selector already exist here. Adding the
     * selector to the parent gives it the layout params that the show methods later resize.
     */
    init {
        selector.setBackgroundResource(com.jalvetec.laihuapublic.R.drawable.d_bg_table_cell_selected)
        viewGroup.addView(selector)
        selector.isGone = true
    }

    /**
     * data holds the rows of cell values; maxColumn and maxRow limit how far addEmptyColumn and
     * addEmptyRow can grow the table.
     */
    data class TableData(val data: List<List<Any>>, val singleData: Boolean, val maxColumn: Int = 26, val maxRow: Int = 200)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        /**
         * The gesture helper gets each event before focusView is cleared on UP or CANCEL, so
         * callbacks it fires for that event still see the pressed cell.
         */
        val consumed = gestureEventHelper.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Pressing the cell that is already selected doesn't set focusView, so a tap on it
            // can't select it again.
            if (focusedView != v) {
                //不处理已经被选中的view
                focusView = v
            }
        } else if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            focusView = null
        }
        return consumed
    }

    /**
     * Asks for text editing only when a selected cell exists and is editable.
     */
    override fun onDoubleTap(x: Float, y: Float) {
        val oldFocus = focusedView
        oldFocus?.let {
            if (couldEditContent(oldFocus) != null) {
                onTableEditionActionListener?.onEditText()
            }
        }
    }

    override fun onScroll(fromX: Float, fromY: Float, toX: Float, toY: Float, disX: Float, disY: Float) {
    }

    override fun onDown(x: Float, y: Float) {
    }

    override fun onUp(x: Float, y: Float) {
    }

    override fun onMove(x: Float, y: Float) {
    }

    override fun onPointerUp(x: Float, y: Float) {
    }

    override fun onPointerDown(event: MotionEvent) {
    }

    override fun onSingleTapUp(x: Float, y: Float) {
        dealSelectCell()
    }

    override fun onSingleTap(x: Float, y: Float) {
    }

    override fun onLongPress(x: Float, y: Float) {
        dealCellLongPress()
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {
    }

    override fun onScale(fX: Float, fy: Float, scaleFactor: Float) {
    }

    interface OnTableEditionActionListener {
        fun onEditText()
        fun onSelectCell(text: String)
    }

    companion object {
        /**
         * Extra margin on each side of the selector frame, so it frames the target instead of
         * sitting exactly on its edges.
         */
        private val CONST_BORDER: Int by lazy(TableEditHelperBorderWidthInitializer)

        /**
         * Header texts that stay non-editable in the first row of a singleData table.
         */
        private val UNEDITABLE_CELL_CH = listOf("x轴", "X轴", "y轴", "Y轴")
    }
}
