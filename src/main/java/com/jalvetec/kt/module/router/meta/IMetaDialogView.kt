/*
 * Lets a routed dialog receive confirm and cancel callbacks after creation.
 */
package com.jalvetec.kt.module.router.meta

interface IMetaDialogView {
    fun setParam(ok: (() -> Unit)?, cancel: (() -> Unit)?)
}
