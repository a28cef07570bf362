/*
 * Holds the currently selected template orientation as shared top-level state.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.laihuabase.constants.ValueOf

var sCurOrientation = ValueOf.TemplateOptimized.Orientation.Vertical
