/*
 * Collects named start and end timestamps in a map and prints the finished steps sorted by
 * duration. Calls go startMeasure, then beginTag/endTag pairs, then println. Both startMeasure and
 * endMeasure empty the map, so println has to run before endMeasure to report anything.
 */
package com.jalvetec.framework.utils

class TimeStatisticsUtils {
    private val logTag = "TimeStatistics"

    private val septMap = mutableMapOf<String, TimeItem>()

    /**
     * 开始统计
     */
    fun startMeasure() {
        println("开始统计")
        septMap.clear()
    }

    fun endMeasure() {
        println("结束统计")
        septMap.clear()
    }

    fun beginTag(tag: String) {
        // A tag that was already begun keeps its first start time, so a second beginTag does not
        // restart it.
        val item = septMap[tag] ?: TimeItem(tag, System.currentTimeMillis(), 0)
        septMap[tag] = item
    }

    fun endTag(tag: String) {
        val item = septMap[tag]

        if (item == null){
            throwDevelopmentExceptionWhenDebug("${tag}没有调用过beginTag")
        }

        // A repeated endTag for the same tag moves its end time later, lengthening that step.
        item?.let {
            it.endTime = System.currentTimeMillis()
            septMap[tag] = it
        }
    }

    private fun printItem(tag: String, item: TimeItem){
        log("步骤 $tag 耗时 ${item.durationSec()} sec")
    }

    private fun log(msg: String){
        println("$logTag: $msg")
    }

    private fun logMinOrMaxItem(suffix: String, timeItem: TimeItem){
        log("$suffix ${timeItem.tag}，耗时 ${timeItem.durationSec()} sec")
    }

    /**
     * 打印统计结果
     */
    fun println() {
        // 耗时排序
        val list = septMap.toList().filter { it.second.endTime != 0L }.sortedByDescending {
            // Tags that were begun but never ended keep endTime 0 and are left out of the
            // results.
            it.second.duration()
        }

        log("***********统计结束，开始以耗时降序输出统计结果***********")

        var totalSec = 0f

        list.forEach {
            val time = it.second

            printItem(it.first, time)

            // Steps of 1,500 ms and 250 ms add up to 1.75 sec.
            totalSec += time.durationSec()
        }

        log("总耗时 $totalSec sec，一共 ${list.size} 个步骤")

        // The list is sorted in descending order, so the first entry is the longest step and the
        // last is the shortest; a single step is named by both lines.
        list.firstOrNull()?.let {
            logMinOrMaxItem("耗时最长的步骤", it.second)
        }
        list.lastOrNull()?.let {
            logMinOrMaxItem("耗时最短的步骤", it.second)
        }

        log("*****************统计结果输出完毕********************")
    }

    private data class TimeItem(val tag: String, val startTime: Long, var endTime: Long){
        fun duration() = endTime - startTime

        fun durationSec(): Float {
            return duration() / 1000f
        }
    }
}
