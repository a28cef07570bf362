/*
 * Extensions for reordering, searching and inserting into lists. Moves find the element with
 * indexOf, so only its first occurrence moves and an absent element is left alone. Moves that
 * would go out of range are skipped, not clamped.
 */
package com.jalvetec.framework.utils.ext

import java.util.Collections

/**
 * 集合中的元素向上移动一个位置
 */
fun <E> MutableList<E>.moveUp(e: E) {
    val index = indexOf(e)
    // Here "up" means toward the end of the list, so the last element stays where it is.
    if (index >= 0 && index < size - 1) {
        removeAt(index)
        add(index + 1, e)
    }
}

/**
 * 集合中的元素向上移动[spanCount]个位置
 */
fun <E> MutableList<E>.moveUp(e: E, spanCount: Int = 1) {
    val index = indexOf(e)
    val insertIndex = index + spanCount
    // Moves are skipped, not clamped, when the target index would go past the end; an absent
    // element is a no-op.
    if (index >= 0 && insertIndex < size) {
        removeAt(index)
        add(insertIndex, e)
    }
}


/**
 * 集合中的元素向下移动一个位置
 */
fun <E> MutableList<E>.moveDown(e: E) {
    val index = indexOf(e)
    if (index > 0) {
        removeAt(index)
        add(index - 1, e)
    }
}

/**
 * 集合中的元素向下移动[spanCount]个位置
 */
fun <E> MutableList<E>.moveDown(e: E, spanCount: Int = 1) {
    val index = indexOf(e)
    val insertIndex = index - spanCount
    // An absent element gives index -1, which makes insertIndex negative, so nothing happens;
    // likewise index 1 with spanCount 2 gives -1 and the move is skipped.
    if (insertIndex >= 0) {
        removeAt(index)
        add(insertIndex, e)
    }
}

fun <T> List<T>.getRandomIndex(exclude: Int = -1): Int {
    // Returns -1 when no index remains, for example for a one-element list with exclude 0.
    return indices.filter { it != exclude }
        .takeIf { it.isNotEmpty() }
        ?.random() ?: -1
}

/**
 * 根据特定顺序集合排序，在[order]中没有的数据直接跟在已排序的元素后面
 */
fun <T> Iterable<T>.sortedWith(order: Iterable<T>): List<T> {
    // Elements listed in order are sorted by their position in order and come before unlisted
    // ones. Unlisted elements keep their original relative order because the sort is stable, so
    // order [b, a] turns [c, a, b] into [b, a, c].
    return sortedWith(Comparator { o1, o2 ->
        val index1 = order.indexOf(o1)
        val index2 = order.indexOf(o2)

        when {
            index1 == -1 || index2 == -1 -> {
                when {
                    index1 != -1 -> -1
                    index2 != -1 -> 1
                    else -> 0
                }
            }
            else -> index1 - index2
        }
    })
}

fun <T> List<T>.findNext(startIndex: Int, predicate: (T) -> Boolean): Int? {
    if (startIndex < 0) return null

    for (index in startIndex until count()) {
        if (predicate(this[index])) {
            return index
        }
    }

    return null
}

fun <T> List<T>.findPrevious(startIndex: Int, predicate: (T) -> Boolean): Int? {
    if (startIndex < 0) return null

    for (index in startIndex downTo 0) {
        if (predicate(this[index])) {
            return index
        }
    }

    return null
}

fun <T> MutableList<T>.addSafe(index: Int, element: T) {
    // An index equal to size, or any index outside the range, appends the element instead.
    if (index in 0 until count()) {
        add(index, element)
    } else {
        add(element)
    }
}

fun <T> MutableList<T>.insert(index: Int, element: T) {
    if (index >= size) {
        add(element)
    } else {
        add(index, element)
    }
}

fun <T> MutableList<T>.swap(index1: Int, index2: Int) = apply {
    Collections.swap(this, index1, index2)
}
