package com.jalvetec.laihuabase.utils

import com.jalvetec.kt.module.entity.base.Page
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.io.IOException

/** Refresh starts again at page 1, load-more appends the next page, and a failure keeps the list. */
class PageManagerTest {

    private val all = listOf("a", "b", "c")
    private val asked = ArrayList<Int>()
    private var fail = false
    private val ends = ArrayList<Boolean>()
    private val results = ArrayList<Pair<Boolean, Boolean>>()
    private val errors = ArrayList<Throwable>()

    private val manager = PageManager<String>(
        { index, size ->
            asked += index
            if (fail) Observable.error(IOException("offline"))
            else Observable.just(Page(all.size, all.drop((index - 1) * size).take(size)))
        },
        page = 2,
        loadEnd = { ends += it },
        resultEnd = { _, hasMore, noMore -> results += hasMore to noMore },
        networkError = { errors += it })

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun pagesThroughAndRefreshes() {
        manager.loadData(true)
        assertEquals(listOf("a", "b"), manager.dataList)
        manager.loadData(false)
        assertEquals(all, manager.dataList)
        assertEquals(listOf(true to false, false to true), results)
        manager.loadData(true)
        assertEquals(listOf("a", "b"), manager.dataList)
        assertEquals(listOf(1, 2, 1), asked)
        assertEquals(listOf(true, false, true), ends)
    }

    @Test
    fun failedLoadKeepsTheListAndReportsTheError() {
        manager.loadData(true)
        fail = true
        manager.loadData(false)
        assertEquals(listOf("a", "b"), manager.dataList)
        assertEquals(1, errors.size)
        assertEquals(listOf(true, false), ends)
        fail = false
        manager.loadData(false)
        assertEquals(2, asked.last())
    }
}
