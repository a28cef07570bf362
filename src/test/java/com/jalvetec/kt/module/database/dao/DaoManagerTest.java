/*
 * Opens the module database through DaoManager's singleton, initialised before each test with the
 * Robolectric application. The tests work through three paths: the session's DraftEntityDao, the
 * manager's Google order helpers keyed by token, and convertDBToJson's export of each table.
 * draft() builds entities that differ only in id, title, modify date and editor source. The
 * remaining fields are fixed values that the assertions read back.
 */
package com.jalvetec.kt.module.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.jalvetec.kt.module.database.entity.DraftEntity;
import com.jalvetec.kt.module.database.entity.GoogleOrderEntity;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The kt module database as DaoManager opens it: drafts, orders and the JSON export. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoManagerTest {
    private DaoManager manager;

    @Before
    public void open() {
        // The same instance is re-initialised before every test.
        manager = DaoManager.Companion.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * modifyDate fills two positions; 2.5f, true and "index.json" are what the tests read back as
     * time, isNormalExit and the draft index.
     */
    private static DraftEntity draft(String id, String title, long modifyDate, int editorFrom) {
        return new DraftEntity(id, "t-" + id, 7L, title, "thumb", 1, modifyDate, modifyDate, null,
                true, false, 2.5f, 0L, 0, 0, 1, "", 0, "index.json", editorFrom);
    }

    @Test
    public void draftIsInsertedQueriedUpdatedAndDeleted() {
        DraftEntityDao dao = manager.getSession().getDraftEntityDao();
        dao.insert(draft("a", "first", 100L, 4));
        dao.insert(draft("b", "second", 300L, 4));
        dao.insert(draft("c", "other editor", 200L, 1));

        // Editor 4 excludes c; descending modify date puts b (300) before a (100).
        List<DraftEntity> ai = dao.queryBuilder().where(DraftEntityDao.Properties.EditorFrom.eq(4))
                .orderDesc(DraftEntityDao.Properties.ModifyDate).list();
        assertEquals(2, ai.size());
        assertEquals("b", ai.get(0).getId());
        assertEquals(2.5f, ai.get(0).getTime(), 0f);
        assertTrue(ai.get(0).getIsNormalExit());

        // Drops the session's cached entities so the next query reads the row from the database,
        // not a cached object.
        manager.clearSession();
        DraftEntity a = dao.queryBuilder().where(DraftEntityDao.Properties.Id.eq("a")).unique();
        a.setTitle("renamed");
        a.setCollectTime(50L);
        dao.update(a);
        manager.clearSession();
        // Only a has a collect time above 0 (50); unique() throws if more than one row matches.
        DraftEntity collected = dao.queryBuilder().where(DraftEntityDao.Properties.CollectTime.gt(0)).unique();
        assertEquals("renamed", collected.getTitle());
        assertEquals("index.json", collected.getDraftIndex());

        // The string key makes insertOrReplace overwrite the stored row instead of adding one.
        dao.insertOrReplace(draft("a", "replaced", 400L, 4));
        // Still a, b and c: the replace changed a's row in place.
        assertEquals(3, dao.count());
        dao.deleteByKey("a");
        // load returns null for a key with no row.
        assertNull(dao.load("a"));
        assertEquals(2, dao.count());
    }

    @Test
    public void googleOrdersAreFoundAndDeletedByToken() {
        manager.insertGoogleOrderEntity(new GoogleOrderEntity(null, "tok-1"));
        manager.insertGoogleOrderEntity(new GoogleOrderEntity(null, "tok-2"));
        // Both inserts stored, each with its own token.
        assertEquals(2, manager.loadAllGoogleOrderEntity().size());
        assertNotNull(manager.queryGoogleOrderEntityByToken("tok-2"));

        // Only tok-2 goes; tok-1 stays, leaving one order.
        manager.deleteGoogleOrderEntityByToken("tok-2");
        assertNull(manager.queryGoogleOrderEntityByToken("tok-2"));
        assertEquals(1, manager.loadAllGoogleOrderEntity().size());
    }

    @Test
    public void databaseExportListsEveryTableWithItsRows() throws Exception {
        // A null title gives the export a null cell to show.
        manager.getSession().getDraftEntityDao().insert(draft("x", null, 1L, 1));
        JSONArray tables = manager.convertDBToJson().getJSONArray("database");
        JSONObject drafts = null;
        // Finds the export entry whose table name is the draft table; a later match would
        // overwrite an earlier one.
        for (int i = 0; i < tables.length(); i++) {
            if (DraftEntity.DRAFT_ENTITY_DB_NAME.equals(tables.getJSONObject(i).getString("table"))) {
                drafts = tables.getJSONObject(i);
            }
        }
        assertNotNull(drafts);
        // First row of the draft table; each cell is an object with the column name under k and
        // the value under v.
        JSONArray row = drafts.getJSONArray("columns").getJSONArray(0);
        assertEquals(DraftEntity.COLUMN_ID, row.getJSONObject(0).getString("k"));
        assertEquals("x", row.getJSONObject(0).getString("v"));
        // A null cell keeps its column with a null value.
        assertTrue(row.getJSONObject(3).isNull("v"));
    }
}
