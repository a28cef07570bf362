/*
 * Tells InputSource.getSource which stored source to return.
 */
package com.jalvetec.design.editor.common.bean.report

enum class SourceType{ AUDIO, TEXT }
