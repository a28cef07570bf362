/*
 * Fills a launch Intent with the selected image paths under the "image_path_list" extra key.
 */
package com.jalvetec.design.puzzle.ui

import android.content.Intent

internal class PuzzleLaunchIntentInitializer(private val selectPaths: ArrayList<String>) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        intent.putStringArrayListExtra("image_path_list", selectPaths)
    }
}
