/*
 * Turns a link string into a navigation action. mapping first takes linkUrl out of a JSON-wrapped
 * link, then sends http(s) links to the web activity. For any other link it appends non-null extra
 * args as query parameters and walks the path segments down UrlLinkTree.instance. The matched
 * node's routable runs with the parsed query map and the held IRoutableView. The Boolean result
 * tells whether any route ran.
 */
package com.jalvetec.kt.module.router.core.link

import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.router.core.link.data.LinkLeaf
import com.jalvetec.kt.module.router.core.link.routeable.ArgsRoutable
import com.jalvetec.kt.module.router.core.link.routeable.ContextRoutable
import com.jalvetec.kt.module.router.core.link.routeable.FullRoutable
import com.jalvetec.kt.module.router.core.link.routeable.PathRoutable
import com.jalvetec.kt.module.router.core.link.routeable.SimpleRoutable
import com.jalvetec.kt.module.router.core.link.utils.ArgUtils
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.xlog.JalvetecLogger

import org.json.JSONObject

class UrlLinkRouter(
    private val routableView: IRoutableView
) {

    fun mapping(link: String?, vararg args: Pair<String, String?>): Boolean {
        JalvetecLogger.d("UrlLinkRouter mapping >> link:${link} args:${JsonUtils.toJson(args)}")
        if (link.isNullOrEmpty()) return false
        // This can't be null here: link is non-empty, and the fallback returns it unchanged.
        val linkHandler = compatibleWithBanner(link)!!
        // Web links are opened as given. The extra args are appended only on the local branch.
        return if (isHttpMapping(linkHandler)) {
            UnclassedRouter.startWebActivity(linkHandler);
            true
        } else {
            doLocalMapping(appendArgs(linkHandler,args))
        }
    }

    // 兼容轮播传入的 JSON 格式，取出其中的 linkUrl
    private fun compatibleWithBanner(link: String?): String? {
        return try {
            // For {"linkUrl":"video"} this returns "video". Plain text, or JSON without linkUrl,
            // throws and falls back to the original string.
            val jsonObj = JSONObject(link)
            jsonObj.getString("linkUrl")
        } catch (e: Exception) {
            link
        }
    }


    private fun isHttpMapping(link: String): Boolean {
        return link.startsWith("http://") || link.startsWith("https://")
    }


    private fun appendArgs(link:String,args: Array<out Pair<String, String?>>):String{
        val linkBuilder = StringBuilder(link)
        args.forEach {
            if (it.second != null){
                // The first appended pair uses '?' and later ones '&'. For example, "video" with
                // ("source" to "banner") and ("id" to null) becomes "video?source=banner".
                linkBuilder.append(if (linkBuilder.contains("?")) "&" else "?")
                linkBuilder.append("${it.first}=${it.second}")
            }
        }
        JalvetecLogger.d("UrlLinkRouter appendArgs >> 拼接后的参数：${linkBuilder}")
        return linkBuilder.toString()
    }



    @Deprecated("该方法固定了入参，不便于动态传参", ReplaceWith("mapping(link, ValueOf.SensorsData.SOURCE to source)", "ValueOf"))
    fun mapping(link: String?, source: String): Boolean {
        // Forwards to the vararg overload as the single pair "source".
        return mapping(link, "source" to source)
    }

    private fun doLocalMapping(link: String?): Boolean {
        //1.提取传参
        var argPart: String? = null
        var urlPart = link
        // Part 0 is the path and part 1, when present, is the query string later parsed by
        // ArgUtils.getArg.
        link?.split("?")?.let {
            urlPart = it[0]
            argPart = getSafeNull(it, 1)
        }
        //2.提高规范性 去除首位 /
        if (urlPart?.startsWith("/") == true) {
            urlPart = urlPart?.substring(1)
        }
        //3.拆分路径层级
        val categories = urlPart?.split("/")
        JalvetecLogger.d("UrlLinkRouter >> doLocalMapping：${categories?.let { JsonUtils.toJson(it) }}")
        //4.树形查找链接并执行
        return matchLinkToNavigation(
            categories?.iterator(),
            UrlLinkTree.instance,
            argPart
        )
    }


    private fun matchLinkToNavigation(
        linkIterator: Iterator<String>?,
        children: Map<String, LinkLeaf>?,
        argsString: String?
    ): Boolean {
        linkIterator?.let { linkIt ->
            if (linkIt.hasNext()) {
                // Surrounding whitespace is dropped, so " video " matches the key "video".
                val curStr = linkIt.next().replace("/", "").trim()
                if (null != children && children.containsKey(curStr)) {
                    val curLabel = children[curStr]!!
                    // Children are tried first. If none of them matches, this node's own routable
                    // runs instead. For "a/b/x" with no x under b, b runs; if b has no usable
                    // routable, the false return moves the fallback up to a.
                    curLabel.children?.let { chd ->
                        if (matchLinkToNavigation(linkIt, chd, argsString)) return true
                    }
                    val routable = curLabel.routable
                    //处理传参
                    val paramsMap = if (argsString != null) ArgUtils.getArg(argsString) else null //解析传参
                    // SimpleRoutable ignores the query. A routable of another type, or no routable
                    // at all, gives false, and the caller then tries the parent.
                    when (routable) {
                        is SimpleRoutable -> {
                            routable.navigation()
                        }
                        is ContextRoutable -> {
                            routable.navigation(routableView, paramsMap)
                        }
                        is ArgsRoutable -> {
                            routable.navigation(paramsMap)
                        }
                        is FullRoutable -> {
                            routable.navigation(routableView, paramsMap)
                        }
                        is PathRoutable -> {
                            val params = mutableListOf<Pair<String, Any?>>()
                            if (null != paramsMap) {
                                // Only declared typed args are passed on: each one is looked up by
                                // linkName, converted, and renamed to routeName. Absent ones are
                                // skipped.
                                routable.typeArgs.forEach { typeArg ->
                                    //获取对应类型参数值
                                    val argVal = paramsMap[typeArg.linkName]
                                    if (null != argVal) {
                                        params.add(typeArg.routeName to typeArg.toValue(argVal))
                                    }
                                }
                            }
                            routable.navigation(*params.toTypedArray())
                        }
                        else -> return false
                    }
                    return true
                }
            }
        }
        // Reached when the segments are used up, the segment is unknown, or there are no children
        // to search.
        return false
    }
}
