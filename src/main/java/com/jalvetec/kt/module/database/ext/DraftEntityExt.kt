/*
 * Declares an empty class that has no members, fields or behaviour of its own.
 */
package com.jalvetec.kt.module.database.ext

class DraftEntityExt {
}
