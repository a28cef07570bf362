/*
 * Write-permission denial callback; ignores the list, so nothing gets saved.
 */
package com.jalvetec.design.matting.ui.activity

object IdPhotoEditActivityStorageDeniedIgnorer :
    (List<String>) -> Unit {
    override fun invoke(list: List<String>) {

    }
}
