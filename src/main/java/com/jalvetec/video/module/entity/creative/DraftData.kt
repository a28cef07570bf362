package com.jalvetec.video.module.entity.creative

/**
 * A cloud draft of the illustrate editor: its title and, in data, the draft's JSON.
 */
data class DraftData(val id: String?, val title: String?, val data: String?)
