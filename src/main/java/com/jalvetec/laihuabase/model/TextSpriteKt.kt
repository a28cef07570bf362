package com.jalvetec.laihuabase.model

/**
 * 拷贝一份数据，清空url
 */
fun TextSprite.deepCopy() = copy(
    url = "",
    font = font.deepCopy(),
    outward = outward.deepCopy(),
    enterEffect = enterEffect?.deepCopy(),
    stayEffect = stayEffect.deepCopy(),
    exitEffect = exitEffect?.deepCopy(),
    localData = localData.deepCopy()
)
