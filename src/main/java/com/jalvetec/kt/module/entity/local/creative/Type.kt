package com.jalvetec.kt.module.entity.local.creative

/**
 *  @Des:素材库下的分类
 */
enum class Type(val type: Int) {
    //视频
    Video(1),
    //音效
    AudioEffect(2),
    //背景
    Background(3),
    //图片
    Image(4),
    //音乐
    Music(5),
    //字体
    Font(6),
    //手势
    Gesture(7),

    //这里填写火星动画素材库特有的类型
    //范例作品
    Example(11),
    //场景
    Scene(12),
    //分镜
    StoryBoard(13),
    //人物
    Person(14),
    //形状
    Shape(15),
    //文字
    Text(16),
    //道具
    Prop(17),

}
