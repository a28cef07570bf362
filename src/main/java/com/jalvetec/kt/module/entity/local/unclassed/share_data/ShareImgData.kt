/*
 * Image share payload that adds nothing to ShareData beyond its own type.
 */
package com.jalvetec.kt.module.entity.local.unclassed.share_data

class ShareImgData() : ShareData()
