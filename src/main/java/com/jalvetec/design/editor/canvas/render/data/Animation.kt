/*
 * Holds two mutable Float values, and equality compares both of them.
 */
package com.jalvetec.design.editor.canvas.render.data

data class Animation(var intervalTime:Float,
                     var switchTime:Float)
