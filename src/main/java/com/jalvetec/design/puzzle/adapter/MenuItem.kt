/*
 * Holds one menu entry: an icon resource id and its display title.
 */
package com.jalvetec.design.puzzle.adapter

class MenuItem(val icon: Int, val title: String)
