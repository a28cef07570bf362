package com.jalvetec.laihuabase.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The builder that askDialog configures: an AlertDialog with the given title, set up further
 * through builder in the init block; show() builds and shows it.
 */
class AlertBuilder(ctx: Context, title: String = "") {

    val builder: AlertDialog.Builder = AlertDialog.Builder(ctx).apply {
        if (title.isNotEmpty()) setTitle(title)
    }

    fun show(): AlertDialog = builder.show()
}
