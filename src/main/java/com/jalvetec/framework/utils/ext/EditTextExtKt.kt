package com.jalvetec.framework.utils.ext

import android.widget.EditText

/*
* 将EditText的选择（Selection），也就是光标（Cursor）移动到文本末尾（End）的操作封装成了一个扩展函数
*/
fun EditText.selectionMoveEnd() = setSelection(text.length)
