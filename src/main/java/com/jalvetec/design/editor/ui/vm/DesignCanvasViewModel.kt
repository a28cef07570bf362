/*
 * Holds the design editor's screen state and turns editor actions into one-shot events that the
 * canvas UI observes: each small method packs its arguments into one of the event fields and sets
 * or posts it. Network work (cutout, file upload, draft fetch, favorites) is wrapped by the base
 * class's request helpers and returned as LiveData. Saving the canvas to an image runs on the IO
 * dispatcher through a saver block that gets this view model and the surface. Edit time is tracked
 * from mInitTime, which must be assigned before any duration is read. updateEditTimeByDB adds that
 * time to a per-draft row in the local export database, and setExportSensorsData later reports it
 * once and then clears the row's first-export flag.
 */
package com.jalvetec.design.editor.ui.vm

import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.data.TemplateRenderData
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.data.resource.MaterialResource
import com.jalvetec.design.editor.common.bean.ImageFilterBean
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.design.editor.ui.dialog.ShapeSettingsDialogFragment
import com.jalvetec.design.editor.ui.enums.LayerOperateAction
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.utils.VirtualRoleUtils
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.base.manager.ExportFileDBManager
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.event.SingleLiveEvent
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.SaveFileBean
import com.jalvetec.laihuapublic.entity.UploadFileBean
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.trackEvent
import com.jalvetec.moduledatabase.entity.DBExportFile
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Date
import kotlin.properties.Delegates

class DesignCanvasViewModel : BaseViewModel() {

    val operateDialogEvent = SingleLiveEvent<CanvasDialogOperation>()

    val canvasBackgroundChangedEvent = SingleLiveEvent<MaterialResource<UiColor>>()
    val showHorizontalGuileEvent = SingleLiveEvent<Boolean>()
    val showVerticalGuileEvent = SingleLiveEvent<Boolean>()
    /**
     * The three values of this Triple are passed through unchanged; their meaning is set by
     * whoever posts and observes this event.
     */
    val canvasSizeChangedEvent = SingleLiveEvent<Triple<Size, Boolean, Int>>()
    val showLoadingEvent = SingleLiveEvent<Boolean>()
    val saveCanvasStateEvent = SingleLiveEvent<Any>()
    val lockRenderEvent = SingleLiveEvent<Boolean>()
    val flipRenderHorizontalEvent = SingleLiveEvent<Any>()
    val flipRenderVerticalEvent = SingleLiveEvent<Any>()
    val changeRenderTransparencyEvent = SingleLiveEvent<Float>()
    val selectColorIndicatorSavedEvent = SingleLiveEvent<Int>()
    val addColorMagnifierEvent = SingleLiveEvent<String>()
    val removeColorMagnifierEvent = SingleLiveEvent<String>()
    /**
     * The Triple is ordered mask sid, uploaded file URL, mask name, as changeImageMask builds it.
     */
    val changeImageMaskEvent = SingleLiveEvent<Triple<String, String, String>>()
    val setIconIndicatorEvent = SingleLiveEvent<Int>()
    val changeIconIndicatorColorEvent = SingleLiveEvent<Int>()
    val changeShapeEvent = SingleLiveEvent<String>()
    val changeShapeColorEvent = SingleLiveEvent<Int>()
    val shapeChangeBorderWidthEvent = SingleLiveEvent<Int>()
    val shapeChangeBorderColorEvent = SingleLiveEvent<Int>()
    val shapeLineStyleEvent = SingleLiveEvent<ShapeSettingsDialogFragment.LineStyle>()
    val operateSelectedElementLayerEvent = SingleLiveEvent<LayerOperateAction>()
    val focusNullEvent = SingleLiveEvent<Any>()
    val addTemplateGroupElementEvent = SingleLiveEvent<TemplateRenderData>()
    val lineStartStyleEvent = SingleLiveEvent<Int>()
    val lineEndStyleEvent = SingleLiveEvent<Int>()
    val lineStyleEvent = SingleLiveEvent<Int>()
    val lineStrokeWidthEvent = SingleLiveEvent<Int>()
    val lineColorEvent = SingleLiveEvent<Int>()
    val addRenderEvent = SingleLiveEvent<ElementRenderData<*>>()
    val changeTextEvent = SingleLiveEvent<String>()
    val changeTextColorEvent = SingleLiveEvent<UiColor>()
    val changeTextEffectColorEvent = SingleLiveEvent<UiColor>()
    val changeTextStyleEvent = SingleLiveEvent<TextStyle>()
    val changeTextStyleWithoutSaveEvent = SingleLiveEvent<TextStyle>()
    /**
     * The TextEffectBean is nullable, so observers must handle a null effect paired with the
     * Boolean flag.
     */
    val changeTextEffectEvent = SingleLiveEvent<Pair<TextEffectBean?, Boolean>>()
    val cropSelectedImageStartEvent = SingleLiveEvent<Any>()
    val cropSelectedImageEndEvent = SingleLiveEvent<Boolean>()
    val cutoutSelectedImageEvent = SingleLiveEvent<Any>()
    val cutoutEditSelectedImageEvent = SingleLiveEvent<Any>()
    val changeChartDataEvent = SingleLiveEvent<ChartStyle>()
    val changeChartColorListEvent = SingleLiveEvent<List<String>>()
    val ungroupRenderEvent = SingleLiveEvent<Any>()
    val updateRenderSidEvent = SingleLiveEvent<String>()
    /**
     * The Triple is ordered needPay, template id, file URL, as showNewTemplate builds it.
     */
    val showNewTemplateEvent = SingleLiveEvent<Triple<Boolean, String, String>>()
    val renameFileEvent = SingleLiveEvent<String>()
    val changeImageFilter = SingleLiveEvent<ImageFilterBean>()

    var categoryPID:String?=null
    var categoryID:String?=null

    private val TAG = "DesignCanvasViewModel"

    /**替换上传后的图片蒙版*/
    fun changeImageMask(maskSid: String, fileUrl: String,maskName:String) {
        changeImageMaskEvent.value = Triple(maskSid,fileUrl,maskName)
    }

    /**显示颜色放大镜*/
    fun addColorMagnifierView(color:String) {
        addColorMagnifierEvent.value = color
    }

    /**移除颜色放大镜*/
    fun removeColorMagnifierView(color:String) {
        removeColorMagnifierEvent.value = color
    }

    /** 画布文件名*/
    var mPictureName: String = ""
        set(value) {
            field = value
        }
        get() {
            // The getter fills the name lazily. The first read of an empty name stores a generated
            // unknown-file name, or "" if the generator returns null. Later reads return the
            // stored value, and assigning "" makes the next read generate a name again.
            if (field.isEmpty()) {
                field = StringUtils.getUnKnowFileName() ?: ""
            }
            return field
        }

    //重命名画板文件
    fun setPictureName(fileName: String) {
        // The rename goes out as an event rather than being written to mPictureName, so observers
        // decide what to apply. postValue lets callers run off the main thread.
        renameFileEvent.postValue(fileName)
    }

    /**
     * 获取保存画板本地文件路径
     * @param pictureName 文件名
     * @param pictureType 文件类型
     * */
    fun getPicturePath(pictureName: String, pictureType: String): String {
        // Any MIME type not listed keeps the ".png" default. For example, ("cover", "image/gif")
        // gives IMAGE_RESOURCE_PATH + "/cover.png", while ("cover", "image/jpg") gives
        // "/cover.jpg".
        var suffix = ".png"
        when (pictureType) {
            "image/jpeg" -> suffix = ".jpeg"
            "image/png" -> suffix = ".png"
            "image/jpg" -> suffix = ".jpg"
            "image/webp" -> suffix = ".webp"
        }
        return StorageConstants().IMAGE_RESOURCE_PATH + "/" + pictureName + suffix
    }

    /**
     * Delegates.notNull throws IllegalStateException if this is read before assignment, so
     * getSingleEditDuration and the database and export methods that call it need mInitTime set
     * first.
     */
    var mInitTime: Long by Delegates.notNull()
    var mBackType = "返回"

    var mEditingFileName: String = ""
    /**圈色颜色选择栏位置*/
    var mEffectColorPositionOfList = -1

    fun cropSelectedImage() {
        // A fresh Any() is the whole payload: observers treat each set as a trigger that carries
        // no data.
        cropSelectedImageStartEvent.value = Any()
    }

    fun cutoutSelectedImage() {
        cutoutSelectedImageEvent.value = Any()
    }

    fun cutoutEditSelectedImage() {
        cutoutEditSelectedImageEvent.value = Any()
    }
    
    /**
     * The cutout request object is handed to the base class's requestLiveData, which runs it and
     * returns its result as LiveData.
     */
    fun cutoutSelectedImageUrl(imageUrl:String):LiveData<BaseResultData<String>> = requestLiveData(DesignCanvasViewModelCutoutRequest(imageUrl), false, true)

    /*****************************************************************************网络请求************************************************************************/
    fun uploadFile(file: File, mimeType: String): LiveData<BaseResultData<UploadFileBean>> {
        // The file is used as the request body with the given MIME type. If the type string cannot
        // be parsed, toMediaTypeOrNull gives null and the body carries no content type.
        val requestBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
        // The part is sent under the form field "filename", using the file's own name.
        val part = MultipartBody.Part.createFormData("filename", file.name, requestBody)
        return requestLiveData(DesignCanvasViewModelFileUploadRequest(part), false, true)
    }

    fun getTemplate(id: String): LiveData<BaseResultData<UserDraftBean>> {
        return requestLiveData(DesignCanvasViewModelUserDraftRequest(id), false, true)
    }

    fun setFavorites(type: Int, id: String): LiveData<BaseResultData<Any>> {
        // Unlike the other requests, this one goes through requestInterceptErrorMsg.
        return requestInterceptErrorMsg(DesignCanvasViewModelFavoritesRequest(type, id), false, true)
    }

    /*****************************************************************************网络请求结束************************************************************************/

    fun showNewTemplate(needPay: Boolean, tId: String, fileUrl: String) {
        // Launching on Dispatchers.Main makes the event's value be set on the main thread, even
        // when the caller is on another thread.
        viewModelScope.launch(Dispatchers.Main) {
            showNewTemplateEvent.value = Triple(needPay, tId, fileUrl)
        }
    }

    fun saveCanvasToImage(isSaveToGallery: Boolean, canvasSurface: CanvasSurface, isPngType: Boolean, success: (String) -> Unit) {
        // GlobalScope does not tie the save to viewModelScope, so an export already started is not
        // cancelled when this view model is cleared. The saver block receives this view model, the
        // surface and the success callback, which receives a String.
        GlobalScope.launch(
            Dispatchers.IO,
            block = DesignCanvasViewModelCanvasImageSaver(
                isPngType,
                this@DesignCanvasViewModel,
                canvasSurface,
                isSaveToGallery,
                success
            )
        )
    }

    /**
     * 获取单次编辑时间
     * @return 单次编辑时长 s
     */
    fun getSingleEditDuration(): Long {
        // Integer division truncates to whole seconds. For example, mInitTime 1,000,000 ms and now
        // 1,125,900 ms give 125.
        return (Date().time - mInitTime) / 1000
    }

    /**
     * 通过本地数据库更新制作时长
     * @param draftId 模板id
     * */
    fun updateEditTimeByDB(draftId: String?) {
        // A null draftId skips the database entirely.
        draftId?.let {
            val dataByDraftId = ExportFileDBManager.instance.getDataByDraftId(it)
            // The first time a draft is seen, a row is inserted with a null id, isFirstExp set to
            // true and this session's duration.
            if (dataByDraftId == null) {
                val dbExportFile = DBExportFile(null, draftId, true, this.getSingleEditDuration())
                ExportFileDBManager.instance.insert(dbExportFile)
            } else {
                // For an existing row, the id and isFirstExp are kept and this session's seconds
                // are added. A stored 300 plus a 125-second session is saved as 425. Each call
                // adds the whole time since mInitTime.
                val dbExportFile = DBExportFile(
                    dataByDraftId.id,
                    draftId,
                    dataByDraftId.isFirstExp,
                    dataByDraftId.spentTime + this.getSingleEditDuration()
                )
                ExportFileDBManager.instance.update(dbExportFile)
            }
        }
    }

    /**
     * 导出埋点上报
     * @param saveFileData 保存导出编辑数据bean
     * @param fileType 导出类型 如：Mp4 、 Gif 、Laiiva
     * @param isSuccess 是否导出成功
     * */
    fun setExportSensorsData(saveFileData: SaveFileBean?, fileType: String, isSuccess: Boolean) {
        // The event is tracked even when saveFileData is null; the detailed report below runs only
        // for a non-null bean.
        trackEvent("laipicAppLaiivaEditorExport")
        saveFileData?.let {
            var editDuration: Long? = null
            val dataByDraftId = ExportFileDBManager.instance.getDataByDraftId(it.id)
            // Edit duration is reported only while the row's first-export flag is true. Otherwise
            // it stays null and is passed on as null.
            if (dataByDraftId != null && dataByDraftId.isFirstExp == true) {
                editDuration = dataByDraftId.spentTime
            }
            // For example, width 1080 and height 1920 give "1080*1920".
            val canvasSize = "${it.width}*${it.height}"
            try {
                // Any exception from parsing the saved JSON or from building the report is caught
                // below, so a failed report does not stop the export flow.
                val fromJson = Gson().fromJson(saveFileData.data, TemplateData::class.java)
                fromJson?.let { templateData ->
                    val toolBarPlugin = "保存"
                    // Only the first page's background sid is reported. An empty pages map makes
                    // first() throw, which the catch below handles.
                    val bgColor = fromJson.pages.values.first().background.sid
                    val isHasVirtualRole = VirtualRoleUtils.hasVirtualRole(fromJson.sprites)
                    SensorsTrackUtils.exportLaiivaFile(
                        fileType,
                        editDuration?.toString(),
                        templateData.id,
                        isSuccess,
                        toolBarPlugin,
                        canvasSize,
                        bgColor.toString(),
                        TemplateManage.getRenderCount(templateData, ElementBusinessType.BUSINESS_TYPE_TEXT.value),
                        TemplateManage.getRenderCount(templateData, ElementBusinessType.BUSINESS_TYPE_ILLUSTRATION.value) + TemplateManage.getRenderCount(templateData, ElementBusinessType.BUSINESS_TYPE_PHOTO.value),
                        TemplateManage.getRenderCount(templateData, ElementBusinessType.BUSINESS_TYPE_ICON.value),
                        TemplateManage.getRenderCount(templateData, ElementBusinessType.BUSINESS_TYPE_SHAPE.value),
                        TemplateManage.getRenderCount(templateData, ElementBusinessType.BUSINESS_TYPE_LINE.value),
                        TemplateManage.getRenderCount(templateData, ElementBusinessType.BUSINESS_TYPE_DYNAMIC.value),
                        TemplateManage.getRenderCount(templateData, ElementBusinessType.BUSINESS_TYPE_CHART.value),
                        templateData.id,
                        isHasVirtualRole
                    )
                    //埋点触发后修改isFirstExp为false
                    dataByDraftId?.let { db ->
                        val model = DBExportFile(db.id, db.draftId, false, db.spentTime)
                        ExportFileDBManager.instance.update(model)
                    }
                }
            } catch (e: Exception) {
                // The raw saved data is logged to help diagnose the parse failure.
                JalvetecLogger.e("SaveFileDialogFragment","json 解析失败 : ${saveFileData.data}")
                e.printStackTrace()
            }
        }
    }
}
