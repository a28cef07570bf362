package com.jalvetec.laihuabase.render.util

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import io.reactivex.Single
import java.io.File
import java.nio.ByteBuffer

//视频拆音频
fun detachVideo(videoPath: String, audioPath: String, startMs: Long = -1, endMs: Long = -1) =
        Single.create<String> {
            // Emits the output path on success; a missing file, a video with no audio track or any
            // extractor/muxer failure ends in onError.
            val videoFile = File(videoPath)
            val audioFile = File(audioPath)
            if (videoFile.exists()) {
                // Only marks the output for deletion at JVM exit; any existing file is overwritten
                // by the muxer below.
                audioFile.deleteOnExit()
                audioFile.parentFile.mkdirs()
                val mediaExtractor = MediaExtractor()
                mediaExtractor.setDataSource(videoFile.absolutePath)
                val mediaMuxer = MediaMuxer(audioFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                try {
                    val trackCount = mediaExtractor.trackCount
                    var audioTrackIndex = -1
                    for (i in 0 until trackCount) {
                        val format = mediaExtractor.getTrackFormat(i)
                        val mime: String = format.getString(MediaFormat.KEY_MIME)
                        if (mime.startsWith("audio/")) {
                            // Every audio track is added and selected, but the loop below writes
                            // all samples under the last added track index, so sources with
                            // several audio tracks get their samples merged into one track.
                            audioTrackIndex = mediaMuxer.addTrack(format)
                            mediaExtractor.selectTrack(i)
                        }
                    }

                    if (audioTrackIndex == -1) {
                        it.onError(IllegalArgumentException("视频不存在音轨"))
                        return@create
                    } else {
                        if (startMs > 0) {
                            // Milliseconds to microseconds, e.g. 2500 ms becomes 2500000 us; the
                            // closest sync sample may lie before startMs, so output can start
                            // slightly early.
                            mediaExtractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                        }
                        // 512 KiB per sample; a larger compressed sample makes readSampleData
                        // throw and the whole call fail.
                        val byteBuffer = ByteBuffer.allocate(512 * 1024)
                        val mediaBufferInfo = MediaCodec.BufferInfo()
                        // Tracks must all be added before start; the muxer rejects addTrack
                        // afterwards.
                        mediaMuxer.start()
                        while (true) {
                            mediaBufferInfo.offset = 0  // 赋值 视频读取区域偏移量
                            mediaBufferInfo.size = mediaExtractor.readSampleData(byteBuffer, 0) // 赋值 视频读取区域大小

                            // A negative size means no more samples; zero-length samples are still
                            // written.
                            if (mediaBufferInfo.size < 0) {  // 读取到末尾
                                mediaExtractor.unselectTrack(audioTrackIndex) // 取消音轨
                                break
                            }

                            val time = mediaExtractor.sampleTime
                            mediaBufferInfo.presentationTimeUs = time  // 赋值 时间戳
                            // Samples are read in order, so the first sample past endMs ends the
                            // copy; a sample exactly at endMs is kept.
                            if (endMs > 0 && time > endMs * 1000) {
                                break
                            }
                            mediaBufferInfo.flags = mediaExtractor.sampleFlags  // 赋值 帧类型（关键帧/普通帧/编码帧）
                            mediaMuxer.writeSampleData(audioTrackIndex, byteBuffer, mediaBufferInfo) // 写入音频帧到 MediaMuxer
                            mediaExtractor.advance() // 读取下一帧数据
                        }
                    }

                    // Muxer stop and both releases run here and again in finally, so the finally
                    // block tolerates a second stop by catching its exception.
                    mediaMuxer.stop()
                    mediaMuxer.release()
                    mediaExtractor.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                    it.onError(e)
                    return@create
                } finally {
                    try {
                        mediaMuxer.stop()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mediaMuxer.release()
                    mediaExtractor.release()
                }
                // Reached only when no exception escaped the try block, since the catch returns
                // early.
                it.onSuccess(audioPath)
            } else {
                it.onError(IllegalArgumentException("视频文件不存在"))
            }
        }

/**
 * Same copy as detachVideo but reports through callback as well as the Single, which emits true on
 * success; callback is invoked before each Single event.
 */
fun rangeAudio(videoPath: String, audioPath: String, startMs: Long = -1, endMs: Long = -1, callback: (Boolean, String) -> Unit) =
        Single.create<Any> {
            val videoFile = File(videoPath)
            val audioFile = File(audioPath)
            if (videoFile.exists()) {
                audioFile.deleteOnExit()
                audioFile.parentFile.mkdirs()
                val mediaExtractor = MediaExtractor()
                mediaExtractor.setDataSource(videoFile.absolutePath)
                // Unlike detachVideo this muxer is created with the HEIF output format.
                val mediaMuxer = MediaMuxer(audioFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_HEIF)
                try {
                    val trackCount = mediaExtractor.trackCount
                    var audioTrackIndex = -1
                    for (i in 0 until trackCount) {
                        val format = mediaExtractor.getTrackFormat(i)
                        val mime: String = format.getString(MediaFormat.KEY_MIME)
                        if (mime.startsWith("audio/")) {
                            audioTrackIndex = mediaMuxer.addTrack(format)
                            mediaExtractor.selectTrack(i)
                        }
                    }

                    if (audioTrackIndex == -1) {
                        callback(false, "视频不存在音轨")
                        it.onError(IllegalArgumentException("视频不存在音轨"))
                        return@create
                    } else {
                        if (startMs > 0) {
                            mediaExtractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                        }
                        val byteBuffer = ByteBuffer.allocate(512 * 1024)
                        val mediaBufferInfo = MediaCodec.BufferInfo()
                        mediaMuxer.start()
                        while (true) {
                            mediaBufferInfo.offset = 0  // 赋值 视频读取区域偏移量
                            mediaBufferInfo.size = mediaExtractor.readSampleData(byteBuffer, 0) // 赋值 视频读取区域大小

                            if (mediaBufferInfo.size < 0) {  // 读取到末尾
                                mediaExtractor.unselectTrack(audioTrackIndex) // 取消音轨
                                break
                            }

                            val time = mediaExtractor.sampleTime
                            mediaBufferInfo.presentationTimeUs = time  // 赋值 时间戳
                            if (endMs > 0 && time > endMs * 1000) {
                                break
                            }
                            mediaBufferInfo.flags = mediaExtractor.sampleFlags  // 赋值 帧类型（关键帧/普通帧/编码帧）
                            mediaMuxer.writeSampleData(audioTrackIndex, byteBuffer, mediaBufferInfo) // 写入音频帧到 MediaMuxer
                            mediaExtractor.advance() // 读取下一帧数据
                        }
                    }

                    mediaMuxer.stop()
                    mediaMuxer.release()
                    mediaExtractor.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false, e.toString())
                    it.onError(e)
                    return@create
                } finally {
                    try {
                        mediaMuxer.stop()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mediaMuxer.release()
                    mediaExtractor.release()
                }
                callback(true, "")
                it.onSuccess(true)
            } else {
                callback(false, "视频文件不存在")
                it.onError(IllegalArgumentException("视频文件不存在"))
            }
        }
