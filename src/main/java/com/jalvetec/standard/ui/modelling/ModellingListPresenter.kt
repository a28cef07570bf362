/*
 * Loads the modelling catalogue JSON from local storage and hands its view the part list for one
 * sex and one part type. The first presenter constructed reads and parses the file into the
 * companion field sDataGroup, and later presenters reuse that result without reading again. If
 * reading or parsing throws, the error is only logged and sDataGroup stays null, so the next
 * presenter constructed tries again. loadData reports through the ModellingListView callbacks, and
 * it reports a failure whenever the catalogue is absent.
 */
package com.jalvetec.standard.ui.modelling

import android.content.Context
import com.google.gson.Gson
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.ui.modelling.data.ModellingPartData
import com.jalvetec.standard.ui.modelling.data.ModellingPartType
import com.jalvetec.standard.ui.modelling.data.ModellingRoleGroup
import com.jalvetec.standard.ui.modelling.data.SexType
import com.jalvetec.xlog.JalvetecLogger
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

class ModellingListPresenter(context: Context, view: ModellingListView) : BasePresenter() {
    var view: ModellingListView = view
    init {
        try {
            if (sDataGroup == null) {
                // The path is joined onto StorageConstants.MODELLING_LOCAL_PATH, giving the base
                // path followed by /modelling/modelling.json; a missing file throws inside getJson
                // and lands in the catch below.
                sDataGroup = Gson().fromJson(getJson(context, "modelling/modelling.json"),
                        ModellingRoleGroup::class.java)
            }
        }catch (e: Throwable) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e, e.message)
        }
    }

    companion object {
        /**
         * Shared by every presenter instance; it stays null until a load succeeds.
         */
        var sDataGroup: ModellingRoleGroup? = null
    }

    /**
     * Both branches map each ModellingPartType to the field of the same name, and any sex other
     * than MALE takes the female lists.
     */
    fun loadData(sex: SexType, part: ModellingPartType){
        // When sDataGroup is null the elvis branch reports loadDataFailure instead, so the view
        // always gets exactly one callback per call.
        sDataGroup?.let { group ->
            val data = if (sex == SexType.MALE) {
                when(part) {
                    ModellingPartType.NOSE -> group.male.nose
                    ModellingPartType.EYE -> group.male.eye
                    ModellingPartType.EYEBROW -> group.male.eyebrow
                    ModellingPartType.MOUTH -> group.male.mouth
                    ModellingPartType.CLOTHES -> group.male.clothes
                    ModellingPartType.TROUSERS -> group.male.trousers
                    ModellingPartType.SHOES -> group.male.shoes
                    ModellingPartType.GLASSES -> group.male.glasses
                    ModellingPartType.HAIR -> group.male.hair
                    ModellingPartType.BODY -> group.male.body
                    ModellingPartType.FACE -> group.male.face
                }
            } else {
                when(part) {
                    ModellingPartType.NOSE -> group.female.nose
                    ModellingPartType.EYE -> group.female.eye
                    ModellingPartType.EYEBROW -> group.female.eyebrow
                    ModellingPartType.MOUTH -> group.female.mouth
                    ModellingPartType.CLOTHES -> group.female.clothes
                    ModellingPartType.TROUSERS -> group.female.trousers
                    ModellingPartType.SHOES -> group.female.shoes
                    ModellingPartType.GLASSES -> group.female.glasses
                    ModellingPartType.HAIR -> group.female.hair
                    ModellingPartType.BODY -> group.female.body
                    ModellingPartType.FACE -> group.female.face
                }
            }
            view.loadDataSuccess(data)
        } ?: view.loadDataFailure(IllegalStateException("modelling data not loaded"))
    }

    /**
     * Reads the file line by line and joins the lines without separators, dropping line breaks;
     * JSON parsing is unaffected, because newlines are only whitespace between tokens.
     */
    private fun getJson(context: Context,fileName:String):String {
        val stringBuilder = StringBuilder()
        //打开本地文件并逐行读取
        val bf = BufferedReader(InputStreamReader(
                FileInputStream(StorageConstants.MODELLING_LOCAL_PATH + "/" +fileName), "UTF-8"))
        var line = bf.readLine()
        while (line != null) {
            stringBuilder.append(line)
            line = bf.readLine()
        }
        bf.close()
        return stringBuilder.toString()
    }

    interface ModellingListView{
        fun loadDataFailure(throwable: Throwable)
        fun loadDataSuccess(data: List<ModellingPartData>)
    }
}
