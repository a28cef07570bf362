/*
 * A share payload that adds an activity id, empty by default.
 */
package com.jalvetec.standard.utils

class ShareOfflineData : ShareData() {
    var actId = ""
}
