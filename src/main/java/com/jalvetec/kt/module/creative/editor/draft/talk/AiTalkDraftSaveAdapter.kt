/*
 * Produces the cover image for an AI talk draft as a Single of Bitmap, and gives drafts no title.
 * With a template, a renderer built from the first scene and the resolution checks its cache and
 * downloads resources if needed. It then loads drawables on the io scheduler and draws one frame
 * into a bitmap of the template's size. Without a template, a blank 200 by 200 bitmap is emitted.
 * The type id, parsing, draft id and save path come from DraftAiTalkBaseAdapter.
 */
package com.jalvetec.kt.module.creative.editor.draft.talk

import android.graphics.Bitmap
import android.graphics.Canvas

import com.jalvetec.kt.module.aitalk.render.renderer.AiTalkRenderer
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkWork
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.creative.draft.save.SaveDraftAdapter

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AiTalkDraftSaveAdapter : DraftAiTalkBaseAdapter(), SaveDraftAdapter<AiTalkWork> {

    /**
     * No title is taken from the work; null is returned for every input.
     */
    override fun getDraftTitle(data: AiTalkWork): String? {
        return null
    }

    override fun getCoverBitmap(data: AiTalkWork): Single<Bitmap> {
        return data.templateWork?.let {
            renderCover(it)
        } ?: run {
            // Fallback when templateWork is null: a blank RGB_565 bitmap of fixed size, emitted at
            // once.
            Single.create<Bitmap> {
                it.onSuccess(
                    Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565)
                )
            }
        }
    }

    private fun renderCover(model: TemplateModel): Single<Bitmap> {
        // Only the first scene is drawn, with an empty subtitle list. An empty scenes list throws
        // here, inside getCoverBitmap, before any Single exists.
        val renderer = AiTalkRenderer(
            model.scenes[0], ArrayList<AiTalkAudioSubtitle>(), model.resolution
        )
        // The single succeeds only once loading completes; an error from download or load is
        // passed to the emitter.
        return Single.create { emitter ->
            val disposable = renderer.isAllResourceCachedAsync().flatMap {
                // When every resource is cached, drawables load directly. Otherwise concatWith
                // subscribes to loadDrawable only after the download finishes, so drawables are
                // never loaded from a partial cache.
                if (it) {
                    renderer.loadDrawable()
                } else {
                    renderer.startDownloadResource().concatWith(
                        renderer.loadDrawable()
                    )
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnComplete {
                    // The size follows the template resolution, cut to whole pixels by toInt; for
                    // example, 720.6 by 1280.0 gives 720 by 1280.
                    val bitmap = Bitmap.createBitmap(
                        model.resolution.width.toInt(), model.resolution.height.toInt(),
                        Bitmap.Config.RGB_565
                    )
                    val canvas = Canvas(bitmap)
                    // Turned off before drawing so the cover carries no watermark.
                    renderer.enableWaterMark = false
                    // The bitmap is emitted as soon as render returns; nothing waits on the empty
                    // callback.
                    renderer.render(canvas, 1) { }
                    emitter.onSuccess(bitmap)
                }
                .doFinally { renderer.onDestroy() }
                .subscribe({ }, { if (!emitter.isDisposed) emitter.onError(it) })
            // Disposing the returned Single disposes the load chain, and doFinally then still
            // destroys the renderer.
            emitter.setCancellable { disposable.dispose() }
        }
    }
}
