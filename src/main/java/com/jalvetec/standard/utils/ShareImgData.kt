/*
 * Declares an image share payload that adds no members to ShareData.
 */
package com.jalvetec.standard.utils

class ShareImgData : ShareData()
