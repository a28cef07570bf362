/*
 * Helpers that read, write, copy, split and delete files and folders, and store bitmaps and stream
 * data on disk. A few helpers are methods on the singleton `instance`; the rest live in the
 * companion and are called statically. Most writers first reject empty paths and directories, then
 * create missing parent folders. They open the target without append, so any existing content is
 * replaced, and they report failure as `false` or `null` rather than throwing. Several overloads
 * delegate to one another: `delete` to `deleteDir`, the String forms of `rename` and `copyFile` to
 * their File forms, and `getBitmapFromFile` to the synchronized `decodeFile`. `saveImageToGallery`
 * compresses on the io scheduler and registers the image with the media store on the main thread.
 */
package com.jalvetec.framework.utils.file

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * The constructor is private, so the methods declared here are reached only through the
 * companion's `instance`.
 */
class FileTools private constructor() {
    /**
     * Returns false for a null or empty path and for a path that does not exist. Otherwise it
     * returns the result of `deleteRecursively`, which deletes children before their parent and
     * reports false if any entry could not be removed.
     */
    fun deleteFileOrFolder(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        if (file.exists()) {
            return file.deleteRecursively()
        }
        return false
    }

    /**
     * Collects only the regular files directly inside the folder, without recursing into
     * subfolders. It returns null only for an empty path; a non-directory or unlistable path gives
     * an empty list.
     */
    fun getFileList(path: String): ArrayList<File>? {
        if (FormatValidationTools.isEmpty(path)) {
            return null
        }
        val contentFile = File(path)
        val files = ArrayList<File>()
        if (contentFile.isDirectory) {
            val list = contentFile.list()
            list?.forEach {
                val file = File(contentFile, it)
                if (file.isFile) {
                    files.add(file)
                }
            }
        }
        return files
    }

    /**
     * The path must start and end with "/" because the marker name is appended by string
     * concatenation. For example, "/data/app/" gives "/data/app/.nomedia", while "/data/app" is
     * rejected. The method returns true when the marker already exists.
     */
    fun makeNomediaFile(path: String): Boolean {
        if (FormatValidationTools.isEmpty(path)) return false
        if (path.startsWith("/") && path.endsWith("/")) {
            val file = File(path)
            if (file.isFile) {
                return false
            }
            // Folders are created only when missing, so an existing folder passes straight on to
            // the marker check.
            if (!file.exists() && !file.mkdirs()) {
                JalvetecLogger.t(TAG).d("创建文件夹失败 $path")
                return false
            }
            val nomediaFile = File(path + ".nomedia")
            if (nomediaFile.exists()) {
                return true
            }
            return try {
                nomediaFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }
        return false
    }

    /**
     * Returns null for a null, missing or non-regular file, as well as on a read error.
     */
    fun getByteArrayFromFile(fp: File?): ByteArray? {
        if (fp == null || !fp.exists() || !fp.isFile) return null
        // The buffer is sized from length() as Int, so files over Int.MAX_VALUE bytes do not fit.
        // A single read is not guaranteed to fill it; on a read error null is returned.
        val buffer = ByteArray(fp.length().toInt())
        try {
            FileInputStream(fp).use {
                it.read(buffer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return buffer
    }

    /**
     * Rejects a null buffer, a null file or a directory. Missing parent folders are created before
     * the file is written.
     */
    fun saveByteArrayToFile(buf: ByteArray?, fp: File?): Boolean {
        if (buf == null || fp == null || fp.isDirectory) return false
        try {
            if (!fp.parentFile.exists()) {
                JalvetecLogger.t(TAG).d("父文件不存在，创建它")
                if (!fp.parentFile.mkdirs()) {
                    JalvetecLogger.t(TAG).d("创建父文件失败")
                    return false
                }
            }
            // An existing file is kept and then overwritten from offset 0, because the stream
            // below is opened without append.
            if (!fp.exists()
                && !fp.createNewFile()) {
                JalvetecLogger.t(TAG).d("创建文件失败")
                return false
            }
            FileOutputStream(fp).use { fos ->
                fos.write(buf)
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return true

    }



    companion object {
        /**
         * Eagerly created singleton; it is the only route to the instance methods.
         */
        val instance: FileTools = FileTools()
        private val TAG = FileTools::class.java.simpleName
        /**
         * `deleteDir` skips child entries with this name, compared ignoring case.
         */
        private val OFFLINE_TEMP_FOLDER = "temp"

        /**
         * The raw resource stream is handed to `saveToFile(InputStream, String)`. Once copying
         * starts there, that method closes the stream by closing the wrapping BufferedInputStream.
         */
        fun copyRawToFolder(context: Context, resId: Int, outPath: String): Boolean {
            val outRes = context.resources.openRawResource(resId)
            return FileTools.saveToFile(outRes, outPath)
        }

        /**
         * Delegates to `File.renameTo`, whose success depends on the platform, such as moves
         * across file systems. Null arguments give false.
         */
        fun rename(src: File?, dst: File?): Boolean {
            if (src == null || dst == null) {
                return false
            }
            return src.renameTo(dst)
        }

        /**
         * Empty source or destination strings give false without touching the file system.
         */
        fun rename(src: String, dst: String): Boolean {
            return if (!FormatValidationTools.isEmpty(src) && !FormatValidationTools.isEmpty(dst)) {
                rename(File(src), File(dst))
            } else false
        }

        /**
         * Deletes the files in the tree and recurses into subfolders. A folder is deleted only
         * when it is already empty at the start of its own call. For example, with /a holding
         * b/x.txt and an empty c/, the file x.txt and the folder c are removed, while b and a
         * remain as empty folders.
         */
        fun clearFolder(path: String) {
            if (FormatValidationTools.isEmpty(path)) {
                JalvetecLogger.t(TAG).e("clearFolder不接受空参数")
                return
            }
            val folder = File(path)
            // `isDirectory` already implies existence, so a missing path does nothing.
            if (folder.isDirectory && folder.exists()) {
                val innerList = folder.list()

                if (innerList.isEmpty()) {
                    folder.delete()
                }

                for (i in innerList.indices) {
                    val temp = File(folder, innerList[i])
                    if (temp.isDirectory) {
                        JalvetecLogger.t(TAG).d(temp.absolutePath + "是文件夹")
                        clearFolder(temp.absolutePath)
                    } else if (!temp.delete()) {
                        JalvetecLogger.t(TAG).e("删除文件失败:" + folder + "/" + innerList[i])
                    }
                }
            }
        }

        /**
         * Works like the String overload, but never deletes `dir` itself. Its recursion goes to
         * the String overload, so subfolders that are empty when reached are removed.
         */
        fun clearFolder(dir: File) {
            if (dir.isDirectory) {
                val innerList = dir.list()
                if (innerList != null) {
                    for (i in innerList.indices) {
                        val temp = File(dir, innerList[i])
                        if (temp.isDirectory) {
                            clearFolder(temp.absolutePath)
                        } else if (!temp.delete()) {
                            JalvetecLogger.t(TAG).e("删除文件失败:" + dir.toString() + "/" + innerList[i])
                        }
                    }
                }
            }
        }

        fun copyFile(src: String, dst: String): Boolean {
            // Short-circuits to false on empty strings before any File is built.
            return !(FormatValidationTools.isEmpty(src) || FormatValidationTools.isEmpty(dst)) && copyFile(File(src), File(dst))
        }

        /**
         * Refuses null arguments, either side being a directory, and a missing source. It creates
         * the destination's parent folders before copying.
         */
        fun copyFile(src: File?, dst: File?): Boolean {
            if (src == null || dst == null) {
                return false
            }
            if (src.isDirectory || dst.isDirectory) {
                return false
            }
            if (!src.exists()) {
                return false
            }
            if (!dst.parentFile.exists()) {
                if (!dst.parentFile.mkdirs()) {
                    return false
                }
            }
            // Identical paths return true without copying. Opening the output stream would
            // otherwise truncate the source before it is read.
            if (src.absolutePath == dst.absolutePath) {
                return true
            }

            try {
                src.inputStream().use { srcStream ->
                    dst.outputStream().use { dstStream ->
                        srcStream.copyTo(dstStream)
                        // Returning inside both `use` blocks still closes the output stream and
                        // then the input stream.
                        return true
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }
        }

        /**
         *
         * @param src 被拆分的文件
         * @param fileBlockParentPath 用于保存拆分文件的文件夹路径
         * @return 保存分块文件的列表
         */
        fun cutFile(src: File?, fileBlockParentPath: String): List<File>? {
            // Splits a file into consecutive blocks of at most 5 * FkConstants.MB bytes, written
            // into the given folder. Null, missing and directory sources give null.
            if (src == null) {
                return null
            }
            if (!src.exists()) {
                return null
            }
            if (src.isDirectory) {
                return null
            }
            // A file at or under the limit comes back as a one-element list holding the source
            // itself. No block is written and the folder is neither checked nor created.
            if (src.length() <= 5 * FkConstants.MB) {
                return mutableListOf(src)
            }
            if (!File(fileBlockParentPath).exists()) {
                if (!File(fileBlockParentPath).mkdirs()) {
                    return null
                }
            }

            // One buffer holds a whole block and is reused for every read.
            val buf = ByteArray(5 * FkConstants.MB)
            val bufList = ArrayList<File>()

            try {

                // 缓存的头文件名字
                var headName = src.name
                // 如果带有后缀名，去掉
                val index = headName.lastIndexOf(".")
                // The suffix is cut at the last dot, so "log.tar.gz" gives "log.tar". A name
                // starting with a dot, such as ".cache", gives an empty head, so the blocks are
                // named "-0", "-1" and so on.
                if (index >= 0) {
                    headName = headName.substring(0, index)
                }

                src.inputStream().use { inputStream ->
                    var count = 0
                    // Each loop iteration writes exactly the bytes returned by one read, so block
                    // sizes follow the read results. When every read fills the buffer, a source of
                    // 12 × FkConstants.MB bytes yields blocks head-0 and head-1 of 5 units each
                    // and head-2 of 2 units.
                    while (true) {
                        val len = inputStream.read(buf)
                        if (len == -1) {
                            break
                        }

                        // Block names depend only on the head name and index, so an earlier split
                        // of a same-named file is overwritten block by block.
                        val blockFile = File("$fileBlockParentPath/$headName-$count")
                        // 把分块文件流读取进对应的缓存文件里
                        FileOutputStream(blockFile).use { outputStream ->
                            // 不是读取全部，最后一部分的长度肯定是不足的
                            outputStream.write(buf, 0, len)
                        }

                        bufList.add(blockFile)
                        count++
                    }
                }
            } catch (e: IOException) {
                // On an I/O error null is returned, not the blocks written so far.
                e.printStackTrace()
                return null
            }

            return bufList
        }

        /**
         * An empty path gives false. Otherwise it delegates to the File overload.
         */
        fun deleteDir(dirPath: String): Boolean {
            if (FormatValidationTools.isEmpty(dirPath)) {
                return false
            }
            val dir = File(dirPath)
            return deleteDir(dir)
        }

        /**
         * Alias of `deleteDir`, so it also keeps child folders named like OFFLINE_TEMP_FOLDER.
         */
        fun delete(file: File): Boolean {
            return deleteDir(file)
        }

        fun delete(filePath: String): Boolean {
            return deleteDir(filePath)
        }

        /**
         * Deletes depth first and returns true only if every entry, including `dir`, was removed.
         * A child named "temp" (any case) is left in place, together with its contents. Because
         * the parent then stays non-empty, the call returns false. The top-level `dir` itself is
         * never checked against that name.
         */
        fun deleteDir(dir: File?): Boolean {
            if (dir == null) return false
            if (!dir.exists()) return false
            if (dir.isFile) {
                return dir.delete()
            }
            if (dir.isDirectory) {
                var result = true
                val files = dir.listFiles()
                for (file in files) {
                    if (!LhStringUtils.equalsIgnoreCase(OFFLINE_TEMP_FOLDER, file.name)) {
                        if (!deleteDir(file)) {
                            result = false
                        }
                    }
                }
                // `&&` short-circuits: if any child failed or was kept, deleting `dir` is not even
                // attempted.
                return result && dir.delete()
            }
            // Reached for entries that exist but are neither a regular file nor a directory.
            return dir.delete()
        }


        /**
         * Writes the string as UTF-8 and replaces any previous content. An empty string is
         * rejected, so this never creates an empty file.
         */
        fun saveToFile(str: String, path: String): Boolean {
            if (FormatValidationTools.isEmpty(str) || FormatValidationTools.isEmpty(path)) return false

            return try {
                val file = File(path)
                //路径不能为文件夹
                if (file.isDirectory) return false

                var isSuccess = true
                if (!file.parentFile.exists()) {
                    isSuccess = file.parentFile.mkdirs()
                }
                FileOutputStream(file).use { fos ->
                    fos.write(str.toByteArray(Charsets.UTF_8))
                    fos.flush()
                }
                // False here means the parent folder had to be created and `mkdirs` reported
                // failure.
                isSuccess
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }

        }

        /**
         * 把Inputstream里的数据缓冲一份起来
         */
        fun saveToFile(input: InputStream?, path: String): Boolean {
            if (input == null) {
                return false
            }
            //路径为空
            if (FormatValidationTools.isEmpty(path)) return false

            val file = File(path)

            //路径不能为文件夹
            if (file.isDirectory) return false

            //先创建路径
            if (!file.parentFile.exists() && !file.parentFile.mkdirs()) {
                return false
            }

            return try {
                //创建文件
                if (!file.exists() && !file.createNewFile()) return false

                FileOutputStream(file).use { fos ->
                    BufferedInputStream(input).use { bis ->
                        bis.copyTo(fos)
                        true
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }

        }


        /**
         * Copies the stream in 8 KiB chunks and reports the bytes written so far together with the
         * caller's `total` after each chunk. For a 20480-byte stream with `total` 20480, the
         * callback receives (8192, 20480), (16384, 20480) and (20480, 20480). `total` is not
         * checked against the real length.
         */
        fun saveToFile(input: InputStream?, path: String, total: Long, progress: (Float, Float) -> Unit): Boolean {
            if (input == null) {
                return false
            }
            //路径为空
            if (FormatValidationTools.isEmpty(path)) return false

            val file = File(path)

            //路径不能为文件夹
            if (file.isDirectory) return false

            //先创建路径
            if (!file.parentFile.exists() && !file.parentFile.mkdirs()) {
                return false
            }

            return try {
                //创建文件
                if (!file.exists() && !file.createNewFile()) return false

                val fos2 = FileOutputStream(file)

                val bis = BufferedInputStream(input)

                fos2.use { fos ->
                    bis.use { bis2 ->
                        var currentLength = 0L
                        val bytes = ByteArray(8 * 1024)

                        var len = bis2.read(bytes)
                        // `read` returns -1 only at the end of the stream; a zero-length read
                        // cannot occur with a non-empty buffer, so `>= 0` ends the loop exactly at
                        // the end.
                        while (len >= 0) {
                            fos.write(bytes, 0, len)
                            currentLength += len
                            len = bis2.read(bytes)
                            progress(currentLength.toFloat(), total.toFloat())
                        }
                    }
                }
                true
            } catch (e: IOException) {
                e.printStackTrace()
                // On an I/O error, the partly written file is removed before false is returned.
                FileTools.delete(file)
                false
            }

        }

        @Throws(Exception::class)
        private fun convertStreamToString(inputStream: InputStream): String {
            val reader = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuilder()
            reader.lineSequence().forEach {
                sb.append(it)
                sb.append("\n")
            }
            reader.close()
            return sb.toString()
        }

        @Throws(Exception::class)
        fun getStringFromFile(filePath: String?): String? {
            if (FormatValidationTools.isEmpty(filePath)) {
                return null
            }
            val file = File(filePath)

            if (file.exists() && !file.isDirectory && file.canRead()) {
                val fin = FileInputStream(file)
                val ret = convertStreamToString(fin)
                //Make sure you close all streams.
                fin.close()
                return ret
            }
            return null
        }

        @JvmOverloads
        fun saveImageToGallery(context: Context, bmp: Bitmap, folder: String, success: () -> Unit = {}) {

            val galleryPath = File(Environment.getExternalStorageDirectory(), folder)
            if (!galleryPath.exists()) {
                galleryPath.mkdir()
            }
            // The name is fixed before subscribing, so the written file and the media store title
            // match.
            val fileName = System.currentTimeMillis().toString() + FkConstants.PNG
            Single.create(SingleOnSubscribe<File> { emitter ->
                val file = File(galleryPath, fileName)
                file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                emitter.onSuccess(file)
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<File> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onSuccess(t: File) {
                            // 插入系统图库并通知刷新
                            try {
                                // A FileNotFoundException here is caught, so the scan broadcast
                                // and `success` still run.
                                MediaStore.Images.Media.insertImage(context.contentResolver, t.absolutePath, fileName, null)
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(t)))
                            success()
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }
                    })
        }

        /**
         * Picks the format by path suffix, ignoring case: "png" gives PNG at quality 100, "webp"
         * gives WEBP at 80, and anything else gives JPEG at 80. For example, "/x/photo.JPG" is
         * saved as JPEG. Any previous file is deleted first, and failures are swallowed without a
         * result.
         */
        fun saveToFile(bitmap: Bitmap, absolutePath: String) {
            if (!ImageUtils.isValidateBitmap(bitmap)) {
                return
            }
            if (TextUtils.isEmpty(absolutePath)) {
                return
            }
            val save = File(absolutePath)
            if (!save.parentFile.exists()) {
                save.parentFile.mkdirs()
            }
            if (save.exists()) {
                save.delete()
            }
            try {
                save.outputStream().use {
                    when {
                        absolutePath.toLowerCase().endsWith("png") -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                        absolutePath.toLowerCase().endsWith("webp") -> bitmap.compress(Bitmap.CompressFormat.WEBP, 80, it)
                        else -> bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Throws(IOException::class)
        fun copyPPTtoCache(fileDescriptor: FileDescriptor, filePath: String) {
            val sourceFile = File(filePath)
            if (sourceFile.exists()) {
                if (sourceFile.delete()) {
                    sourceFile.createNewFile()
                } else {
                    throw IOException("PPT缓存删除出错")
                }
            }
            val inputStream = FileInputStream(fileDescriptor)
            val outputStream = FileOutputStream(sourceFile)
            inputStream.use {
                outputStream.use { out -> it.copyTo(out) }
            }
            inputStream.close()
            outputStream.close()
        }

        @Throws(IOException::class)
        fun getStringFromAssets(context: Context, name: String): String {
            context.assets.open(name)
                    .bufferedReader()
                    .use {
                        return it.readText()
                    }
        }

        //判断文件是否存在
        fun exists(svgCacheFile: String?): Boolean {
            if (FormatValidationTools.isEmpty(svgCacheFile)) {
                return false
            }
            return File(svgCacheFile).exists()
        }

        /**
         * A zero-length file is deleted and null is returned. Otherwise the file's modification
         * time is set to now before it is decoded. A decode failure, including running out of
         * memory, gives null.
         */
        fun getBitmapFromFile(url: String): Bitmap? {
            val file = File(url)
            if (file.exists()) {
                if (file.length() <= 0) {
                    FileTools.deleteDir(file)
                    return null
                }
                file.setLastModified(System.currentTimeMillis())
                return decodeFile(file.toString())
            }
            return null
        }

        //返回文件头
        fun getFileHeader(url: String): ByteArray? {
            // Returns null for a missing file. Otherwise it returns up to the first 28 bytes of
            // the file.
            val file = File(url)
            return if (!file.exists()) null else getFileHeader(file)
        }

        /** The first bytes of the file (up to 28), which hold the signature of common formats. */
        private fun getFileHeader(file: File): ByteArray? = try {
            file.inputStream().use { input ->
                val buffer = ByteArray(28)
                // An empty file reads -1 and gives null, and a short file gives a shorter array.
                // For example, a 10-byte file returns all 10 bytes.
                val n = input.read(buffer)
                if (n <= 0) null else buffer.copyOf(n)
            }
        } catch (e: Exception) {
            null
        }

        private fun decodeFile(path: String): Bitmap? {
            return decodeFile(path, null)
        }

        /**
         * Synchronized on the companion, so bitmap decodes through this helper run one at a time
         * across threads. An OutOfMemoryError is caught and turned into a null result.
         */
        @Synchronized private fun decodeFile(path: String, opts: BitmapFactory.Options?): Bitmap? {
            var bm: Bitmap? = null
            try {
                bm = BitmapFactory.decodeFile(path, opts)
            } catch (e: OutOfMemoryError) {
            }

            return bm
        }
    }
}
