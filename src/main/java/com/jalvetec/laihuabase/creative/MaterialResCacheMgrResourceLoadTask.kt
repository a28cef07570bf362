/*
 * Loads the material resources of one scene, or of all scenes when the index is -1, as concurrent
 * async jobs in the given scope, and reports through the manager's handlers. Events go out in this
 * order: GlobalStart, then SceneStart, then progress for each item and SceneEnd as each scene
 * completes, and GlobalEnd once every awaited download is done. The task reads and changes the
 * manager's shared lists for loading scenes, finished scenes and deferred jobs.
 */
package com.jalvetec.laihuabase.creative

import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class MaterialResCacheMgrResourceLoadTask(
    private val mgr: MaterialResCacheMgr,
    private val sceneIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(mgr) {
            val start = System.currentTimeMillis()
            // The scene counts as loading until every awaited job has finished.
            mLoadingSceneList.add(sceneIndex)
            handleEvent(CacheEvent.GlobalStart, CacheEventData(sceneIndex, null))
            val list = if (sceneIndex == -1) {
                //全部读取
                mResourcesList.toList()
            } else {
                //按场景
                mResourcesList.filter { it.sceneIndex == sceneIndex }
            }
            handleEvent(CacheEvent.SceneStart, CacheEventData(sceneIndex, null))
            val listSize = list.size
            var currProgress = 0
            list.map { item ->
                val d = scope.async {
                    innerDownloadRes(item)
                    currProgress++
                    val progress = ((currProgress.toFloat() / listSize) * 100).toInt()
                    handleProgress(progress)
                    // The finished list makes SceneEnd fire at most once per scene, and the global
                    // index never counts as a finished scene.
                    if (!mFinishSceneList.contains(item.sceneIndex)) {
                        // 当前场景是否加载完成
                        val sceneIsLoadEnd =
                            isSceneMaterialResLoad(item.sceneIndex)
                        // 保存已完成加载的场景
                        if (item.sceneIndex != GLOBAL_INDEX && sceneIsLoadEnd) {
                            mFinishSceneList.add(item.sceneIndex)
                            handleEvent(
                                CacheEvent.SceneEnd,
                                CacheEventData(item.sceneIndex, null)
                            )
                            handleAutoCacheNextScene()
                        }
                    }
                }
                mDeferreds.add(d)
            }
            // Waits on every deferred in the manager's shared list, including any added by other
            // tasks, before sending GlobalEnd.
            mDeferreds.awaitAll()
            mLoadingSceneList.remove(sceneIndex)
            handleEvent(CacheEvent.GlobalEnd, CacheEventData(sceneIndex, null))
            val time = System.currentTimeMillis() - start
            JalvetecLogger.d("缓存场景${sceneIndex}资源共耗时${time}毫秒")
        }
    }
}
