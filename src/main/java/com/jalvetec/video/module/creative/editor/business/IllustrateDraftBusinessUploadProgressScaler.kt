/*
 * Converts one file's upload progress into overall progress across several files, reported to the
 * given callback out of 100.
 */
package com.jalvetec.video.module.creative.editor.business

internal class IllustrateDraftBusinessUploadProgressScaler(private val progress: ((Int, Int) -> kotlin.Unit),private val averageTotal: Int,private val business: IllustrateDraftBusiness): ((Int, Long) -> kotlin.Unit) {
                /**
                 * With averageTotal 25, mIndex 2 and i 40: 40 * 25 / 100 + 2 * 25 = 10 + 50 = 60;
                 * integer division drops remainders, and the Long argument is not read.
                 */
                override operator fun invoke(i: Int, l: Long) {
                    // map the progress of the current file onto the overall progress
                    progress.invoke(
                        i * averageTotal / 100 + business.mIndex * averageTotal,
                        100
                    )
                }
            }
