package com.greendao.gen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import com.jalvetec.moduledatabase.entity.DbFileSave;
import com.jalvetec.moduledatabase.entity.Template;
import java.util.List;
import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The design module's database: the tables and queries that BaseDesignAppInit's session serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesignDatabaseTest {
    private DaoSession session;

    @Before
    public void open() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "design.db", null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    private static Template template(String uuid, Long userId, long updateTime) {
        Template t = new Template();
        t.setUuid(uuid);
        t.setUserId(userId);
        t.setUpdateTime(updateTime);
        t.setWidth(1080f);
        t.setHeight(1920f);
        return t;
    }

    @Test
    public void guestTemplatesAreListedWithTheUsersNewestFirst() {
        TemplateDao dao = session.getTemplateDao();
        dao.insertOrReplace(template("guest", null, 1L));
        dao.insertOrReplace(template("mine", 9L, 3L));
        dao.insertOrReplace(template("theirs", 8L, 2L));

        List<Template> list = dao.queryBuilder()
                .whereOr(TemplateDao.Properties.UserId.eq(9L), TemplateDao.Properties.UserId.isNull())
                .orderDesc(TemplateDao.Properties.UpdateTime).list();
        assertEquals(2, list.size());
        assertEquals("mine", list.get(0).getUuid());
        assertEquals(1, dao.queryBuilder().where(TemplateDao.Properties.UserId.isNull()).count());
    }

    @Test
    public void fileHistoryTableTakesTheHistorySql() {
        Database db = session.getDatabase();
        db.execSQL("INSERT INTO 'DB_FILE_SAVE' (TEMPLATE_ID,TYPE,FILE_PATH)VALUES(?,?,?);", new Object[]{"T", "3", "/a.png"});
        session.getDbFileSaveDao().insert(new DbFileSave(null, "T", "3", "/a.png", "k"));
        db.execSQL("delete from 'DB_FILE_SAVE' where rowId = (SELECT rowId FROM 'DB_FILE_SAVE' WHERE  TYPE = ? AND KEY = ? limit 1)", new Object[]{"3", "k"});
        try (Cursor cur = db.rawQuery("select * from 'DB_FILE_SAVE' where TEMPLATE_ID = ? and FILE_PATH= ? order by _id DESC limit 10", new String[]{"T", "/a.png"})) {
            assertEquals(1, cur.getCount());
            cur.moveToFirst();
            assertEquals("3", cur.getString(cur.getColumnIndexOrThrow("TYPE")));
        }
    }
}
