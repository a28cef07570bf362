/*
 * Behaves as the music manager list, with music type 1.
 */
package com.jalvetec.standard.ui.share.manager

class MgrRecordFragment : MgrMusicFragment() {

    override fun getMusicType() = 1
}
