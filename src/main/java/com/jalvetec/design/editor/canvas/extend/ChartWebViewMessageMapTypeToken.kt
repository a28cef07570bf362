/*
 * Subclassing keeps the generic type Map<String, *> available at runtime despite erasure.
 */
package com.jalvetec.design.editor.canvas.extend

import com.google.common.reflect.TypeToken

class ChartWebViewMessageMapTypeToken : TypeToken<Map<String, *>>()
