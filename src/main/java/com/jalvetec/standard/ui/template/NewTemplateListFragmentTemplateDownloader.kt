/*
 * Turns the fetched template JSON into a ready TemplateModel inside the download chain. apply
 * parses the data with a Gson that has SpriteConverter registered for Sprite, downloads the
 * template's files while pushing percent progress to the fragment's loading dialog, rescales the
 * model when the chosen resolution differs, and calls prepareTemplate. In downloadTemplate it runs
 * on the io scheduler, so the downloads stay off the main thread.
 */
package com.jalvetec.standard.ui.template

import com.google.gson.GsonBuilder
import com.jalvetec.business.data.TemplateJsonData
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.utils.TemplateTools
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.InterruptedIOException

internal class NewTemplateListFragmentTemplateDownloader(private val fragment: NewTemplateListFragment) :
	Function<TemplateJsonData, Observable<TemplateModel>> {
	
	override fun apply(it: TemplateJsonData): Observable<TemplateModel> {
		val newGson = GsonBuilder().registerTypeAdapter(Sprite::class.java,
			SpriteConverter())
			.serializeSpecialFloatingPointValues()
			.create()
		val templateModel = newGson.fromJson(it.data, TemplateModel::class.java)
		try {
			TemplateTools.downloadFiles(templateModel) { curr, total ->
				val p = curr.toFloat() / total.toFloat() * 100
				Logger.d("wj curr = $curr total = $total progress = ${p.toInt()}")
				if (fragment.mLoadingDialog != null
					&& fragment.mLoadingDialog!!.isShowing) {
					fragment.mLoadingDialog!!.setProgress(p.toInt())
				}
			}
			val resolution: Resolution =
				SceneEntitySetMgr.getResolution(templateModel.optimized)
			// Conversion runs only when width or height differs from the resolution
			// SceneEntitySetMgr picks for the model's optimized value.
			if (resolution.width != templateModel.resolution.width || resolution.height != templateModel.resolution.height) {
				templateModel.conversionModel(resolution.width,
					resolution.height)
			}
			// An interrupted download is logged and reported as an error; no model is emitted.
			templateModel.prepareTemplate()
		}catch (e : InterruptedIOException){
			e.printStackTrace()
			// Other exceptions are not caught here; flatMap turns them into an error of the chain
			// as well.
			return Observable.error(e)
		}
		return Observable.just(templateModel)
	}
}
