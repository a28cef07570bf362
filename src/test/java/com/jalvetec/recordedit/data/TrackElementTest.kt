package com.jalvetec.recordedit.data

import org.junit.Assert.assertEquals
import org.junit.Test

/** A piece on the record-edit track keeps its length when it is moved. */
class TrackElementTest {

    @Test
    fun movingAPieceBackShiftsItByTheOffset() {
        val piece = object : TrackElement(5000, 6000) {}
        piece.offsetTime(-100, 0)
        assertEquals(4900L, piece.startTime())
        assertEquals(5900L, piece.endTime())
    }
}
