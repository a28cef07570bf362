/*
 * Converts between a markdown outline and an editable tree: each "#" heading becomes one entity
 * holding its "##" chapters, deeper headings become nested ChapterTitle nodes, and "- " lines
 * become content on a title. The parser reads lines in order and attaches each heading or content
 * line to the last node at each level, so the tree depends on line order. toMarkdownText walks the
 * same tree back to markdown, adding one "#" per depth. hasContent and getInvalidData inspect the
 * tree after it is built.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter.data

import android.util.Log
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.ai.ppt.test.FakePPTData
import com.jalvetec.xlog.JalvetecLogger

class PPTEditEntity(var pptCover: String,val chapters: MutableList<ChapterData>) {

    fun toMarkdownText(): String {
        // The return inside apply exits toMarkdownText itself because apply is inlined; the output
        // starts with "# cover", then each chapter as "## title" followed by its subtree.
        StringBuilder().apply {
            append("# ").append(pptCover).newLine()
            chapters.forEach {
                append("## ").append(it.title).newLine()
                //第二级标题
                append(chaptersToMarkdownText("##",it.childTitles()))
            }
            return this.toString()
        }
    }

    private fun StringBuilder.newLine() :StringBuilder
        = append("\n")

    /**
     * Recursively renders titles one level below parentTag: with "##" a title prints as "###
     * title", its contents as "- text" lines, and its children are rendered with "###" so they
     * print as "####"; an empty list returns "" and ends the recursion.
     */
    private fun chaptersToMarkdownText(parentTag: String,data: List<ChapterTitle>): String{
        StringBuilder().apply {
            data.forEach {
                append(parentTag).append("# ").append(it.title).newLine()
                if(it.contents().isValid()){
                    it.contents().forEach { ct ->
                        append("- ").append(ct.content).newLine()
                    }
                }
                val childs = it.childTitles()
                append(chaptersToMarkdownText("$parentTag#",childs))
            }
            return this.toString()
        }
    }

    /**
     * True as soon as any leaf title under any chapter has content; a chapter with no child titles
     * adds nothing, and no chapters gives false.
     */
    fun hasContent(): Boolean {
        chapters.forEach {
            it.childTitles().forEach { childTitle ->
                if(checkTitleHasContent(childTitle)){
                    return true
                }
            }
        }
        return false
    }

    /**
     * Depth-first search that stops at the first leaf with content; a title with children counts
     * only through its descendants, even if it holds contents itself.
     */
    private fun checkTitleHasContent(childTitle: ChapterTitle): Boolean {
        if(childTitle.childTitles().isEmpty()) {
            //没有下级标题时，才需要判断是否有内容
            return childTitle.contents().isNotEmpty()
        }else{
            childTitle.childTitles().forEach {
                if(checkTitleHasContent(it)){
                    return true
                }
            }
            return false
        }
    }

    /**
     * Collects into one shared list whatever each chapter's getInvalidData adds, in chapter order.
     */
    fun getInvalidData():MutableList<Any>{
        val emptyContentMap = mutableListOf<Any>()
        chapters.forEach {
            it.getInvalidData(emptyContentMap)
        }
        return emptyContentMap
    }

    companion object{

        fun test(){
            val list = PPTEditEntity.parseMarkdownText(FakePPTData.fakeMarkdown)
            list.forEach {
                Log.i("parseMarkdownText","test: ${it.toMarkdownText()}")
            }
            Log.i("parseMarkdownText","test: finish")
        }

        /**
         * Any exception is logged and becomes an empty list, the same result as input with no
         * level-1 heading.
         */
        fun parseMarkdownText(mkText:String): MutableList<PPTEditEntity> {
            return try {
                parseMarkdownText2(mkText)
            }catch (e : Exception) {
                JalvetecLogger.e(e, "解析大纲数据出现错误")
                ArrayList<PPTEditEntity>()
            }
        }

        private fun parseMarkdownText2(mkText: String): MutableList<PPTEditEntity> {
            val list = mutableListOf<PPTEditEntity>()
            // The entity opened by the latest level-1 heading; headings and content before the
            // first one are dropped.
            var currentA: PPTEditEntity? = null
            // Lines are trimmed, so indentation has no effect on nesting; only the count of '#'
            // decides the level.
            mkText.lines().map { it.trim() }.forEach {
                if(it.isValid() ){
                    var option = parseLineIsTitleStyle(it)
                    if(option != null) {
                        // Level 1 opens a new entity that later lines fill; level 2 appends a
                        // chapter to it.
                        if (option.first == 1) {
                            currentA = PPTEditEntity(option.second,mutableListOf())
                            list.add(currentA!!)
                        }
                        else if (option.first == 2) {
                            currentA?.let { a ->
                                ChapterData().also { bTitle ->
                                    bTitle.title = option.second
                                    a.chapters.add(bTitle)
                                }
                            }
                        }
                        else if(option.first > 2){
                            // Nests by walking down last nodes: the first of cLevel steps takes
                            // the last chapter, each further step its last child title. For "####
                            // B", level is 1 and cLevel is 2, so B goes under the last title of
                            // the last chapter.
                            currentA?.let { a ->
                                val level = option.first - 3
                                val cLevel = option.first - 2
                                var nextParent: ChapterTitleParent? = null
                                try {
                                    for (i in 0 until cLevel){
                                        if(nextParent == null){
                                            // With no chapters yet, last() throws and the outer
                                            // catch logs and skips the line.
                                            nextParent = a.chapters.last()
                                        }else{
                                            try{
                                                // With no child titles last() throws; the walk keeps
                                                // the current node, so a heading that skips a level
                                                // is attached to the deepest existing parent.
                                                nextParent = nextParent.childTitles().last()
                                            }catch (e: Exception){
                                                JalvetecLogger.e("parseMarkdownText: 数据异常:$it")
                                            }

                                        }
                                    }
                                    if(nextParent == null) {
                                        JalvetecLogger.e("parseMarkdownText: 解析失败了:$it")
                                    }else{
                                        ChapterTitle(level,nextParent!!).also { bTitle ->
                                            bTitle.title = option.second
                                            nextParent!!.addChildTitle(bTitle)
                                        }
                                    }
                                }catch (e: Exception){
                                    JalvetecLogger.e("parseMarkdownText: 注意有一段数据解析错误:$it")
                                    e.printStackTrace()
                                }
                            }
                        }
                    }else{
                        val content = parseLineIsContent(it)
                        if(content.isValid()){
                            // Content needs an open entity with chapters; otherwise the line is
                            // ignored without logging.
                            if(currentA != null && currentA!!.chapters.isValid()) {
                                val currentChapter = currentA!!.chapters.last()
                                // Content goes to the deepest title reached by following last
                                // child titles from the last chapter; content directly under a
                                // chapter with no titles is logged and dropped.
                                if(currentChapter.childTitles().isValid()){
                                    var currentContentParent = currentChapter.childTitles().last()
                                    while (true){
                                        if(currentContentParent.childTitles().isEmpty()){
                                            break
                                        }else{
                                            currentContentParent = currentContentParent.childTitles().last()
                                        }
                                    }
                                    val curC = ChapterContent(currentContentParent)
                                    curC.content = content
                                    currentContentParent.addContent(curC)
                                }else{
                                    JalvetecLogger.e("parseMarkdownText: 当前正文的上一级,不是标题数据:$it")
                                }
                            }
                        }

                    }
                }
            }
            return list
        }

        /**
         * Returns the count of '#' before the first space and the text after it: "### Intro" gives
         * (3, "Intro"), "#a b" gives (1, "b"), and "#Intro" gives null.
         */
        private fun parseLineIsTitleStyle(line: String): Pair<Int,String>? {
            val lineChecked = line.trim()
            // Lines not starting with "#" fall through to content parsing.
            if(!lineChecked.startsWith("#")){
                return null
            }
            val firstSpaceIndex = lineChecked.indexOf(" ")
            if(firstSpaceIndex != -1){
                val level = lineChecked.substring(startIndex = 0,endIndex = firstSpaceIndex)
                val text = lineChecked.substring(startIndex = firstSpaceIndex + 1,lineChecked.length)
                return level.count { it == '#' } to text
            }
            return null
        }

        /**
         * Accepts a line starting with "-" that has a space anywhere, returning the rest with one
         * leading space removed: "- point" gives "point", "-a b" gives "a b", "-x" gives null.
         */
        private fun parseLineIsContent(line: String): String? {
            val lineChecked = line.trim()
            val firstSpaceIndex = lineChecked.indexOf(" ")
            if(lineChecked.startsWith("-") && firstSpaceIndex != -1){
                return lineChecked.substring(startIndex = 1,lineChecked.length).removePrefix(" ")
            }
            return null
        }
    }
}
