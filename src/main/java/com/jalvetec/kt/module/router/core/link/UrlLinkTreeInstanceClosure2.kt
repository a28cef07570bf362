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

internal object UrlLinkTreeInstanceClosure2 : () -> Map<String, LinkLeaf> {

    // Builds the full link tree, keyed by the first path segment of the link
    override fun invoke(): Map<String, LinkLeaf> {
        // Keys are first path segments and must be unique. mapOf keeps the last entry for a
        // duplicate key, so a repeated branch name would silently replace an earlier one.
        return with(UrlLinkTree) { mapOf(
            branch("home",
                argARoute("special") { map ->
                    if (map == null) {
                        JalvetecLogger.e("没有配置参数")
                        // With no query map nothing is launched, and the branch's default route
                        // does not run as a fallback.
                        return@argARoute
                    }
                    // The id is checked with isValid before the non-null assertion, so the
                    // assertion relies on isValid rejecting null; if that changes, this line
                    // throws instead of logging.
                    if (map["id"].isValid()) {
                        TemplateRouter.startSpecialTemplateFromId(map["id"]!!)
                    } else {
                        JalvetecLogger.e("配置的专题id无效")
                    }
                }
            ) {
                // Runs when "home" has no matching child segment, and opens the main screen on the
                // meta shop tab.
                HomeRouter.startMain(MainNav.META_SHOP)
            },
            branch("video",
                argARoute("clip") {
                    // The clip links in the video and applet branches go to the same import page
                    // but pass different mode values, 7 and 14, so each entry is told apart by its
                    // number.
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        7, source
                    ).navigation()
                },
                simpleRoute("picture_video") {
                    TemplateRouter.startSimpleTemplateListActivity("映射表-轻创作")
                },
                branch("record",
                    contextRoute("document") { context, args ->
                        context.fragmentActivity?.let {
                            PPTRouter.createDocSelectFragment().show(it.supportFragmentManager, "document")
                        }
                    },
                    contextRoute("dortoon") { context, args ->
                        context.fragmentActivity?.let {
                            VideoCreativeRouter.showExportMainDraftCreativeFragment(it, "应用页-视频录制")
                        }
                    },
                    contextRoute("template") { context, args ->
                        context.fragmentActivity?.let {
                            VideoCreativeRouter.entryVideoCreativeWithTemplateType(it, "模板模式", "应用页-视频录制")
                        }
                    },
                    contextRoute("freedom") { context, args ->
                        context.fragmentActivity?.let {
                            VideoCreativeRouter.entryVideoCreativeWithFreedomType(it, "自由模式", "应用页-视频录制")
                        }
                    },
                    simpleRoute("draftlist") {
                        VideoCreationRouter.startVideoDraft().navigation()
                    }
                ) {
                    VideoHomeRouter.startVideoHomeActivity()
                },
                contextRoute("ppt_video") { context, args ->
                    context.fragmentActivity?.let {
                        // Opening the file dialog is gated on the all-files permission; on refusal
                        // only a toast is shown and no page opens.
                        UnclassedRouter.service.accessAllFileHelp.checkAllFilePermissionAndJump(
                            it, {
                              // The PPT dialog needs a plain Context, which is read again inside
                              // the grant callback; if it is null at that point the grant is
                              // silently dropped.
                              context.context?.let { context1 ->
                                  (ARouterManager.navigation("/kt_ppt/provide") as PPTRoute)
                                      .openPPTFileDialog(context1, UrlLinkTreeInstanceClosure2x11x1x1x1x1)
                              }
                            }, {
                                toastS("请授予权限")
                            }
                        )
                    }
                },
                argARoute("draft_new") {
                    val source = it?.get("source")
                    CreativeRouter.buildChooseDirection(source)
                        .navigation()
                },
                simpleRoute("draft") {
                    CreationRouter.startDraftListActivity()
                },
                fullRoute("template", templateR),
                fullRoute("template_topics", templateR),
                branch(
                    "course",
                    simpleRoute("dortoon") {
                        TemplateRouter.startKtTutorialActivity()
                    },
                    simpleRoute("record") {
                        TemplateRouter.startVideoTutorialActivity()
                    },
                )
            ) {
                AnimHomeRouter.startAnimHomeActivity()
            },
            branch("Avatar",
                contextRoute("editor") { context, _ ->
                    MetaRouter.goUnity(context.fragmentActivity)
                },
                simpleRoute("expression") {
                    MetaRouter.startEmojiActivity()
                },
                simpleRoute("card") {
                    // The card and design_template links open the same screen with values 2 and 1,
                    // so only that number tells them apart.
                    DesignRouter.startMetaTemplate(2)
                },
                simpleRoute("dortoon_template") {
                    TemplateRouter.startMetaTemplateActivity()
                },
                simpleRoute("design_template") {
                    DesignRouter.startMetaTemplate(1)
                },
                contextRoute("found") { context, args ->
                    MetaRouter.goUnity(context.fragmentActivity)
                },
            ),
            branch(
                "design",
                contextRoute("matting") { context, args ->
                    //抠图
                    DesignRouter.startCropActivity(context.fragmentActivity, args?.get("source"))
                },
                contextRoute("photo") { context, args ->
                    //证件照
                    DesignRouter.startIdPhotoSizeActivity(context.fragmentActivity, args?.get("source"))
                },
                argARoute("draft_new") {
                    DesignRouter.startCanvasEditorActivity(
                        platform = null,
                        source = it?.get("source"),
                    )
                },
                simpleRoute("draft") {
                    DesignRouter.startMyDesignActivity()
                },
                fullRoute("template") { context, args ->
                    val pid = args?.get("pid")
                    val id = args?.get("id")
                    val extra = args?.get("extra")
                    val source = args?.get("source")
                    // A bare id without a pid opens the detail dialog instead of the list, and
                    // only when the context holds a FragmentActivity; with no activity nothing
                    // opens and the list is not tried as a fallback.
                    if (pid == null && id != null) {
                        context.fragmentActivity?.let {
                            DesignRouter.showTemplateDetailDialog(it, id, source)
                        }
                        return@fullRoute
                    }
                    DesignRouter.startTemplateListActivity(
                        pid,
                        id,
                        extra,
                        if (source == "banner") null else source,
                        source
                    )
                },
                argARoute("search") {
                    val keyword = it?.get("keyword")
                    DesignRouter.startSearchTemplateActivity(keyword)
                },
            ) {
                DesignRouter.startHomeActivity()
            },
            branch("discovery",
                branch("case",
                    argARoute("dortoon") { map ->
                        val id = map?.get("id")
                        val source = map?.get("source")
                        // Without an id the home screen opens on the case tab; with an id the
                        // video page opens, and a missing source is passed on as null.
                        if (id == null) {
                            // MainNav.CREATIVE and DiscoveryTab.CASE are shared values mutated
                            // through apply, so the tab set here stays on them for every later
                            // user that does not reset it.
                            HomeRouter.startMain(MainNav.CREATIVE.apply {
                                discoveryTab = DiscoveryTab.CASE.apply {
                                    caseTab = CaseTab.KT
                                }
                            })
                            return@argARoute
                        }
                        UnclassedRouter.startComVideoActivity(2, id, source)
                    },
                    argARoute("record") { map ->
                        val id = map?.get("id")
                        val source = map?.get("source")
                        if (id == null) {
                            HomeRouter.startMain(MainNav.CREATIVE.apply {
                                discoveryTab = DiscoveryTab.CASE.apply {
                                    caseTab = CaseTab.VIDEO
                                }
                            })
                            return@argARoute
                        }
                        UnclassedRouter.startComVideoActivity(3, id, source)
                    },
                ) {
                    // Sets only discoveryTab, so any caseTab left on DiscoveryTab.CASE by an
                    // earlier dortoon or record link stays in effect.
                    HomeRouter.startMain(MainNav.CREATIVE.apply {
                        discoveryTab = DiscoveryTab.CASE
                    })
                },
                none("course")
            ) {
                HomeRouter.startMain(MainNav.CREATIVE)
            },
            branch("applet",
                contextRoute("design") { context, args ->
                    DesignRouter.startCanvasEditorActivity(context.fragmentActivity, args?.get("source"))
                },
                contextRoute("matting") { context, args ->
                    DesignRouter.startCropActivity(context.fragmentActivity, args?.get("source"))
                },
                contextRoute("photo") { context, args ->
                    DesignRouter.startIdPhotoSizeActivity(context.fragmentActivity, args?.get("source"))
                },
                none("leaflet"),
                argARoute("information_chart") {
                    // The three chart links share one pid; information_chart passes no id, while
                    // the other two each pin their own id.
                    DesignRouter.startTemplateListActivity(
                        pid = "143213",
                        extra = it?.get("extra"),
                        source = it?.get("source")
                    )
                },
                argARoute("dynamic_chart") {
                    DesignRouter.startTemplateListActivity(
                        pid = "143213",
                        id = "143238",
                        extra = it?.get("extra"),
                        source = it?.get("source")
                    )
                },
                argARoute("data_chart") {
                    DesignRouter.startTemplateListActivity(
                        pid = "143213",
                        id = "143240",
                        extra = it?.get("extra"),
                        source = it?.get("source")
                    )
                },
                simpleRoute("puzzle") {
                    DesignRouter.startPuzzle()
                },
                argARoute("record") {
                    VideoHomeRouter.startVideoHomeActivity()
                },
                argARoute("video") {
                    CreativeRouter.buildChooseDirection(it?.get("source"))
                        .navigation()
                },
                argARoute("clip") {
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        14, source
                    ).navigation()
                },
                simpleRoute("creation") {
                    TemplateRouter.startSimpleTemplateListActivity("应用-轻创作")
                },
                contextRoute("ppt_video") { context, _ ->
                    context.fragmentActivity?.let {
                        UnclassedRouter.service.accessAllFileHelp.checkAllFilePermissionAndJump(
                            it, {
                                // Same permission gate as the video ppt_video entry, but it passes
                                // a different listener object, so the two links can behave
                                // differently after a file is picked.
                                context.context?.let { c ->
                                    (ARouterManager.navigation("/kt_ppt/provide") as PPTRoute)
                                        .openPPTFileDialog(c, UrlLinkTreeInstanceClosure2x45x1x1x1x1)
                                }
                            }, {
                                toastS("请授予权限")
                            }
                        )
                    }
                },
                argARoute("dialogue_editor") { map ->
                    AITalkRouter.buildAITalkMainPage(
                        source = map?.get("source")
                    ).navigation()
                },
                argARoute("Broadcasting") { map ->
                    DesignRouter.startMetaReport(source = map?.get("source"), from = "新建空白")
                },
                contextRoute("talkingPhoto") { context, _ ->
                    DesignRouter.startTPMain(context.fragmentActivity)
                },
                argARoute("video_dubbing") {
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        6, source
                    ).navigation()
                },
                argARoute("soundtrack") {
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        5, source
                    ).navigation()
                },
                argARoute("subtitle") {
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        4, source
                    ).navigation()
                },
                argARoute("splice") {
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        8, source
                    ).navigation()
                },
                argARoute("cutting") {
                    // Uses the same mode value, 7, as video/clip, so these two links open the same
                    // page setup.
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        7, source
                    ).navigation()
                },
                argARoute("Intelligent_dubbing") {
                    val source = removePrefix(it?.get("source"))
                    VideoEditorRouter.buildVideoImportPage(
                        10, source
                    ).navigation()
                },
                simpleRoute("extract_audio") {
                    VideoEditorRouter.buildAudioExtractPage(13).navigation()
                }
            ) {
                HomeRouter.startApplet()
            },
            branch("mine",
                branch(
                    "vip",
                    simpleRoute("equity_details") {
                        // A statusBarColor of -1 is passed only on this web page; the feedback
                        // page keeps the default.
                        UnclassedRouter.startWebActivity(
                            BasicRouter.service.vipRightsDetailUrl,
                            "来画VIP权益详情",
                            statusBarColor = -1
                        )
                    }
                ) {
                    PayRouter.startKtVipCenterActivity("平台", "运营位")
                },
                simpleRoute("login") {
                    // An already logged-in user is sent nowhere, so this link has no visible
                    // effect for them.
                    if (!AccountRouter.accountMgr.hasLogined()) {
                        AccountRouter.buildLoginPage().navigation()
                    }
                },
                simpleRoute("video_exported") {
                    CreationRouter.startAnimWorksListActivity()
                },
                simpleRoute("template_collection") {
                    MineRouter.startMineTemplateCollectionActivity()
                },
                simpleRoute("course") {
                    MineRouter.startMineCourseActivity()
                },
                branch("cloud",
                    simpleRoute("img") {
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.PICTURE)
                    },
                    simpleRoute("video") {
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.VIDEO)
                    },
                    simpleRoute("ppt") {
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.PPT)
                    },
                    simpleRoute("pdf") {
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.PDF)
                    },
                    simpleRoute("record") {
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.RECORD)
                    },
                    simpleRoute("music") {
                        MineRouter.startCloudMaterialActivity(CloudMaterialType.MUSIC)
                    }
                ) {
                    MineRouter.startCloudMaterialActivity()
                },
                simpleRoute("sysmsg") {
                    MineRouter.startMessageCenterActivity()
                },
                contextRoute("customer") { context, _ ->
                    context.context?.let {
                        UnclassedRouter.startMQActivity(it)
                    }
                },
                simpleRoute("feedback") {
                    UnclassedRouter.startWebActivity(
                        BasicRouter.service.feedbackWebUrl,
                        "反馈"
                    )
                },
                branch("setting",
                    simpleRoute("account") {
                        AccountRouter.startAccountSecurity()
                    },
                    simpleRoute("privacy") {
                        AccountRouter.startPrivacySetting()
                    }, simpleRoute("about") {
                        MineRouter.startAboutUsActivity()
                    }
                ) {
                    MineRouter.startSettingActivity()
                },
                simpleRoute("coupon") {
                    PayRouter.startCouponCenterActivity()
                }
            ) {
                HomeRouter.startMain(MainNav.MINE)
            },
            branch(
                "template",
                argARoute("search") {
                    // Nothing opens when the query map or the keyword is missing; no default route
                    // is supplied for this branch.
                    it?.let { it.get("keyword")?.let { it1 ->
                        TemplateRouter.startSearchActivity(
                            it1,
                            TemplateConstants.KeywordType.RECOMMEND
                        )
                    } }
                }
            )
            ,
            simpleRoute("Digital") {
                MetaRouter.startModelManager()
            },
            branch("Doratoon",
                simpleRoute("video") {
                    // Mutates the shared MainNav.CREATIVE; the discoveryTab set here persists
                    // until another route overwrites it.
                    HomeRouter.startMain(MainNav.CREATIVE.apply {
                        discoveryTab = DiscoveryTab.VIDEO
                    })
                },
                simpleRoute("doratoon") {
                    HomeRouter.startMain(MainNav.CREATIVE.apply {
                        discoveryTab = DiscoveryTab.CREATIVE
                    })
                },
                simpleRoute("laiiva") {
                    HomeRouter.startMain(MainNav.CREATIVE.apply {
                        discoveryTab = DiscoveryTab.DESIGN
                    })
                },
            ),
            branch("store",
                simpleRoute("custom") {
                    MetaRouter.startCustomMetaWeb("Banner-点击")
                },
                simpleRoute("list") {
                    HomeRouter.startMain(MainNav.META_SHOP)
                },
            ),
            branch(
                "common",
                argARoute("wechat") {
                    // A missing or non-numeric channelId becomes null rather than failing, so the
                    // page opens with no channel.
                    val channelId = it?.get("channelId")?.toLongOrNull()
                    UnclassedRouter.startWeilinWechatActivity(channelId)
                }
            ),
            branchRouteAble(
                "aippt",
                argARoute("fileimport") {
                    // The fileimport child and the default route share the same mode value, 17;
                    // the child asks for file selection and the default passes a topic.
                    HomeRouter.startMain(MainNav.META_SHOP, aipptStartMode = 17, needSelectFile = true)
                },
                routeable =  ArgsRoutable { args ->
                    val topic = args?.get("content")
                    HomeRouter.startMain(MainNav.META_SHOP, aipptStartMode = 17, topic = topic)
                }
            ),
            branchRouteAble(
                "aianimate",
                argARoute("fileimport") {
                    // Like aippt, but with mode value 16; the two branches differ only in this
                    // number.
                    HomeRouter.startMain(MainNav.META_SHOP, aipptStartMode = 16, needSelectFile = true)
                },
                routeable =  ArgsRoutable { args ->
                    val topic = args?.get("content")
                    HomeRouter.startMain(MainNav.META_SHOP, aipptStartMode = 16, topic = topic)
                }
            ),
            branch(
                "animate"
            ) {
                HomeRouter.startMain(MainNav.CREATIVE.apply {
                    discoveryTab = DiscoveryTab.CREATIVE
                })
            }
        ) }
    }

}
