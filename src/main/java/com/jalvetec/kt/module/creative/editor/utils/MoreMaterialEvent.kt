/*
 * Event type with no state; only its class identifies it.
 */
package com.jalvetec.kt.module.creative.editor.utils

class MoreMaterialEvent
