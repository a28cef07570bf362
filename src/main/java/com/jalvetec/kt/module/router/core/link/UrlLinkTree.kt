/*
 * Holds the link tree that UrlLinkRouter walks, plus infix builders that pair a path segment with
 * a LinkLeaf. instance is computed once, on first access, by UrlLinkTreeMapBuilder. The builders
 * wrap each routable kind and nest child pairs into maps for branch nodes. templateR and
 * removePrefix are shared helpers for tree entries.
 */
package com.jalvetec.kt.module.router.core.link

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.router.core.link.data.LinkLeaf
import com.jalvetec.kt.module.router.core.link.data.arg.TypeArg
import com.jalvetec.kt.module.router.core.link.routeable.ArgsRoutable
import com.jalvetec.kt.module.router.core.link.routeable.ContextRoutable
import com.jalvetec.kt.module.router.core.link.routeable.FullRoutable
import com.jalvetec.kt.module.router.core.link.routeable.IRoutable
import com.jalvetec.kt.module.router.core.link.routeable.PathRoutable
import com.jalvetec.kt.module.router.core.link.routeable.SimpleRoutable
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

object UrlLinkTree {
    val instance: Map<String, LinkLeaf> by lazy(UrlLinkTreeMapBuilder)

    /**
     * A numeric pid wins: "?pid=3&id=7" opens the template center with id 7 and pid 3. Otherwise
     * an id opens the video activity: "?id=abc" passes "abc". With neither, the template center
     * opens with only the source.
     */
    internal val templateR: FullRoutable = FullRoutable { _, args ->
        val pid = args?.get("pid")?.toIntOrNull()
        val id = args?.get("id")
        val source = args?.get("source")
        when {
            pid != null -> TemplateRouter.startTemplateCenterActivity(id?.toIntOrNull(), pid = pid)
            id != null -> UnclassedRouter.startComVideoActivity(
                1,
                data = id,
                source = source
            )
            else -> TemplateRouter.startTemplateCenterActivity(pageSource = source)
        }

    }

    internal infix fun String.simpleRoute(r: SimpleRoutable): Pair<String, LinkLeaf> {
        return this to LinkLeaf(r)
    }

    internal infix fun String.argARoute(routable: ArgsRoutable): Pair<String, LinkLeaf> {
        return this to LinkLeaf(routable)
    }

    internal infix fun String.contextRoute(routable: ContextRoutable): Pair<String, LinkLeaf> {
        return this to LinkLeaf(routable)
    }

    internal infix fun String.fullRoute(routable: FullRoutable): Pair<String, LinkLeaf> {
        return this to LinkLeaf(routable)
    }

    /**
     * The args declare which query keys the PathRoutable converts and forwards, as used by
     * UrlLinkRouter.
     */
    private fun String.pathRoute(
        path: String,
        vararg args: TypeArg<*>
    ): Pair<String, LinkLeaf> {
        return this to LinkLeaf(PathRoutable(path, *args))
    }

    /**
     * When two children have the same segment, the later one replaces the earlier. With a null
     * routable, the node only routes through its children; UrlLinkRouter returns false for it
     * otherwise.
     */
    internal fun String.branch(
        children: Array<Pair<String, LinkLeaf>>,
        routable: SimpleRoutable? = null
    ): Pair<String, LinkLeaf> {
        val map: MutableMap<String, LinkLeaf> = mutableMapOf()
        children.forEach {
            map[it.first] = it.second
        }
        return this to LinkLeaf(routable, map)
    }

    /**
     * Same as branch, but the node's own routable may be any IRoutable kind.
     */
    internal fun String.branchRouteAble(
        children: Array<Pair<String, LinkLeaf>>,
        routable: IRoutable? = null
    ): Pair<String, LinkLeaf> {
        val map: MutableMap<String, LinkLeaf> = mutableMapOf()
        children.forEach {
            map[it.first] = it.second
        }
        return this to LinkLeaf(routable, map)
    }

    /**
     * A leaf that only shows a "未知跳转" toast and ignores its args.
     */
    private fun String.empty(): Pair<String, LinkLeaf> {
        return this to LinkLeaf(object : ArgsRoutable {
            override fun navigation(args: Map<String, String>?) {
                ToastUtils.show("未知跳转")
            }
        })
    }

    internal fun String.none(): Pair<String, LinkLeaf> {
        return this to LinkLeaf()
    }

    //获取 - 分隔后的最后一段
    internal fun removePrefix(source: String?): String? {
        // "a-b-c" gives "c", "abc" gives "abc", and null gives null.
        val spllitList = source?.split("-") ?: return source
        return if (spllitList.isNullOrEmpty()) {
            source
        } else {
            if (spllitList.size > 1) spllitList.last() else spllitList.first()
        }
    }
}
