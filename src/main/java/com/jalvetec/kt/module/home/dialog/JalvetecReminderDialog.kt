package com.jalvetec.kt.module.home.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import com.jalvetec.kt.module.home.databinding.KtHomeDialogJalvetecReminderBinding

/**
 * The reminder that the server's forced-reminder config shows over the main page: its title, its
 * text and one button, whose action the caller gives (close the dialog, or the app when the
 * reminder may not be closed).
 */
class JalvetecReminderDialog(context: Context) : Dialog(context) {

    private val binding = KtHomeDialogJalvetecReminderBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun init(title: String, content: String, onNext: () -> Unit) {
        binding.tvTitle.text = title
        binding.tvDesc.text = content
        binding.tvNext.setOnClickListener { onNext() }
    }
}
