package com.jalvetec.laihuabase.model

/**
 * 拷贝一份数据，清空url
 */
fun TextSprite.deepCopy()  = copy(url = "")
