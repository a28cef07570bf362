/*
 * Builds string paging parameters; for example, the defaults yield sOfPage "10" and pIndex "1".
 */
package com.jalvetec.laihuabase.utils

fun baseLoadParam(numDataOfPage:Int = 10, pageIndex:Int = 1):HashMap<String, Any> = hashMapOf(
            "sOfPage" to numDataOfPage.toString(),
            "pIndex" to pageIndex.toString()
    )
