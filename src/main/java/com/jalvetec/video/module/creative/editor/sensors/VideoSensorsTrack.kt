/*
 * Holds string constants used as analytics event names, property keys and property values for the
 * video editor. A caller that passes one of these to a tracking call sends its string value, not
 * its name. Changing a value therefore changes what is reported, while renaming a constant does
 * not. The Chinese comments beside each group record which screen or button the event belongs to.
 */
package com.jalvetec.video.module.creative.editor.sensors

/**
 * Unlike the snake_case ids further down, this event name and the ASR pair are camelCase.
 * PLATFORM_TYPE and AREA_TYPE are snake_case keys.
 */
const val REGISTER_LOGIN_BUTTON_CLICK = "registerLoginButtonClick"
const val PLATFORM_TYPE = "platform_type"
const val AREA_TYPE = "area_type"
const val ASR_ENTRY = "asrEntry"
const val ASR_SAVE = "asrSave"

/**
 * 启动视频编辑页事件标识
 */
//草稿箱&开始新的作品入口
const val TRACKEVENT_DRAFT_REVISE_BORAD ="draft_revise_board"//修改影视板：修改视频板
/**
 * Every id in this block carries the draft_ prefix, one per editing action on a board, scene,
 * text, picture or file.
 */
const val TRACKEVENT_DRAFT_EDIT_SCENE = "draft_edit_scene"//编辑呈现：编辑场景
const val TRACKEVENT_DRAFT_DELETE_SCENE = "draft_delete_scene"//编辑呈现：删除场景
const val TRACKEVENT_DRAFT_REMARK_SCENE = "draft_remark_scene"//编辑呈现：添加备注到场景
const val TRACKEVENT_DRAFT_COPY_SCENE = "draft_copy_scene"//编辑呈现：复制场景
const val TRACKEVENT_DRAFT_ADD_SCENE = "draft_add_scene"//编辑呈现：添加场景
const val TRACKEVENT_DRAFT_REVISE_WORDS = "draft_revise_words"//编辑呈现：修改文字
const val TRACKEVENT_DRAFT_DELETE_WORDS = "draft_delete_words"//编辑呈现：删除文字
const val TRACKEVENT_DRAFT_ADD_WORDS = "draft_add_words"//编辑呈现：新增文字
const val TRACKEVENT_DRAFT_REPLACE_PICTURE = "draft_replace_picture"//编辑呈现：替换图片
const val TRACKEVENT_DRAFT_ADD_PICTURE = "draft_add_picture"//编辑呈现：添加图片
const val TRACKEVENT_DRAFT_DELETE_PICTURE = "draft_delete_picture"//编辑呈现：删除图片
const val TRACKEVENT_DRAFT_UPLOAD_PICTURE = "draft_upload_picture"//编辑呈现：上传图片
const val TRACKEVENT_DRAFT_ADD_FILLE = "draft_add_file"//修改影视板：添加新文件
/**
 * The value is spelled draft_add_vedio, and that exact string is what a caller sends. Match the
 * value, not the constant name, when looking the event up.
 */
const val TRACKEVENT_DRAFT_ADD_VIDEO = "draft_add_vedio"//修改影视板：添加视频


/**
 * Editor-screen and export-page clicks: ids starting with show_ belong to the editor screen and
 * ids starting with export_ to the export page.
 */
const val TRACKEVENT_SHOW_SAVE_RETURN = "show_save_return"//编辑页点击：保存并返回
const val TRACKEVENT_SHOW_BACKGROUND = "show_background"//编辑页点击：切换背景
const val TRACKEVENT_SHOW_COSTOM_BACKGROUND = "show_custom_background" //编辑页点击：收藏背景
const val TRACKEVENT_SHOW_UNCOSTOM_BACKGROUND = "show_uncustom_background" //编辑页点击：取消收藏背景
const val TRACKEVENT_SHOW_PORTRAINT_MATTING = "show_portrait_matting" //编辑页点击：人像抠像
const val TRACKEVENT_SHOW_VIDEO_SOUND = "show_video_sound"//编辑页点击：开启/静音
const val TRACKEVENT_SHOW_PREVIEW_VIDEO = "show_preview_video"//编辑页点击：预览视频
const val TRACKEVENT_SHOW_CLEAR_VIDEO = "show_clear_video"//编辑页点击：清空板书
/**
 * Start and pause each have their own id rather than one event carrying a state property.
 */
const val TRACKEVENT_SHOW_START_RECORDIIING = "show_start_recording"//点击开始录制
const val TRACKEVENT_SHOW_PAUSE_RECORDIIING = "show_pause_recording"//点击暂停录制
const val TRACKEVENT_EXPORT_CLIP_VIDEO = "export_clip_video"//导出页点击：裁剪视频
const val TRACKEVENT_EXPORT_BACKUP_CLOUD = "export_backup_cloud"//导出页点击：备份云端
const val TRACKEVENT_EXPORT_RETURN_HOME = "export_return_home"//导出页点击：返回主页


//开启录制&视频编辑页(添加摄像头后)
const val TRACKEVENT_SHOW_EXPLAIN = "show_explain" //点击讲解


//开始录制
const val TRACKEVENT_SHOW_QUIT = "show_quit"//点击退出
/**
 * Recording-screen controls; each id is the button's English name with a show_ prefix.
 */
const val TRACKEVENT_SHOW_FLIP_LENS = "show_flip_lens" //点击切换摄像头
const val TRACKEVENT_SHOW_LENS_SHAPE = "show_lens_shape"//点击镜片形状
const val TRACKEVENT_SHOW_MIRROR_IMAGE = "show_mirror_image"//点击镜像翻转
const val TRACKEVENT_SHOW_BRUSH_MODE = "show_brush_mode"//点击笔刷模式
const val TRACKEVENT_SHOW_LENS_MODE = "show_lens_mode"//点击布镜模式
const  val TRACKEVENT_SHOW_VIDEO_QUALITY = "show_video_quality"//点击视频品质
const val TRACKEVENT_SHOW_WATERMARK = "show_watermark"//点击水印
const val TRACKEVENT_SHOW_CUSTOM_ATERMARK = "show_custom_atermark"//点击自定义水印
const val TRACKEVENT_SHOW_TAPE_SET = "show_tape_set" //点击磁带设置
const val TRACKEVENT_SHOW_BOARD_SETTING = "show_board_setting"//点击看板设置
const val TRACKEVENT_SHOW_BEAUTY_FILTER = "show_beauty_filter" //点击美颜滤镜

//录制开始后
const val TRACKEVENT_EXPORT_SHARE_WORKS = "export_share_works"//点击分享作品


//进入编辑页的入口类型
const val SOOM_ENTRY_TYPE_DRAFT = "任意草稿"//点击草稿上的编辑
/**
 * Unlike the ids above, these are Chinese text values naming how the editor was entered. They
 * cover any draft, an imported animation draft, template or freedom mode, and local or cloud PPT
 * or PDF imports.
 */
const val SOOM_ENTRY_TYPE_EXPORT_ANIM_DRAFT = "导入动画草稿"
const val SOOM_ENTRY_TYPE_TEMPLATE = "模板模式"
const val SOOM_ENTRY_TYPE_FREEDOM = "自由模式"
const val SOOM_ENTRY_TYPE_EXPORT_PPT_LOCAL = "导入本地PPT"
const val SOOM_ENTRY_TYPE_EXPORT_PDF_LOCAL = "导入本地PDF"
const val SOOM_ENTRY_TYPE_EXPORT_PPT_CLOUD = "导入云端PPT"
const val SOOM_ENTRY_TYPE_EXPORT_PDF_CLOUD = "导入云端PDF"


//片段抠像埋点
const val SOOM_CLIP_ENTRY = "soomClipEntry"
/**
 * Clip matting entry and export events, written in camelCase like the ASR pair at the top.
 */
const val SOOM_CLIP_EXPORT = "soomClipExport"
