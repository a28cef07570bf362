/*
 * Surface action that copies the account manager's current vipType onto the surface, reading it at
 * the moment of invocation.
 */
package com.jalvetec.design.editor.canvas.mutli

import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.canvas.CanvasSurface

internal object MultiCanvasManageUpdateCanvasViewTypeClosure : (CanvasSurface) -> Unit {

    override fun invoke(surface: CanvasSurface) {
        surface.vipType = AccountMgrV2.vipType
    }
}
