/*
 * When invoked, starts the property activity through MineRouter.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.kt.module.router.mine.MineRouter

internal object PublishActivityPostWorkClosure : () -> Unit {
    override fun invoke() {
        MineRouter.startMinePropertyActivity()
    }
}
