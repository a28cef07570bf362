/*
 * SingleOnSubscribe that copies the file behind the descriptor to filePath on the subscribing
 * thread, then emits filePath.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.framework.utils.file.FileTools
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.FileDescriptor

class MainActivityPPTCacheCopier(
    private val fileDescriptor: FileDescriptor,
    private val filePath: String
) : SingleOnSubscribe<String> {

    override fun subscribe(it: SingleEmitter<String>) {
        // If the copy throws, onSuccess is never reached and Single.create routes the exception to
        // the error path.
        FileTools.copyPPTtoCache(fileDescriptor, filePath)
        it.onSuccess(filePath)
    }
}
