/*
 * Marker interface shared by the color payload classes; it declares no members.
 */
package com.jalvetec.design.editor.common.temp

interface ColorInfo
