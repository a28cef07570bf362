package com.jalvetec.standard.ui.mine

import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.model.TemplateModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Reads a template JSON file from a path and prepares it; when parsing yields nothing, just(null)
 * throws and the stream ends in an error, which the draft list reports as a failed parse.
 */
object MineDraftFragmentLocalTemplateParser: Function<String, ObservableSource<out TemplateModel?>> {
    override fun apply(path: String): ObservableSource<out TemplateModel?> {
        var model: TemplateModel? = null
        parseJsonTemplateModel(
            FileTools.getStringFromFile(path)
        )?.let {
            model = it.apply { prepareTemplate() }
        }
        return Observable.just(model)
    }
}
