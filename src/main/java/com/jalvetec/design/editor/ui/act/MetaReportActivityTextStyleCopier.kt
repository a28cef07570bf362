package com.jalvetec.design.editor.ui.act

import com.elrerex.studio.editor.ai_report.render.renders.data.Text

internal class MetaReportActivityTextStyleCopier(private val original: Text) : (Text) -> Unit {
  override fun invoke(target: Text) {
    target.font = original.font
    target.textBackgroundColor = original.textBackgroundColor
    // Empty content becomes a single space and other content is trimmed, so "  hi " becomes "hi";
    // whitespace-only content also becomes a single space.
    target.content = original.content.trim().takeIf { it.isNotEmpty() } ?: " "
    target.fontSize = original.fontSize
    target.textColor = original.textColor
  }
}
