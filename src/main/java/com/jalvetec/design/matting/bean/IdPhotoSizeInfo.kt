package com.jalvetec.design.matting.bean

import java.io.Serializable

/**
 * An ID photo size: its name, its printed size as shown ("25*35mm") and its pixel size. Serializable,
 * as the screens hand it on in an intent's extras.
 */
class IdPhotoSizeInfo(var title: String, var size: String, var width: Int, var height: Int) : Serializable
