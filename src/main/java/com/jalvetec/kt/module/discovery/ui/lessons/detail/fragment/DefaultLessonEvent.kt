/*
 * Holds a single lesson directory item, possibly null, in a read-only property.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment

import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryItemData

class DefaultLessonEvent(val data:LessonsDirectoryItemData?)
