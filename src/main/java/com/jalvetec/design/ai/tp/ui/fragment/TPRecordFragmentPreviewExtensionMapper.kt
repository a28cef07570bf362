package com.jalvetec.design.ai.tp.ui.fragment

/** Output extension for the preview audio file. */
internal object TPRecordFragmentPreviewExtensionMapper : (String) -> String {
    /**
     * Ignores its input and always returns "wav", whatever the source extension.
     */
    override fun invoke(it: String): String = "wav"
}
