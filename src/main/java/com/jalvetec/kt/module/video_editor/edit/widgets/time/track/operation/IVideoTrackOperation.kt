package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

/** The party the editor's track layout reports its track operations to. */
interface IVideoTrackOperation
