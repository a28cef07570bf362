/*
 * Declares only the empty class RclExt, which has no members.
 */
package com.jalvetec.framework.utils.ext

class RclExt {
}
