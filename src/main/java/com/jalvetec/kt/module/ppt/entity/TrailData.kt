/*
 * Tracks a folder trail as path segments plus saved Parcelable states indexed by mCurrentIndex.
 * navigateTo appends, navigateBack trims segments past a position, filePath joins what remains and
 * state reads the current slot.
 */
package com.jalvetec.kt.module.ppt.entity

import android.os.Parcelable

class TrailData(
    var mFilePathList: ArrayList<String>,
    var mStates: ArrayList<Parcelable>,
    var mCurrentIndex: Int
)  {

    val path = StringBuilder()

    fun navigateTo(filePath: String, state: Parcelable) {
        mFilePathList.add(filePath)
        // Overwrites the slot at the current index when it exists, else appends one.
        if (mStates.size > mCurrentIndex) {
            mStates[mCurrentIndex] = state
        } else {
            mStates.add(state)
        }
        mCurrentIndex++
    }

    /**
     * 返回到该记录
     * @param position
     * @return 目录记录恢复情况, true表示返回到目录,false表示该记录不在保存中
     */
    @JvmOverloads
    fun navigateBack(position: Int = mCurrentIndex - 1): Boolean {
        if (mFilePathList.size <= 1 || position == mCurrentIndex) {
            return false
        }
        var i = 0
        val pathIterator = mFilePathList.iterator()
        while (pathIterator.hasNext()) {
            pathIterator.next()
            // Keeps segments 0..position; four segments and position 1 leave the first two.
            if (position < i) pathIterator.remove()
            i++
        }
        // clear trail state
        val stateIterator = mStates.iterator()
        while (stateIterator.hasNext()) {
            stateIterator.next()
            // States are removed only for a negative position; otherwise all stay for the state
            // getter to read at the new index.
            if (position < 0) stateIterator.remove()
        }
        mCurrentIndex = position
        return true
    }

    val filePath: String
        get() {
            path.setLength(0)
            for (fileName in mFilePathList) {
                // The first segment goes in without a slash, so ["a", "b"] gives "a/b".
                if (path.toString().isEmpty()) {
                    path.append(fileName)
                } else {
                    path.append("/").append(fileName)
                }
            }
            return path.toString()
        }

    // restore trail state
    val state: Parcelable?
        get(){
            return if (mCurrentIndex < mStates.size) {
                mStates[mCurrentIndex]
            } else null
        }
}
