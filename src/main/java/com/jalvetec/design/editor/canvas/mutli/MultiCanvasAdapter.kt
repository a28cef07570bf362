/*
 * Binds a mutable list of MultiCanvasData to RecyclerView items, each holding a CanvasSurface that
 * is rebuilt on every bind from that item's size, background, render list, guide flags, state
 * stack and watermark setting. The mutators append pages copied from the first item. While the
 * list has fewer than 30 entries, they keep one extra copied page at the end.
 */
package com.jalvetec.design.editor.canvas.mutli

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.laihuapublic.utils.FileUtils

class MultiCanvasAdapter(val multiCanvasList: MutableList<MultiCanvasData>) :
    RecyclerView.Adapter<MultiCanvasAdapter.MultiCanvasAdapterViewHolder>() {
    class MultiCanvasAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val canvasSurface: CanvasSurface = itemView.findViewById(R.id.canvas_surface)
        val layoutSurfaceFrame: FrameLayout = itemView.findViewById(R.id.layout_surface_parent)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiCanvasAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.d_editor_sufrace_canvas_item, parent, false)
        return MultiCanvasAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: MultiCanvasAdapterViewHolder, position: Int) {
        // Reinitialises the recycled surface completely, so nothing from a previously bound item
        // carries over.
        val canvasSurface =  holder.canvasSurface
        val multiCanvasData = multiCanvasList[position]
        canvasSurface.vipType = AccountMgrV2.vipType
        bindCanvasSurface(canvasSurface, multiCanvasData.canvasSize, multiCanvasData.bgRenderData, multiCanvasData.renderList)
        canvasSurface.canvasProxy.setCanvasHorizontalGuileVisible(multiCanvasData.canvasHorizontalGuileVisible)
        canvasSurface.canvasProxy.setCanvasVerticalGuileVisible(multiCanvasData.canvasVerticalGuileVisible)
        multiCanvasData.stackList?.let { canvasSurface.canvasProxy.addStateStackList(it) }
        canvasSurface.showWaterMark = multiCanvasData.showWaterMark
        // Stores the bound position on the frame view's tag.
        holder.layoutSurfaceFrame.tag = position
    }

    override fun getItemCount(): Int {
        return multiCanvasList.size
    }

    private fun bindCanvasSurface(canvasSurface:CanvasSurface, canvasSize: CanvasSize, bgRenderData: Pair<Boolean, BgRenderData>, canvasData: ArrayList<ElementRender<*>>){
        // The canvas is initialised before the background and renders are applied.
        canvasSurface.initCanvas(canvasSize.width, canvasSize.height, canvasSize.unit)
        canvasSurface.canvasProxy.changeCanvasBgData(bgRenderData.second, bgRenderData.first)
        canvasSurface.canvasProxy.addRenderListAndSortWithoutSave(canvasData)
    }

    fun addCanvasDataInserted(){
        // Needs a non-empty list. A null copy adds nothing and sends no notification.
        MultiCanvasUtils.copyEmptyCanvasData(multiCanvasList[0])?.also {
            multiCanvasList.add(it)
            notifyItemInserted(multiCanvasList.size - 1)
        }
    }

    fun addEmptyCanvasData(){
        MultiCanvasUtils.newEmptyTemplate()?.also {
            // The range counts the template plus any trailing copy. For example, with start 5 the
            // list grows to 7 and the range is (5, 2). With start 29 it stops at 30 and the range
            // is (29, 1).
            val start = multiCanvasList.size
            multiCanvasList.add(it)
            addLeftEmptyCanvasData()
            notifyItemRangeInserted(start, multiCanvasList.size - start)
        }
    }

    fun newMultiCanvasData(multiList: List<MultiCanvasData>){
        // Thumbnails of the outgoing items are deleted before the list is replaced.
        deleteThumbnail()
        multiCanvasList.clear()
        multiCanvasList.addAll(multiList)
        // multiList must be non-empty, because the trailing copy is taken from index 0.
        addLeftEmptyCanvasData()
        notifyDataSetChanged()
    }

    private fun deleteThumbnail(){
        multiCanvasList.forEach {
            FileUtils.deleteFile(it.thumbnail)
        }
    }

    private fun addLeftEmptyCanvasData(){
        // Appends only below 30 items: 29 grows to 30, while 30 stays unchanged.
        if(multiCanvasList.size < 30){
            MultiCanvasUtils.copyEmptyCanvasData(multiCanvasList[0])?.also {
                multiCanvasList.add(it)
            }
        }
    }
}
