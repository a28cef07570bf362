package com.jalvetec.standard.ui.mine

// Installs the downloaded update apk at the given path
internal class SettingActivityUpdateInstaller(
    private val checkUpdateHandler: SettingActivityLoadCheckUpdateClosure
) : (String) -> Unit {

    /**
     * Starts installing the apk at path, asking for install permission first when it is missing.
     */
    override fun invoke(path: String) {
        checkUpdateHandler.activity.requestInstall(path)
    }
}
