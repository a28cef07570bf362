package com.jalvetec.framework.encode

/** The title and author a rendered work is tagged with. */
class Metadata {
    var title: String? = null
    var author: String? = null
}
