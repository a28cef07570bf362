/*
 * Database file name and application holder shared by BaseDesignAppInit and AppContext.
 */
package com.jalvetec.laihuacommon.base

import android.app.Application

const val DB_NAME = "jalvetec_design.db"

lateinit var mApplication: Application
