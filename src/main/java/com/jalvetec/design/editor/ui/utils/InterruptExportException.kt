package com.jalvetec.design.editor.ui.utils

/**
 * 中断导出时抛出的异常
 */
class InterruptExportException() : Exception()
