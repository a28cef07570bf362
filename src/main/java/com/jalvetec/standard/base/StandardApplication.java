package com.jalvetec.standard.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jalvetec.kt.module.database.dao.DaoManager;
import com.jalvetec.kt.module.database.entity.DraftEntity;
import com.jalvetec.standard.data.dao.VideoEntityDao;
import com.jalvetec.standard.data.entity.VideoEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The older app's main-thread poster, as its base fragments call it, and the older app's members that
 * its works receiver calls (written from their callers): the works table and the list of works being
 * exported.
 */
public final class StandardApplication {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final StandardApplication sInstance = new StandardApplication();
    private AbstractDaoSession mDaoSession;
    private final List<DraftEntity> mExportWorkList = new ArrayList<>();

    private StandardApplication() {
    }

    public static StandardApplication getInstance() {
        return sInstance;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }

    /**
     * The older works table (VIDEO_ENTITY, its checked-in DAO) on the app's database, the one that
     * kt.module.database's DaoManager opens at the start.
     */
    public synchronized AbstractDaoSession getDaoSession() {
        Database db = DaoManager.Companion.getInstance().getSession().getDatabase();
        if (mDaoSession == null || mDaoSession.getDatabase() != db) {
            VideoEntityDao.createTable(db, true);
            final DaoConfig config = new DaoConfig(db, VideoEntityDao.class);
            config.initIdentityScope(IdentityScopeType.Session);
            mDaoSession = new AbstractDaoSession(db) {
                {
                    registerDao(VideoEntity.class, new VideoEntityDao(config, this));
                }
            };
        }
        return mDaoSession;
    }

    public synchronized void addExportWork(DraftEntity draftEntity) {
        mExportWorkList.add(draftEntity);
    }

    public synchronized void removeExportWork(String templateId) {
        for (Iterator<DraftEntity> it = mExportWorkList.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getTemplateId(), templateId)) {
                it.remove();
            }
        }
    }

    public synchronized boolean isExportWork() {
        return !mExportWorkList.isEmpty();
    }

    /**
     * The global toast shows only while the app is in the foreground.
     */
    public boolean canShowGlobalToast() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
