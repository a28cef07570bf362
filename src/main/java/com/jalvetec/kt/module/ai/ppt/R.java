package com.jalvetec.kt.module.ai.ppt;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int text_color_gray = 0x7f06028a;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int ppt_precis_margin_horizontal = 0x7f070232;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_ai_home_input = 0x7f08005d;
        public static int bg_ai_home_input_light_ring = 0x7f08005e;
        public static int bg_ai_ppt_points = 0x7f08005f;
        public static int bg_audio_item_bg_select = 0x7f08006b;
        public static int bg_audio_item_bg_selector = 0x7f08006c;
        public static int bg_audio_item_bg_unselect = 0x7f08006d;
        public static int bg_audio_select_apply = 0x7f080071;
        public static int bg_buy_once_pay = 0x7f08007b;
        public static int bg_export_button_bar = 0x7f0800a5;
        public static int bg_ppt_export_change_title = 0x7f0800e6;
        public static int bg_ppt_preview_item_bg = 0x7f0800e8;
        public static int bg_ppt_template_change_dialog = 0x7f0800e9;
        public static int bg_preview_ppt_change_template = 0x7f0800ea;
        public static int bg_preview_ppt_edit_comment = 0x7f0800eb;
        public static int bg_preview_ppt_export = 0x7f0800ec;
        public static int bg_radius_10dp_141414 = 0x7f0800f7;
        public static int bg_radius_10dp_eeeeee = 0x7f0800f8;
        public static int bg_radius_10dp_fe3545 = 0x7f0800f9;
        public static int bg_radius_12dp_010101 = 0x7f0800fa;
        public static int bg_radius_12dp_eeeeee = 0x7f0800fd;
        public static int bg_radius_12dp_f7f7f7 = 0x7f0800fe;
        public static int bg_radius_12dp_fe3545 = 0x7f0800ff;
        public static int bg_radius_12dp_fff3fb = 0x7f080100;
        public static int bg_radius_12dp_ffffff = 0x7f080101;
        public static int bg_radius_16dp_010101 = 0x7f080106;
        public static int bg_radius_16dp_gradient_focus_010101 = 0x7f080108;
        public static int bg_radius_20dp_stoke_ffffff = 0x7f08010d;
        public static int bg_radius_24dp_gradient_focus = 0x7f080110;
        public static int bg_radius_8dp_f7f7f7 = 0x7f080118;
        public static int bg_radius_8dp_fff5e0 = 0x7f080119;
        public static int bg_radius_8dp_ffffff = 0x7f08011a;
        public static int bg_radius_bottom_16dp_ffffff = 0x7f08011b;
        public static int bg_radius_circle_010101 = 0x7f08011c;
        public static int bg_radius_circle_e6e6e6 = 0x7f08011d;
        public static int ic_arrow_down = 0x7f08030d;
        public static int ic_arrow_up = 0x7f080312;
        public static int ic_choose_voice = 0x7f08033b;
        public static int ic_circle_loading = 0x7f08033c;
        public static int ic_comment_expand = 0x7f08034c;
        public static int ic_export_loading = 0x7f0803d0;
        public static int ic_ppt_create_selected = 0x7f08045c;
        public static int ic_ppt_create_unselected = 0x7f08045d;
        public static int ic_ppt_preview_loadfailed = 0x7f08045f;
        public static int ic_xiaohongmao_chracter = 0x7f08056a;
        public static int kt_ai_ppt_bg_btn_12dp_ffffff_1_broad = 0x7f080694;
        public static int kt_ai_ppt_bg_dialog_import = 0x7f080695;
        public static int kt_ai_ppt_bg_dialog_select_import = 0x7f080696;
        public static int kt_ai_ppt_bg_home_input_group_1 = 0x7f080697;
        public static int kt_ai_ppt_bg_home_input_group_2 = 0x7f080698;
        public static int kt_ai_ppt_bg_item_type_color_1 = 0x7f080699;
        public static int kt_ai_ppt_bg_item_type_color_2 = 0x7f08069a;
        public static int kt_ai_ppt_bg_item_type_select = 0x7f08069b;
        public static int kt_ai_ppt_bg_item_type_unselect = 0x7f08069c;
        public static int kt_ai_ppt_bg_precis_activity = 0x7f08069d;
        public static int kt_ai_ppt_bg_precis_title = 0x7f08069e;
        public static int kt_ai_ppt_bg_template_filter_doratoon = 0x7f08069f;
        public static int kt_ai_ppt_ic_home_filter_color = 0x7f0806a1;
        public static int kt_ai_ppt_template_select = 0x7f0806a8;
        public static int kt_ai_ppt_template_un_select = 0x7f0806a9;
        public static int selector_switch_create_type = 0x7f0809d0;
        public static int selector_switch_set_status = 0x7f0809d1;
    }

    public static final class id {
        private id() {
        }

        public static int aiHomeBannerExtraMask = 0x7f090078;
        public static int aiHomeBgBottom = 0x7f090079;
        public static int aiHomeCardTop = 0x7f09007a;
        public static int aiHomeEnd = 0x7f09007b;
        public static int aiHomeFilter = 0x7f09007c;
        public static int aiHomeFilterLayout = 0x7f09007d;
        public static int aiHomeFilterMask = 0x7f09007e;
        public static int aiHomeHotTheme = 0x7f09007f;
        public static int aiHomeHotThemeList = 0x7f090080;
        public static int aiHomeHotThemeRefresh = 0x7f090081;
        public static int aiHomeInput = 0x7f090082;
        public static int aiHomeInputAdd = 0x7f090083;
        public static int aiHomeInputEt = 0x7f090084;
        public static int aiHomeInputGo = 0x7f090085;
        public static int aiHomeInputLL = 0x7f090086;
        public static int aiHomeMotionTouchRegion = 0x7f090087;
        public static int aiHomeRcl = 0x7f090088;
        public static int aiHomeRclGroup = 0x7f090089;
        public static int aiHomeScrollTop = 0x7f09008a;
        public static int aiHomeStart = 0x7f09008b;
        public static int aiHomeTemplateText = 0x7f09008c;
        public static int aiPPTHomeCardParent = 0x7f09008d;
        public static int aiPPTHomeGuideLine1 = 0x7f09008e;
        public static int aiPPTHomeMotion = 0x7f09008f;
        public static int btnCleanCookie = 0x7f090111;
        public static int btnFoldLog = 0x7f090116;
        public static int btnRefresh = 0x7f090121;
        public static int btnStart = 0x7f090124;
        public static int buyOncePay = 0x7f09015e;
        public static int buyOncePayAli = 0x7f09015f;
        public static int buyOncePayAliStatus = 0x7f090160;
        public static int buyOncePayInfo = 0x7f090161;
        public static int buyOncePayPrice = 0x7f090162;
        public static int buyOncePayPriceLL = 0x7f090163;
        public static int buyOncePayTitle = 0x7f090164;
        public static int buyOncePayWechat = 0x7f090165;
        public static int buyOncePayWechatStatus = 0x7f090166;
        public static int chapterCardLayoutContend = 0x7f0901c7;
        public static int chapterCardLayoutDivider = 0x7f0901c8;
        public static int chapterCardLayoutHead = 0x7f0901c9;
        public static int chapterCardLayoutMore = 0x7f0901ca;
        public static int chapterCardLayoutTitle = 0x7f0901cb;
        public static int chapterCardLayoutTop = 0x7f0901cc;
        public static int chapterTitleChild = 0x7f0901cd;
        public static int chapterTitleContend = 0x7f0901ce;
        public static int chapterTitleContendMore = 0x7f0901cf;
        public static int chapterTitleContendMoreIv = 0x7f0901d0;
        public static int chapterTitleContendMoreTv = 0x7f0901d1;
        public static int chapterTitleContendTv = 0x7f0901d2;
        public static int chapterTitleDot = 0x7f0901d3;
        public static int chapterTitleLL = 0x7f0901d4;
        public static int chapterTitleMore = 0x7f0901d5;
        public static int chapterTitleText = 0x7f0901d6;
        public static int clAnimationSettings = 0x7f0901f2;
        public static int clAudio = 0x7f0901f3;
        public static int clDebug = 0x7f0901fb;
        public static int clEditComment = 0x7f0901ff;
        public static int clTitle = 0x7f09021d;
        public static int clToolbar = 0x7f090220;
        public static int clUserView = 0x7f090223;
        public static int coverCardLayoutHead = 0x7f0902cb;
        public static int coverCardLayoutTop = 0x7f0902cc;
        public static int dialogBuyPointBuy = 0x7f09033f;
        public static int dialogBuyPointCancel = 0x7f090340;
        public static int dialogBuyPointInfo = 0x7f090341;
        public static int dialogBuyPointPoint = 0x7f090342;
        public static int dialogBuyPointPrice = 0x7f090343;
        public static int dialogBuyPointPriceValue = 0x7f090344;
        public static int dialogBuyPointTime = 0x7f090345;
        public static int dialogBuyPointTitle = 0x7f090346;
        public static int dialogBuyPointType = 0x7f090347;
        public static int dialogBuyPointValue = 0x7f090348;
        public static int edTitle = 0x7f090396;
        public static int editContentReset = 0x7f0903ac;
        public static int editContentSave = 0x7f0903ad;
        public static int editTitleBack = 0x7f0903b7;
        public static int editTitleBottom = 0x7f0903b8;
        public static int editTitleContentEt = 0x7f0903b9;
        public static int editTitleContentReset = 0x7f0903ba;
        public static int editTitleContentSave = 0x7f0903bb;
        public static int editTitleText = 0x7f0903bc;
        public static int editTitleTitle = 0x7f0903bd;
        public static int etInput = 0x7f090406;
        public static int ffBottomLayout = 0x7f090432;
        public static int ffContainer = 0x7f090433;
        public static int fixBottomBug = 0x7f090454;
        public static int fragment_container = 0x7f090496;
        public static int generateIc = 0x7f0904ca;
        public static int generateTv = 0x7f0904cb;
        public static int generateTypeCancel = 0x7f0904cc;
        public static int generateTypeClose = 0x7f0904cd;
        public static int generateTypeConfirm = 0x7f0904ce;
        public static int generateTypeGroup = 0x7f0904cf;
        public static int generateTypeTip = 0x7f0904d0;
        public static int generateTypeTitle = 0x7f0904d1;
        public static int hotThemeName = 0x7f09056e;
        public static int itemBanner = 0x7f0905f7;
        public static int itemCoverIv = 0x7f0905fc;
        public static int itemPPTTemplateIcon = 0x7f090606;
        public static int itemPPTTemplateIv = 0x7f090607;
        public static int itemPPTTemplateSelect = 0x7f090608;
        public static int itemPPTTemplateTv = 0x7f090609;
        public static int itemSensitiveTv = 0x7f09060f;
        public static int ivArrow = 0x7f090659;
        public static int ivAudioAvatar = 0x7f09065d;
        public static int ivAvatar = 0x7f09065f;
        public static int ivBack = 0x7f090660;
        public static int ivClose = 0x7f09066b;
        public static int ivExpand = 0x7f090697;
        public static int ivInputAdd = 0x7f0906aa;
        public static int ivInputGo = 0x7f0906ab;
        public static int ivLoading = 0x7f0906af;
        public static int ivPreview = 0x7f0906d6;
        public static int ivPreviewPlay = 0x7f0906d7;
        public static int ivSelectAnimation = 0x7f0906f1;
        public static int ivSelectPPT = 0x7f0906f2;
        public static int llBottomBar = 0x7f0908de;
        public static int llFilter = 0x7f0908e5;
        public static int llInput = 0x7f0908e7;
        public static int pptChapterEditAdd = 0x7f090a9b;
        public static int pptChapterEditClose = 0x7f090a9c;
        public static int pptChapterEditDel = 0x7f090a9d;
        public static int pptChapterEditNext = 0x7f090a9e;
        public static int pptChapterEditNextSpace = 0x7f090a9f;
        public static int pptChapterEditText = 0x7f090aa0;
        public static int pptChapterEditTextSpace = 0x7f090aa1;
        public static int pptChapterEditTitle = 0x7f090aa2;
        public static int pptFilterTypeColor = 0x7f090aa3;
        public static int pptFilterTypeSelect = 0x7f090aa4;
        public static int pptImportFile = 0x7f090aa5;
        public static int pptImportFileClose = 0x7f090aa6;
        public static int pptImportFileTip = 0x7f090aa7;
        public static int pptImportFileTitle = 0x7f090aa8;
        public static int pptImportFileUpload = 0x7f090aa9;
        public static int pptImportText = 0x7f090aaa;
        public static int pptImportTextClose = 0x7f090aab;
        public static int pptImportTextConfirm = 0x7f090aac;
        public static int pptImportTextCount = 0x7f090aad;
        public static int pptImportTextInput = 0x7f090aae;
        public static int pptImportTextTitle = 0x7f090aaf;
        public static int pptImportTitle = 0x7f090ab0;
        public static int pptPrecisBack = 0x7f090ab1;
        public static int pptPrecisBottom = 0x7f090ab2;
        public static int pptPrecisLL = 0x7f090ab3;
        public static int pptPrecisNext = 0x7f090ab4;
        public static int pptPrecisReBuild = 0x7f090ab5;
        public static int pptPrecisScrollView = 0x7f090ab6;
        public static int pptPrecisTip = 0x7f090ab7;
        public static int pptPrecisTipText = 0x7f090ab8;
        public static int pptPrecisTitle = 0x7f090ab9;
        public static int pptPreviewSensitiveBack = 0x7f090aba;
        public static int pptPreviewSensitiveTag = 0x7f090abb;
        public static int pptPreviewSensitiveTip = 0x7f090abc;
        public static int pptPreviewSensitiveTitle = 0x7f090abd;
        public static int pptTemplateBack = 0x7f090abf;
        public static int pptTemplateCoverBottom = 0x7f090ac0;
        public static int pptTemplateCoverPreview = 0x7f090ac1;
        public static int pptTemplateCoverPreviewBack = 0x7f090ac2;
        public static int pptTemplateCoverPreviewInput = 0x7f090ac3;
        public static int pptTemplateCoverPreviewLL = 0x7f090ac4;
        public static int pptTemplateEdit = 0x7f090ac5;
        public static int pptTemplateEditBack = 0x7f090ac6;
        public static int pptTemplateEditCreate = 0x7f090ac7;
        public static int pptTemplateEditInput = 0x7f090ac8;
        public static int pptTemplateEditInputTip = 0x7f090ac9;
        public static int pptTemplateEditIv = 0x7f090aca;
        public static int pptTemplateEditReplaceTip = 0x7f090acb;
        public static int pptTemplateEditRound = 0x7f090acc;
        public static int pptTemplateEditTip = 0x7f090acd;
        public static int pptTemplateFilter = 0x7f090ace;
        public static int pptTemplateFilter1Click = 0x7f090acf;
        public static int pptTemplateFilter1Iv = 0x7f090ad0;
        public static int pptTemplateFilter1Tv = 0x7f090ad1;
        public static int pptTemplateFilter2Click = 0x7f090ad2;
        public static int pptTemplateFilter2Iv = 0x7f090ad3;
        public static int pptTemplateFilter2Tv = 0x7f090ad4;
        public static int pptTemplateFilter3Click = 0x7f090ad5;
        public static int pptTemplateFilter3Iv = 0x7f090ad6;
        public static int pptTemplateFilter3Tv = 0x7f090ad7;
        public static int pptTemplateFilterLayoutBg = 0x7f090ad8;
        public static int pptTemplateFilterRcl = 0x7f090ad9;
        public static int pptTemplateFilterTop = 0x7f090ada;
        public static int pptTemplateNext = 0x7f090adb;
        public static int pptTemplateNodata = 0x7f090adc;
        public static int pptTemplatePreview = 0x7f090add;
        public static int pptTemplatePreviewBack = 0x7f090ade;
        public static int pptTemplatePreviewCancel = 0x7f090adf;
        public static int pptTemplatePreviewInput = 0x7f090ae0;
        public static int pptTemplatePreviewRound = 0x7f090ae1;
        public static int pptTemplatePreviewSelect = 0x7f090ae2;
        public static int pptTemplatePreviewTagIv = 0x7f090ae3;
        public static int pptTemplatePreviewTip = 0x7f090ae4;
        public static int pptTemplatePreviewVideo = 0x7f090ae5;
        public static int pptTemplateRcl = 0x7f090ae6;
        public static int pptTemplateRefresh = 0x7f090ae7;
        public static int pptTemplateTitle = 0x7f090ae8;
        public static int pptTextContentBottom = 0x7f090ae9;
        public static int pptTextContentClose = 0x7f090aea;
        public static int pptTextContentCount = 0x7f090aeb;
        public static int pptTextContentInput = 0x7f090aec;
        public static int pptTextContentInputCancel = 0x7f090aed;
        public static int pptTextContentInputEt = 0x7f090aee;
        public static int pptTextContentInputSave = 0x7f090aef;
        public static int pptTextContentTitle = 0x7f090af0;
        public static int refreshLayout = 0x7f090b76;
        public static int rvAudioList = 0x7f090bb4;
        public static int rvFilter = 0x7f090bb7;
        public static int rvPPT = 0x7f090bbe;
        public static int rvTemplateList = 0x7f090bcd;
        public static int scrollView = 0x7f090c41;
        public static int scrollview = 0x7f090c45;
        public static int selectCharacter = 0x7f090c6b;
        public static int selectLng = 0x7f090c6c;
        public static int selectScene = 0x7f090c6e;
        public static int sensitiveTipAll = 0x7f090c82;
        public static int sensitiveTipAllParent = 0x7f090c83;
        public static int sensitiveTipOk = 0x7f090c84;
        public static int sensitiveTipTv = 0x7f090c85;
        public static int smartRefreshLayout = 0x7f090ca3;
        public static int statusBar = 0x7f090cfc;
        public static int swAudio = 0x7f090d16;
        public static int swSubtitle = 0x7f090d17;
        public static int tvApply = 0x7f090dd5;
        public static int tvAudio = 0x7f090dd6;
        public static int tvAudioName = 0x7f090dd8;
        public static int tvAudioNoMatch = 0x7f090dd9;
        public static int tvAudioTag = 0x7f090dda;
        public static int tvCancel = 0x7f090de6;
        public static int tvChangeTemplate = 0x7f090def;
        public static int tvClose = 0x7f090df6;
        public static int tvComment = 0x7f090dfb;
        public static int tvConfirm = 0x7f090dfe;
        public static int tvCoverName = 0x7f090e08;
        public static int tvCreateTypeAnimation = 0x7f090e0e;
        public static int tvCreateTypePPT = 0x7f090e0f;
        public static int tvExport = 0x7f090e40;
        public static int tvIntro = 0x7f090e74;
        public static int tvLanguage = 0x7f090e75;
        public static int tvLoading = 0x7f090e7e;
        public static int tvLog = 0x7f090e83;
        public static int tvPreviewTip = 0x7f090eca;
        public static int tvRemindPoints = 0x7f090eef;
        public static int tvSubtitleSecTitle = 0x7f090f36;
        public static int tvSubtitleTitle = 0x7f090f37;
        public static int tvText = 0x7f090f4b;
        public static int tvTip = 0x7f090f4f;
        public static int tvTitle = 0x7f090f56;
        public static int tvTitleLimit = 0x7f090f57;
        public static int tvWorkTitle = 0x7f090f9c;
        public static int tv_ai_tip = 0x7f090faa;
        public static int viewDebug = 0x7f0912ba;
    }

    public static final class layout {
        private layout() {
        }

        public static int kt_ai_chapter_card_layout = 0x7f0c027f;
        public static int kt_ai_chapter_cover_layout = 0x7f0c0280;
        public static int kt_ai_chapter_title_layout = 0x7f0c0281;
        public static int kt_ai_ppt_activity_template = 0x7f0c0282;
        public static int kt_ai_ppt_activity_template_preview = 0x7f0c0283;
        public static int kt_ai_ppt_audio_item_layout = 0x7f0c0284;
        public static int kt_ai_ppt_audio_select = 0x7f0c0285;
        public static int kt_ai_ppt_dialog_buy_once_point = 0x7f0c0286;
        public static int kt_ai_ppt_dialog_buy_once_point_pay = 0x7f0c0287;
        public static int kt_ai_ppt_dialog_chapter_edit = 0x7f0c0288;
        public static int kt_ai_ppt_dialog_create_type = 0x7f0c0289;
        public static int kt_ai_ppt_dialog_export_confirm = 0x7f0c028a;
        public static int kt_ai_ppt_dialog_export_loading = 0x7f0c028b;
        public static int kt_ai_ppt_dialog_generate_type = 0x7f0c028c;
        public static int kt_ai_ppt_dialog_ppt_import = 0x7f0c028d;
        public static int kt_ai_ppt_dialog_ppt_import_file = 0x7f0c028e;
        public static int kt_ai_ppt_dialog_ppt_import_text = 0x7f0c028f;
        public static int kt_ai_ppt_dialog_ppt_text_content = 0x7f0c0290;
        public static int kt_ai_ppt_dialog_sensitive_tip = 0x7f0c0291;
        public static int kt_ai_ppt_dialog_template_preview = 0x7f0c0292;
        public static int kt_ai_ppt_edit_title_content = 0x7f0c0293;
        public static int kt_ai_ppt_generate_activity = 0x7f0c0294;
        public static int kt_ai_ppt_item_genrater_type = 0x7f0c0295;
        public static int kt_ai_ppt_item_hot_theme = 0x7f0c0296;
        public static int kt_ai_ppt_item_ppt_template = 0x7f0c0297;
        public static int kt_ai_ppt_item_ppt_type = 0x7f0c0298;
        public static int kt_ai_ppt_item_ppt_type_color = 0x7f0c0299;
        public static int kt_ai_ppt_item_sensitive = 0x7f0c029a;
        public static int kt_ai_ppt_item_template_cover = 0x7f0c029b;
        public static int kt_ai_ppt_layout_ai_home = 0x7f0c029c;
        public static int kt_ai_ppt_layout_module_test = 0x7f0c029d;
        public static int kt_ai_ppt_precis = 0x7f0c029e;
        public static int kt_ai_ppt_precis_center_input = 0x7f0c029f;
        public static int kt_ai_ppt_precis_center_tip = 0x7f0c02a0;
        public static int kt_ai_ppt_preview_activity = 0x7f0c02a1;
        public static int kt_ai_ppt_preview_item = 0x7f0c02a2;
        public static int kt_ai_ppt_preview_ppt_template_video = 0x7f0c02a3;
        public static int kt_ai_ppt_preview_sensitive = 0x7f0c02a4;
        public static int kt_ai_ppt_preview_template_cover = 0x7f0c02a5;
        public static int kt_ai_ppt_template_filter_layout = 0x7f0c02a6;
        public static int kt_ai_ppt_template_kt_edit = 0x7f0c02a7;
        public static int kt_ai_ppt_template_layout = 0x7f0c02a8;
        public static int kt_ai_ppt_title_contend_layout = 0x7f0c02a9;
        public static int kt_ai_ppt_widget_gen_input = 0x7f0c02aa;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int kt_ai_ppt_bg_home_1 = 0x7f0e0196;
        public static int kt_ai_ppt_bg_home_2 = 0x7f0e0197;
        public static int kt_ai_ppt_bg_home_bg_1 = 0x7f0e0198;
        public static int kt_ai_ppt_bg_home_bg_2 = 0x7f0e0199;
        public static int kt_ai_ppt_bg_home_card_1 = 0x7f0e019a;
        public static int kt_ai_ppt_bg_home_card_2 = 0x7f0e019b;
        public static int kt_ai_ppt_ic_center_tip = 0x7f0e019c;
        public static int kt_ai_ppt_ic_chapter_edit_add = 0x7f0e019d;
        public static int kt_ai_ppt_ic_chapter_edit_delete = 0x7f0e019e;
        public static int kt_ai_ppt_ic_chapter_edit_next = 0x7f0e019f;
        public static int kt_ai_ppt_ic_chapter_edit_text = 0x7f0e01a0;
        public static int kt_ai_ppt_ic_filter_down = 0x7f0e01a1;
        public static int kt_ai_ppt_ic_filter_up = 0x7f0e01a2;
        public static int kt_ai_ppt_ic_generate_type_select = 0x7f0e01a3;
        public static int kt_ai_ppt_ic_home_add_1 = 0x7f0e01a4;
        public static int kt_ai_ppt_ic_home_add_2 = 0x7f0e01a5;
        public static int kt_ai_ppt_ic_home_filter = 0x7f0e01a6;
        public static int kt_ai_ppt_ic_home_go_1 = 0x7f0e01a7;
        public static int kt_ai_ppt_ic_home_go_2 = 0x7f0e01a8;
        public static int kt_ai_ppt_ic_home_import_close = 0x7f0e01a9;
        public static int kt_ai_ppt_ic_home_import_close_doratoon = 0x7f0e01aa;
        public static int kt_ai_ppt_ic_home_import_file = 0x7f0e01ab;
        public static int kt_ai_ppt_ic_home_import_file_2 = 0x7f0e01ac;
        public static int kt_ai_ppt_ic_home_import_text = 0x7f0e01ad;
        public static int kt_ai_ppt_ic_home_refresh = 0x7f0e01ae;
        public static int kt_ai_ppt_ic_home_scroll_top = 0x7f0e01af;
        public static int kt_ai_ppt_ic_home_template_1 = 0x7f0e01b0;
        public static int kt_ai_ppt_ic_home_template_2 = 0x7f0e01b1;
        public static int kt_ai_ppt_ic_home_template_3 = 0x7f0e01b2;
        public static int kt_ai_ppt_ic_home_template_4 = 0x7f0e01b3;
        public static int kt_ai_ppt_ic_input_edit = 0x7f0e01b4;
        public static int kt_ai_ppt_ic_new_bg = 0x7f0e01b5;
        public static int kt_ai_ppt_ic_pay_ali = 0x7f0e01b6;
        public static int kt_ai_ppt_ic_pay_check = 0x7f0e01b7;
        public static int kt_ai_ppt_ic_pay_wechat = 0x7f0e01b8;
        public static int kt_ai_ppt_precise_contend_more = 0x7f0e01b9;
        public static int kt_ai_ppt_precise_more = 0x7f0e01ba;
        public static int kt_ai_ppt_use_tip = 0x7f0e01bb;
        public static int kt_ai_ppt_use_tip_doratoon = 0x7f0e01bc;
        public static int kt_ai_ppt_video_play = 0x7f0e01bd;
    }

    public static final class string {
        private string() {
        }

        public static int gen_failed_reason_title = 0x7f11023a;
        public static int ppt_ai_animation = 0x7f1105b4;
        public static int ppt_ai_tip = 0x7f1105b5;
        public static int ppt_export_animation_discard = 0x7f1105b6;
        public static int ppt_export_animation_failed = 0x7f1105b7;
        public static int ppt_export_animation_success = 0x7f1105b8;
        public static int ppt_export_cleanup = 0x7f1105b9;
        public static int ppt_export_ppt_discard = 0x7f1105ba;
        public static int ppt_export_ppt_failed = 0x7f1105bb;
        public static int ppt_export_ppt_success = 0x7f1105bc;
        public static int ppt_export_task_commited = 0x7f1105bd;
        public static int ppt_exporting = 0x7f1105be;
    }

    public static final class style {
        private style() {
        }

        public static int style_ppt_template_filter_tv = 0x7f1203b8;
        public static int style_precis_title_head = 0x7f1203b9;
        public static int style_precis_title_tv = 0x7f1203ba;
    }

    public static final class xml {
        private xml() {
        }

        public static int kt_home_ai_home = 0x7f140005;
    }
}
