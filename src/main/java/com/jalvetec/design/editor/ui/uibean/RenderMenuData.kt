/*
 * Groups a menu type, the operation dialog that shows it and the focused render object it edits
 * into one mutable record.
 */
package com.jalvetec.design.editor.ui.uibean

import com.jalvetec.design.editor.canvas.render.editor.IFocus
import com.jalvetec.design.editor.ui.enums.MenuType
import com.jalvetec.laihuapublic.dialog.BaseOperationDialogFragment

data class RenderMenuData(
        var type: MenuType,
        var menu: BaseOperationDialogFragment<*>,
        var render: IFocus
)
