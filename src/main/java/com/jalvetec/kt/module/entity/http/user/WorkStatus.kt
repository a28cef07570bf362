package com.jalvetec.kt.module.entity.http.user

/**
 * Marks a value that tells a work from a draft; kept only in the source.
 */
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class WorkStatus

/**
 * Marks a work's transform state: 0 running, 1 done, 2 failed (see WorkData.transformStatus);
 * kept only in the source.
 */
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class WorkDoneStatus
