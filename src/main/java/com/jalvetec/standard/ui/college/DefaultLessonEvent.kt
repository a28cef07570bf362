/*
 * A class that holds one lesson directory item, which may be null.
 */
package com.jalvetec.standard.ui.college

import com.jalvetec.business.data.LessonsDirectoryItemData

class DefaultLessonEvent(val data: LessonsDirectoryItemData?)
