package com.jalvetec.standard.data.dao;

import android.content.Context;

import com.jalvetec.framework.inject.Injection;

import org.greenrobot.greendao.database.Database;

/**
 * Singleton entry point for the greenDAO sessions of the "jalvetec_db" database, built on the
 * application context from Injection.
 */
public class DaoManager {
    private Context context;
    private DaoSession mSession;
    private Database mDb;
    private static DaoManager instance;
    private DaoManager() {
        context = Injection.getAppInject().getApplication();
    }
    /**
     * Double-checked lazy init. The field is not volatile, so only the synchronized block orders
     * the construction.
     */
    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        mSession = getDaoSession();
        return mSession;
    }

    public UserEntityDao getUserEntityDao() {
        mSession = getDaoSession();
        return mSession.getUserEntityDao();
    }

    public HandEntityDao getHandEntityDao() {
        mSession = getDaoSession();
        return mSession.getHandEntityDao();
    }

    public VideoEntityDao getVideoEntityDao(){
        mSession = getDaoSession();
        return mSession.getVideoEntityDao();
    }
    public DraftEntityDao getDraftEntityDao(){
        mSession = getDaoSession();
        return mSession.getDraftEntityDao();
    }

    /**
     * Every call builds a new session on one shared writable handle, so two getters never
     * share an identity scope. Opening the helper, on the first call, is where onUpgrade runs
     * when the schema version changed.
     */
    private synchronized DaoSession getDaoSession() {
        if (mDb == null) {
            JalvetecOpenHelper helper = new JalvetecOpenHelper(context, "jalvetec_db");
            mDb = helper.getWritableDb();
        }
        DaoMaster mDaoMaster = new DaoMaster(mDb);
        return mDaoMaster.newSession();
    }

    /**
     * Clears only the session stored by the most recent getter call. Sessions handed out earlier
     * keep their cached entities.
     */
    public void clearSession(){
        if(mSession != null){
            mSession.clear();
        }
    }
}
