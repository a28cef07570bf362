/*
 * Function object that returns a new default Gson instance on each call.
 */
package com.jalvetec.recordedit.activity

import com.google.gson.Gson

internal object RecordEditActivityGsonFactory  : () -> Gson{
    override fun invoke(): Gson {
        return Gson()
    }
}
