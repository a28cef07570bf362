/*
 * Marker type shared by the pure, gradient and image color records.
 */
package com.jalvetec.design.puzzle.colorpicker.bean

interface ColorInfo
