/*
 * Builds one session over a database, in which each of the four entity DAOs gets its own copy of
 * the shared configuration with an identity scope of the requested type. Each DAO is also
 * registered under its entity class, so session-level calls that take only an entity reach the
 * right DAO. clear empties all four scopes at once, dropping cached objects without touching
 * stored rows.
 */
package com.jalvetec.standard.data.dao;

import com.jalvetec.standard.data.entity.DraftEntity;
import com.jalvetec.standard.data.entity.HandEntity;
import com.jalvetec.standard.data.entity.UserEntity;
import com.jalvetec.standard.data.entity.VideoEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig handEntityDaoConfig;
    private final DaoConfig videoEntityDaoConfig;
    private final DaoConfig draftEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;

    private final HandEntityDao handEntityDao;
    private final VideoEntityDao videoEntityDao;
    private final DraftEntityDao draftEntityDao;
    private final UserEntityDao userEntityDao;

    /**
     * daoConfigMap is keyed by DAO class and must hold all four DAO classes; a missing entry makes
     * get return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session, so a session built later starts with an
        // empty cache instead of sharing this one's.
        handEntityDaoConfig = daoConfigMap.get(HandEntityDao.class).clone();
        handEntityDaoConfig.initIdentityScope(type);

        videoEntityDaoConfig = daoConfigMap.get(VideoEntityDao.class).clone();
        videoEntityDaoConfig.initIdentityScope(type);

        draftEntityDaoConfig = daoConfigMap.get(DraftEntityDao.class).clone();
        draftEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its scope, because the DAO takes the config
        // as it is given.
        handEntityDao = new HandEntityDao(handEntityDaoConfig, this);
        videoEntityDao = new VideoEntityDao(videoEntityDaoConfig,this);
        draftEntityDao = new DraftEntityDao(draftEntityDaoConfig,this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

        registerDao(HandEntity.class, handEntityDao);
        registerDao(VideoEntity.class, videoEntityDao);
        registerDao(DraftEntity.class,draftEntityDao);
        registerDao(UserEntity.class, userEntityDao);
    }

    /**
     * Only cached objects are discarded; a later load reads them again from the database.
     */
    public void clear() {
        handEntityDaoConfig.clearIdentityScope();
        videoEntityDaoConfig.clearIdentityScope();
        draftEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
    }

    public HandEntityDao getHandEntityDao() {
        return handEntityDao;
    }
    public VideoEntityDao getVideoEntityDao() {
        return videoEntityDao;
    }
    public DraftEntityDao getDraftEntityDao() {
        return draftEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }
}
