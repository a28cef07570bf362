/*
 * Callback contract whose three methods each receive a tab index.
 */
package com.jalvetec.kt.module.router.ppt

interface AICreateChangeAble {
    fun onOutClickGoBtn(tabIndex: Int, text: String)
    fun openFileImportDialog(tabIndex: Int)
    fun changeCreateTab(tabIndex: Int)
}
