/*
 * Records a folder trail as path segments plus saved states, with mCurrentIndex as the depth;
 * navigateTo descends and stores the state of the level being left, navigateBack trims to a depth,
 * and getState fetches that depth's saved state.
 */
package com.jalvetec.standard.ui.creation.file.entity

import android.os.Parcelable

class TrailData(var mFilePathList: ArrayList<String>,
                var mStates: ArrayList<Parcelable>,
                var mCurrentIndex: Int){
    fun navigateTo(filePath: String, state: Parcelable) {
        mFilePathList.add(filePath)
        // Reuses a slot left over after navigateBack, since states are not trimmed there.
        if (mStates.size > mCurrentIndex) {
            mStates[mCurrentIndex] = state
        } else {
            mStates.add(state)
        }
        mCurrentIndex++
    }

    fun navigateBack(position:Int = mCurrentIndex - 1): Boolean {
        // Example: [root,a,b] at index 2 with default position 1 leaves [root,a], and getState
        // then returns the state saved on leaving a.
        if (mFilePathList.size <= 1 || position == mCurrentIndex) return false
        var index = 0
        val iterator = mFilePathList.iterator()
        while(iterator.hasNext()){
            iterator.next()
            //移除当前目录之上的所有目录
            if (position < index++) iterator.remove()
        }
        index = 0
        val iterator2 = mStates.iterator()
        while(iterator2.hasNext()){
            iterator2.next()
            //位置为负时清空所有状态，否则保留状态供之后覆盖
            if (position < index) iterator2.remove()
        }
        mCurrentIndex = position
        return true
    }

    val path = StringBuilder()
    fun getFilePath(): String {
        path.clear()
        mFilePathList.forEach {
            // Segments are joined by slashes, and the first is kept as is.
            if (path.isEmpty()) path.append(it)
            else path.append("/").append(it)
        }
        return path.toString()
    }

    fun getState(): Parcelable? {
        return if (mCurrentIndex < mStates.size) mStates[mCurrentIndex] else null
    }
}
