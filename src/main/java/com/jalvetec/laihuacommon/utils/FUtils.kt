/*
 * Copies an input stream into the file at a path. It returns false instead of throwing when the
 * input is null, the path is empty, the path is a directory, or the parent folders or the file
 * cannot be created.
 */
package com.jalvetec.laihuacommon.utils

import android.text.TextUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FUtils {

    fun saveToFile(input: InputStream?, path: String): Boolean{
        input?: return false
        if(TextUtils.isEmpty(path)){
            return false
        }
        val file = File(path)
        if(file.isDirectory){
            return false
        }
        if(!file.parentFile.exists() && !file.parentFile.mkdirs()){
            return false
        }
        var fos : FileOutputStream? = null
        var bis : BufferedInputStream? = null
        try {
            if(!file.exists() && !file.createNewFile()){
                return false
            }
            // FileOutputStream opened without append truncates an existing file, so old content is
            // replaced.
            fos = FileOutputStream(file)
            bis = BufferedInputStream(input)
            bis.copyTo(fos)
            fos.flush()
            return true
        }catch (e: IOException){
            e.printStackTrace()
            // Only IOException is turned into false. Other exceptions propagate after the finally
            // block runs.
            return false
        }finally {
            try {
                fos?.close()
                bis?.close()
                // The caller's stream is closed here as well, so it cannot be read again after
                // this call.
                input.close()
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
