/*
 * Declares an empty class with no fields, so only its type carries meaning.
 */
package com.jalvetec.kt.module.creative.editor.utils

class CollectListRefreshEvent
