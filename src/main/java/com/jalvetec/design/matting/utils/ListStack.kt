/*
 * Bounded stack on an ArrayList. push drops the oldest element at maxSize (with maxSize 3, pushing
 * a,b,c,d leaves b,c,d), and pop on an empty stack throws.
 */
package com.jalvetec.design.matting.utils

class ListStack<T>(private var maxSize: Int = Int.MAX_VALUE) {
    var list = arrayListOf<T>()
    fun getSize(): Int {
        return list.size
    }

    fun push(element: T) {
        if (list.size >= maxSize) {
            list.removeAt(0)
        }
        list.add(element)
    }

    fun pop(): T {
        return list.removeAt(list.size - 1)
    }

    fun empty(): Boolean {
        return list.isEmpty()
    }
}
