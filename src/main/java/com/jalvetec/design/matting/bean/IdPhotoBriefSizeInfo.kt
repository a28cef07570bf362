/*
 * Holds a mutable title and desc text pair; as a plain class, its equality is by identity.
 */
package com.jalvetec.design.matting.bean

class IdPhotoBriefSizeInfo(var title: String, var desc: String)
