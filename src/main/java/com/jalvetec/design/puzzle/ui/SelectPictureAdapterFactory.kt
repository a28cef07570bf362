/*
 * Acts as a no-argument factory that returns a new SelectPictureAdapter on each call.
 */
package com.jalvetec.design.puzzle.ui

import com.jalvetec.design.puzzle.ui.adapter.SelectPictureAdapter

internal object SelectPictureAdapterFactory : Function0<SelectPictureAdapter> {
    override fun invoke(): SelectPictureAdapter = SelectPictureAdapter()
}
