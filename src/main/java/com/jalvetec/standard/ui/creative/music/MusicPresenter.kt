/*
 * Handles the music screen's delete actions against the shared scene state in SceneEntitySetMgr
 * and the cached files in CacheMgr, then tells the preview controller to reload its sound.
 * Deleting a recording runs its file and model work on an IO thread and reports back through
 * MusicView's loading callbacks on the main thread.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.widget.PreviewControllerWidget

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class MusicPresenter(private val view: MusicView, private val musicController: PreviewControllerWidget) : BasePresenter() {

    fun getView(): MusicView {
        return view
    }

    fun deleteRecord() {
        view.showloading(getS(R.string.delete_sound))
        Observable.just<Boolean>(true)
                .map {
                    val path = CacheMgr.getFileLocalFilePath(SceneEntitySetMgr.mTemplateModel.id, "wav", false)
                    // File.delete returns false instead of throwing when the file is missing, so
                    // the record is still removed.
                    File(path).delete()
                    SceneEntitySetMgr.removeRecord()
                    SceneEntitySetMgr.mTemplateModel.subtitle = null
                    true
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    SceneEntitySetMgr.setSubtitleData(null)
                    view.hideloading()
                    musicController.updateSound()
                },{
                    // Any exception from the map step lands here, and steps already done there are
                    // not undone.
                    view.hideloading()
                    it.printStackTrace()
                })
    }

    fun deletePcmRecordFile() {

        val fileName = CacheMgr.getRecordTempFileDir()

        val f = File(fileName)
        // Only plain files directly inside the directory are deleted; subdirectories and the
        // directory itself remain.
        if (f.isDirectory) {
            val fs = f.listFiles()
            for (i in fs.indices) {
                val fe = fs[i]
                if (fe.isFile && fe.exists()) {
                    fe.delete()
                }
            }
        } else if (f.exists()) {
            f.delete()
        }
    }

    fun deleteMusic() {
        SceneEntitySetMgr.removeMusic()
        musicController.updateSound()
    }

    interface MusicView {
        fun showloading(msg: String?)
        fun mixAudioSuccess()
        fun mixAudioFailure()
        fun hideloading()
    }

}
