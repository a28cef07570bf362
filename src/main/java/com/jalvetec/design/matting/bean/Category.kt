package com.jalvetec.design.matting.bean

/** A material component's category, as the server names it. */
data class Category(val id: Int, val name: String)
