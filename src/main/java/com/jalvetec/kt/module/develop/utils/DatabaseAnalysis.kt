/*
 * Writes the database, converted to JSON by DaoManager, into db.json through the base class's
 * saveJsonToFile.
 */
package com.jalvetec.kt.module.develop.utils

import android.content.Context
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.develop.base.BaseAnalysis
import io.reactivex.Completable
import java.io.IOException

class DatabaseAnalysis(context: Context) : BaseAnalysis(context) {
    override val analysisFileName: String get() = run {
        return "db.json"
    }

    override fun start(): Completable {
        return Completable.create { emitter ->
            val dbJson = DaoManager.instance.convertDBToJson()
            // A null conversion result is reported exactly like a failed write, with the same
            // IOException.
            val saved = if (dbJson != null) saveJsonToFile(dbJson.toString()) else false
            if (saved) {
                emitter.onComplete()
            } else {
                emitter.onError(IOException("保存配置失败"))
            }
        }
    }
}
