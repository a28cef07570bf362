/*
 * Works with one cached JSON file, modelling.json, in the GIF cache directory. It can check that
 * the file exists, parse it with Gson into a ModellingModule, and empty the whole cache directory.
 */
package com.jalvetec.standard.ui.modelling

import com.google.gson.Gson
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.standard.ui.modelling.data.ModellingModule
import java.io.File

class ModellingDataMgr {

    companion object {
        fun existModellingData(): Boolean {
            val filePath = StorageConstants.GIF_CACHE_PATH +File.separator+"modelling.json"
            val file = File(filePath)
            return file.exists()
        }

        fun getModellingData(): ModellingModule? {
            val filePath = StorageConstants.GIF_CACHE_PATH +File.separator+"modelling.json"
            val file = File(filePath)
            if (file.exists()){
                // A file that exists but yields no string gives null, the same as a missing file.
                val json = FileTools.getStringFromFile(filePath) ?: return null
                return Gson().fromJson(json,ModellingModule::class.java)
            }
            return null
        }

        fun clearModellingData() {
            // This clears every entry in the GIF cache directory, not just modelling.json.
            val rootPath = StorageConstants.GIF_CACHE_PATH +File.separator
            val root = File(rootPath)
            if (!root.exists() || !root.isDirectory) return
            root.listFiles().forEach {
                // Only direct children are deleted, and File.delete fails without throwing on a
                // subdirectory that still has contents.
                it?.delete()
            }
        }
    }
}
