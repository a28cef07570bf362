/*
 * Adds a loaded video to the current scene as a full-frame sprite, then opens subtitle recording.
 * Loading runs on the IO dispatcher through TTSChooseFragmentVideoSpriteLoader, which receives the
 * shared AtomicReference. Back in the caller's context, the sprite is sized to the template
 * resolution and added through SceneEntitySetMgr. The fragment is dismissed either way, then a
 * failure toast shows or SubtitleRecordActivity starts.
 */
package com.jalvetec.standard.ui.template

import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.music.SubtitleRecordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

internal class TTSChooseFragmentVideoSpriteAdder(
    val fragment: TTSChooseFragment,
    val url: String,
    val resId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Filled in on the IO dispatcher
        val sprite = AtomicReference<Sprite?>(null)
        withContext(Dispatchers.IO, TTSChooseFragmentVideoSpriteLoader(this, sprite))
        sprite.get()?.let {
            val spriteW = SceneEntitySetMgr.mTemplateModel.resolution.width
            val spriteH = SceneEntitySetMgr.mTemplateModel.resolution.height
            // An origin position with a size equal to the resolution makes the sprite cover the
            // whole canvas; for example, 1080x1920 gives a 1080x1920 box at 0,0.
            it.outward.apply {
                width = spriteW.toFloat()
                height = spriteH.toFloat()
                x = 0f
                y = 0f
            }
            it.localData.apply {
                viewbox = RectF(0f, 0f, spriteW.toFloat(), spriteH.toFloat())
                // A new identity Matrix leaves the viewbox untransformed.
                matrix = Matrix()
            }
            SceneEntitySetMgr.addSprite(it)
        }
        fragment.dismiss()
        if (sprite.get() == null) {
            ToastUtils.show(R.string.material_add_failure)
        } else {
            // If context is null, no activity is started.
            fragment.context?.let { context ->
                val intent = Intent(context, SubtitleRecordActivity::class.java)
                intent.putExtras(bundleOf("type" to 1, "from" to "view_from_work"))
                context.startActivity(intent)
            }
        }
    }
}
