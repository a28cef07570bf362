/*
 * Wraps a collection of local path strings in one value object.
 */
package com.jalvetec.kt.module.entity.local.upload

data class CloudMaterialFail(val localPath: Collection<String>)
