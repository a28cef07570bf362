/*
 * Maps VideoEntity objects to rows of the VIDEO_ENTITY table for greenDAO, keyed by the text
 * VIDEO_ID. Writes go through the two bindValues methods, and reads go through readKey and the two
 * readEntity methods. All of them depend on one column order: the order in createTable, the
 * ordinal of each entry in Properties, the bind index minus one and the cursor offset must agree.
 * Adding or moving a column means changing all of these together.
 */
package com.jalvetec.standard.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetec.standard.data.entity.VideoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoEntityDao extends AbstractDao<VideoEntity, String> {

    public static final String TABLENAME = "VIDEO_ENTITY";

    public VideoEntityDao(DaoConfig config) {
        super(config);
    }

    public VideoEntityDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VIDEO_ENTITY" and
     * leaves an existing table alone; with false, an existing table makes execSQL fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ENTITY\" (" +
                "\"VIDEO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: videoId
                "\"TEMPLATE_ID\" TEXT," + // 1: templateId
                "\"TEMPLATE_JSON\" TEXT," + // 2: 模版json信息
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"TITLE\" TEXT," + // 4: title
                "\"COVER\" TEXT," + // 5: cover
                "\"VIDEO_FILE_PATH\" TEXT," + // 6: videoFilePath
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 9: videoDuration
                "\"FILE_NAME\" TEXT," + // 10: fileName
                "\"SERVER_VIDEO_ID\" TEXT);"); // 11: serverVideoId

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false, dropping a missing table
        // makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are one-based and follow the createTable order; for example, userId goes to 4
     * because USER_ID is the fourth column.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoEntity entity) {
        // Clearing first resets every slot to NULL, so a null String field is simply skipped and
        // stored as NULL; a null videoId therefore meets the NOT NULL primary key.
        stmt.clearBindings();

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(1, videoId);
        }

        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(2, templateId);
        }

        String templateJson = entity.getTemplateJson();
        if (templateJson != null) {
            stmt.bindString(3, templateJson);
        }

        // Primitive fields are always bound, so USER_ID, CREATE_TIME, TYPE and VIDEO_DURATION, all
        // NOT NULL in the schema, never receive NULL; an unset field is stored as 0.
        stmt.bindLong(4, entity.getUserId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String videoFilePath = entity.getVideoFilePath();
        if (videoFilePath != null) {
            stmt.bindString(7, videoFilePath);
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getVideoDurationMs());


        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }

        String serverVideoId = entity.getServerVideoId();
        if (serverVideoId != null) {
            stmt.bindString(12, serverVideoId);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; both overloads must change together, or a
     * write would depend on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoEntity entity) {
        stmt.clearBindings();

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(1, videoId);
        }

        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(2, templateId);
        }

        String templateJson = entity.getTemplateJson();
        if (templateJson != null) {
            stmt.bindString(3, templateJson);
        }

        stmt.bindLong(4, entity.getUserId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String videoFilePath = entity.getVideoFilePath();
        if (videoFilePath != null) {
            stmt.bindString(7, videoFilePath);
        }

        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getVideoDurationMs());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }

        String serverVideoId = entity.getServerVideoId();
        if (serverVideoId != null) {
            stmt.bindString(12, serverVideoId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity in the row, at the cursor's offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VideoEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and offset + i reads the
        // column whose Properties ordinal is i, so offset + 3 is USER_ID. Numeric columns are read
        // without an isNull check; the NOT NULL schema keeps them filled.
        VideoEntity entity = new VideoEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // videoId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // templateId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // templateJson
                cursor.getLong(offset + 3), // userId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoFilePath
                cursor.getLong(offset + 7), // createTime
                cursor.getInt(offset + 8), // type
                cursor.getLong(offset + 9), // videoDuration
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // serverVideoId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoEntity entity, int offset) {
        // Refills an existing instance in the same column order; it must read the same offsets as
        // the constructor form above, or a refreshed object would differ from a newly loaded one.
        entity.setVideoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTemplateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTemplateJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));

        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setVideoDuration(cursor.getLong(offset + 9));

        entity.setFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setServerVideoId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }
    @Override
    protected final String updateKeyAfterInsert(VideoEntity entity, long rowId) {
        // rowId is ignored because the key is the entity's own text id, not the SQLite row id.
        return entity.getVideoId();
    }

    @Override
    public String getKey(VideoEntity entity) {
        // A null entity gives a null key, while hasKey has no such check and needs a non-null
        // entity.
        return entity != null ? entity.getVideoId() : null;
    }

    @Override
    public boolean hasKey(VideoEntity entity) {
        return entity.getVideoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class that this entity's fields can be set after construction, as
        // the three-argument readEntity does.
        return true;
    }

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name,
     * and can be used in greenDAO query builders. The ordinal must equal the cursor offset used in
     * readEntity and the bind index minus one; Type, for example, has ordinal 8, is read at offset
     * + 8 and bound at 9.
     */
    public static class Properties {
        /**
         * Only VideoId carries the primary-key flag, matching TEXT PRIMARY KEY in createTable.
         */
        public final static Property VideoId = new Property(0, String.class, "videoId", true, "VIDEO_ID");
        public final static Property TemplateId = new Property(1, String.class, "templateId", false, "TEMPLATE_ID");
        public final static Property TemplateJson = new Property(2, String.class, "templateJson", false, "TEMPLATE_JSON");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property VideoFilePath = new Property(6, String.class, "videoFilePath", false, "VIDEO_FILE_PATH");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property VideoDuration = new Property(9, long.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property FileName = new Property(10, String.class, "fileName", false, "FILE_NAME");
        public final static Property ServerVideoId = new Property(11, String.class, "serverVideoId", false, "SERVER_VIDEO_ID");
    }

}
