/*
 * Provides a fixed set of sample dialogues as ChatContent objects. In each one the lines alternate
 * between PersonA and PersonB, starting with PersonA. The list is built on the first access of
 * inspirationLibraryList and the same instance is returned afterwards, typed as a read-only List.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

class ChatLibrary {
    companion object {
        /**
         * by lazy uses the default synchronized mode, so concurrent first reads build the list
         * only once.
         */
        val inspirationLibraryList: List<ChatContent> by lazy {
            val list = ArrayList<ChatContent>()
            // There are three dialogues in all, of five, seven and five lines.
            list.add(
                ChatContent().apply {
                    chat.add(PersonA("对话视频这个功能怎么用啊？"))
                    chat.add(PersonB("输入文字，选择场景就能导出动画视频啦"))
                    chat.add(PersonA("那我可以用这个视频干嘛呢？"))
                    chat.add(PersonB("知识讲解、搞笑对话、品牌推广这些都可以啊。"))
                    chat.add(PersonA("好，我马上试试"))
                }
            )
            list.add(
                ChatContent().apply {
                    chat.add(PersonA("听说来画APP做动画挺方便的，你下载过吗？"))
                    chat.add(PersonB("我玩过，选一个模板制作导出就可以啦"))
                    chat.add(PersonA("可以不用模板吗？"))
                    chat.add(PersonB("可以啊，用对话视频功能，输入文本选场景，5分钟就能导出视频"))
                    chat.add(PersonA("还有其他功能吗？"))
                    chat.add(PersonB("数字人捏脸、海报设计、视频剪辑，你去下一个体验吧"))
                    chat.add(PersonA("那我赶紧下一个"))
                }
            )
            list.add(
                ChatContent().apply {
                    chat.add(PersonA("怎么会有人喜欢吃咸的豆腐脑啊？"))
                    chat.add(PersonB("咸豆腐脑才是yyds好吧？"))
                    chat.add(PersonA("那你们西红柿炒鸡蛋是放盐还是放糖"))
                    chat.add(PersonB("当然是放糖啊"))
                    chat.add(PersonA("肯定是放盐啊，再见，我们不合适"))
                }
            )
            list
        }

    }
}
