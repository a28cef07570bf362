/*
 * Gives the validity checks and safe list access of utils.ext under this package: the four isValid
 * extensions repeat their ext bodies, with contracts that let a true result smart-cast the
 * receiver to non-null, and the list helpers forward to ext through aliased imports. Two top-level
 * isValid functions take the value as an argument.
 */
package com.jalvetec.framework.utils.function

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import com.jalvetec.framework.utils.ext.findIndex as extFindIndex
import com.jalvetec.framework.utils.ext.getSafe as extGetSafe
import com.jalvetec.framework.utils.ext.getSafeNull as extGetSafeNull
import com.jalvetec.framework.utils.ext.indexOfSafe as extIndexOfSafe
import com.jalvetec.framework.utils.ext.removeAtSafe as extRemoveAtSafe

/*
 * The collection and validity helpers under the package name the older screens import; each one
 * is the helper of the same name in utils.ext.
 */

@OptIn(ExperimentalContracts::class)
fun CharSequence?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && this.isNotEmpty()
}

@OptIn(ExperimentalContracts::class)
fun Collection<*>?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && this.isNotEmpty()
}

@OptIn(ExperimentalContracts::class)
fun Map<*, *>?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && this.isNotEmpty()
}

@OptIn(ExperimentalContracts::class)
fun Array<*>?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && this.isNotEmpty()
}

fun <T> List<T>?.getSafeNull(index: Int): T? = extGetSafeNull(index)

/**
 * On an empty list lastIndex is -1 and coerceIn(0, -1) throws IllegalArgumentException; with three
 * elements, index 7 gives the last and -1 the first.
 */
fun <T> List<T>.getSafe(index: Int): T = extGetSafe(index)

fun <T> List<T>.findIndex(predicate: (T) -> Boolean): Int = extFindIndex(predicate)

/**
 * A missing element gives 0, the same as the first one.
 */
fun <T> List<T>.indexOfSafe(element: T): Int = extIndexOfSafe(element)

fun <T> MutableList<T>.removeAtSafe(index: Int): T? = extRemoveAtSafe(index)

@JvmName("isValidText")
fun isValid(text: CharSequence?): Boolean = text.isValid()

@JvmName("isValidCollection")
fun isValid(collection: Collection<*>?): Boolean = collection.isValid()
