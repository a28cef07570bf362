/*
 * A no-op callback used as the first handler in the give-up dialog.
 */
package com.jalvetec.standard.ui.share.record

internal object RecordActivityEmptyGiveUpCenter : () -> Unit {
    override fun invoke() {
    }
}
