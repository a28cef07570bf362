/*
 * Upgrades the local SQLite schema step by step from the stored version. At version 2, rows of the
 * old WORKS_ENTITY table are split into new DRAFT_ENTITY and VIDEO_ENTITY rows, and later steps
 * add columns to those tables. onUpgrade chains the steps by falling through its switch, while
 * isTableExists and isFieldExist read sqlite_master so that each step can skip work that is
 * already done.
 */
package com.jalvetec.standard.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvetec.framework.utils.LhStringUtils;
import com.orhanobut.logger.Logger;

import java.util.UUID;

/**
 * 描述：数据库升级
 */
public class JalvetecOpenHelper extends DaoMaster.OpenHelper {
    private final String TAG = JalvetecOpenHelper.class.getSimpleName();
    public JalvetecOpenHelper(Context context, String name) {
        super(context, name);
    }

    public JalvetecOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base upgrade handling runs first, before any step below touches the tables.
        super.onUpgrade(db, oldVersion, newVersion);
        Logger.t(TAG).d("需要升级数据库 %d -> %d",oldVersion, newVersion);
        // The cases have no break on purpose: starting at 2 runs every later step as well, so a
        // version 2 database gets the new tables, the copied rows and then the columns those
        // tables still lack. Starting at 3 only adds TEMPLATE_JSON and the draft columns, and any
        // other old version runs no step here.
        switch (oldVersion){
            case 2:
                // Order matters: the target tables must exist before rows are copied into them,
                // and WORKS_ENTITY is dropped only after its rows have been read.
                createTable2(db);
                updateVersion2(db);
                cleanUpVersion2(db);
                oldVersion++;
            case 3:
                addTemplateJsonToVideo(db);
                oldVersion++;
            case 4:
                addDraftSaveType(db);
                oldVersion++;
        }
    }

    //防止版本冲突，加判断
    private void addTemplateJsonToVideo(SQLiteDatabase db){
        // isFieldExist makes this a no-op when the column is already there, so running it twice,
        // or on a table created with the column, raises no duplicate-column error.
        if(!isFieldExist(db,"VIDEO_ENTITY","TEMPLATE_JSON")){
            db.execSQL("ALTER TABLE 'VIDEO_ENTITY' ADD  'TEMPLATE_JSON' TEXT;");
        }
    }
    //防止版本冲突，加判断
    private void addDraftSaveType(SQLiteDatabase db){
        // Only SAVE_TYPE is checked, so AUTO_SAVE_ID is added only together with it; a table that
        // already has SAVE_TYPE gets neither column.
        if(!isFieldExist(db,"DRAFT_ENTITY","SAVE_TYPE")){
            db.execSQL("ALTER TABLE 'DRAFT_ENTITY' ADD  'SAVE_TYPE' TEXT;");
            db.execSQL("ALTER TABLE 'DRAFT_ENTITY' ADD 'AUTO_SAVE_ID' TEXT;");
        }
    }

    /**
     * 创建草稿表和视频表
     * @param db
     */
    private void createTable2(SQLiteDatabase db){
        // "if not exists" keeps any existing table and its rows. These statements leave out
        // TEMPLATE_JSON on videos and SAVE_TYPE and AUTO_SAVE_ID on drafts, which the
        // fallen-through cases 3 and 4 then add.
        if(db.isOpen()){
            db.execSQL("create table if not exists DRAFT_ENTITY(TEMPLATE_ID TEXT PRIMARY KEY ," +
                    "USER_ID INTEGER,TITLE TEXT,COVER TEXT,CREATE_TIME TEXT,TEMPLATE_JSON TEXT" + ");");
            db.execSQL("create table if not exists VIDEO_ENTITY(VIDEO_ID TEXT PRIMARY KEY," +
                    "TEMPLATE_ID TEXT,USER_ID INTEGER,TITLE TEXT,COVER TEXT,VIDEO_FILE_PATH TEXT," +
                    "CREATE_TIME INTEGER,TYPE INTEGER,VIDEO_DURATION INTEGER,FILE_NAME TEXT,SERVER_VIDEO_ID TEXT" + ");");
        }
    }

    public void updateVersion2(SQLiteDatabase db) {

        // With no WORKS_ENTITY table there is nothing to migrate, and the method returns before
        // querying.
        if (!isTableExists("WORKS_ENTITY", db)) {
            return;
        }

        // An empty column array selects every column; each value is then read by name, so the
        // column order of the old table does not matter.
        Cursor cursor = db.query("WORKS_ENTITY", new String[]{}, null, new String[]{}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                //获取旧表中的字段
                String templateID = cursor.getString(cursor.getColumnIndex("TEMPLATE_ID"));
                long userId = cursor.getLong(cursor.getColumnIndex("USER_ID"));
                String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                String cover = cursor.getString(cursor.getColumnIndex("COVER"));
                String video_file_path = cursor.getString(cursor.getColumnIndex("VIDEO_FILE_PATH"));
                long create_time = cursor.getLong(cursor.getColumnIndex("CREATE_TIME"));
                int type = cursor.getInt(cursor.getColumnIndex("TYPE"));
                String templateJson = cursor.getString(cursor.getColumnIndex("TEMPLATE_JSON"));
                int video_duration = cursor.getInt(cursor.getColumnIndex("VIDEO_DURATION"));
                String fileName = cursor.getString(cursor.getColumnIndex("FILE_NAME"));
                String videoId = cursor.getString(cursor.getColumnIndex("VIDEO_ID"));
                Logger.t(TAG).d("迁移旧数据，TemplateID > %s,UserId > %d Title > %s Type > %d", templateID, userId, title, type);

                // Each old row yields one draft row keyed by TEMPLATE_ID. insert returns -1
                // instead of throwing on a constraint conflict, so a second old row with the same
                // TEMPLATE_ID adds no draft, and the loop goes on.
                ContentValues draftCv = new ContentValues();
                draftCv.put("TEMPLATE_ID", templateID);
                draftCv.put("USER_ID", userId);
                draftCv.put("TITLE", title);
                draftCv.put("COVER", cover);
                draftCv.put("CREATE_TIME", create_time);
                draftCv.put("TEMPLATE_JSON", templateJson);
                db.insert("DRAFT_ENTITY", null, draftCv);

                // A blank VIDEO_ID gets a random UUID, so the video row still has a unique primary
                // key.
                if (LhStringUtils.isEmpty(videoId)) {
                    videoId = UUID.randomUUID().toString();
                }
                String serverVideoId = null;
                // Rows of type 2 keep their id also as SERVER_VIDEO_ID; for every other type that
                // column stays null.
                if (type == 2) {
                    serverVideoId = videoId;
                }
                ContentValues videoCv = new ContentValues();
                videoCv.put("VIDEO_ID", videoId);
                videoCv.put("TEMPLATE_ID", templateID);
                videoCv.put("USER_ID", userId);
                videoCv.put("TITLE", title);
                videoCv.put("COVER", cover);
                videoCv.put("VIDEO_FILE_PATH", video_file_path);
                videoCv.put("CREATE_TIME", create_time);
                videoCv.put("TYPE", type);
                videoCv.put("VIDEO_DURATION", video_duration);
                videoCv.put("FILE_NAME", fileName);
                videoCv.put("SERVER_VIDEO_ID", serverVideoId);
                db.insert("VIDEO_ENTITY", null, videoCv);

            } while (cursor.moveToNext());
        }
        cursor.close();

    }

    /**
     * Runs after updateVersion2, so the old rows are removed only once they have been copied.
     */
    public void cleanUpVersion2(SQLiteDatabase db){
        if(isTableExists("WORKS_ENTITY",db)){
            db.execSQL("DROP TABLE WORKS_ENTITY");
        }
    }

    /**
     * 判断表是否存在
     * @param tableName 表名
     * @param db db对象
     * @return true if exists, otherwise false
     */
    public boolean isTableExists(String tableName, SQLiteDatabase db) {
        // tbl_name also names the owning table of its indexes and triggers, and DISTINCT folds
        // those entries into one row; the name is bound as an argument.
        Cursor c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                new String[]{String.valueOf(tableName)});
        if(c!=null) {
            if(c.getCount()>0) {
                c.close();
                return true;
            }
            c.close();
        }
        return false;
    }

    /**
     * Looks for the column by plain text search in the table's CREATE statement, which SQLite
     * keeps updated on ADD COLUMN. A missing table gives no SQL and so false. Any occurrence of
     * fieldName in that text counts, including one inside a longer name.
     */
    private boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName){
        boolean isExist = false;
        //查询表的建表语句
        String queryStr = "select sql from sqlite_master where type = 'table' and name = '%s'";
        queryStr = String.format(queryStr, tableName);
        Cursor c = db.rawQuery(queryStr, null);
        String tableMsg = null;
        try{
            if(c!=null) {
                if (c.moveToFirst()) {
                    tableMsg = c.getString(c.getColumnIndex("sql"));
                }
            }
        }finally {
            if(c!=null) {
                c.close();
            }
        }
        if(tableMsg!=null&&tableMsg.contains(fieldName)){
            isExist = true;
        }
        return isExist;
    }
}
