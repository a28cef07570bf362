/*
 * Unchecked exception with a mutable errorCode that starts at 0 and may be set to null.
 */
package com.jalvetec.push.exception

class PushSdkInitException : RuntimeException {

    var errorCode:Long? = 0L

    constructor() : super()

    constructor(string: String): super(string)

}
