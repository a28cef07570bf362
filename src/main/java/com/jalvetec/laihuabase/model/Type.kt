/*
 * Maps each project step kind to a fixed integer code; codes skip 8 to 10, so ordinals differ from
 * codes.
 */
package com.jalvetec.laihuabase.model

/**
 * 项目的步骤，类型
 */
enum class Type(val type: Int) {
    Video(1),
    AudioEffect(2),
    Background(3),
    Image(4),
    Music(5),
    Font(6),
    Gesture(7),
    Example(11),
    Scene(12),
    StoryBoard(13),
    Person(14),
    Shape(15),
    Text(16),
    Prop(17);
}
