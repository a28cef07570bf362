/*
 * Concrete BaseViewModel that adds no members of its own.
 */
package com.jalvetec.laihuacommon.base

class NoViewModel : BaseViewModel()
