/*
 * Interface whose default bindEditorProxy stores the given EditorProxy in the implementer's
 * nullable editorProxy property.
 */
package com.jalvetec.kt.module.creative.editor.inf

import com.jalvetec.kt.module.creative.editor.control.EditorProxy

interface BindEditorProxyAble {

    var editorProxy: EditorProxy?

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }
}
