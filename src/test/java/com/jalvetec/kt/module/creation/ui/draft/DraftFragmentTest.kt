package com.jalvetec.kt.module.creation.ui.draft

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.kt.module.initRoutesOnHost
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.JalvetecServer

/**
 * The drafts tab of "my works" (the anim drafts, as DraftNewFragment opens it): the drafts kept on
 * the device show in the list, merged with the cloud page of the back end.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the Retrofit clients are built for this test's server.
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.kt.module.creation"])
class DraftFragmentTest {

    @get:Rule
    val temp = TemporaryFolder()

    private lateinit var server: JalvetecServer

    @Before
    fun setUp() {
        server = JalvetecServer.start(temp.newFolder("server"))
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        DaoManager.instance.init(app)
        initRoutesOnHost(app)
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aDraftSavedOnTheDeviceShowsInTheDraftsList() {
        val now = System.currentTimeMillis()
        DaoManager.instance.session.draftEntityDao.insert(
            DraftEntity("d1", "", 0L, "My first cartoon", "", 1, now, now, null,
                true, false, 3f, 0L, 0, 0, 1, "", 0, "", 0)
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DraftFragment.newInstance(2, 0)).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.rcv)
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("My first cartoon", list.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
