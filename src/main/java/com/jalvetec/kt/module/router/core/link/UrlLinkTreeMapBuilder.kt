/*
 * Builds the table that maps link segments to navigation actions across the app's feature routers,
 * such as home, video, design, discovery, applet and mine. Each top-level entry is a Pair built by
 * the UrlLinkTree extensions (branch, simpleRoute, argARoute, contextRoute, fullRoute, none,
 * branchRouteAble), which `with(UrlLinkTree)` brings into scope. Branches nest further named
 * entries, and many also take a trailing no-argument block next to their children. Leaves read
 * string values such as source, id, pid, keyword, channelId or content from a nullable argument
 * map and pass them to router helpers. Several leaves set discoveryTab or caseTab through apply
 * before handing the same instance to HomeRouter.startMain.
 */
package com.jalvetec.kt.module.router.core.link

import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.aitalk.AITalkRouter
import com.jalvetec.kt.module.router.anim_home.AnimHomeRouter
import com.jalvetec.kt.module.router.basic.BasicRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.link.data.LinkLeaf
import com.jalvetec.kt.module.router.core.link.routeable.ArgsRoutable
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.design.startCanvasEditorActivity
import com.jalvetec.kt.module.router.design.startCropActivity
import com.jalvetec.kt.module.router.design.startHomeActivity
import com.jalvetec.kt.module.router.design.startIdPhotoSizeActivity
import com.jalvetec.kt.module.router.design.startMetaReport
import com.jalvetec.kt.module.router.design.startMetaTemplate
import com.jalvetec.kt.module.router.design.startMyDesignActivity
import com.jalvetec.kt.module.router.design.startPuzzle
import com.jalvetec.kt.module.router.design.startSearchTemplateActivity
import com.jalvetec.kt.module.router.design.startTPMain
import com.jalvetec.kt.module.router.design.startTemplateListActivity
import com.jalvetec.kt.module.router.design.showTemplateDetailDialog
import com.jalvetec.kt.module.router.discovery.DiscoveryConstants.CaseTab
import com.jalvetec.kt.module.router.discovery.DiscoveryConstants.DiscoveryTab
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.home.MainNav
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.mine.CloudMaterialType
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.ppt.PPTRoute
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.kt.module.router.template.TemplateConstants
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.video_creation.VideoCreationRouter
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.router.video_home.VideoHomeRouter
import com.jalvetec.xlog.JalvetecLogger

/**
 * The object implements the function type `() -> Map<String, LinkLeaf>`, so callers build the
 * table by invoking it like a function, `UrlLinkTreeMapBuilder()`. Being internal, it is visible
 * only inside this module.
 */
internal object UrlLinkTreeMapBuilder : () -> Map<String, LinkLeaf> {

    // Builds the full link tree, keyed by the first path segment of the link
    override fun invoke(): Map<String, LinkLeaf> {
        // mapOf builds a new map on every invoke call, so callers that need one shared table must
        // keep the result themselves. Keys are compared exactly, so "Avatar", "Digital" and
        // "Doratoon" only match with that capitalisation. If two pairs had the same key, mapOf
        // would keep only the later one; the top-level keys here are all distinct.
        return with(UrlLinkTree) { mapOf(
            "home".branch(arrayOf(
                "special" argARoute { map ->
                    if (map == null) {
                        // A null argument map is logged and the route returns without navigating.
                        JalvetecLogger.e("没有配置参数")
                        // `return@argARoute` leaves only this lambda, not invoke, so the rest of
                        // the table is unaffected.
                        return@argARoute
                    }
                    // Only an id that passes isValid opens the special template. An invalid id is
                    // logged and nothing opens.
                    if (map["id"].isValid()) {
                        TemplateRouter.startSpecialTemplateFromId(map["id"]!!)
                    } else {
                        JalvetecLogger.e("配置的专题id无效")
                    }
                })
            ) {
                // Trailing block of the "home" branch; it opens the main screen on the META_SHOP
                // tab, the same call that "store/list" makes.
                HomeRouter.startMain(MainNav.META_SHOP)
            },
            "video".branch(arrayOf(
                "clip" argARoute {
                    // removePrefix is applied to source before use. It is applied the same way in
                    // "applet/clip" and the other applet video tools, but not in "draft_new".
                    val source = removePrefix(it?.get("source"))
                    // The page type 7 here is also used by "applet/cutting", so both links open
                    // the same import page and differ only in source.
                    VideoEditorRouter.buildVideoImportPage(
                        7, source
                    ).navigation()
                },
                "picture_video" simpleRoute {
                    // The literal passed here differs from the one "applet/creation" passes to the
                    // same method, so the two entries can be told apart downstream.
                    TemplateRouter.startSimpleTemplateListActivity("映射表-轻创作")
                },
                "record".branch(arrayOf(
                    "document" contextRoute { context, args ->
                        context.fragmentActivity?.let {
                            // Needs a FragmentActivity to show the dialog fragment on its
                            // supportFragmentManager. If fragmentActivity is null, nothing is
                            // shown.
                            PPTRouter.createDocSelectFragment().show(it.supportFragmentManager, "document")
                        }
                    },
                    "dortoon" contextRoute { context, args ->
                        context.fragmentActivity?.let {
                            // Like the other record leaves, this does nothing unless the context
                            // yields a FragmentActivity.
                            VideoCreativeRouter.showExportMainDraftCreativeFragment(it, "应用页-视频录制")
                        }
                    },
                    "template" contextRoute { context, args ->
                        context.fragmentActivity?.let {
                            // This leaf and "freedom" both call into VideoCreativeRouter with the
                            // same source literal and differ only in the entry method and mode
                            // label.
                            VideoCreativeRouter.entryVideoCreativeWithTemplateType(it, "模板模式", "应用页-视频录制")
                        }
                    },
                    "freedom" contextRoute { context, args ->
                        context.fragmentActivity?.let {
                            VideoCreativeRouter.entryVideoCreativeWithFreedomType(it, "自由模式", "应用页-视频录制")
                        }
                    },
                    "draftlist" simpleRoute {
                        // Builds the draft page route and starts it with navigation(), unlike
                        // "draft" under "video", which calls CreationRouter directly.
                        VideoCreationRouter.startVideoDraft().navigation()
                    })
                ) {
                    // Trailing block of "video/record". The same call is the whole body of
                    // "applet/record".
                    VideoHomeRouter.startVideoHomeActivity()
                },
                "ppt_video" contextRoute { context, args ->
                    context.fragmentActivity?.let {
                        // The whole flow needs a FragmentActivity. The first lambda opens the PPT
                        // file dialog and the second shows a toast; which one runs is decided by
                        // checkAllFilePermissionAndJump.
                        UnclassedRouter.service.accessAllFileHelp.checkAllFilePermissionAndJump(
                            it, {
                              // The dialog needs a non-null Context; if getContext() returns null,
                              // nothing opens. The `as PPTRoute` cast expects "/kt_ppt/provide" to
                              // resolve to a PPTRoute, and it throws otherwise. This listener is
                              // the video one; "applet/ppt_video" passes
                              // UrlLinkTreeAppletPPTFileSourceListener instead.
                              context.getContext()?.let { context1 ->
                                  (ARouterManager.navigation("/kt_ppt/provide") as PPTRoute)
                                      .openPPTFileDialog(context1, UrlLinkTreeVideoPPTFileSourceListener)
                              }
                            }, {
                                // Second lambda of the permission helper; it only shows a toast.
                                toastS("请授予权限")
                            }
                        )
                    }
                },
                "draft_new" argARoute {
                    // source is passed as read, with no removePrefix. A missing map or key gives
                    // null.
                    val source = it?.get("source")
                    CreativeRouter.buildChooseDirection(source)
                        .navigation()
                },
                "draft" simpleRoute {
                    // The "template" and "template_topics" entries that follow both reuse the same
                    // templateR handler, so both keys route identically.
                    CreationRouter.startDraftListActivity()
                },
                "template" fullRoute templateR,
                "template_topics" fullRoute templateR,
                "course".branch(arrayOf(
                    "dortoon" simpleRoute {
                        // "course" has only these two children and no trailing block.
                        TemplateRouter.startKtTutorialActivity()
                    },
                    "record" simpleRoute {
                        TemplateRouter.startVideoTutorialActivity()
                    },)
                ))
            ) {
                // Trailing block of the "video" branch; it opens the animation home activity.
                AnimHomeRouter.startAnimHomeActivity()
            },
            "Avatar".branch(arrayOf(
                "editor" contextRoute { context, _ ->
                    context.fragmentActivity?.let { MetaRouter.goUnity(it) }
                },
                "expression" simpleRoute {
                    // The "Avatar" branch has no trailing block. Its "editor" and "found" leaves
                    // both call MetaRouter.goUnity, and only when a FragmentActivity is present.
                    MetaRouter.startEmojiActivity()
                },
                "card" simpleRoute {
                    // "card" and "design_template" both open startMetaTemplate and differ only in
                    // the integer passed: 2 here, 1 there.
                    DesignRouter.startMetaTemplate(2)
                },
                "dortoon_template" simpleRoute {
                    // Opens the template-side meta list, not DesignRouter's.
                    TemplateRouter.startMetaTemplateActivity()
                },
                "design_template" simpleRoute {
                    DesignRouter.startMetaTemplate(1)
                },
                "found" contextRoute { context, args ->
                    context.fragmentActivity?.let { MetaRouter.goUnity(it) }
                },)
            ),
            "design".branch(arrayOf(
                "matting" contextRoute { context, args ->
                    //抠图
                    DesignRouter.startCropActivity(context.fragmentActivity, args?.get("source"))
                },
                "photo" contextRoute { context, args ->
                    //证件照
                    DesignRouter.startIdPhotoSizeActivity(context.fragmentActivity, args?.get("source"))
                },
                "draft_new" argARoute {
                    // The activity is passed as null explicitly, unlike "applet/design", which
                    // passes context.fragmentActivity to the same method.
                    DesignRouter.startCanvasEditorActivity(
                        activity = null,
                        pageSource = it?.get("source"),
                    )
                },
                "draft" simpleRoute {
                    // Opens the design drafts screen.
                    DesignRouter.startMyDesignActivity()
                },
                "template" fullRoute { context, args ->
                    val pid = args?.get("pid")
                    // All four values come from the optional map and are null when the map or the
                    // key is missing.
                    val id = args?.get("id")
                    val extra = args?.get("extra")
                    val source = args?.get("source")
                    // An id without a pid opens a detail dialog instead of a list. Example:
                    // {id="5", source="banner"} shows the dialog with source "banner" and returns,
                    // while {pid="1", source="banner"} reaches the list call below.
                    if (pid == null && id != null) {
                        context.fragmentActivity?.let {
                            // If fragmentActivity is null, nothing is shown, yet the code still
                            // returns before the list call.
                            DesignRouter.showTemplateDetailDialog(it, id, source)
                        }
                        // Without this return, an id-only link would also open the template list.
                        return@fullRoute
                    }
                    // The fourth argument drops a "banner" source while the fifth always carries
                    // it. For {pid="1", source="banner"} the call is (pid="1", id=null,
                    // extra=null, null, "banner").
                    DesignRouter.startTemplateListActivity(
                        pid,
                        id,
                        extra,
                        if (source == "banner") null else source,
                        source
                    )
                },
                "search" argARoute {
                    // A missing map or key passes null as the keyword to the search screen.
                    // Compare "template/search", which does nothing in that case.
                    val keyword = it?.get("keyword")
                    // Same action name as "template/search", but it is served by DesignRouter and
                    // does not skip null keywords.
                    DesignRouter.startSearchTemplateActivity(keyword)
                },)
            ) {
                // Trailing block of the "design" branch; it opens the design home screen.
                DesignRouter.startHomeActivity()
            },
            "discovery".branch(arrayOf(
                "case".branch(arrayOf(
                    "dortoon" argARoute { map ->
                        val id = map?.get("id")
                        // Without an id, the route only switches tabs and never reads source.
                        val source = map?.get("source")
                        // With no id, the app opens the creative main tab preselected to the KT
                        // case list instead of a specific video.
                        if (id == null) {
                            // apply assigns discoveryTab on the instance MainNav.CREATIVE yields
                            // and passes that same instance on, so the setting is not local to
                            // this call.
                            HomeRouter.startMain(MainNav.CREATIVE.apply {
                                // The nested apply sets caseTab on the DiscoveryTab.CASE instance
                                // before it is stored in discoveryTab.
                                discoveryTab = DiscoveryTab.CASE.apply {
                                    caseTab = CaseTab.KT
                                }
                            })
                            // Stops here so the video activity below is never started with a null
                            // id.
                            return@argARoute
                        }
                        // With an id present, the case video opens with type 2; "record" uses 3
                        // for the same call.
                        UnclassedRouter.startComVideoActivity(2, id, source)
                    },
                    "record" argARoute { map ->
                        val id = map?.get("id")
                        // Mirrors "case/dortoon", except that caseTab is VIDEO and the video type
                        // is 3.
                        val source = map?.get("source")
                        if (id == null) {
                            // Same tab selection as "case/dortoon", but the VIDEO case list is
                            // picked.
                            HomeRouter.startMain(MainNav.CREATIVE.apply {
                                discoveryTab = DiscoveryTab.CASE.apply {
                                    caseTab = CaseTab.VIDEO
                                }
                            })
                            // Keeps a null id from reaching startComVideoActivity.
                            return@argARoute
                        }
                        // Example: {id="9", source="push"} becomes startComVideoActivity(3, "9",
                        // "push").
                        UnclassedRouter.startComVideoActivity(3, id, source)
                    },)
                ) {
                    // Trailing block of "discovery/case". It sets only discoveryTab, so caseTab
                    // keeps whatever value the CASE instance already holds.
                    HomeRouter.startMain(MainNav.CREATIVE.apply {
                        // "course" beside "case" is registered with none().
                        discoveryTab = DiscoveryTab.CASE
                    })
                },
                "course".none())
            ) {
                // Trailing block of "discovery". It passes MainNav.CREATIVE without setting
                // discoveryTab, so the instance keeps whatever value it already holds.
                HomeRouter.startMain(MainNav.CREATIVE)
            },
            "applet".branch(arrayOf(
                "design" contextRoute { context, args ->
                    DesignRouter.startCanvasEditorActivity(context.fragmentActivity, args?.get("source"))
                },
                "matting" contextRoute { context, args ->
                    DesignRouter.startCropActivity(context.fragmentActivity, args?.get("source"))
                },
                "photo" contextRoute { context, args ->
                    DesignRouter.startIdPhotoSizeActivity(context.fragmentActivity, args?.get("source"))
                },
                "leaflet".none(),
                "information_chart" argARoute {
                    // "information_chart", "dynamic_chart" and "data_chart" share pid "143213".
                    // The first passes no id, and the other two pass different fixed ids.
                    DesignRouter.startTemplateListActivity(
                        pid = "143213",
                        extra = it?.get("extra"),
                        pageSource = it?.get("source")
                    )
                },
                "dynamic_chart" argARoute {
                    // Only id differs from "data_chart"; extra and source still come from the
                    // link.
                    DesignRouter.startTemplateListActivity(
                        pid = "143213",
                        id = "143238",
                        extra = it?.get("extra"),
                        pageSource = it?.get("source")
                    )
                },
                "data_chart" argARoute {
                    // Same parent pid as the two entries above, with its own fixed id.
                    DesignRouter.startTemplateListActivity(
                        pid = "143213",
                        id = "143240",
                        extra = it?.get("extra"),
                        pageSource = it?.get("source")
                    )
                },
                "puzzle" simpleRoute {
                    // Ignores any link arguments.
                    DesignRouter.startPuzzle()
                },
                "record" argARoute {
                    // Declared as argARoute, but the map is never read.
                    VideoHomeRouter.startVideoHomeActivity()
                },
                "video" argARoute {
                    // Same action as "video/draft_new", written inline.
                    CreativeRouter.buildChooseDirection(it?.get("source"))
                        .navigation()
                },
                "clip" argARoute {
                    // The applet video tools from "clip" down to "Intelligent_dubbing" share this
                    // shape: source is stripped with removePrefix and only the page type differs.
                    // This entry passes 14, while "video/clip" passes 7.
                    val source = removePrefix(it?.get("source"))
                    // The page route is built first and started with navigation().
                    VideoEditorRouter.buildVideoImportPage(
                        14, source
                    ).navigation()
                },
                "creation" simpleRoute {
                    // Opens the same light-creation list as "video/picture_video" but with its own
                    // source literal.
                    TemplateRouter.startSimpleTemplateListActivity("应用-轻创作")
                },
                "ppt_video" contextRoute { context, _ ->
                    context.fragmentActivity?.let {
                        // Same permission-gated flow as "video/ppt_video"; only the listener
                        // object differs.
                        UnclassedRouter.service.accessAllFileHelp.checkAllFilePermissionAndJump(
                            it, {
                                // A null Context skips the dialog. The cast requires the route to
                                // resolve to a PPTRoute, as in the video branch.
                                context.getContext()?.let { c ->
                                    (ARouterManager.navigation("/kt_ppt/provide") as PPTRoute)
                                        .openPPTFileDialog(c, UrlLinkTreeAppletPPTFileSourceListener)
                                }
                            }, {
                                // Only a toast is shown; no navigation happens on this path.
                                toastS("请授予权限")
                            }
                        )
                    }
                },
                "dialogue_editor" argARoute { map ->
                    AITalkRouter.buildAITalkMainPage(
                        pageSource = map?.get("source")
                    ).navigation()
                },
                "Broadcasting" argARoute { map ->
                    DesignRouter.startMetaReport(source = map?.get("source"), type = "新建空白")
                },
                "talkingPhoto" contextRoute { context, _ ->
                    DesignRouter.startTPMain(context.fragmentActivity)
                },
                "video_dubbing" argARoute {
                    // Page type 6, with source cleaned the same way as the other import-page
                    // tools.
                    val source = removePrefix(it?.get("source"))
                    // Same builder as the neighbouring tools; only the type argument changes.
                    VideoEditorRouter.buildVideoImportPage(
                        6, source
                    ).navigation()
                },
                "soundtrack" argARoute {
                    // Page type 5.
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        5, source
                    ).navigation()
                },
                "subtitle" argARoute {
                    // Page type 4.
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        4, source
                    ).navigation()
                },
                "splice" argARoute {
                    // Page type 8.
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        8, source
                    ).navigation()
                },
                "cutting" argARoute {
                    // Page type 7, the same as "video/clip", so the two differ only in where the
                    // link came from.
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        7, source
                    ).navigation()
                },
                "Intelligent_dubbing" argARoute {
                    // Page type 10.
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        10, source
                    ).navigation()
                },
                "extract_audio" simpleRoute {
                    // Uses a different page builder, with a fixed 13 and no source argument.
                    VideoEditorRouter.buildAudioExtractPage(13).navigation()
                })
            ) {
                // Trailing block of "applet"; it opens the applet home.
                HomeRouter.startApplet()
            },
            "mine".branch(arrayOf(
                "vip".branch(arrayOf(
                    "equity_details" simpleRoute {
                        // The URL is fetched from BasicRouter.service each time the route runs,
                        // not when the table is built.
                        UnclassedRouter.startWebActivity(
                            BasicRouter.service.getVipRightsDetailUrl(),
                            "来画VIP权益详情"
                        )
                    })
                ) {
                    // Trailing block of "mine/vip". Both arguments are fixed literals, so link
                    // arguments cannot change the source reported to the VIP centre.
                    PayRouter.startKtVipCenterActivity("平台", "运营位")
                },
                "login" simpleRoute {
                    // Opens the login page only when no account is logged in. For a logged-in user
                    // this link does nothing.
                    if (!AccountRouter.accountMgr.hasLogined()) {
                        // The login page is built and then started through navigation().
                        AccountRouter.buildLoginPage().navigation()
                    }
                },
                "video_exported" simpleRoute {
                    // Opens the exported-works list.
                    CreationRouter.startAnimWorksListActivity()
                },
                "template_collection" simpleRoute {
                    // Opens the user's collected templates.
                    MineRouter.startMineTemplateCollectionActivity()
                },
                "course" simpleRoute {
                    // Opens the user's courses.
                    MineRouter.startMineCourseActivity()
                },
                "cloud".branch(arrayOf(
                    "img" simpleRoute {
                        // Each "cloud" child opens the same activity with one CloudMaterialType.
                        // The trailing block below calls it with no argument.
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.PICTURE)
                    },
                    "video" simpleRoute {
                        // VIDEO material type.
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.VIDEO)
                    },
                    "ppt" simpleRoute {
                        // PPT material type.
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.PPT)
                    },
                    "pdf" simpleRoute {
                        // PDF material type.
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.PDF)
                    },
                    "record" simpleRoute {
                        // RECORD material type.
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.RECORD)
                    },
                    "music" simpleRoute {
                        // MUSIC material type.
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.MUSIC)
                    })
                ) {
                    // Trailing block of "mine/cloud"; it uses the method's no-argument form.
                    MineRouter.startCloudMaterialActivity()
                },
                "sysmsg" simpleRoute {
                    // Opens the message centre.
                    MineRouter.startMessageCenterActivity()
                },
                "customer" contextRoute { context, _ ->
                    context.getContext()?.let {
                        // Needs a non-null Context. If getContext() returns null, the link does
                        // nothing.
                        UnclassedRouter.startMQActivity(it)
                    }
                },
                "feedback" simpleRoute {
                    // Like "vip/equity_details", this resolves the web URL from
                    // BasicRouter.service at call time.
                    UnclassedRouter.startWebActivity(
                        BasicRouter.service.getFeedbackWebUrl(),
                        "反馈"
                    )
                },
                "setting".branch(arrayOf(
                    "account" simpleRoute {
                        // Opens account security.
                        AccountRouter.startAccountSecurity()
                    },
                    "privacy" simpleRoute {
                        AccountRouter.startPrivacySetting()
                    }, "about" simpleRoute {
                        // Opens the about screen.
                        MineRouter.startAboutUsActivity()
                    })
                ) {
                    // Trailing block of "mine/setting".
                    MineRouter.startSettingActivity()
                },
                "coupon" simpleRoute {
                    // Opens the coupon centre.
                    PayRouter.startCouponCenterActivity()
                })
            ) {
                // Trailing block of "mine"; it opens the main screen on the MINE tab.
                HomeRouter.startMain(MainNav.MINE)
            },
            "template".branch(arrayOf(
                "search" argARoute {
                    // Both the map and its "keyword" must be present. If either is null, the route
                    // does nothing, unlike "design/search".
                    it?.let { it.get("keyword")?.let { keyword ->
                        TemplateRouter.startSearchActivity(
                            keyword,
                            TemplateConstants.KeywordType.RECOMMEND
                        )
                    } }
                })
            )
            ,
            "Digital" simpleRoute {
                // "Digital" is a single route with no children, so it ignores any further segments
                // and arguments.
                MetaRouter.startModelManager()
            },
            "Doratoon".branch(arrayOf(
                "video" simpleRoute {
                    // Each "Doratoon" child opens the creative main tab with a different
                    // discoveryTab. The branch has no trailing block.
                    HomeRouter.startMain(MainNav.CREATIVE.apply {
                        // As elsewhere, the assignment lands on the instance MainNav.CREATIVE
                        // yields.
                        discoveryTab = DiscoveryTab.VIDEO
                    })
                },
                "doratoon" simpleRoute {
                    // Picks the CREATIVE discovery tab, the same as the "animate" entry.
                    HomeRouter.startMain(MainNav.CREATIVE.apply {
                        discoveryTab = DiscoveryTab.CREATIVE
                    })
                },
                "laiiva" simpleRoute {
                    // Picks the DESIGN discovery tab.
                    HomeRouter.startMain(MainNav.CREATIVE.apply {
                        discoveryTab = DiscoveryTab.DESIGN
                    })
                },)
            ),
            "store".branch(arrayOf(
                "custom" simpleRoute {
                    // The source literal is fixed, so link arguments are not used.
                    MetaRouter.startCustomMetaWeb("Banner-点击")
                },
                "list" simpleRoute {
                    // Same destination as the "home" branch's trailing block.
                    HomeRouter.startMain(MainNav.META_SHOP)
                },)
            ),
            "common".branch(arrayOf(
                "wechat" argARoute {
                    // A channelId that is missing or not a whole number becomes null: "42" gives
                    // 42L and "12a" gives null.
                    val channelId = it?.get("channelId")?.toLongOrNull()
                    // The parsed value, possibly null, is passed through unchanged.
                    UnclassedRouter.startWeilinWechatActivity(channelId)
                })
            ),
            "aippt".branchRouteAble(arrayOf(
                "fileimport" argARoute {
                    // aippt's "fileimport" and its routable both open tab 17; here the AI file
                    // dialog is requested instead of text.
                    HomeRouter.startMain(MainNav.META_SHOP, tabValue = 17, aiFileDialog = true)
                }),
                routable =  ArgsRoutable { args ->
                    val topic = args?.get("content")
                    // The "content" argument becomes aiText. A missing map or key passes null.
                    HomeRouter.startMain(MainNav.META_SHOP, tabValue = 17, aiText = topic)
                }
            ),
            "aianimate".branchRouteAble(arrayOf(
                "fileimport" argARoute {
                    // Same pattern as aippt, but both paths use tab 16.
                    HomeRouter.startMain(MainNav.META_SHOP, tabValue = 16, aiFileDialog = true)
                }),
                routable =  ArgsRoutable { args ->
                    val topic = args?.get("content")
                    // Reads "content" exactly as aippt does.
                    HomeRouter.startMain(MainNav.META_SHOP, tabValue = 16, aiText = topic)
                }
            ),
            "animate".branch(arrayOf()) {
                // "animate" has an empty child array, so only this trailing block applies. It does
                // the same as "Doratoon/doratoon".
                HomeRouter.startMain(MainNav.CREATIVE.apply {
                    // Sets discoveryTab on the shared CREATIVE value before startMain.
                    discoveryTab = DiscoveryTab.CREATIVE
                })
            }
        ) }
    }

}
