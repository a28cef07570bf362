package com.jalvetec.kt.module.account;

@SuppressWarnings("ALL")
public final class R {

    private R() {}

    public static final class color {
        public static int bind_phone_confirm = 2131099825;
        public static int login_btn_text_color = 2131100083;
        public static int login_get_code_selector = 2131100084;
        public static int login_get_code_selector_2 = 2131100085;
        public static int text_color_gray = 2131100298;

        private color() {}
    }

    public static final class dimen {
        public static int bind_phone_margin = 2131165283;
        public static int login_title_bar_height = 2131165463;

        private dimen() {}
    }

    public static final class drawable {
        public static int bg_white_10dp = 2131231123;
        public static int bg_white_14dp = 2131231125;
        public static int ic_common_cb_checked = 2131231568;
        public static int ic_common_cb_uncheck = 2131231572;
        public static int ic_eye_closed = 2131231702;
        public static int ic_eye_open = 2131231703;
        public static int ic_logo = 2131231786;
        public static int icon_login_qq = 2131232137;
        public static int icon_login_qq_wx_wb_bg = 2131232138;
        public static int icon_login_wechat = 2131232139;
        public static int icon_login_weibo = 2131232140;
        public static int kt_account_ic_last_login = 2131232399;
        public static int kt_account_jg_other_login = 2131232400;
        public static int kt_account_login_back = 2131232401;
        public static int kt_account_login_close = 2131232402;
        public static int kt_account_login_edit_box = 2131232403;
        public static int login_btn_background = 2131232885;
        public static int login_btn_background_2 = 2131232886;
        public static int login_btn_background_normal = 2131232887;
        public static int login_btn_background_unabled = 2131232888;
        public static int login_register_btn_background = 2131232889;
        public static int selector_common_checkbox = 2131233185;
        public static int selector_preson_recommend_status = 2131233217;
        public static int shape_bind_phone_contend = 2131233257;
        public static int shape_radius_22_solid_aaaaaa = 2131233270;
        public static int shape_radius_22_solid_ff4533 = 2131233271;
        public static int shape_radius_22_width_1_ff4533 = 2131233272;

        private drawable() {}
    }

    public static final class id_2 {
        public static int account_group = 2131296323;
        public static int btn_bind_get_code = 2131296558;
        public static int btn_bind_phone_next = 2131296559;
        public static int btn_email_register = 2131296571;
        public static int btn_forget_get_code = 2131296575;
        public static int btn_forget_pwd_next = 2131296576;
        public static int btn_login = 2131296580;
        public static int btn_login_with_guest = 2131296581;
        public static int btn_register = 2131296587;
        public static int cbPrivacy = 2131296666;
        public static int cb_person_recommend = 2131296680;
        public static int clPrivacyGroup = 2131296787;
        public static int clToolbar = 2131296800;
        public static int code_group = 2131296886;
        public static int ed_bind_phone_account = 2131297175;
        public static int ed_bind_phone_verify_code = 2131297176;
        public static int ed_forget_pwd_account = 2131297180;
        public static int ed_forget_pwd_pwd = 2131297181;
        public static int ed_forget_pwd_verify_code = 2131297182;
        public static int ed_login_account = 2131297184;
        public static int ed_login_code = 2131297185;
        public static int ed_login_password = 2131297186;
        public static int etNewPassword = 2131297289;
        public static int etPhoneNum = 2131297291;
        public static int etVerifyCode = 2131297299;
        public static int frameLayout = 2131297458;
        public static int group_no_email = 2131297569;
        public static int ivBack = 2131297888;
        public static int ivLastLogin = 2131297964;
        public static int ivWarn = 2131298091;
        public static int iv_forget_pwd_eye = 2131298192;
        public static int iv_login_phone_clear = 2131298234;
        public static int iv_login_pwd_eye = 2131298235;
        public static int iv_login_qq = 2131298236;
        public static int iv_login_wechat = 2131298237;
        public static int iv_login_weibo = 2131298238;
        public static int iv_phone_clear = 2131298276;
        public static int ll_or = 2131298587;
        public static int login_privacy_tv = 2131298644;
        public static int tvAccountLogout = 2131299771;
        public static int tvAccountName = 2131299772;
        public static int tvChanger = 2131299824;
        public static int tvConfirm = 2131299838;
        public static int tvContactService = 2131299839;
        public static int tvContent = 2131299840;
        public static int tvDeadline4 = 2131299866;
        public static int tvDes = 2131299869;
        public static int tvDes2 = 2131299870;
        public static int tvDes3 = 2131299871;
        public static int tvEmailKey = 2131299895;
        public static int tvEmailValue = 2131299896;
        public static int tvGetVerifyCode = 2131299925;
        public static int tvLoginAgain = 2131299972;
        public static int tvModifyPasswordKey = 2131299987;
        public static int tvModifyPasswordValue = 2131299988;
        public static int tvNewPasswordKey = 2131300007;
        public static int tvNext = 2131300008;
        public static int tvPersonRecommendKey = 2131300028;
        public static int tvPhoneKey = 2131300030;
        public static int tvPhoneValue = 2131300031;
        public static int tvQQKey = 2131300058;
        public static int tvQQValue = 2131300059;
        public static int tvRight = 2131300092;
        public static int tvSubmit = 2131300148;
        public static int tvTitle = 2131300182;
        public static int tvWechatKey = 2131300244;
        public static int tvWechatValue = 2131300246;
        public static int tvWeiboKey = 2131300247;
        public static int tvWeiboValue = 2131300248;
        public static int tv_account_tips = 2131300258;
        public static int tv_bind_phone_des = 2131300280;
        public static int tv_bind_phone_title = 2131300281;
        public static int tv_forget_pwd = 2131300416;
        public static int tv_login_get_code = 2131300483;
        public static int tv_pwd_error = 2131300573;
        public static int tv_tip_code_error = 2131300757;
        public static int tv_tip_email_error = 2131300758;
        public static int tv_tip_pwd_error = 2131300759;
        public static int tv_title = 2131300762;
        public static int tv_verification_title = 2131300805;
        public static int vBack = 2131300889;
        public static int vCheckBox = 2131300900;
        public static int vDeadline = 2131300902;
        public static int vDeadline2 = 2131300904;
        public static int vDeadline3 = 2131300905;

        private id_2() {}
    }

    public static final class layout {
        public static int kt_account_activity_account_logout = 2131493489;
        public static int kt_account_activity_account_logout_finally = 2131493490;
        public static int kt_account_activity_account_security = 2131493491;
        public static int kt_account_activity_bind_phone = 2131493492;
        public static int kt_account_activity_check_verify_code = 2131493493;
        public static int kt_account_activity_email_bind_or_unbind = 2131493494;
        public static int kt_account_activity_forget_pwd = 2131493495;
        public static int kt_account_activity_login = 2131493496;
        public static int kt_account_activity_modify_password = 2131493497;
        public static int kt_account_activity_multi_device_login = 2131493498;
        public static int kt_account_activity_privacy_setting = 2131493499;
        public static int kt_account_activity_register = 2131493500;
        public static int kt_account_fragment_login_password = 2131493501;
        public static int kt_account_fragment_login_verify_code = 2131493502;

        private layout() {}
    }

    public static final class mipmap {
        public static int kt_account_ic_account_delete_warn = 2131624341;

        private mipmap() {}
    }

    public static final class string {
        public static int access_limit = 2131820577;
        public static int account_email_bind_success = 2131820579;
        public static int account_logout = 2131820580;
        public static int account_logout_detail_des = 2131820581;
        public static int account_logout_tips_1 = 2131820582;
        public static int account_logout_tips_2 = 2131820583;
        public static int account_phone_bind_success = 2131820585;
        public static int account_phone_bind_tips = 2131820586;
        public static int account_phone_bind_title = 2131820587;
        public static int bind_phone = 2131820674;
        public static int bind_phone_title = 2131820675;
        public static int bind_qq = 2131820676;
        public static int bind_status_bind = 2131820677;
        public static int bind_status_none = 2131820678;
        public static int bind_third_platform_success = 2131820679;
        public static int bind_type_less_than_2 = 2131820680;
        public static int bind_wechat = 2131820681;
        public static int bind_weibo = 2131820682;
        public static int binding = 2131820683;
        public static int change_email_pwd = 2131820759;
        public static int change_phone_pwd = 2131820761;
        public static int confirm_edit_change = 2131820863;
        public static int confirm_logout = 2131820866;
        public static int contact_customer_service = 2131820869;
        public static int current_login_type = 2131820913;
        public static int email = 2131820993;
        public static int email_bind = 2131820994;
        public static int email_unbind = 2131820995;
        public static int finally_confirm = 2131821085;
        public static int forget_pwd = 2131821091;
        public static int hint_get_verify_code = 2131821149;
        public static int hint_input_account = 2131821150;
        public static int hint_input_phone_num = 2131821152;
        public static int hint_input_phone_or_email = 2131821153;
        public static int hint_input_verify_code = 2131821154;
        public static int hint_passwd_rule = 2131821155;
        public static int hint_passwd_simple = 2131821156;
        public static int i_already_understand_the_risks_and_next = 2131821170;
        public static int login = 2131821561;
        public static int login_account_tips = 2131821562;
        public static int login_again = 2131821563;
        public static int login_by_password = 2131821564;
        public static int login_email_input_tip = 2131821565;
        public static int login_email_register = 2131821566;
        public static int login_or = 2131821569;
        public static int login_privacy = 2131821570;
        public static int login_privacy_2 = 2131821571;
        public static int login_privacy_policy = 2131821572;
        public static int login_privacy_user_agreement = 2131821573;
        public static int login_protocol_tip = 2131821574;
        public static int login_pwd_or_acc_error = 2131821575;
        public static int login_pwd_or_acc_error_count = 2131821576;
        public static int login_pwd_or_acc_error_too_max = 2131821577;
        public static int login_success = 2131821578;
        public static int login_use_it_account_when_you_unbind_email = 2131821579;
        public static int login_use_it_account_when_you_unbind_phone = 2131821580;
        public static int login_use_it_account_when_you_unbind_third_platform = 2131821581;
        public static int login_verification_title = 2131821582;
        public static int logout_success = 2131821583;
        public static int modify_pass_word = 2131821691;
        public static int modify_password_success = 2131821693;
        public static int multi_device_tips = 2131821856;
        public static int new_password = 2131821875;
        public static int no_binding_email = 2131821879;
        public static int old_password = 2131821917;
        public static int password_too_short = 2131821935;
        public static int phone = 2131821972;
        public static int phone_num_error = 2131821973;
        public static int phone_number_format_view = 2131821974;
        public static int phone_number_verify = 2131821975;
        public static int please_bind_phone_number = 2131821981;
        public static int please_input_old_password = 2131821988;
        public static int preson_recommend = 2131822025;
        public static int qq = 2131822041;
        public static int register = 2131822110;
        public static int register_code_error = 2131822111;
        public static int register_email_format_error = 2131822112;
        public static int register_pwd_empty = 2131822113;
        public static int register_pwd_format_error = 2131822114;
        public static int register_success = 2131822115;
        public static int register_verify_code_empty = 2131822116;
        public static int register_verify_code_send_email_success = 2131822117;
        public static int register_verify_code_send_success = 2131822119;
        public static int remove_binding = 2131822120;
        public static int reset_pwd = 2131822133;
        public static int reset_pwd_success_and_go_login = 2131822134;
        public static int rule_password = 2131822175;
        public static int tips = 2131822403;
        public static int tips_bind_phone = 2131822404;
        public static int un_bind_third_platform_success = 2131822450;
        public static int unbind_phone = 2131822451;
        public static int unbind_phone_title = 2131822452;
        public static int wechat = 2131822593;

        private string() {}
    }

    public static final class style {
        public static int InputBox = 2131886340;
        public static int account_security_tv = 2131886939;

        private style() {}
    }
}
