/*
 * Application-level setup that stores the Application, opens the greenDAO database and tracks
 * activity lifecycle. init must run first, because the database helper and the lifecycle
 * registration both read mApplication. The lifecycle callbacks count started activities to post
 * foreground and background events on LiveEventBus, and remember the resumed activity. The DAO
 * getters all go through getDaoSession, which reopens the database if no session exists.
 */
package com.jalvetec.laihuacommon.base

import android.app.Activity
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle

import com.greendao.gen.DBExportFileDao
import com.greendao.gen.DaoMaster
import com.greendao.gen.DaoSession
import com.greendao.gen.DbFileSaveDao
import com.greendao.gen.MattingReflectDao
import com.greendao.gen.TemplateDao
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig

import kotlin.properties.Delegates

import org.greenrobot.greendao.database.Database

open class BaseDesignAppInit{
    companion object {

        /**
         * Reading this before it is assigned throws IllegalStateException.
         */
        var instance: BaseDesignAppInit by Delegates.notNull()
    }

     fun init(app: Application) {
        mApplication = app
        initUpDatabase()
        registerActivityLifecycleCallbacks()
        configInit()
    }

    open fun configInit(){

    }

    var mResumeActivity: Activity? = null
        protected set
    /**
     * Number of activities started but not yet stopped. A change from 0 to 1 posts true, and a
     * change from 1 to 0 posts false.
     */
    protected var mResumeActivityCount = 0


    private var mDaoSession: DaoSession? = null

    private fun initUpDatabase() {

        //regular SQLite database

        // An upgrade keeps the saved rows and adds the tables that the older schema lacked
        val helper: DaoMaster.OpenHelper = object : DaoMaster.OpenHelper(mApplication, DB_NAME, null) {
            override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
                DaoMaster.createAllTables(db, true)
            }
        }
        // Opening the writable database creates the file or runs onUpgrade when the schema version
        // is higher than the stored one.
        val db: SQLiteDatabase = helper.writableDatabase
        val daoMaster = DaoMaster(db)
        mDaoSession = daoMaster.newSession()
    }

    private fun registerActivityLifecycleCallbacks() {
        mApplication.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                // Compares before incrementing. The first start sees 0, posts true and leaves the
                // count at 1. A second activity moves the count from 1 to 2 without posting.
                if (mResumeActivityCount++ == 0) {
                    LiveEventBus.get<Boolean>(LiveEventBusConfig.FOREGROUND_BACKGROUND).post(true)
                }

            }

            override fun onActivityResumed(activity: Activity) {
                mResumeActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // Clears the reference only if the paused activity is the one recorded. A
                // different activity already recorded as resumed is kept.
                if (mResumeActivity == activity)
                    mResumeActivity = null
            }

            override fun onActivityStopped(activity: Activity) {
                // Decrements on every stop, so the false event is posted when the last started
                // activity stops.
                mResumeActivityCount--
                if (mResumeActivityCount == 0) {
                    LiveEventBus.get<Boolean>(LiveEventBusConfig.FOREGROUND_BACKGROUND).post(false)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }

    /**
     * Lazily reopens the database if the session is missing; the open helper is created with a
     * null cursor factory.
     */
    open fun getDaoSession(): DaoSession {
        if (mDaoSession == null) {
            initUpDatabase()
        }
        return mDaoSession!!
    }

    open fun getHistoryDao(): DbFileSaveDao {
        return getDaoSession().dbFileSaveDao
    }

    open fun getTemplateDao(): TemplateDao {
        return getDaoSession().templateDao
    }

    open fun getMattingReflectDao(): MattingReflectDao {
        return getDaoSession().mattingReflectDao
    }

    open fun getExportFileDao(): DBExportFileDao {
        return getDaoSession().getDBExportFileDao()
    }

    open fun getDatabase(): Database {
        return getDaoSession().database
    }
}
