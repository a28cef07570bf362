package com.jalvetec.kt.module.creative.editor.vm.aitalk

import android.media.MediaMetadataRetriever
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The AI talk's dialogue is voiced line by line by the back end's speech (its stand-in) and laid out
 * as timed subtitles: lines of one role in a row are voiced together, 0.5 s lead and tail, 0.3 s
 * between roles.
 */
class AiTalkSpeechTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theDialogueIsVoicedAndTimedAsSubtitles() {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13800001626")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == "13800001626" }["code"].asString
        vm.requestVerifyCodeLogin("13800001626", code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }

        val first = "你好，今天天气不错。是啊"
        val second = "我们去公园吧"
        // the device's retriever reads the length of each voiced file (Robolectric's reads no file)
        mapOf(first to "sp1" to 2000L, second to "sp2" to 1200L).forEach { (line, ms) ->
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(LhStorageManager.getAiTalkAudioPath(line.first, line.second, ".mp3")),
                MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString())
        }
        var result: List<AiTalkAudioSubtitle>? = null
        var error: String? = null
        AiTalkAudioViewModel().requestAiTalkAudioSubtitleConvert(listOf(
            AiTalkContent("你好，今天天气不错", "sp1", "", 0),
            AiTalkContent("是啊", "sp1", "", 0),
            AiTalkContent(second, "sp2", "", 1),
        )) { audios, err -> result = audios; error = err ?: "" }
        waitFor { error != null }

        val subtitles = result!!
        assertEquals(listOf(0, 1), subtitles.map { it.characterPos })
        assertEquals(listOf(500L, 2800L), subtitles.map { it.startTimeMs })
        assertEquals(listOf("你好", "今天天气不错", "是啊"), subtitles[0].subtitles.map { it.text })
        // the voiced files are the server's speech of each text, as long as it is spoken
        subtitles.zip(listOf(2.0, 1.2)).forEach { (s, seconds) ->
            val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", File(s.audioFile).path).redirectErrorStream(true).start()
            assertEquals(seconds, probe.inputStream.bufferedReader().readText().trim().toDouble(), 0.05)
        }
    }
}
