package com.minenia.binstream;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int fade_in = 2130771968;

    public static int fade_out = 2130771969;

  }

  public static final class color {
    private color() {}

    public static int abc_decor_view_status_guard = 2131099653;

    public static int abc_decor_view_status_guard_light = 2131099654;

    public static int abc_search_url_text_normal = 2131099662;

    public static int abc_search_url_text_pressed = 2131099663;

    public static int abc_search_url_text_selected = 2131099664;

    public static int accent_material_dark = 2131099673;

    public static int accent_material_light = 2131099674;

    public static int androidx_core_ripple_material_light = 2131099675;

    public static int androidx_core_secondary_text_default_material_light = 2131099676;

    public static int background_floating_material_dark = 2131099677;

    public static int background_floating_material_light = 2131099678;

    public static int background_material_dark = 2131099679;

    public static int background_material_light = 2131099680;

    public static int black = 2131099681;

    public static int black_overlay = 2131099682;

    public static int bright_foreground_disabled_material_dark = 2131099683;

    public static int bright_foreground_disabled_material_light = 2131099684;

    public static int bright_foreground_inverse_material_dark = 2131099685;

    public static int bright_foreground_inverse_material_light = 2131099686;

    public static int bright_foreground_material_dark = 2131099687;

    public static int bright_foreground_material_light = 2131099688;

    public static int button_material_dark = 2131099689;

    public static int button_material_light = 2131099690;

    public static int cardview_dark_background = 2131099693;

    public static int cardview_light_background = 2131099694;

    public static int cardview_shadow_end_color = 2131099695;

    public static int cardview_shadow_start_color = 2131099696;

    public static int channel_background_default = 2131099697;

    public static int colorAccent = 2131099698;

    public static int colorPrimary = 2131099699;

    public static int colorPrimaryDark = 2131099700;

    public static int color_000000 = 2131099701;

    public static int color_00191919 = 2131099702;

    public static int color_001e68 = 2131099703;

    public static int color_002508ff = 2131099704;

    public static int color_004c24 = 2131099705;

    public static int color_00545454 = 2131099706;

    public static int color_005fb8 = 2131099707;

    public static int color_0062bc = 2131099708;

    public static int color_0062bd = 2131099709;

    public static int color_007eff = 2131099710;

    public static int color_007fff = 2131099711;

    public static int color_0080FF = 2131099712;

    public static int color_0080ff = 2131099713;

    public static int color_0082ff = 2131099714;

    public static int color_009900 = 2131099715;

    public static int color_00a1db = 2131099716;

    public static int color_00a8ff = 2131099717;

    public static int color_00a9fc = 2131099718;

    public static int color_00aaff = 2131099719;

    public static int color_00ffffff = 2131099720;

    public static int color_017fff = 2131099721;

    public static int color_026308 = 2131099722;

    public static int color_03969d = 2131099723;

    public static int color_0555a5 = 2131099724;

    public static int color_08101d = 2131099725;

    public static int color_083008 = 2131099726;

    public static int color_0F0F0F = 2131099727;

    public static int color_0a0a0a = 2131099728;

    public static int color_0a6638 = 2131099729;

    public static int color_0c6cc8 = 2131099730;

    public static int color_0fc4c4c4 = 2131099731;

    public static int color_0fffffff = 2131099732;

    public static int color_1247b2 = 2131099733;

    public static int color_12B5B0 = 2131099734;

    public static int color_141e2d = 2131099735;

    public static int color_159615 = 2131099736;

    public static int color_161927 = 2131099737;

    public static int color_1658b6 = 2131099738;

    public static int color_191919 = 2131099739;

    public static int color_1a000000 = 2131099740;

    public static int color_1a070b1c = 2131099741;

    public static int color_1a1a1a = 2131099742;

    public static int color_1a777980 = 2131099743;

    public static int color_1abca7a7 = 2131099744;

    public static int color_1ac4c4c4 = 2131099745;

    public static int color_1ad4d4d4 = 2131099746;

    public static int color_1affffff = 2131099747;

    public static int color_1d2447 = 2131099748;

    public static int color_1f000000 = 2131099749;

    public static int color_1f242a = 2131099750;

    public static int color_1fffffff = 2131099751;

    public static int color_212121 = 2131099752;

    public static int color_222222 = 2131099753;

    public static int color_2301d9 = 2131099754;

    public static int color_2365d1 = 2131099755;

    public static int color_27d9db = 2131099756;

    public static int color_293033 = 2131099757;

    public static int color_303131 = 2131099758;

    public static int color_303F9F = 2131099759;

    public static int color_31793a = 2131099760;

    public static int color_328ae3 = 2131099761;

    public static int color_33000000 = 2131099762;

    public static int color_333333 = 2131099763;

    public static int color_333535 = 2131099764;

    public static int color_33777980 = 2131099765;

    public static int color_338c9194 = 2131099766;

    public static int color_339900 = 2131099767;

    public static int color_33e1e1e1 = 2131099768;

    public static int color_33ffffff = 2131099769;

    public static int color_353538 = 2131099770;

    public static int color_374855 = 2131099771;

    public static int color_393A3A = 2131099772;

    public static int color_3a3c48 = 2131099773;

    public static int color_3a3f43 = 2131099774;

    public static int color_3a3f49 = 2131099775;

    public static int color_3b9dff = 2131099776;

    public static int color_3d404c = 2131099777;

    public static int color_3d424e = 2131099778;

    public static int color_3e3f42 = 2131099779;

    public static int color_40607f = 2131099780;

    public static int color_4169E1 = 2131099781;

    public static int color_434447 = 2131099782;

    public static int color_45494d = 2131099783;

    public static int color_464646 = 2131099784;

    public static int color_489ee6 = 2131099785;

    public static int color_494b4d = 2131099786;

    public static int color_4B0082 = 2131099787;

    public static int color_4D34363d = 2131099788;

    public static int color_4c4c4c = 2131099789;

    public static int color_4d000000 = 2131099790;

    public static int color_4d1a00 = 2131099791;

    public static int color_4d4d4d = 2131099792;

    public static int color_4d5c5f66 = 2131099793;

    public static int color_4d9c6f = 2131099794;

    public static int color_4df8f8f8 = 2131099795;

    public static int color_4dfcfdff = 2131099796;

    public static int color_4dfffff = 2131099797;

    public static int color_51545b = 2131099798;

    public static int color_5190e4 = 2131099799;

    public static int color_519fff = 2131099800;

    public static int color_5401ff = 2131099801;

    public static int color_5500ff = 2131099802;

    public static int color_555b66 = 2131099803;

    public static int color_585d65 = 2131099804;

    public static int color_59000000 = 2131099805;

    public static int color_59ffffff = 2131099806;

    public static int color_5a5959 = 2131099807;

    public static int color_5c6066 = 2131099808;

    public static int color_5db9e3 = 2131099809;

    public static int color_5e5e5e = 2131099810;

    public static int color_63676b = 2131099811;

    public static int color_646774 = 2131099812;

    public static int color_66000000 = 2131099813;

    public static int color_6608101d = 2131099814;

    public static int color_66171819 = 2131099815;

    public static int color_661a1a1a = 2131099816;

    public static int color_6643474e = 2131099817;

    public static int color_665c6166 = 2131099818;

    public static int color_666666 = 2131099819;

    public static int color_666b77 = 2131099820;

    public static int color_66777980 = 2131099821;

    public static int color_66a2a2a2 = 2131099822;

    public static int color_66ffffff = 2131099823;

    public static int color_677177 = 2131099824;

    public static int color_678FF5 = 2131099825;

    public static int color_67ec7d = 2131099826;

    public static int color_6e7980 = 2131099827;

    public static int color_7014cc = 2131099828;

    public static int color_707070 = 2131099829;

    public static int color_737780 = 2131099830;

    public static int color_75000000 = 2131099831;

    public static int color_777980 = 2131099832;

    public static int color_777982 = 2131099833;

    public static int color_791318 = 2131099834;

    public static int color_7A758E = 2131099835;

    public static int color_7d0000 = 2131099836;

    public static int color_7eaee6 = 2131099837;

    public static int color_7f725b = 2131099838;

    public static int color_80000000 = 2131099839;

    public static int color_80243939 = 2131099840;

    public static int color_803c3c41 = 2131099841;

    public static int color_80414141 = 2131099842;

    public static int color_80777980 = 2131099843;

    public static int color_807f84 = 2131099844;

    public static int color_808080 = 2131099845;

    public static int color_80ffffff = 2131099846;

    public static int color_818181 = 2131099847;

    public static int color_82000000 = 2131099848;

    public static int color_858a94 = 2131099849;

    public static int color_858c94 = 2131099850;

    public static int color_858d94 = 2131099851;

    public static int color_868d94 = 2131099852;

    public static int color_878787 = 2131099853;

    public static int color_88000000 = 2131099854;

    public static int color_8c000000 = 2131099855;

    public static int color_8c34363d = 2131099856;

    public static int color_8c8c8c = 2131099857;

    public static int color_8c9194 = 2131099858;

    public static int color_8c928c = 2131099859;

    public static int color_8d5429 = 2131099860;

    public static int color_8d9194 = 2131099861;

    public static int color_8e0aeb = 2131099862;

    public static int color_8f9025 = 2131099863;

    public static int color_929399 = 2131099864;

    public static int color_9400D3 = 2131099865;

    public static int color_949494 = 2131099866;

    public static int color_949ca8 = 2131099867;

    public static int color_95000000 = 2131099868;

    public static int color_979799 = 2131099869;

    public static int color_99000000 = 2131099870;

    public static int color_990f0f0f = 2131099871;

    public static int color_99211e18 = 2131099872;

    public static int color_994c4c4c = 2131099873;

    public static int color_99777980 = 2131099874;

    public static int color_999999 = 2131099875;

    public static int color_999ca4 = 2131099876;

    public static int color_99cf0b18 = 2131099877;

    public static int color_99ffffff = 2131099878;

    public static int color_9da2a1 = 2131099879;

    public static int color_B5C5D9 = 2131099880;

    public static int color_BDD0FF = 2131099881;

    public static int color_CCCCCC = 2131099882;

    public static int color_D2E6FF = 2131099883;

    public static int color_D6D6D6 = 2131099884;

    public static int color_F07305 = 2131099885;

    public static int color_F4DD10 = 2131099886;

    public static int color_FF4081 = 2131099887;

    public static int color_FF5C00 = 2131099888;

    public static int color_FFDF00 = 2131099889;

    public static int color_a3a2a1 = 2131099890;

    public static int color_a3a3a4 = 2131099891;

    public static int color_a4a4a4 = 2131099892;

    public static int color_a7a7a77 = 2131099893;

    public static int color_a8a8a8 = 2131099894;

    public static int color_ab6a3e = 2131099895;

    public static int color_ababab = 2131099896;

    public static int color_ababbd = 2131099897;

    public static int color_app_name = 2131099898;

    public static int color_b1b6bf = 2131099899;

    public static int color_b2b2b2 = 2131099900;

    public static int color_b30a1013 = 2131099901;

    public static int color_b31a1a1a = 2131099902;

    public static int color_b32b35ff = 2131099903;

    public static int color_b33d424c = 2131099904;

    public static int color_b33d424d = 2131099905;

    public static int color_b3b3b3 = 2131099906;

    public static int color_b3b6b6 = 2131099907;

    public static int color_b3ffffff = 2131099908;

    public static int color_b5323232 = 2131099909;

    public static int color_b7000000 = 2131099910;

    public static int color_b76c6c = 2131099911;

    public static int color_b80101 = 2131099912;

    public static int color_background = 2131099913;

    public static int color_bb000000 = 2131099914;

    public static int color_bbc0c4 = 2131099915;

    public static int color_bc0d0d = 2131099916;

    public static int color_bcc2c4 = 2131099917;

    public static int color_bebebe = 2131099918;

    public static int color_bfbfbf = 2131099919;

    public static int color_bg_feedback = 2131099920;

    public static int color_bg_home_search = 2131099921;

    public static int color_bnt_focused = 2131099922;

    public static int color_bnt_normal = 2131099923;

    public static int color_br_vod_btn_bg = 2131099924;

    public static int color_btn_txt = 2131099925;

    public static int color_c4c4c4 = 2131099926;

    public static int color_c4c4c7 = 2131099927;

    public static int color_c5c5c5 = 2131099928;

    public static int color_c62e2f = 2131099929;

    public static int color_c6c6c6 = 2131099930;

    public static int color_c91923 = 2131099931;

    public static int color_cc000000 = 2131099932;

    public static int color_cc090c1c = 2131099933;

    public static int color_cc0b131b = 2131099934;

    public static int color_cc1a1a1a = 2131099935;

    public static int color_cc25211a = 2131099936;

    public static int color_cc272727 = 2131099937;

    public static int color_cc39393c = 2131099938;

    public static int color_cc3c3c41 = 2131099939;

    public static int color_cc414141 = 2131099940;

    public static int color_cc777980 = 2131099941;

    public static int color_ccccc = 2131099942;

    public static int color_ceddf3 = 2131099943;

    public static int color_cf0b18 = 2131099944;

    public static int color_d0d0d0 = 2131099945;

    public static int color_d2691e = 2131099946;

    public static int color_d2bc74 = 2131099947;

    public static int color_d40606 = 2131099948;

    public static int color_d44547 = 2131099949;

    public static int color_dce1e5 = 2131099950;

    public static int color_detail_font_des = 2131099951;

    public static int color_details_bnt_end = 2131099952;

    public static int color_details_bnt_start = 2131099953;

    public static int color_download_apk_url = 2131099954;

    public static int color_e04c4c = 2131099955;

    public static int color_e1b664 = 2131099956;

    public static int color_e3000000 = 2131099957;

    public static int color_e3a019 = 2131099958;

    public static int color_e41929 = 2131099959;

    public static int color_e5e5e5 = 2131099960;

    public static int color_e6000000 = 2131099961;

    public static int color_e60c0d0f = 2131099962;

    public static int color_e6191919 = 2131099963;

    public static int color_e630363d = 2131099964;

    public static int color_e6393e47 = 2131099965;

    public static int color_e6e6e6 = 2131099966;

    public static int color_e9cca4 = 2131099967;

    public static int color_ef303b = 2131099968;

    public static int color_f0d49f = 2131099969;

    public static int color_f1f913 = 2131099970;

    public static int color_f2000000 = 2131099971;

    public static int color_f26321 = 2131099972;

    public static int color_f35600 = 2131099973;

    public static int color_f5000000 = 2131099974;

    public static int color_f5be18 = 2131099975;

    public static int color_f5c92b = 2131099976;

    public static int color_f5f5f5 = 2131099977;

    public static int color_f8f8f8 = 2131099978;

    public static int color_faefaf = 2131099979;

    public static int color_fca903 = 2131099980;

    public static int color_fd1f30 = 2131099981;

    public static int color_fefefe = 2131099982;

    public static int color_feffff = 2131099983;

    public static int color_ff0000 = 2131099984;

    public static int color_ff2929 = 2131099985;

    public static int color_ff3333 = 2131099986;

    public static int color_ff3a3c48 = 2131099987;

    public static int color_ff5353 = 2131099988;

    public static int color_ff595a63 = 2131099989;

    public static int color_ff605da8 = 2131099990;

    public static int color_ff8300 = 2131099991;

    public static int color_ff9500 = 2131099992;

    public static int color_ff9800 = 2131099993;

    public static int color_ff9999 = 2131099994;

    public static int color_ffaa00 = 2131099995;

    public static int color_ffaa23 = 2131099996;

    public static int color_ffc2c2c1 = 2131099997;

    public static int color_ffd400 = 2131099998;

    public static int color_ffd919 = 2131099999;

    public static int color_ffe3ac = 2131100000;

    public static int color_fff5f5f5 = 2131100001;

    public static int color_ffff9500 = 2131100002;

    public static int color_ffffff = 2131100003;

    public static int color_ffffffff = 2131100004;

    public static int color_font_audio_subtitle = 2131100005;

    public static int color_font_audio_subtitle_disable = 2131100006;

    public static int color_font_common = 2131100007;

    public static int color_font_correct = 2131100008;

    public static int color_font_des = 2131100009;

    public static int color_font_error = 2131100010;

    public static int color_font_height_light = 2131100011;

    public static int color_font_login_email = 2131100012;

    public static int color_font_main = 2131100013;

    public static int color_font_match_processing = 2131100014;

    public static int color_font_normal = 2131100015;

    public static int color_font_second = 2131100016;

    public static int color_font_white = 2131100017;

    public static int color_green = 2131100018;

    public static int color_kids_item_text_f = 2131100019;

    public static int color_main = 2131100020;

    public static int color_main_66 = 2131100021;

    public static int color_match_percent_stat = 2131100022;

    public static int color_personal_bottom_item = 2131100023;

    public static int color_personal_left_bg = 2131100024;

    public static int color_purchase_cursor = 2131100025;

    public static int color_purchase_hint = 2131100026;

    public static int color_purchase_method = 2131100027;

    public static int color_red = 2131100028;

    public static int color_search_end = 2131100029;

    public static int color_search_start = 2131100030;

    public static int color_transparent = 2131100031;

    public static int color_vod_btn_bg = 2131100032;

    public static int color_vod_genre_bg = 2131100033;

    public static int color_vod_obscuration_bg = 2131100034;

    public static int color_vod_search_keyboard = 2131100035;

    public static int color_vod_search_left_bg = 2131100036;

    public static int color_vod_search_nav = 2131100037;

    public static int common_google_signin_btn_text_dark_default = 2131100039;

    public static int common_google_signin_btn_text_dark_disabled = 2131100040;

    public static int common_google_signin_btn_text_dark_focused = 2131100041;

    public static int common_google_signin_btn_text_dark_pressed = 2131100042;

    public static int common_google_signin_btn_text_light_default = 2131100044;

    public static int common_google_signin_btn_text_light_disabled = 2131100045;

    public static int common_google_signin_btn_text_light_focused = 2131100046;

    public static int common_google_signin_btn_text_light_pressed = 2131100047;

    public static int design_bottom_navigation_shadow_color = 2131100049;

    public static int design_dark_default_color_background = 2131100051;

    public static int design_dark_default_color_error = 2131100052;

    public static int design_dark_default_color_on_background = 2131100053;

    public static int design_dark_default_color_on_error = 2131100054;

    public static int design_dark_default_color_on_primary = 2131100055;

    public static int design_dark_default_color_on_secondary = 2131100056;

    public static int design_dark_default_color_on_surface = 2131100057;

    public static int design_dark_default_color_primary = 2131100058;

    public static int design_dark_default_color_primary_dark = 2131100059;

    public static int design_dark_default_color_primary_variant = 2131100060;

    public static int design_dark_default_color_secondary = 2131100061;

    public static int design_dark_default_color_secondary_variant = 2131100062;

    public static int design_dark_default_color_surface = 2131100063;

    public static int design_default_color_background = 2131100064;

    public static int design_default_color_error = 2131100065;

    public static int design_default_color_on_background = 2131100066;

    public static int design_default_color_on_error = 2131100067;

    public static int design_default_color_on_primary = 2131100068;

    public static int design_default_color_on_secondary = 2131100069;

    public static int design_default_color_on_surface = 2131100070;

    public static int design_default_color_primary = 2131100071;

    public static int design_default_color_primary_dark = 2131100072;

    public static int design_default_color_primary_variant = 2131100073;

    public static int design_default_color_secondary = 2131100074;

    public static int design_default_color_secondary_variant = 2131100075;

    public static int design_default_color_surface = 2131100076;

    public static int design_fab_shadow_end_color = 2131100078;

    public static int design_fab_shadow_mid_color = 2131100079;

    public static int design_fab_shadow_start_color = 2131100080;

    public static int design_fab_stroke_end_inner_color = 2131100081;

    public static int design_fab_stroke_end_outer_color = 2131100082;

    public static int design_fab_stroke_top_inner_color = 2131100083;

    public static int design_fab_stroke_top_outer_color = 2131100084;

    public static int design_snackbar_background_color = 2131100086;

    public static int dim_foreground_disabled_material_dark = 2131100087;

    public static int dim_foreground_disabled_material_light = 2131100088;

    public static int dim_foreground_material_dark = 2131100089;

    public static int dim_foreground_material_light = 2131100090;

    public static int download_progress_end_color = 2131100091;

    public static int download_progress_start_color = 2131100092;

    public static int error_color_material_dark = 2131100093;

    public static int error_color_material_light = 2131100094;

    public static int foreground_material_dark = 2131100102;

    public static int foreground_material_light = 2131100103;

    public static int highlighted_text_material_dark = 2131100104;

    public static int highlighted_text_material_light = 2131100105;

    public static int ic_banner_background = 2131100106;

    public static int ijk_color_blue_100 = 2131100107;

    public static int ijk_color_blue_200 = 2131100108;

    public static int ijk_color_blue_300 = 2131100109;

    public static int ijk_color_blue_400 = 2131100110;

    public static int ijk_color_blue_50 = 2131100111;

    public static int ijk_color_blue_500 = 2131100112;

    public static int ijk_color_blue_600 = 2131100113;

    public static int ijk_color_blue_700 = 2131100114;

    public static int ijk_color_blue_800 = 2131100115;

    public static int ijk_color_blue_900 = 2131100116;

    public static int ijk_color_blue_main = 2131100117;

    public static int ijk_transparent_dark = 2131100118;

    public static int lb_action_text_color = 2131100119;

    public static int lb_background_protection = 2131100120;

    public static int lb_basic_card_bg_color = 2131100121;

    public static int lb_basic_card_content_text_color = 2131100122;

    public static int lb_basic_card_info_bg_color = 2131100123;

    public static int lb_basic_card_title_text_color = 2131100124;

    public static int lb_browse_header_color = 2131100125;

    public static int lb_browse_title_color = 2131100127;

    public static int lb_control_button_color = 2131100128;

    public static int lb_control_button_text = 2131100129;

    public static int lb_default_brand_color = 2131100130;

    public static int lb_default_brand_color_dark = 2131100131;

    public static int lb_default_search_color = 2131100132;

    public static int lb_details_description_body_color = 2131100134;

    public static int lb_details_description_color = 2131100135;

    public static int lb_details_overview_bg_color = 2131100136;

    public static int lb_error_background_color_opaque = 2131100137;

    public static int lb_error_background_color_translucent = 2131100138;

    public static int lb_error_message = 2131100139;

    public static int lb_grey = 2131100140;

    public static int lb_guidedactions_background = 2131100141;

    public static int lb_guidedactions_background_dark = 2131100142;

    public static int lb_guidedactions_item_unselected_text_color = 2131100143;

    public static int lb_list_item_unselected_text_color = 2131100144;

    public static int lb_page_indicator_arrow_background = 2131100146;

    public static int lb_page_indicator_arrow_shadow = 2131100147;

    public static int lb_page_indicator_dot = 2131100148;

    public static int lb_playback_background_progress_color = 2131100149;

    public static int lb_playback_controls_background_dark = 2131100150;

    public static int lb_playback_controls_background_light = 2131100151;

    public static int lb_playback_controls_time_text_color = 2131100152;

    public static int lb_playback_icon_highlight_no_theme = 2131100153;

    public static int lb_playback_progress_color_no_theme = 2131100157;

    public static int lb_playback_secondary_progress_color = 2131100159;

    public static int lb_search_bar_hint = 2131100161;

    public static int lb_search_bar_hint_speech_mode = 2131100162;

    public static int lb_search_bar_text = 2131100163;

    public static int lb_search_bar_text_speech_mode = 2131100164;

    public static int lb_search_plate_hint_text_color = 2131100165;

    public static int lb_speech_orb_not_recording = 2131100166;

    public static int lb_speech_orb_not_recording_icon = 2131100167;

    public static int lb_speech_orb_not_recording_pulsed = 2131100168;

    public static int lb_speech_orb_recording = 2131100169;

    public static int lb_tv_white = 2131100170;

    public static int lb_view_dim_mask_color = 2131100171;

    public static int material_blue_grey_800 = 2131100607;

    public static int material_blue_grey_900 = 2131100608;

    public static int material_blue_grey_950 = 2131100609;

    public static int material_deep_teal_200 = 2131100611;

    public static int material_deep_teal_500 = 2131100612;

    public static int material_grey_100 = 2131100687;

    public static int material_grey_300 = 2131100688;

    public static int material_grey_50 = 2131100689;

    public static int material_grey_600 = 2131100690;

    public static int material_grey_800 = 2131100691;

    public static int material_grey_850 = 2131100692;

    public static int material_grey_900 = 2131100693;

    public static int mtrl_btn_text_color_disabled = 2131100776;

    public static int mtrl_btn_transparent_bg_color = 2131100778;

    public static int mtrl_scrim_color = 2131100810;

    public static int mtrl_textinput_default_box_stroke_color = 2131100821;

    public static int mtrl_textinput_disabled_color = 2131100822;

    public static int mtrl_textinput_filled_box_default_background_color = 2131100823;

    public static int mtrl_textinput_focused_box_stroke_color = 2131100824;

    public static int mtrl_textinput_hovered_box_stroke_color = 2131100825;

    public static int notification_action_color_filter = 2131100826;

    public static int notification_icon_bg_color = 2131100827;

    public static int notification_material_background_media_default_color = 2131100828;

    public static int primary_dark_material_dark = 2131100829;

    public static int primary_dark_material_light = 2131100830;

    public static int primary_material_dark = 2131100831;

    public static int primary_material_light = 2131100832;

    public static int primary_text_default_material_dark = 2131100833;

    public static int primary_text_default_material_light = 2131100834;

    public static int primary_text_disabled_material_dark = 2131100835;

    public static int primary_text_disabled_material_light = 2131100836;

    public static int purple_200 = 2131100837;

    public static int purple_500 = 2131100838;

    public static int purple_700 = 2131100839;

    public static int ripple_material_dark = 2131100840;

    public static int ripple_material_light = 2131100841;

    public static int secondary_text_default_material_dark = 2131100842;

    public static int secondary_text_default_material_light = 2131100843;

    public static int secondary_text_disabled_material_dark = 2131100844;

    public static int secondary_text_disabled_material_light = 2131100845;

    public static int selector_color_purchase_member = 2131100846;

    public static int setting_error_color = 2131100847;

    public static int switch_thumb_disabled_material_dark = 2131100848;

    public static int switch_thumb_disabled_material_light = 2131100849;

    public static int switch_thumb_normal_material_dark = 2131100852;

    public static int switch_thumb_normal_material_light = 2131100853;

    public static int teal_200 = 2131100854;

    public static int teal_700 = 2131100855;

    public static int text_color = 2131100856;

    public static int tooltip_background_dark = 2131100857;

    public static int tooltip_background_light = 2131100858;

    public static int transparent = 2131100859;

    public static int upush_notification_content_color = 2131100860;

    public static int upush_notification_title_color = 2131100861;

    public static int vod_select_color_setting_bnt = 2131100862;

    public static int white = 2131100863;
  }

  public static final class drawable {
    private drawable() {}

    public static int adultos = 2131230841;

    public static int anim_livestream_hot_large = 2131230842;

    public static int animes = 2131230843;

    public static int app_icon_banner = 2131230844;

    public static int background = 2131230847;

    public static int banner = 2131230848;

    public static int bg_app_info = 2131230849;

    public static int bg_asset_vertical_more = 2131230850;

    public static int bg_card = 2131230851;

    public static int bg_card_category = 2131230852;

    public static int bg_category_selected = 2131230853;

    public static int bg_category_selector = 2131230854;

    public static int bg_category_unselected = 2131230855;

    public static int bg_dialog_get_bindday_title = 2131230856;

    public static int bg_glow_focused = 2131230857;

    public static int bg_home = 2131230858;

    public static int bg_home_live_divider = 2131230859;

    public static int bg_home_tab_bg = 2131230860;

    public static int bg_kids_placehoder = 2131230861;

    public static int bg_list_view_divider = 2131230862;

    public static int bg_live_channel_item = 2131230863;

    public static int bg_logo_channel = 2131230864;

    public static int bg_match_detail = 2131230865;

    public static int bg_match_finished = 2131230866;

    public static int bg_match_item = 2131230867;

    public static int bg_match_more = 2131230868;

    public static int bg_person_coupon = 2131230869;

    public static int bg_person_redemption_center = 2131230870;

    public static int bg_person_security = 2131230871;

    public static int bg_personal_account = 2131230872;

    public static int bg_reservation_epg = 2131230873;

    public static int bg_vod_more = 2131231401;

    public static int bg_vod_search_feedback = 2131230874;

    public static int bg_vod_search_keyboard = 2131230875;

    public static int bg_vod_search_refresh = 2131230876;

    public static int bg_vod_search_search = 2131230877;

    public static int bg_welcome = 2131230878;

    public static int brasileirao = 2131230879;

    public static int brasilparalelo = 2131230880;

    public static int circle_background = 2131230889;

    public static int desenhos = 2131230909;

    public static int dialog_title_bg = 2131230915;

    public static int disney = 2131230916;

    public static int divider_vertical = 2131230917;

    public static int documentarios = 2131230918;

    public static int doramas = 2131230919;

    public static int favorited = 2131231001;

    public static int focus_circle = 2131231002;

    public static int globonovelas = 2131231003;

    public static int globoplay = 2131231004;

    public static int globos = 2131231005;

    public static int gradient_background = 2131231008;

    public static int gradient_bottom_to_top = 2131231009;

    public static int gradientgloboplay_background = 2131231010;

    public static int ic_avatar = 2131231012;

    public static int ic_banner_foreground = 2131231013;

    public static int ic_buffer_loading = 2131231014;

    public static int ic_filmes = 2131231023;

    public static int ic_info_left = 2131231024;

    public static int ic_launcher_background = 2131231026;

    public static int ic_launcher_foreground = 2131231027;

    public static int ic_like = 2131231028;

    public static int ic_line_up_player_default = 2131231029;

    public static int ic_live_channel_function = 2131231402;

    public static int ic_match_logo_default = 2131231403;

    public static int ic_no_person_placeholder = 2131231037;

    public static int ic_notify_invite_friend = 2131231038;

    public static int ic_notify_message = 2131231039;

    public static int ic_notify_personal_vip = 2131231040;

    public static int ic_notify_records = 2131231041;

    public static int ic_notify_search = 2131231042;

    public static int ic_search = 2131231043;

    public static int ic_series = 2131231045;

    public static int ic_shortcut_live_search = 2131231046;

    public static int ic_tv = 2131231047;

    public static int ic_vod_search_123 = 2131231048;

    public static int ic_vod_search_123_default = 2131231049;

    public static int ic_vod_search_clear = 2131231050;

    public static int ic_vod_search_clear_default = 2131231051;

    public static int ic_vod_search_delete = 2131231052;

    public static int ic_vod_search_delete_default = 2131231053;

    public static int ic_vod_search_space = 2131231054;

    public static int ic_vod_search_space_default = 2131231055;

    public static int ic_weather = 2131231056;

    public static int icon_category_sports = 2131231057;

    public static int icon_change_person = 2131231058;

    public static int icon_clear_normal = 2131231059;

    public static int icon_detail_favorited = 2131231060;

    public static int icon_feedback_email = 2131231061;

    public static int icon_feedback_telegram = 2131231062;

    public static int icon_feedback_website = 2131231063;

    public static int icon_feedback_whatsapp = 2131231064;

    public static int icon_home_expire_vip = 2131231065;

    public static int icon_home_vip = 2131231066;

    public static int icon_match_event_goal = 2131231067;

    public static int icon_match_red_card = 2131231068;

    public static int icon_match_yellow_card = 2131231069;

    public static int icon_navigation_title_kids = 2131231070;

    public static int icon_white_vs = 2131231071;

    public static int img_movie_more = 2131231072;

    public static int img_series_more = 2131231073;

    public static int img_vod_category_line = 2131231074;

    public static int live_channel_back = 2131231126;

    public static int live_channel_bg = 2131231127;

    public static int live_channel_fav = 2131231128;

    public static int live_channel_top_line = 2131231129;

    public static int live_child_lock_bg_edit = 2131231130;

    public static int live_home_list_bg = 2131231131;

    public static int live_ic_info_block = 2131231132;

    public static int live_ic_info_fav = 2131231133;

    public static int live_ic_info_menu = 2131231134;

    public static int live_ic_info_prev = 2131231135;

    public static int live_ic_info_sort = 2131231136;

    public static int live_info_lock_normal = 2131231137;

    public static int live_match_icon = 2131231138;

    public static int live_search_bg_shadow = 2131231139;

    public static int live_tab_channel = 2131231140;

    public static int live_tab_channel_focus = 2131231141;

    public static int live_tab_fav = 2131231142;

    public static int live_tab_fav_focus = 2131231143;

    public static int live_tab_lock = 2131231144;

    public static int live_tab_reservation = 2131231145;

    public static int live_tab_reservation_focus = 2131231146;

    public static int live_tab_search = 2131231404;

    public static int loading_progress = 2131231147;

    public static int logoapple = 2131231148;

    public static int logodisney = 2131231149;

    public static int logogloboplay = 2131231150;

    public static int logohorizontal = 2131231151;

    public static int logomaxx = 2131231152;

    public static int logonetflix = 2131231153;

    public static int logoparamount = 2131231154;

    public static int logoprimevideo = 2131231155;

    public static int logostarz = 2131231156;

    public static int logotoku = 2131231157;

    public static int match_event_bg = 2131231169;

    public static int match_schedule_bg_normal = 2131231170;

    public static int maxresdefault = 2131231181;

    public static int maxx = 2131231182;

    public static int menu_item_bg = 2131231259;

    public static int navigation_select = 2131231298;

    public static int netflix = 2131231299;

    public static int no_banner = 2131231405;

    public static int noimage = 2131231300;

    public static int number1 = 2131231314;

    public static int number10 = 2131231315;

    public static int number2 = 2131231316;

    public static int number3 = 2131231317;

    public static int number4 = 2131231318;

    public static int number5 = 2131231319;

    public static int number6 = 2131231320;

    public static int number7 = 2131231321;

    public static int number8 = 2131231322;

    public static int number9 = 2131231323;

    public static int paramount = 2131231324;

    public static int plutotv = 2131231325;

    public static int poster_focus_nohalo = 2131231326;

    public static int primevideo = 2131231327;

    public static int progress_bar_channel = 2131231328;

    public static int progress_bar_drawable = 2131231329;

    public static int round_image = 2131231330;

    public static int rounded_bg = 2131231331;

    public static int sel_botao_play = 2131231332;

    public static int sel_cat_vods = 2131231333;

    public static int sel_categorias_canais = 2131231334;

    public static int sel_event_bg = 2131231335;

    public static int sel_event_menu = 2131231336;

    public static int sel_menucanais = 2131231337;

    public static int sel_personal_item_home = 2131231338;

    public static int sel_poster_nohalo = 2131231339;

    public static int sel_team_bg = 2131231340;

    public static int sel_vod_search = 2131231341;

    public static int sel_vods = 2131231342;

    public static int selector_base_bg_forget_pwd = 2131231406;

    public static int selector_cat_globos = 2131231343;

    public static int selector_category_left = 2131231344;

    public static int selector_color_purchase_member = 2131231345;

    public static int selector_dialog_btn_account = 2131231346;

    public static int selector_home_navigation = 2131231347;

    public static int selector_home_vip = 2131231348;

    public static int selector_home_vip_expire_time = 2131231349;

    public static int selector_live_select_degrade = 2131231350;

    public static int selector_lock_pwd_set_et = 2131231351;

    public static int selector_notification = 2131231352;

    public static int selector_purchase_member_bg = 2131231353;

    public static int selector_subtitle_switch = 2131231354;

    public static int selector_subtitle_switch_bg = 2131231355;

    public static int selector_vod_package_bg = 2131231356;

    public static int selector_vod_pwd_lock_inputtext = 2131231357;

    public static int selector_vod_search_123 = 2131231358;

    public static int selector_vod_search_clear = 2131231359;

    public static int selector_vod_search_delete = 2131231360;

    public static int selector_vod_search_space = 2131231361;

    public static int seletor_vods = 2131231362;

    public static int shape_base_search_edit_bg = 2131231363;

    public static int shape_bg_new_message = 2131231364;

    public static int shape_bg_purchase_package_item_focus = 2131231365;

    public static int shape_btn_focus = 2131231366;

    public static int shape_btn_normal = 2131231367;

    public static int shape_edit_cursor = 2131231368;

    public static int shape_edit_focus = 2131231369;

    public static int shape_edit_nornal = 2131231370;

    public static int shape_focus_channel = 2131231371;

    public static int shape_focus_item_vods = 2131231372;

    public static int shape_focus_menu = 2131231373;

    public static int shape_focus_play = 2131231374;

    public static int shape_focus_play_normal = 2131231375;

    public static int shape_focus_vods = 2131231376;

    public static int shape_focus_vods_normal = 2131231377;

    public static int shape_home_navigation_focus = 2131231378;

    public static int shape_purchase_member_bg = 2131231379;

    public static int shape_purchase_member_bg_focus = 2131231380;

    public static int shape_unfocus_channel = 2131231381;

    public static int tag_background = 2131231382;

    public static int todas = 2131231384;

    public static int tokustasu = 2131231385;

    public static int topmedia = 2131231388;

    public static int topmediafilmes = 2131231389;

    public static int transparent = 2131231390;

    public static int tvglobo = 2131231391;

    public static int var = 2131231392;

    public static int variadas = 2131231393;

    public static int vod_bg_package_normal = 2131231394;

    public static int vod_feedback_radio_checked = 2131231395;

    public static int vod_icon_pop_item_choose = 2131231396;

    public static int vod_kids_bg = 2131231397;

    public static int vod_search_line_uni = 2131231398;

    public static int vod_sel_personal_setting_bg = 2131231399;

    public static int vod_selector_bg_personal_safe = 2131231400;

  }

  public static final class font {
    private font() {}

    public static int amazingkids = 2131296256;

    public static int amazonemberrg = 2131296257;

    public static int bebas = 2131296258;

    public static int netflixsansbold = 2131296259;

    public static int netflixsansmedium = 2131296260;

    public static int netflixsansregular = 2131296261;

    public static int open_sans_bold = 2131296262;

    public static int open_sans_italic = 2131296263;

    public static int open_sans_light = 2131296264;

    public static int open_sans_regular = 2131296265;

    public static int open_sans_semibold = 2131296266;
  }

  public static final class id {
    private id() {}

    public static int Estatisticas = 2131427333;

    public static int Todos = 2131428658;

    public static int X = 2131427348;

    public static int Y = 2131427349;

    public static int Z = 2131427350;

    public static int a = 2131427351;

    public static int activeImageView01 = 2131427414;

    public static int activeImageView02 = 2131427415;

    public static int activeImageView03 = 2131427416;

    public static int activeImageView04 = 2131427417;

    public static int activeImageView05 = 2131427418;

    public static int activeImageView06 = 2131427419;

    public static int ano = 2131427431;

    public static int aoVivoEsporte = 2131427434;

    public static int aovivo = 2131427435;

    public static int asdsadas = 2131427438;

    public static int assistir = 2131427439;

    public static int awayIncident = 2131427445;

    public static int awayProgress = 2131427446;

    public static int b = 2131427448;

    public static int background = 2131427449;

    public static int backgroundImage = 2131427450;

    public static int background_image = 2131427452;

    public static int bloco1 = 2131427465;

    public static int bloco2 = 2131427466;

    public static int bloco3 = 2131427467;

    public static int border = 2131427468;

    public static int botaoFechar = 2131427469;

    public static int botoes = 2131427470;

    public static int bottom_section = 2131427472;

    public static int btnAvancar = 2131427487;

    public static int btnDetalhes = 2131427488;

    public static int btnFormacao = 2131427489;

    public static int btnForward = 2131427490;

    public static int btnPlayPause = 2131427491;

    public static int btnRewind = 2131427492;

    public static int btnStreaks = 2131427493;

    public static int btnVoltar = 2131427494;

    public static int button_watch = 2131427498;

    public static int buttons_container = 2131427499;

    public static int c = 2131427500;

    public static int categoria = 2131427506;

    public static int categoryIcon = 2131427507;

    public static int categoryListView = 2131427508;

    public static int categoryName = 2131427509;

    public static int categoryRecycler = 2131427510;

    public static int channelBarLayout = 2131428659;

    public static int channelDesc = 2131427519;

    public static int channelListView = 2131427520;

    public static int channelLogo = 2131427521;

    public static int channelName = 2131427522;

    public static int channelRecycler = 2131427523;

    public static int childlock_AttentionText = 2131427526;

    public static int childlock_TextNotify = 2131427527;

    public static int choiceName = 2131427528;

    public static int choiceOdds = 2131427529;

    public static int classificacao = 2131427532;

    public static int content = 2131428660;

    public static int continuedIcon = 2131427554;

    public static int cube_container_01 = 2131427565;

    public static int cube_container_02 = 2131427566;

    public static int currentProgram = 2131427567;

    public static int currentTime = 2131427569;

    public static int d = 2131427574;

    public static int date = 2131428661;

    public static int defendersAwayList = 2131427581;

    public static int defendersList = 2131427582;

    public static int description = 2131427585;

    public static int e = 2131427621;

    public static int epgOverlay = 2131427636;

    public static int epgall = 2131427637;

    public static int episodeDate = 2131427638;

    public static int episodeDesc = 2131427639;

    public static int episodeDuration = 2131427640;

    public static int episodeImage = 2131427641;

    public static int episodeName = 2131427642;

    public static int episodeThumb = 2131427643;

    public static int episodeTitle = 2131427644;

    public static int error_container = 2131428662;

    public static int error_text = 2131428663;

    public static int estatisticas = 2131427647;

    public static int etSearch = 2131427648;

    public static int etSearchInput = 2131427649;

    public static int exoPlayerView = 2131427651;

    public static int f = 2131427706;

    public static int filmes = 2131427713;

    public static int filmess = 2131427714;

    public static int firstGroup = 2131427715;

    public static int fixedMenuLayout = 2131427723;

    public static int flAccountSecurity = 2131427726;

    public static int flChoose = 2131428664;

    public static int flCoupon = 2131427727;

    public static int flGetMembershopView = 2131427728;

    public static int flInfoMore = 2131427729;

    public static int flRedmptionCenter = 2131427730;

    public static int flSubtitleColorBlack = 2131427731;

    public static int flSubtitleColorWhite = 2131427732;

    public static int flSubtitleColorYellow = 2131427733;

    public static int flSubtitleSizeBig = 2131427734;

    public static int flSubtitleSizeNormal = 2131427735;

    public static int flSubtitleSizeSmall = 2131427736;

    public static int formationAwayGrid = 2131427743;

    public static int formationGrid = 2131427744;

    public static int forwardsAwayList = 2131427745;

    public static int forwardsList = 2131427746;

    public static int fragmentContainer = 2131427747;

    public static int fragment_container = 2131427748;

    public static int frame01 = 2131427750;

    public static int frame1 = 2131427751;

    public static int frame2 = 2131427752;

    public static int frame3 = 2131427753;

    public static int frame4 = 2131427754;

    public static int frame5 = 2131427755;

    public static int frame6 = 2131427756;

    public static int framePoster02 = 2131428665;

    public static int framePoster03 = 2131428666;

    public static int framePoster04 = 2131428667;

    public static int framePoster05 = 2131428668;

    public static int fullscreenPlayerView = 2131428669;

    public static int g = 2131427759;

    public static int genres = 2131428670;

    public static int gkAwayList = 2131427762;

    public static int gkList = 2131427763;

    public static int globos = 2131427765;

    public static int h = 2131427798;

    public static int homeIncident = 2131427805;

    public static int homeProgress = 2131427806;

    public static int i = 2131427811;

    public static int ibKeyClear = 2131427812;

    public static int ibKeyDelete = 2131427813;

    public static int ibKeySpace = 2131427814;

    public static int ibKeySpace1 = 2131427815;

    public static int imageAbout = 2131427826;

    public static int imageCache = 2131427827;

    public static int imageFeedBack = 2131427828;

    public static int imageHelp = 2131427829;

    public static int imagePlaySetting = 2131427830;

    public static int imageUpgrade = 2131427831;

    public static int imageView01_back = 2131427832;

    public static int imageView01_front = 2131427833;

    public static int imageView02_back = 2131427834;

    public static int imageView02_front = 2131427835;

    public static int imageViewTop = 2131427836;

    public static int image_backdrop = 2131427837;

    public static int image_poster = 2131427838;

    public static int imagelogo = 2131427839;

    public static int imgBackdrop = 2131428671;

    public static int imgCanal = 2131427840;

    public static int imgCategoryIcon = 2131427841;

    public static int imgChannelLogo = 2131427842;

    public static int imgEpg = 2131427843;

    public static int imgFavorite = 2131427844;

    public static int imgFavorito = 2131427845;

    public static int imgIcon = 2131427846;

    public static int imgLogo = 2131427847;

    public static int imgLogoTorneio = 2131427848;

    public static int imgNumber = 2131427849;

    public static int imgPoster = 2131427850;

    public static int imgSeriesBackground = 2131427851;

    public static int imgThumb = 2131427852;

    public static int incidentDescriptionAway = 2131427854;

    public static int incidentDescriptionHome = 2131427855;

    public static int incidentExtraInfoAway = 2131427856;

    public static int incidentExtraInfoHome = 2131427857;

    public static int incidentIconAway = 2131427858;

    public static int incidentIconHome = 2131427859;

    public static int incidentsList = 2131427860;

    public static int infoContainer = 2131427864;

    public static int itemCanais = 2131427874;

    public static int itemCategoriaLayout = 2131427875;

    public static int itemDestaques = 2131427876;

    public static int itemEmissora = 2131427877;

    public static int itemEsportes = 2131427878;

    public static int itemFilmes = 2131427879;

    public static int itemInfantil = 2131427880;

    public static int itemSeries = 2131427881;

    public static int itemText = 2131427882;

    public static int ivFav = 2131428672;

    public static int ivIcon = 2131428673;

    public static int ivLogo = 2131428674;

    public static int ivMovieLogo = 2131427884;

    public static int ivNewTag = 2131427885;

    public static int ivSearchHint = 2131428675;

    public static int ivSubtitleColorBlack = 2131427886;

    public static int ivSubtitleColorWhite = 2131427887;

    public static int ivSubtitleColorYellow = 2131427888;

    public static int ivSubtitleSizeBig = 2131427889;

    public static int ivSubtitleSizeNormal = 2131427890;

    public static int ivSubtitleSizeSmall = 2131427891;

    public static int ivThumbnail = 2131427892;

    public static int ivTorneio = 2131428676;

    public static int ivVIPIcon = 2131427893;

    public static int ivVs = 2131427894;

    public static int ivWhatsApp = 2131427895;

    public static int j = 2131427896;

    public static int jumpTitleVod = 2131427897;

    public static int k = 2131427900;

    public static int key_0 = 2131427901;

    public static int key_1 = 2131427902;

    public static int key_2 = 2131427903;

    public static int key_3 = 2131427904;

    public static int key_4 = 2131427905;

    public static int key_5 = 2131427906;

    public static int key_6 = 2131427907;

    public static int key_7 = 2131427908;

    public static int key_8 = 2131427909;

    public static int key_9 = 2131427910;

    public static int kidsImageView = 2131427911;

    public static int l = 2131427912;

    public static int layoutFutebol = 2131427916;

    public static int layoutSources = 2131427917;

    public static int layoutTags = 2131427918;

    public static int layout_root = 2131427919;

    public static int left_section = 2131427954;

    public static int linear = 2131427959;

    public static int linear1 = 2131427960;

    public static int linear2 = 2131427961;

    public static int linearLayoutCenter = 2131427962;

    public static int lines = 2131427963;

    public static int liveTag = 2131427966;

    public static int llContainer = 2131427967;

    public static int llInfo = 2131427968;

    public static int llKeyBoard = 2131427969;

    public static int llRefresh = 2131427970;

    public static int llSeanson = 2131428677;

    public static int llSubtitle = 2131427971;

    public static int llUserInfo = 2131427972;

    public static int llWhatsAppTips = 2131427973;

    public static int loadingFrameLayout = 2131427974;

    public static int loadingImage = 2131427975;

    public static int loadingLayout = 2131427976;

    public static int loading_container = 2131428678;

    public static int loginButton = 2131427977;

    public static int logoImage = 2131427979;

    public static int m = 2131427980;

    public static int mAflRightArrow = 2131428679;

    public static int mAllFuncWrapperSubtitle = 2131427982;

    public static int mAllHotSearchPanel = 2131427983;

    public static int mArlContentRoot = 2131427984;

    public static int mArrowContainer = 2131427985;

    public static int mBtKeySearch = 2131427986;

    public static int mBtnLoginAnotherAccount = 2131427987;

    public static int mBtnLogoutLeft = 2131427988;

    public static int mButtonCancel = 2131427989;

    public static int mButtonConfirm = 2131427990;

    public static int mButtonTwoConfirm = 2131427991;

    public static int mChannelLogo = 2131428680;

    public static int mChannelName = 2131428681;

    public static int mChannelTime = 2131427992;

    public static int mCleanAllBtn = 2131427993;

    public static int mCleanHistoryBtn = 2131427994;

    public static int mCleanImageBtn = 2131427995;

    public static int mConfirmBtn = 2131427996;

    public static int mDialogTitle = 2131427997;

    public static int mEditFirst = 2131427998;

    public static int mEditFirstOne = 2131427999;

    public static int mEditFourth = 2131428000;

    public static int mEditFourthOne = 2131428001;

    public static int mEditNew2FirstOne = 2131428682;

    public static int mEditNew2FourthOne = 2131428683;

    public static int mEditNew2SecondOne = 2131428684;

    public static int mEditNew2ThirdOne = 2131428685;

    public static int mEditNewFirstOne = 2131428002;

    public static int mEditNewFourthOne = 2131428003;

    public static int mEditNewSecondOne = 2131428004;

    public static int mEditNewThirdOne = 2131428005;

    public static int mEditSearch = 2131428686;

    public static int mEditSecond = 2131428006;

    public static int mEditSecondOne = 2131428007;

    public static int mEditThird = 2131428008;

    public static int mEditThirdOne = 2131428009;

    public static int mEndTimeText = 2131428687;

    public static int mEpgRoot = 2131428688;

    public static int mFlChildContent = 2131428010;

    public static int mFlMainLive = 2131428011;

    public static int mGridCategory = 2131428012;

    public static int mGridGenre = 2131428689;

    public static int mGridProgram = 2131428013;

    public static int mHSv = 2131428014;

    public static int mHgvGenre = 2131428690;

    public static int mHgvYear = 2131428691;

    public static int mHistoryRecyclerView = 2131428015;

    public static int mIbSwitch = 2131428016;

    public static int mImageClear = 2131428692;

    public static int mImageDelete = 2131428693;

    public static int mImageSpace = 2131428694;

    public static int mImageUHD = 2131428695;

    public static int mImgMessage = 2131428017;

    public static int mInfoFav = 2131428696;

    public static int mInfoLock = 2131428697;

    public static int mIvArrow = 2131428018;

    public static int mIvBack = 2131428019;

    public static int mIvChannelIcon = 2131428020;

    public static int mIvFav = 2131428021;

    public static int mIvLock = 2131428022;

    public static int mIvPersonal = 2131428023;

    public static int mIvPlay = 2131428024;

    public static int mIvReserveClear = 2131428025;

    public static int mIvSearch = 2131428026;

    public static int mIvSwitch = 2131428027;

    public static int mIvTeam1 = 2131428028;

    public static int mIvTeam2 = 2131428029;

    public static int mKeyboardLine1 = 2131428030;

    public static int mKeyboardLine2 = 2131428031;

    public static int mKeyboardLine3 = 2131428032;

    public static int mKeyboardLine4 = 2131428033;

    public static int mKeyboardLine5 = 2131428034;

    public static int mLayoutAbout = 2131428035;

    public static int mLayoutCache = 2131428036;

    public static int mLayoutEdit = 2131428037;

    public static int mLayoutFeedBack = 2131428038;

    public static int mLayoutFullscreen = 2131428698;

    public static int mLayoutFunction = 2131428039;

    public static int mLayoutHelp = 2131428040;

    public static int mLayoutLanguage = 2131428041;

    public static int mLayoutMatchHome = 2131428042;

    public static int mLayoutMembership = 2131428043;

    public static int mLayoutMessage = 2131428044;

    public static int mLayoutPassword = 2131428045;

    public static int mLayoutPasswordInput = 2131428046;

    public static int mLayoutPasswordSet = 2131428047;

    public static int mLayoutPersonal = 2131428048;

    public static int mLayoutPlaySetting = 2131428049;

    public static int mLayoutPoster = 2131428050;

    public static int mLayoutRecords = 2131428051;

    public static int mLayoutSearch = 2131428052;

    public static int mLayoutSetNewPassword = 2131428053;

    public static int mLayoutSize = 2131428054;

    public static int mLayoutStyle = 2131428055;

    public static int mLayoutUpgrade = 2131428056;

    public static int mLiveLogo = 2131428699;

    public static int mLlBlock = 2131428057;

    public static int mLlBottomInfo = 2131428058;

    public static int mLlFavorite = 2131428059;

    public static int mLlMenu = 2131428060;

    public static int mLlMessage = 2131428061;

    public static int mLlPrev = 2131428062;

    public static int mLlSearch = 2131428063;

    public static int mLlSort = 2131428064;

    public static int mLlTab = 2131428065;

    public static int mLoadingView = 2131428066;

    public static int mLvCategory = 2131428700;

    public static int mLvChannelList = 2131428067;

    public static int mLvEpg = 2131428068;

    public static int mLvTab = 2131428069;

    public static int mMainUpView = 2131428070;

    public static int mNextPlayInfo = 2131428701;

    public static int mNowPlayInfo = 2131428702;

    public static int mOverlayText = 2131428703;

    public static int mPlayerController = 2131428704;

    public static int mPosterImg = 2131428705;

    public static int mPosterView01 = 2131428706;

    public static int mPosterView02 = 2131428707;

    public static int mPosterView03 = 2131428708;

    public static int mPosterView04 = 2131428709;

    public static int mPosterView05 = 2131428710;

    public static int mPosterView06 = 2131428071;

    public static int mPosterView07 = 2131428711;

    public static int mRadioGroup = 2131428072;

    public static int mRbAbout = 2131428073;

    public static int mRbCleanCache = 2131428074;

    public static int mRbCrSwitch = 2131428075;

    public static int mRbFeedback = 2131428076;

    public static int mRbPlaySetting = 2131428077;

    public static int mRbScreenRatio = 2131428712;

    public static int mRbUpgrade = 2131428078;

    public static int mRightContainerLayout = 2131428079;

    public static int mRlChannelIcon = 2131428080;

    public static int mRlNumber = 2131428081;

    public static int mRootLayout = 2131428082;

    public static int mRootView = 2131428083;

    public static int mScrollView = 2131428084;

    public static int mSearchPanel = 2131428713;

    public static int mSeekBar = 2131428714;

    public static int mSelectionView = 2131428715;

    public static int mStartTimeText = 2131428716;

    public static int mSubtitleHSv = 2131428085;

    public static int mTextActor = 2131428717;

    public static int mTextChannelIndex = 2131428718;

    public static int mTextDirector = 2131428719;

    public static int mTextInputNumber = 2131428086;

    public static int mTextMsgNumber = 2131428087;

    public static int mTextPage = 2131428088;

    public static int mTextPassword = 2131428089;

    public static int mTextRating = 2131428720;

    public static int mTextTitle = 2131428090;

    public static int mTextTotal = 2131428091;

    public static int mTextYear = 2131428721;

    public static int mTvCategoryName = 2131428722;

    public static int mTvChannel = 2131428092;

    public static int mTvChannelName = 2131428723;

    public static int mTvColumnTitle = 2131428093;

    public static int mTvCurrentEpg = 2131428094;

    public static int mTvDate = 2131428724;

    public static int mTvDownSpeed = 2131428725;

    public static int mTvExpireTips = 2131428095;

    public static int mTvFinished = 2131428096;

    public static int mTvFullScreen = 2131428726;

    public static int mTvGenre = 2131428727;

    public static int mTvGetMembership = 2131428097;

    public static int mTvMatchTime = 2131428098;

    public static int mTvMembership = 2131428099;

    public static int mTvMovies = 2131428728;

    public static int mTvNumber = 2131428100;

    public static int mTvPersonal = 2131428101;

    public static int mTvPremium = 2131428102;

    public static int mTvRegister = 2131428103;

    public static int mTvSearch = 2131428104;

    public static int mTvSeries = 2131428729;

    public static int mTvTeam1 = 2131428105;

    public static int mTvTeam2 = 2131428106;

    public static int mTvTimeOrScore = 2131428107;

    public static int mVInterval = 2131428108;

    public static int mVbNumberKeyboard = 2131428109;

    public static int mVgvFilterResult = 2131428730;

    public static int mVideoStateText = 2131428731;

    public static int mainLayout = 2131428111;

    public static int marketName = 2131428120;

    public static int matchTitle = 2131428123;

    public static int mensagemPopup = 2131428161;

    public static int menu = 2131428162;

    public static int menuFrame = 2131428163;

    public static int menuItemRoot = 2131428164;

    public static int menuall = 2131428165;

    public static int midfieldersAwayList = 2131428168;

    public static int midfieldersAwayList2 = 2131428169;

    public static int midfieldersList = 2131428170;

    public static int midfieldersList2 = 2131428171;

    public static int movieBackdrop = 2131428183;

    public static int movieCategoryContainer = 2131428184;

    public static int movieDescription = 2131428185;

    public static int movieLogo = 2131428186;

    public static int movieName = 2131428187;

    public static int moviePoster = 2131428188;

    public static int movieTitle = 2131428189;

    public static int movieYear = 2131428190;

    public static int msgTitulo = 2131428191;

    public static int msgfechar = 2131428192;

    public static int n = 2131428217;

    public static int nameText = 2131428218;

    public static int nextProgram = 2131428230;

    public static int noEventsImage = 2131428231;

    public static int noEventsMessage = 2131428232;

    public static int nomeEsporte = 2131428235;

    public static int o = 2131428243;

    public static int odds = 2131428244;

    public static int oddsList = 2131428245;

    public static int p = 2131428268;

    public static int partidas = 2131428282;

    public static int passwordField = 2131428283;

    public static int playback_image_16_9 = 2131428295;

    public static int playback_image_4_3 = 2131428296;

    public static int playback_image_audio_en = 2131428297;

    public static int playback_image_audio_es = 2131428298;

    public static int playback_image_audio_pt = 2131428299;

    public static int playback_image_full_screen = 2131428300;

    public static int playback_image_no_subtitle = 2131428732;

    public static int playback_image_normal = 2131428301;

    public static int playback_image_subtitle_english = 2131428302;

    public static int playback_image_subtitle_portugues = 2131428303;

    public static int playback_image_subtitle_western = 2131428304;

    public static int playback_setting_16_9 = 2131428306;

    public static int playback_setting_4_3 = 2131428307;

    public static int playback_setting_audio_en = 2131428308;

    public static int playback_setting_audio_es = 2131428309;

    public static int playback_setting_audio_pt = 2131428310;

    public static int playback_setting_full_screen = 2131428311;

    public static int playback_setting_no_subtitle = 2131428733;

    public static int playback_setting_normal = 2131428312;

    public static int playback_setting_subtitle_english = 2131428313;

    public static int playback_setting_subtitle_portugues = 2131428314;

    public static int playback_setting_subtitle_western = 2131428315;

    public static int playback_tv_16_9 = 2131428316;

    public static int playback_tv_4_3 = 2131428317;

    public static int playback_tv_audio = 2131428318;

    public static int playback_tv_audio_en = 2131428319;

    public static int playback_tv_audio_es = 2131428320;

    public static int playback_tv_audio_pt = 2131428321;

    public static int playback_tv_full_screen = 2131428322;

    public static int playback_tv_no_subtitle = 2131428323;

    public static int playback_tv_normal = 2131428324;

    public static int playback_tv_subtitle_english = 2131428325;

    public static int playback_tv_subtitle_portugues = 2131428326;

    public static int playback_tv_subtitle_western = 2131428327;

    public static int playerImage = 2131428328;

    public static int playerLayout = 2131428329;

    public static int playerName = 2131428330;

    public static int playerView = 2131428331;

    public static int playerViewBg = 2131428734;

    public static int player_root = 2131428332;

    public static int player_view = 2131428333;

    public static int posterImage = 2131428338;

    public static int premiere = 2131428339;

    public static int progress = 2131428735;

    public static int progressBar = 2131428341;

    public static int proximos = 2131428344;

    public static int q = 2131428345;

    public static int r = 2131428346;

    public static int reciclers = 2131428349;

    public static int recyclerCategories = 2131428351;

    public static int recyclerChannels = 2131428352;

    public static int recyclerEmissoras = 2131428353;

    public static int recyclerEpisodes = 2131428354;

    public static int recyclerEsportes = 2131428355;

    public static int recyclerEstados = 2131428356;

    public static int recyclerJogos = 2131428357;

    public static int recyclerMensagens = 2131428358;

    public static int recyclerNovelas = 2131428359;

    public static int recyclerRegioes = 2131428360;

    public static int recyclerSeasons = 2131428361;

    public static int recyclerSubcategories = 2131428362;

    public static int recyclerTorneios = 2131428363;

    public static int recyclerVideos = 2131428364;

    public static int recyclerViewEstatisticas = 2131428365;

    public static int recyclerViewGames = 2131428366;

    public static int recyclerViewOdds = 2131428367;

    public static int recyclerViewStreaks = 2131428368;

    public static int recyclerViewTournaments = 2131428369;

    public static int recyclerViewTournamentsPrincipal = 2131428370;

    public static int recyclerVodItems = 2131428371;

    public static int recyclerVods = 2131428372;

    public static int retry_btn = 2131428736;

    public static int right_section = 2131428378;

    public static int rlContent = 2131428380;

    public static int root = 2131428737;

    public static int rootLayout = 2131428381;

    public static int root_layout = 2131428382;

    public static int rvCanais = 2131428390;

    public static int rvCategorias = 2131428391;

    public static int rvCategories = 2131428392;

    public static int rvChannels = 2131428393;

    public static int rvEpg = 2131428394;

    public static int rvJogos = 2131428738;

    public static int rvTorneios = 2131428739;

    public static int s = 2131428395;

    public static int scrollView = 2131428405;

    public static int searchGridview = 2131428407;

    public static int secondGroup = 2131428419;

    public static int seekBar = 2131428421;

    public static int semjogos = 2131428425;

    public static int series = 2131428428;

    public static int seriess = 2131428429;

    public static int streakDescription = 2131428469;

    public static int streakValue = 2131428470;

    public static int streamicon = 2131428471;

    public static int t = 2131428477;

    public static int tabcanais = 2131428479;

    public static int teamIcon = 2131428495;

    public static int teamIcon2 = 2131428496;

    public static int text1 = 2131428498;

    public static int textOverlay02 = 2131428740;

    public static int textOverlay03 = 2131428741;

    public static int textOverlay04 = 2131428742;

    public static int textOverlay05 = 2131428743;

    public static int textOverlay3 = 2131428501;

    public static int text_episode = 2131428507;

    public static int text_genres = 2131428508;

    public static int text_movie_title = 2131428512;

    public static int text_overview = 2131428513;

    public static int text_overview_title = 2131428514;

    public static int text_rating = 2131428515;

    public static int text_release_runtime = 2131428516;

    public static int text_season = 2131428517;

    public static int text_status = 2131428518;

    public static int text_tagline = 2131428519;

    public static int timeRange = 2131428529;

    public static int title = 2131428530;

    public static int titulo = 2131428744;

    public static int tituloMensagem = 2131428536;

    public static int tituloPopup = 2131428537;

    public static int top_section = 2131428541;

    public static int topmenu = 2131428542;

    public static int totalTime = 2131428543;

    public static int tournamentLogo = 2131428546;

    public static int tournamentName = 2131428547;

    public static int tvAwayValue = 2131428561;

    public static int tvCategory = 2131428562;

    public static int tvCategoryName = 2131428563;

    public static int tvChannelDescription = 2131428564;

    public static int tvChannelInfo = 2131428745;

    public static int tvChannelName = 2131428565;

    public static int tvContact = 2131428566;

    public static int tvCount = 2131428746;

    public static int tvDetailsType = 2131428567;

    public static int tvEmail = 2131428568;

    public static int tvEmailTips = 2131428569;

    public static int tvEpgName = 2131428570;

    public static int tvEpgTime = 2131428571;

    public static int tvFeedBack = 2131428572;

    public static int tvHomeValue = 2131428573;

    public static int tvMinuteAway = 2131428574;

    public static int tvMinuteHome = 2131428575;

    public static int tvMovieName = 2131428576;

    public static int tvPlaySetting = 2131428577;

    public static int tvSeanson = 2131428747;

    public static int tvSort = 2131428578;

    public static int tvStatisticName = 2131428579;

    public static int tvTele = 2131428580;

    public static int tvTeleTips = 2131428581;

    public static int tvTime = 2131428748;

    public static int tvTitle = 2131428582;

    public static int tvTorneio = 2131428749;

    public static int tvUpdate = 2131428583;

    public static int tvUpgrade = 2131428584;

    public static int tvUserName = 2131428585;

    public static int tvVersionDes = 2131428586;

    public static int tvVersionName = 2131428587;

    public static int tvWeb = 2131428588;

    public static int tvWebTips = 2131428589;

    public static int tvWhatsApp = 2131428590;

    public static int tvWhatsAppTime = 2131428591;

    public static int tvWhatsAppTitle = 2131428592;

    public static int tv_NewPassword = 2131428593;

    public static int tv_Password = 2131428594;

    public static int tv_channel_name = 2131428595;

    public static int tv_epg_name = 2131428596;

    public static int tv_epg_time = 2131428597;

    public static int txtCategoria = 2131428598;

    public static int txtCategory = 2131428599;

    public static int txtD = 2131428600;

    public static int txtE = 2131428601;

    public static int txtEpg = 2131428602;

    public static int txtEpgDate = 2131428603;

    public static int txtEpgDesc = 2131428604;

    public static int txtEpgDescricao = 2131428605;

    public static int txtEpgHorario = 2131428606;

    public static int txtEpgName = 2131428607;

    public static int txtEpgNow = 2131428608;

    public static int txtEpisodeCount = 2131428609;

    public static int txtEstado = 2131428610;

    public static int txtLabel = 2131428611;

    public static int txtNome = 2131428612;

    public static int txtPJ = 2131428613;

    public static int txtPagina = 2131428614;

    public static int txtPos = 2131428615;

    public static int txtPts = 2131428616;

    public static int txtRegiao = 2131428617;

    public static int txtSG = 2131428618;

    public static int txtSeasonName = 2131428619;

    public static int txtSeriesDescription = 2131428620;

    public static int txtSeriesTitle = 2131428621;

    public static int txtSubcategory = 2131428622;

    public static int txtSubtitle = 2131428623;

    public static int txtTime = 2131428624;

    public static int txtTitle = 2131428625;

    public static int txtTitulo = 2131428626;

    public static int txtTorneio = 2131428627;

    public static int txtV = 2131428628;

    public static int txtViews = 2131428629;

    public static int u = 2131428630;

    public static int usernameField = 2131428636;

    public static int v = 2131428637;

    public static int videos = 2131428643;

    public static int view = 2131428644;

    public static int viewProgressBar = 2131428645;

    public static int voltar = 2131428655;

    public static int w = 2131428656;

    public static int watchNowButton = 2131428657;

    public static int years = 2131428750;

    public static int youtube_player_view = 2131428751;

  }

  public static final class layout {
    private layout() {}

    public static int activity_accountsecurity = 2131623964;

    public static int activity_canais = 2131623965;

    public static int activity_channels = 2131623966;

    public static int activity_channels_premiere = 2131623967;

    public static int activity_esportes = 2131623968;

    public static int activity_event_detail = 2131623969;

    public static int activity_eventos_player = 2131623970;

    public static int activity_filmes_detail = 2131623971;

    public static int activity_filmes_detalhes = 2131623972;

    public static int activity_filter = 2131624235;

    public static int activity_futebol = 2131623973;

    public static int activity_globoplay = 2131623974;

    public static int activity_hot = 2131623975;

    public static int activity_live = 2131624236;

    public static int activity_loading = 2131623976;

    public static int activity_login = 2131623977;

    public static int activity_main = 2131623978;

    public static int activity_mainclassic = 2131623979;

    public static int activity_movie_detail = 2131624237;

    public static int activity_movies = 2131624238;

    public static int activity_newvods = 2131623980;

    public static int activity_novelas = 2131623981;

    public static int activity_player = 2131624239;

    public static int activity_player_movies = 2131624240;

    public static int activity_player_novelas = 2131623982;

    public static int activity_pluto = 2131623983;

    public static int activity_series = 2131624241;

    public static int activity_series_detail = 2131623984;

    public static int activity_setting = 2131624242;

    public static int activity_target = 2131623985;

    public static int activity_teste = 2131623986;

    public static int activity_vod = 2131623987;

    public static int activity_vodcategory = 2131623988;

    public static int activity_youtube = 2131624243;

    public static int custom_player = 2131623990;

    public static int dialog_attention = 2131624006;

    public static int dialog_attention_msg = 2131624007;

    public static int dialog_channel_info = 2131624008;

    public static int epg_info_dialog = 2131624009;

    public static int filmes_category_item = 2131624020;

    public static int frag_live = 2131624244;

    public static int fragment_animes = 2131624245;

    public static int fragment_canais_home = 2131624021;

    public static int fragment_cleancache = 2131624022;

    public static int fragment_detalhes = 2131624023;

    public static int fragment_estatisticas = 2131624024;

    public static int fragment_explorar = 2131624025;

    public static int fragment_feedback = 2131624026;

    public static int fragment_filmes = 2131624027;

    public static int fragment_formacao = 2131624028;

    public static int fragment_futebol = 2131624246;

    public static int fragment_futebol_new = 2131624029;

    public static int fragment_futebol_new_classificacao = 2131624030;

    public static int fragment_home_live = 2131624247;

    public static int fragment_kids = 2131624031;

    public static int fragment_main = 2131624032;

    public static int fragment_nos = 2131624033;

    public static int fragment_novela = 2131624034;

    public static int fragment_odds = 2131624035;

    public static int fragment_parentlock = 2131624036;

    public static int fragment_personal_settings = 2131624037;

    public static int fragment_player_car = 2131624038;

    public static int fragment_playsetting = 2131624039;

    public static int fragment_screen = 2131624352;

    public static int fragment_series = 2131624248;

    public static int fragment_streaks = 2131624040;

    public static int fragment_upgrade = 2131624041;

    public static int item_canal_teste = 2131624044;

    public static int item_categoria = 2131624045;

    public static int item_categoria_home = 2131624046;

    public static int item_categoria_teste = 2131624047;

    public static int item_category_channels = 2131624048;

    public static int item_category_hot = 2131624049;

    public static int item_category_new = 2131624249;

    public static int item_category_pluto = 2131624050;

    public static int item_category_vods = 2131624051;

    public static int item_channel = 2131624052;

    public static int item_channel_bin = 2131624053;

    public static int item_channel_home = 2131624054;

    public static int item_channel_new = 2131624250;

    public static int item_channel_pluto = 2131624055;

    public static int item_channel_premiere = 2131624056;

    public static int item_choice = 2131624057;

    public static int item_classificacao = 2131624058;

    public static int item_emissora_globoplay = 2131624059;

    public static int item_epg = 2131624060;

    public static int item_epg_focus = 2131624061;

    public static int item_epg_program = 2131624062;

    public static int item_episode = 2131624063;

    public static int item_episode_novela = 2131624064;

    public static int item_episode_series = 2131624065;

    public static int item_esporte = 2131624066;

    public static int item_estado_globoplay = 2131624067;

    public static int item_estatistica = 2131624068;

    public static int item_filmes_activity = 2131624069;

    public static int item_filters = 2131624251;

    public static int item_genre = 2131624070;

    public static int item_grid_layout = 2131624071;

    public static int item_incident = 2131624072;

    public static int item_jogo_new = 2131624073;

    public static int item_kids_image = 2131624074;

    public static int item_market = 2131624075;

    public static int item_mensagem = 2131624076;

    public static int item_menu = 2131624077;

    public static int item_menu_new = 2131624078;

    public static int item_novela = 2131624079;

    public static int item_regiao_globoplay = 2131624080;

    public static int item_search = 2131624081;

    public static int item_season = 2131624082;

    public static int item_season_series = 2131624083;

    public static int item_subcategory_vods = 2131624084;

    public static int item_tab = 2131624252;

    public static int item_top = 2131624085;

    public static int item_torneio = 2131624253;

    public static int item_torneio_new = 2131624086;

    public static int item_tournament = 2131624087;

    public static int item_video = 2131624088;

    public static int item_video_hot = 2131624089;

    public static int item_vod = 2131624090;

    public static int item_vod_new = 2131624091;

    public static int item_years = 2131624254;

    public static int layout_channel_item = 2131624255;

    public static int layout_home_channel_item = 2131624256;

    public static int layout_item_vod_genre = 2131624257;

    public static int layout_live_infobar_bottom = 2131624258;

    public static int layout_vod_category_bl_search = 2131624092;

    public static int layout_vod_search_number = 2131624093;

    public static int password_dialog = 2131624227;

    public static int player_activity = 2131624228;

    public static int player_item_layout = 2131624229;

    public static int popup_mensagens = 2131624230;

    public static int streaks_item = 2131624234;

    public static int view_poster = 2131624259;

    public static int view_poster_records = 2131624260;

  }

  public static final class mipmap {
    private mipmap() {}

    public static int app_icon_banner = 2131755008;

    public static int bg_home_live_divider = 2131755009;

    public static int bg_shadow_number_input = 2131755010;

    public static int bg_subtitle_switch_focus = 2131755011;

    public static int focus_circle = 2131755012;

    public static int ic_banner = 2131755013;

    public static int ic_hot_01 = 2131755014;

    public static int ic_hot_02 = 2131755015;

    public static int ic_hot_03 = 2131755016;

    public static int ic_hot_04 = 2131755017;

    public static int ic_hot_05 = 2131755018;

    public static int ic_launcher = 2131755019;

    public static int ic_launcher_foreground = 2131755020;

    public static int ic_launcher_round = 2131755021;

    public static int icon_account_photo = 2131755022;

    public static int icon_account_security = 2131755023;

    public static int icon_app = 2131755024;

    public static int icon_category_search_f = 2131755025;

    public static int icon_category_search_n = 2131755026;

    public static int icon_coupon_new_tag = 2131755027;

    public static int icon_function_about = 2131755028;

    public static int icon_function_clean = 2131755029;

    public static int icon_function_feedback = 2131755030;

    public static int icon_function_help_center = 2131755031;

    public static int icon_function_play_setting = 2131755032;

    public static int icon_function_upgrade = 2131755033;

    public static int icon_home_app = 2131755065;

    public static int icon_home_expire_vip = 2131755034;

    public static int icon_home_vip = 2131755035;

    public static int icon_person_coupons = 2131755036;

    public static int icon_personal_info_vip = 2131755037;

    public static int icon_subtitle_switch_off = 2131755038;

    public static int icon_subtitle_switch_on = 2131755039;

    public static int img_vod_arrow_left = 2131755040;

    public static int img_vod_category_line = 2131755041;

    public static int loading_0 = 2131755042;

    public static int loading_1 = 2131755043;

    public static int loading_10 = 2131755044;

    public static int loading_11 = 2131755045;

    public static int loading_12 = 2131755046;

    public static int loading_13 = 2131755047;

    public static int loading_14 = 2131755048;

    public static int loading_15 = 2131755049;

    public static int loading_16 = 2131755050;

    public static int loading_17 = 2131755051;

    public static int loading_18 = 2131755052;

    public static int loading_2 = 2131755053;

    public static int loading_3 = 2131755054;

    public static int loading_4 = 2131755055;

    public static int loading_5 = 2131755056;

    public static int loading_6 = 2131755057;

    public static int loading_7 = 2131755058;

    public static int loading_8 = 2131755059;

    public static int loading_9 = 2131755060;

    public static int vod_bg_redemption_more = 2131755061;

    public static int vod_category_left_bg = 2131755062;

    public static int vod_icon_more = 2131755063;

    public static int vod_icon_redemption_center = 2131755064;

  }

  public static final class raw {
    private raw() {}

    public static int vencido = 2131886085;
  }

  public static final class string {
    private string() {}

    public static int Ignore = 2131951616;

    public static int N_A = 2131951617;

    public static int TrackType_audio = 2131951618;

    public static int TrackType_metadata = 2131951619;

    public static int TrackType_subtitle = 2131951620;

    public static int TrackType_timedtext = 2131951621;

    public static int TrackType_unknown = 2131951622;

    public static int TrackType_video = 2131951623;

    public static int VideoView_ar_16_9_fit_parent = 2131951624;

    public static int VideoView_ar_4_3_fit_parent = 2131951625;

    public static int VideoView_ar_aspect_fill_parent = 2131951626;

    public static int VideoView_ar_aspect_fit_parent = 2131951627;

    public static int VideoView_ar_aspect_wrap_content = 2131951628;

    public static int VideoView_ar_match_parent = 2131951629;

    public static int VideoView_error_button = 2131951630;

    public static int VideoView_error_text_invalid_progressive_playback = 2131951631;

    public static int VideoView_error_text_unknown = 2131951632;

    public static int VideoView_player_AndroidMediaPlayer = 2131951633;

    public static int VideoView_player_IjkExoMediaPlayer = 2131951634;

    public static int VideoView_player_IjkMediaPlayer = 2131951635;

    public static int VideoView_player_none = 2131951636;

    public static int VideoView_render_none = 2131951637;

    public static int VideoView_render_surface_view = 2131951638;

    public static int VideoView_render_texture_view = 2131951639;

    public static int a_cache = 2131951640;

    public static int abc_action_bar_home_description = 2131951641;

    public static int abc_action_bar_up_description = 2131951642;

    public static int abc_action_menu_overflow_description = 2131951643;

    public static int abc_action_mode_done = 2131951644;

    public static int abc_activity_chooser_view_see_all = 2131951645;

    public static int abc_activitychooserview_choose_application = 2131951646;

    public static int abc_capital_off = 2131951647;

    public static int abc_capital_on = 2131951648;

    public static int abc_menu_alt_shortcut_label = 2131951649;

    public static int abc_menu_ctrl_shortcut_label = 2131951650;

    public static int abc_menu_delete_shortcut_label = 2131951651;

    public static int abc_menu_enter_shortcut_label = 2131951652;

    public static int abc_menu_function_shortcut_label = 2131951653;

    public static int abc_menu_meta_shortcut_label = 2131951654;

    public static int abc_menu_shift_shortcut_label = 2131951655;

    public static int abc_menu_space_shortcut_label = 2131951656;

    public static int abc_menu_sym_shortcut_label = 2131951657;

    public static int abc_prepend_shortcut_label = 2131951658;

    public static int abc_search_hint = 2131951659;

    public static int abc_searchview_description_clear = 2131951660;

    public static int abc_searchview_description_query = 2131951661;

    public static int abc_searchview_description_search = 2131951662;

    public static int abc_searchview_description_submit = 2131951663;

    public static int abc_searchview_description_voice = 2131951664;

    public static int abc_shareactionprovider_share_with = 2131951665;

    public static int abc_shareactionprovider_share_with_application = 2131951666;

    public static int abc_toolbar_collapse_description = 2131951667;

    public static int about_me = 2131951668;

    public static int account_already_login = 2131951669;

    public static int account_area_invalid = 2131951670;

    public static int account_bind_email = 2131951671;

    public static int account_binding = 2131951672;

    public static int account_blacklist = 2131951673;

    public static int account_change_email = 2131951674;

    public static int account_change_phone = 2131951675;

    public static int account_change_pwd = 2131951676;

    public static int account_cur_column_invisible = 2131951677;

    public static int account_device_id = 2131951678;

    public static int account_device_not_support = 2131951679;

    public static int account_dialog_new_user = 2131951680;

    public static int account_dialog_old_user = 2131951681;

    public static int account_disenable = 2131951682;

    public static int account_does_not_exist = 2131951683;

    public static int account_exit_app = 2131951684;

    public static int account_forbidden = 2131951685;

    public static int account_frozen = 2131951686;

    public static int account_go_bind = 2131951687;

    public static int account_id = 2131951688;

    public static int account_incorrect_account_or_password = 2131951689;

    public static int account_incorrect_email = 2131951690;

    public static int account_input_account = 2131951691;

    public static int account_input_account_tip = 2131951692;

    public static int account_input_email = 2131951693;

    public static int account_input_email_hint = 2131951694;

    public static int account_input_password = 2131951695;

    public static int account_input_pwd_tip = 2131951696;

    public static int account_login = 2131951697;

    public static int account_login_another = 2131951698;

    public static int account_login_failed = 2131951699;

    public static int account_login_timeout = 2131951700;

    public static int account_login_token_invalid = 2131951701;

    public static int account_logout = 2131951702;

    public static int account_logout_failed = 2131951703;

    public static int account_not_activated = 2131951704;

    public static int account_questions_contact = 2131951705;

    public static int account_relogin = 2131951706;

    public static int account_relogin_content = 2131951707;

    public static int account_remote_confirm_tip = 2131951708;

    public static int account_remote_ip = 2131951709;

    public static int account_remote_location = 2131951710;

    public static int account_remote_login_tip = 2131951711;

    public static int account_remote_time = 2131951712;

    public static int account_reset_password_tip = 2131951713;

    public static int account_retrieve_password = 2131951714;

    public static int account_tip_unbind_email = 2131951715;

    public static int account_tip_unbind_phone = 2131951716;

    public static int account_tips = 2131951717;

    public static int account_unbind_email = 2131951718;

    public static int account_unbind_phone = 2131951719;

    public static int account_version_disable = 2131951720;

    public static int action_settings = 2131951721;

    public static int activation_code_reuse = 2131951722;

    public static int activation_code_used = 2131951723;

    public static int activation_eg1 = 2131951724;

    public static int activation_eg10 = 2131951725;

    public static int activation_eg2 = 2131951726;

    public static int activation_eg3 = 2131951727;

    public static int activation_eg4 = 2131951728;

    public static int activation_eg5 = 2131951729;

    public static int activation_eg6 = 2131951730;

    public static int activation_eg7 = 2131951731;

    public static int activation_eg8 = 2131951732;

    public static int activation_eg9 = 2131951733;

    public static int activation_failed = 2131951734;

    public static int activation_failed_and_code_used = 2131951735;

    public static int activation_last_date = 2131951736;

    public static int activation_now_date = 2131951737;

    public static int activation_period = 2131951738;

    public static int activation_successful = 2131951739;

    public static int activing_new = 2131951740;

    public static int ad_ad_flag = 2131951741;

    public static int ad_backup = 2131951742;

    public static int ad_count_down = 2131951743;

    public static int ad_key_0_for_more = 2131951744;

    public static int ad_key_down_to_close = 2131951745;

    public static int ad_main = 2131951746;

    public static int ad_scan_for_more_details = 2131951747;

    public static int ad_screen_go = 2131951748;

    public static int add_account_forget = 2131951749;

    public static int ads_skip = 2131951750;

    public static int adult_content = 2131951751;

    public static int adult_control_category_display_tips = 2131951752;

    public static int adult_disable = 2131951753;

    public static int adult_forgot_child_pwd = 2131951754;

    public static int adult_forgot_pwd = 2131951755;

    public static int adult_live_channels = 2131951756;

    public static int adult_live_invisible = 2131951757;

    public static int adult_live_visible = 2131951758;

    public static int adult_live_want_see_tips = 2131951759;

    public static int adult_need_pwd = 2131951760;

    public static int adult_need_pwd_to_show_live = 2131951761;

    public static int adult_password = 2131951762;

    public static int adult_pwd_use = 2131951763;

    public static int adult_reset_child_pwd_without_pwd_tips_other = 2131951764;

    public static int adult_reset_child_pwd_without_pwd_tips_own = 2131951765;

    public static int adult_return_channel = 2131951766;

    public static int adult_set_child_pwd_tips_1 = 2131951767;

    public static int adult_set_child_pwd_tips_2 = 2131951768;

    public static int adult_sure_close_tip_1 = 2131951769;

    public static int adult_sure_close_tip_2 = 2131951770;

    public static int adult_vod = 2131951771;

    public static int adult_want_watch_live = 2131951772;

    public static int adult_zones_tip = 2131951773;

    public static int app_name = 2131951775;

    public static int app_out_date_hint = 2131951776;

    public static int applications_such_Basekit = 2131951778;

    public static int audio_ara = 2131951779;

    public static int audio_default = 2131951780;

    public static int audio_dut = 2131951781;

    public static int audio_ger = 2131951782;

    public static int audio_heb = 2131951783;

    public static int audio_ita = 2131951784;

    public static int audio_jpn = 2131951785;

    public static int audio_waitting = 2131951786;

    public static int audio_zh = 2131951787;

    public static int auth_tip_no_access_play = 2131951788;

    public static int auth_tip_not_vip = 2131951789;

    public static int auth_tip_not_vip_local = 2131951790;

    public static int auth_tip_vip_over_due = 2131951791;

    public static int auth_tip_vip_over_due_local = 2131951792;

    public static int available_only_for_android = 2131951793;

    public static int benefits_valid_until = 2131951794;

    public static int bigbee_backup = 2131951795;

    public static int bigbee_main = 2131951796;

    public static int bind = 2131951797;

    public static int bind_account = 2131951798;

    public static int bind_account_first = 2131951799;

    public static int bind_email = 2131951800;

    public static int bind_email_success = 2131951801;

    public static int bind_for_security = 2131951802;

    public static int bind_go_account_security = 2131951803;

    public static int bind_now = 2131951804;

    public static int bind_phone = 2131951805;

    public static int bing_account = 2131951806;

    public static int bit_rate = 2131951807;

    public static int bl_search_content_hint = 2131951808;

    public static int bl_search_input_hint = 2131951809;

    public static int bl_search_no_result = 2131951810;

    public static int block = 2131951811;

    public static int block_canary_display_activity_label = 2131951812;

    public static int btn_fav = 2131951819;

    public static int btn_hd = 2131951820;

    public static int btn_lock = 2131951821;

    public static int btn_pip = 2131951822;

    public static int btn_pre = 2131951823;

    public static int btn_screen = 2131951824;

    public static int buffering = 2131951825;

    public static int button_cancel_new = 2131951826;

    public static int button_confirm_new = 2131951827;

    public static int button_next_new = 2131951828;

    public static int button_re_enter_new = 2131951829;

    public static int button_reset = 2131951830;

    public static int buy_by_email = 2131951831;

    public static int buy_by_email_tip = 2131951832;

    public static int buy_email = 2131951833;

    public static int buy_plan = 2131951834;

    public static int camera = 2131951842;

    public static int cancel = 2131951843;

    public static int cdn_ea1 = 2131951844;

    public static int cdn_ea10 = 2131951845;

    public static int cdn_ea11 = 2131951846;

    public static int cdn_ea12 = 2131951847;

    public static int cdn_ea13 = 2131951848;

    public static int cdn_ea14 = 2131951849;

    public static int cdn_ea15 = 2131951850;

    public static int cdn_ea16 = 2131951851;

    public static int cdn_ea17 = 2131951852;

    public static int cdn_ea18 = 2131951853;

    public static int cdn_ea19 = 2131951854;

    public static int cdn_ea2 = 2131951855;

    public static int cdn_ea20 = 2131951856;

    public static int cdn_ea3 = 2131951857;

    public static int cdn_ea4 = 2131951858;

    public static int cdn_ea5 = 2131951859;

    public static int cdn_ea6 = 2131951860;

    public static int cdn_ea7 = 2131951861;

    public static int cdn_ea7_2 = 2131951862;

    public static int cdn_ea8 = 2131951863;

    public static int cdn_ea9 = 2131951864;

    public static int cdn_ea9_2 = 2131951865;

    public static int cdn_eb1 = 2131951866;

    public static int cdn_eb2 = 2131951867;

    public static int cdn_eb3 = 2131951868;

    public static int cdn_ec1 = 2131951869;

    public static int cdn_ec10 = 2131951870;

    public static int cdn_ec11 = 2131951871;

    public static int cdn_ec12 = 2131951872;

    public static int cdn_ec13 = 2131951873;

    public static int cdn_ec14 = 2131951874;

    public static int cdn_ec15 = 2131951875;

    public static int cdn_ec2 = 2131951876;

    public static int cdn_ec20 = 2131951877;

    public static int cdn_ec21 = 2131951878;

    public static int cdn_ec22 = 2131951879;

    public static int cdn_ec23 = 2131951880;

    public static int cdn_ec3 = 2131951881;

    public static int cdn_ec4 = 2131951882;

    public static int cdn_ec5 = 2131951883;

    public static int cdn_ec6 = 2131951884;

    public static int cdn_ec7 = 2131951885;

    public static int cdn_ec8 = 2131951886;

    public static int cdn_ec9 = 2131951887;

    public static int cdn_ec9_other = 2131951888;

    public static int cdn_ed1 = 2131951889;

    public static int cdn_ed2 = 2131951890;

    public static int cdn_ed3 = 2131951891;

    public static int cdn_ed4 = 2131951892;

    public static int cdn_ed5 = 2131951893;

    public static int cdn_ed6 = 2131951894;

    public static int cdn_ed7 = 2131951895;

    public static int cdn_ee1 = 2131951896;

    public static int cdn_ee2 = 2131951897;

    public static int cdn_ee3 = 2131951898;

    public static int cdn_ef1 = 2131951899;

    public static int cdn_ef10 = 2131951900;

    public static int cdn_ef2 = 2131951901;

    public static int cdn_ef3 = 2131951902;

    public static int cdn_ef4 = 2131951903;

    public static int cdn_ef5 = 2131951904;

    public static int cdn_ef6 = 2131951905;

    public static int cdn_ef7 = 2131951906;

    public static int cdn_ef8 = 2131951907;

    public static int cdn_ef9 = 2131951908;

    public static int cdn_ep1 = 2131951909;

    public static int cdn_ep12 = 2131951910;

    public static int ch_list_reservation = 2131951911;

    public static int change_bind_incorrect_password = 2131951912;

    public static int change_email_token_null = 2131951913;

    public static int change_phone_input_phone_hint = 2131951914;

    public static int change_pwd = 2131951915;

    public static int child_lock = 2131951919;

    public static int child_lock_pwd_modify = 2131951920;

    public static int clean_all = 2131951921;

    public static int clean_image_cache = 2131951922;

    public static int clean_pctrl_pwd = 2131951923;

    public static int clean_play_cache = 2131951924;

    public static int clear = 2131951925;

    public static int clear_all = 2131951926;

    public static int clear_memory = 2131951927;

    public static int close = 2131951929;

    public static int close_ads_close = 2131951930;

    public static int close_ads_huo = 2131951931;

    public static int close_ads_string = 2131951932;

    public static int code_eg1 = 2131951933;

    public static int code_eg1_result = 2131951934;

    public static int code_eg2 = 2131951935;

    public static int code_eg3 = 2131951936;

    public static int code_eg4 = 2131951937;

    public static int code_eg5 = 2131951938;

    public static int code_eg6 = 2131951939;

    public static int code_eg7 = 2131951940;

    public static int code_eg8 = 2131951941;

    public static int code_eg9 = 2131951942;

    public static int code_invalid_new = 2131951943;

    public static int com_crashlytics_android_build_id = 2131951944;

    public static int commmon_cancel_text = 2131951945;

    public static int commmon_confirm_text = 2131951946;

    public static int commmon_exit_text = 2131951947;

    public static int commmon_refresh_text = 2131951948;

    public static int common_google_play_services_enable_button = 2131951949;

    public static int common_google_play_services_enable_text = 2131951950;

    public static int common_google_play_services_enable_title = 2131951951;

    public static int common_google_play_services_install_button = 2131951952;

    public static int common_google_play_services_install_text = 2131951953;

    public static int common_google_play_services_install_title = 2131951954;

    public static int common_google_play_services_notification_channel_name = 2131951955;

    public static int common_google_play_services_notification_ticker = 2131951956;

    public static int common_google_play_services_unknown_issue = 2131951957;

    public static int common_google_play_services_unsupported_text = 2131951958;

    public static int common_google_play_services_update_button = 2131951959;

    public static int common_google_play_services_update_text = 2131951960;

    public static int common_google_play_services_update_title = 2131951961;

    public static int common_google_play_services_updating_text = 2131951962;

    public static int common_google_play_services_wear_update_text = 2131951963;

    public static int common_open_on_phone = 2131951964;

    public static int common_signin_button_text = 2131951965;

    public static int common_signin_button_text_long = 2131951966;

    public static int confirm = 2131951967;

    public static int confirm_again_new = 2131951968;

    public static int confirm_new_password = 2131951969;

    public static int confirm_password = 2131951970;

    public static int confirm_unbind = 2131951971;

    public static int contact_seller = 2131951972;

    public static int contact_us = 2131951973;

    public static int content_msg_str = 2131951974;

    public static int continue_play_new = 2131951975;

    public static int continue_watch = 2131951976;

    public static int coupons_activity_expired = 2131951977;

    public static int coupons_center = 2131951978;

    public static int coupons_empty = 2131951979;

    public static int coupons_go_purchase = 2131951980;

    public static int coupons_receivable_confirm = 2131951981;

    public static int coupons_receiveable_title = 2131951982;

    public static int coupons_received_ok = 2131951983;

    public static int coupons_received_title = 2131951984;

    public static int coupons_reduced = 2131951985;

    public static int coupons_retrieve_failed = 2131951986;

    public static int coupons_retrieve_failed_again = 2131951987;

    public static int coupons_retrieve_success = 2131951988;

    public static int coupons_still_now_claim = 2131951989;

    public static int coupons_use_on = 2131951990;

    public static int coupons_view_coupon = 2131951991;

    public static int cr_switch_close_failed = 2131951992;

    public static int cr_switch_lock_status_no = 2131951993;

    public static int cr_switch_lock_status_off = 2131951994;

    public static int cr_switch_open_failed = 2131951995;

    public static int cr_switch_please_open = 2131951996;

    public static int cr_switch_restriction = 2131951997;

    public static int cr_switch_state = 2131951998;

    public static int cr_switch_tip_password_error = 2131951999;

    public static int cr_switch_tip_turn_off = 2131952000;

    public static int cr_switch_tip_turn_on = 2131952001;

    public static int current_price = 2131952002;

    public static int current_version_str = 2131952003;

    public static int customer_service = 2131952004;

    public static int datacollect_backup = 2131952005;

    public static int datacollect_main = 2131952006;

    public static int date = 2131952007;

    public static int date_format = 2131952008;

    public static int days_remain_dialog_new = 2131952009;

    public static int dccore_backup = 2131952010;

    public static int dccore_main = 2131952011;

    public static int default_notification_channel_id = 2131952012;

    public static int default_web_client_id = 2131952014;

    public static int delete_device_page = 2131952015;

    public static int delete_main_device_failed = 2131952016;

    public static int description = 2131952017;

    public static int detail_actor = 2131952018;

    public static int detail_awards = 2131952019;

    public static int detail_awards_ = 2131952020;

    public static int detail_born = 2131952021;

    public static int detail_cast_introduction = 2131952022;

    public static int detail_collect = 2131952023;

    public static int detail_collect_success_hint = 2131952024;

    public static int detail_director = 2131952025;

    public static int detail_filmography = 2131952026;

    public static int detail_genre = 2131952027;

    public static int detail_introduction = 2131952028;

    public static int detail_movies = 2131952029;

    public static int detail_name = 2131952030;

    public static int detail_no_collect_success_hint = 2131952031;

    public static int detail_no_data = 2131952032;

    public static int detail_no_person = 2131952033;

    public static int detail_no_related_works = 2131952034;

    public static int detail_no_season = 2131952035;

    public static int detail_original_title = 2131952036;

    public static int detail_pg = 2131952037;

    public static int detail_season = 2131952038;

    public static int detail_season_over = 2131952039;

    public static int detail_season_set = 2131952040;

    public static int detail_series = 2131952041;

    public static int detail_temp_set = 2131952042;

    public static int detail_ts_tip = 2131952043;

    public static int detail_update_to = 2131952044;

    public static int details = 2131952045;

    public static int devces_expired_tips = 2131952046;

    public static int dialog_bind_now = 2131952047;

    public static int dialog_clear_negative = 2131952048;

    public static int dialog_clear_positive = 2131952049;

    public static int dialog_clear_tip_format = 2131952050;

    public static int dialog_code_tip_head = 2131952051;

    public static int dialog_code_tip_one = 2131952052;

    public static int dialog_code_tip_three = 2131952053;

    public static int dialog_code_tip_two = 2131952054;

    public static int dialog_code_tip_tx = 2131952055;

    public static int dialog_device_limit_reached_kick_out = 2131952056;

    public static int dialog_device_limit_reached_tips = 2131952057;

    public static int dialog_device_limit_reached_title = 2131952058;

    public static int dialog_exist_negative = 2131952059;

    public static int dialog_exist_positive = 2131952060;

    public static int dialog_exist_tip_format = 2131952061;

    public static int dialog_free_experience = 2131952062;

    public static int dialog_free_trial_over = 2131952063;

    public static int dialog_get_verification_code = 2131952064;

    public static int dialog_guide_back = 2131952065;

    public static int dialog_guide_back_infobar_menu = 2131952066;

    public static int dialog_guide_back_more_function = 2131952067;

    public static int dialog_guide_child_lock = 2131952068;

    public static int dialog_guide_digit_0 = 2131952069;

    public static int dialog_guide_epg_right = 2131952070;

    public static int dialog_guide_event = 2131952071;

    public static int dialog_guide_global_search = 2131952072;

    public static int dialog_guide_live_search = 2131952073;

    public static int dialog_guide_lock_button = 2131952074;

    public static int dialog_guide_menu = 2131952075;

    public static int dialog_guide_menu_pip = 2131952076;

    public static int dialog_guide_more = 2131952077;

    public static int dialog_guide_next = 2131952078;

    public static int dialog_guide_ok = 2131952079;

    public static int dialog_guide_personal_cr_switch = 2131952080;

    public static int dialog_guide_personal_subtitle = 2131952081;

    public static int dialog_guide_qrcode = 2131952082;

    public static int dialog_guide_redemption = 2131952083;

    public static int dialog_guide_security = 2131952084;

    public static int dialog_guide_subscribe = 2131952085;

    public static int dialog_guide_thumbnail = 2131952086;

    public static int dialog_guide_vod_details_subtitle = 2131952087;

    public static int dialog_guide_vod_more_function = 2131952088;

    public static int dialog_guide_vod_more_function_new = 2131952089;

    public static int dialog_guide_vod_player_options = 2131952090;

    public static int dialog_impression_dislike = 2131952091;

    public static int dialog_impression_like = 2131952092;

    public static int dialog_login_account = 2131952093;

    public static int dialog_notice_ok = 2131952094;

    public static int dialog_notify = 2131952095;

    public static int dialog_only_account = 2131952096;

    public static int dialog_other_login = 2131952097;

    public static int dialog_over_redeem_code = 2131952098;

    public static int dialog_phone = 2131952099;

    public static int dialog_phone_hint = 2131952100;

    public static int dialog_phone_login = 2131952101;

    public static int dialog_purchase_plan = 2131952102;

    public static int dialog_show_coupon_cancel = 2131952103;

    public static int dialog_show_coupon_congratulation = 2131952104;

    public static int dialog_show_coupon_dont_miss = 2131952105;

    public static int dialog_show_coupon_dont_tips = 2131952106;

    public static int dialog_show_coupon_go_center = 2131952107;

    public static int dialog_sms = 2131952108;

    public static int dialog_sms_already_send = 2131952109;

    public static int dialog_sms_login = 2131952110;

    public static int dialog_start_use = 2131952111;

    public static int dialog_time_negative = 2131952112;

    public static int dialog_time_positive = 2131952113;

    public static int dialog_time_tip_format = 2131952114;

    public static int dialog_tips = 2131952115;

    public static int dialog_title_impression = 2131952116;

    public static int dialog_use_redeem_code = 2131952117;

    public static int dialog_verification_code = 2131952118;

    public static int dialog_verification_send_time = 2131952119;

    public static int dialog_vip_over = 2131952120;

    public static int diamond_backup = 2131952121;

    public static int diamond_main = 2131952122;

    public static int display_free_trial_over = 2131952123;

    public static int display_vip_over = 2131952124;

    public static int dlg_cancel = 2131952125;

    public static int dlg_ok = 2131952126;

    public static int do_not_refresh_frequently_tips = 2131952127;

    public static int domain_is_security = 2131952128;

    public static int download_added_to_list = 2131952129;

    public static int download_again = 2131952130;

    public static int download_audio = 2131952131;

    public static int download_bnt_failed = 2131952132;

    public static int download_button_guide = 2131952133;

    public static int download_completed = 2131952134;

    public static int download_delete = 2131952135;

    public static int download_delete_exist_video = 2131952136;

    public static int download_download = 2131952137;

    public static int download_downloading = 2131952138;

    public static int download_empty = 2131952139;

    public static int download_ensure_delete = 2131952140;

    public static int download_entrance_tip = 2131952141;

    public static int download_failed = 2131952142;

    public static int download_failed_for_storage = 2131952143;

    public static int download_failed_tips = 2131952144;

    public static int download_failed_unavailable = 2131952145;

    public static int download_file_size = 2131952146;

    public static int download_ing_notify = 2131952147;

    public static int download_insert_usb = 2131952148;

    public static int download_no_internet = 2131952149;

    public static int download_note = 2131952150;

    public static int download_note_1 = 2131952151;

    public static int download_note_2 = 2131952152;

    public static int download_note_3 = 2131952153;

    public static int download_note_complete = 2131952154;

    public static int download_over_notify = 2131952155;

    public static int download_over_notify1 = 2131952156;

    public static int download_pause = 2131952157;

    public static int download_play = 2131952158;

    public static int download_play_failed = 2131952159;

    public static int download_please_insert_storage = 2131952160;

    public static int download_queue_fulled = 2131952161;

    public static int download_repeatedly = 2131952162;

    public static int download_retry = 2131952163;

    public static int download_retry_tips = 2131952164;

    public static int download_select = 2131952165;

    public static int download_select_audio_first = 2131952166;

    public static int download_select_episode_first = 2131952167;

    public static int download_source = 2131952168;

    public static int download_storage_insufficient = 2131952169;

    public static int download_storage_name = 2131952170;

    public static int download_subtitles = 2131952171;

    public static int email_binding_account = 2131952172;

    public static int email_binding_close = 2131952173;

    public static int email_binding_please_remember = 2131952174;

    public static int email_binding_success = 2131952175;

    public static int email_change_bind_success = 2131952176;

    public static int email_confirm_unbind_tip = 2131952177;

    public static int email_incorrect = 2131952178;

    public static int email_input_must_not_empty = 2131952179;

    public static int email_input_not_exist = 2131952180;

    public static int email_repeat_notice = 2131952181;

    public static int email_reset_password_success = 2131952182;

    public static int email_verify_code_failed = 2131952183;

    public static int email_verifycode_sent = 2131952184;

    public static int empty = 2131952185;

    public static int empty_fav = 2131952186;

    public static int empty_fav_play_recode = 2131952187;

    public static int empty_sn_new = 2131952188;

    public static int end_of_video = 2131952189;

    public static int enter_code_new = 2131952190;

    public static int enter_code_redemption = 2131952191;

    public static int enter_or_leave_the_field = 2131952192;

    public static int epg4b_data_backup = 2131952193;

    public static int epg4b_data_main = 2131952194;

    public static int epg4b_sn_backup = 2131952195;

    public static int epg4b_sn_main = 2131952196;

    public static int epg_backup = 2131952197;

    public static int epg_main = 2131952198;

    public static int epg_ok_tips = 2131952199;

    public static int error_code_cateory_type = 2131952201;

    public static int error_code_code_type = 2131952202;

    public static int error_code_net_type = 2131952203;

    public static int error_code_neterror = 2131952204;

    public static int error_code_pcdn_type = 2131952205;

    public static int error_code_play_type = 2131952206;

    public static int error_code_product_type = 2131952207;

    public static int error_code_programe = 2131952208;

    public static int error_code_sn_string = 2131952209;

    public static int error_code_sn_string2 = 2131952210;

    public static int error_code_sn_type = 2131952211;

    public static int error_code_user_type = 2131952212;

    public static int error_dialog_account = 2131952213;

    public static int error_dialog_version = 2131952214;

    public static int error_hint_no_browser = 2131952215;

    public static int error_no_channel = 2131952234;

    public static int error_no_key = 2131952235;

    public static int event_notification = 2131952236;

    public static int exit = 2131952237;

    public static int exit_app_content = 2131952238;

    public static int exit_continue_use = 2131952239;

    public static int exit_new = 2131952240;

    public static int exit_tips = 2131952241;

    public static int facebook = 2131952297;

    public static int fail_hint_new = 2131952298;

    public static int fail_update = 2131952299;

    public static int fav = 2131952300;

    public static int fav_common = 2131952301;

    public static int favorite = 2131952302;

    public static int favorite_failed = 2131952303;

    public static int fcm_fallback_notification_channel_label = 2131952304;

    public static int feedback_back_blank_screen_or_video_not_sync = 2131952305;

    public static int feedback_back_epg_information_empty = 2131952306;

    public static int feedback_back_no_selete_tip = 2131952307;

    public static int feedback_back_not_play = 2131952308;

    public static int feedback_back_program_content_missing = 2131952309;

    public static int feedback_back_program_epg_missing = 2131952310;

    public static int feedback_back_resolution_too_low = 2131952311;

    public static int feedback_live_epg_empty_or_error = 2131952312;

    public static int feedback_live_language_error = 2131952313;

    public static int feedback_live_no_signal_or_black_screen = 2131952314;

    public static int feedback_live_no_sound_or_volume_too_low = 2131952315;

    public static int feedback_live_playback_error = 2131952316;

    public static int feedback_live_repeat_play = 2131952317;

    public static int feedback_live_screen_freezing_or_glitching = 2131952318;

    public static int feedback_others = 2131952319;

    public static int feedback_submit_success = 2131952320;

    public static int feedback_vod_abnormal_subtitles = 2131952321;

    public static int feedback_vod_abnormal_vide_ratio = 2131952322;

    public static int feedback_vod_audio_and_video_are_out_of_sync = 2131952323;

    public static int feedback_vod_black_screen = 2131952324;

    public static int feedback_vod_distorted_screen = 2131952325;

    public static int feedback_vod_low_resolution = 2131952326;

    public static int feedback_vod_low_volume = 2131952327;

    public static int feedback_vod_no_content_loading = 2131952328;

    public static int feedback_vod_no_sound = 2131952329;

    public static int feedback_vod_repeated_playback = 2131952330;

    public static int feedback_vod_screen_freeze = 2131952331;

    public static int filter_anime = 2131952332;

    public static int filter_audio = 2131952333;

    public static int filter_back_key_hint = 2131952334;

    public static int filter_earlier_year = 2131952335;

    public static int filter_kids = 2131952336;

    public static int filter_movies = 2131952337;

    public static int filter_series = 2131952338;

    public static int filter_type = 2131952339;

    public static int filter_vod_reset = 2131952340;

    public static int filter_vod_title = 2131952341;

    public static int filter_vodarea = 2131952342;

    public static int filter_vodfilter = 2131952343;

    public static int filter_vodtype = 2131952344;

    public static int filter_vodyear = 2131952345;

    public static int firebase_database_url = 2131952346;

    public static int flow_hint = 2131952347;

    public static int force_update = 2131952348;

    public static int force_upgrade_cant_download = 2131952349;

    public static int force_upgrade_close = 2131952350;

    public static int force_upgrade_contract_email = 2131952351;

    public static int force_upgrade_current_version = 2131952352;

    public static int force_upgrade_dont_close_app = 2131952353;

    public static int force_upgrade_download_fail = 2131952354;

    public static int force_upgrade_download_link = 2131952355;

    public static int force_upgrade_goto_app_store = 2131952356;

    public static int force_upgrade_install = 2131952357;

    public static int force_upgrade_updating = 2131952358;

    public static int fps = 2131952359;

    public static int free_time_over = 2131952360;

    public static int frequent_operation_notice = 2131952361;

    public static int fri = 2131952362;

    public static int gcm_defaultSenderId = 2131952363;

    public static int get_active_code_hint = 2131952364;

    public static int get_md5_fail = 2131952365;

    public static int getting_epg = 2131952366;

    public static int goal = 2131952367;

    public static int google_api_key = 2131952368;

    public static int google_app_id = 2131952369;

    public static int google_crash_reporting_api_key = 2131952370;

    public static int google_storage_bucket = 2131952371;

    public static int grant_permission = 2131952372;

    public static int grant_permission_set = 2131952373;

    public static int gslb_backup = 2131952374;

    public static int gslb_main = 2131952375;

    public static int hardware_low = 2131952376;

    public static int hardware_low_4k = 2131952377;

    public static int have_activation_code_new = 2131952378;

    public static int help_center = 2131952379;

    public static int help_center_net_fail_notice = 2131952380;

    public static int hint_reset_pctrl_pwd_successful = 2131952382;

    public static int history_watched_movies = 2131952383;

    public static int history_watched_series = 2131952384;

    public static int home_category_3d = 2131952385;

    public static int home_category_adult = 2131952386;

    public static int home_category_air = 2131952387;

    public static int home_category_all = 2131952388;

    public static int home_category_anime = 2131952389;

    public static int home_category_doc = 2131952390;

    public static int home_category_featured = 2131952391;

    public static int home_category_free = 2131952392;

    public static int home_category_genera = 2131952393;

    public static int home_category_kids = 2131952394;

    public static int home_category_kids_l = 2131952395;

    public static int home_category_live = 2131952396;

    public static int home_category_match = 2131952397;

    public static int home_category_movies = 2131952398;

    public static int home_category_music = 2131952399;

    public static int home_category_national = 2131952400;

    public static int home_category_new = 2131952401;

    public static int home_category_personal = 2131952402;

    public static int home_category_ranking = 2131952403;

    public static int home_category_series = 2131952404;

    public static int home_category_show = 2131952405;

    public static int home_category_showtime = 2131952406;

    public static int home_category_special = 2131952407;

    public static int home_category_sports = 2131952408;

    public static int home_category_top = 2131952409;

    public static int home_category_uhd = 2131952410;

    public static int home_live_channel_list = 2131952411;

    public static int home_live_search_hint = 2131952412;

    public static int home_page_ad_dialog_click = 2131952413;

    public static int home_page_ad_exit = 2131952414;

    public static int home_page_ad_key_back = 2131952415;

    public static int home_weekly_rankings = 2131952416;

    public static int image_cache = 2131952418;

    public static int info_back = 2131952419;

    public static int info_box = 2131952420;

    public static int info_exit = 2131952421;

    public static int info_fast = 2131952422;

    public static int info_feedback = 2131952423;

    public static int info_infobar = 2131952424;

    public static int info_key = 2131952425;

    public static int info_menu = 2131952426;

    public static int info_ok = 2131952427;

    public static int infobar_add_pip = 2131952428;

    public static int infobar_pip_off = 2131952429;

    public static int infobar_pip_on = 2131952430;

    public static int infobar_pip_switch = 2131952431;

    public static int initial_password = 2131952432;

    public static int input_error_tip_new = 2131952433;

    public static int input_more_error_tip = 2131952434;

    public static int input_num_error_new = 2131952435;

    public static int input_pwd_hint = 2131952436;

    public static int insufficient_disk_space = 2131952437;

    public static int insufficient_storage = 2131952438;

    public static int invite_benefit = 2131952439;

    public static int invite_benefit_1 = 2131952440;

    public static int invite_benefit_2 = 2131952441;

    public static int invite_click_participate = 2131952442;

    public static int invite_download_tele = 2131952443;

    public static int invite_get_vip = 2131952444;

    public static int invite_my_code = 2131952445;

    public static int invite_participate = 2131952446;

    public static int invite_scan_participate = 2131952447;

    public static int invite_take_photo = 2131952448;

    public static int invite_tips = 2131952449;

    public static int item_device_last_login = 2131952450;

    public static int json_err_new = 2131952452;

    public static int language_en = 2131952453;

    public static int language_english = 2131952454;

    public static int language_es = 2131952455;

    public static int language_fr = 2131952456;

    public static int language_hi = 2131952457;

    public static int language_ms = 2131952458;

    public static int language_null = 2131952459;

    public static int language_portugues = 2131952460;

    public static int language_pt = 2131952461;

    public static int language_western = 2131952462;

    public static int language_zh = 2131952463;

    public static int language_zh_HK = 2131952464;

    public static int latest_version = 2131952465;

    public static int latest_version_frg = 2131952466;

    public static int launch_version = 2131952467;

    public static int lb_guidedactions_item_disabled_chevron_alpha = 2131952472;

    public static int lb_guidedactions_item_disabled_description_text_alpha = 2131952473;

    public static int lb_guidedactions_item_disabled_text_alpha = 2131952474;

    public static int lb_guidedactions_item_enabled_chevron_alpha = 2131952475;

    public static int lb_guidedactions_item_unselected_description_text_alpha = 2131952476;

    public static int lb_guidedactions_item_unselected_text_alpha = 2131952477;

    public static int lb_guidedactions_width_weight = 2131952478;

    public static int lb_guidedactions_width_weight_two_panels = 2131952479;

    public static int lb_guidedstep_height_weight = 2131952480;

    public static int lb_guidedstep_height_weight_translucent = 2131952481;

    public static int less_than_limit = 2131952516;

    public static int less_than_one_day = 2131952517;

    public static int live_channel_ok_function = 2131952518;

    public static int live_channel_ok_function_list = 2131952519;

    public static int live_child_lock_time = 2131952520;

    public static int live_child_lock_time_ok = 2131952521;

    public static int live_child_lock_time_unlock = 2131952522;

    public static int live_cr_tip = 2131952523;

    public static int live_feedback_notice = 2131952524;

    public static int live_searcg_feedback_notice = 2131952525;

    public static int live_search_hint_edit = 2131952526;

    public static int live_search_search_result = 2131952527;

    public static int live_tab_channel = 2131952528;

    public static int live_tab_favorite = 2131952529;

    public static int live_tab_reservation = 2131952530;

    public static int live_tab_search = 2131952531;

    public static int load_audio_tip = 2131952532;

    public static int load_complete = 2131952533;

    public static int load_cost = 2131952534;

    public static int loading = 2131952535;

    public static int loading_bad_error = 2131952536;

    public static int loading_error = 2131952537;

    public static int log_key = 2131952538;

    public static int login_failed = 2131952539;

    public static int login_failed_limit = 2131952540;

    public static int login_invaild_text = 2131952541;

    public static int login_invaild_tips = 2131952542;

    public static int login_invalid_tips_one = 2131952543;

    public static int login_invalid_tips_three = 2131952544;

    public static int login_invalid_tips_title = 2131952545;

    public static int login_invalid_tips_two = 2131952546;

    public static int login_invalid_title = 2131952547;

    public static int login_password = 2131952548;

    public static int logout_cancel = 2131952549;

    public static int logout_confirm = 2131952550;

    public static int logout_dialog_tip = 2131952551;

    public static int loing_password_hint = 2131952552;

    public static int macth_back_play_hint = 2131952569;

    public static int macth_find_error = 2131952570;

    public static int macth_find_fail = 2131952571;

    public static int market_backup = 2131952572;

    public static int market_main = 2131952573;

    public static int match_all = 2131952574;

    public static int match_confrontation_records = 2131952575;

    public static int match_count_down_days = 2131952576;

    public static int match_count_down_hours = 2131952577;

    public static int match_count_down_minutes = 2131952578;

    public static int match_data_empty = 2131952579;

    public static int match_event = 2131952580;

    public static int match_finished = 2131952581;

    public static int match_fullscreen = 2131952582;

    public static int match_hint_content_unavailable = 2131952583;

    public static int match_hint_info_unavailable = 2131952584;

    public static int match_hint_recording = 2131952585;

    public static int match_hint_until_begin = 2131952586;

    public static int match_hint_user_goto_channel = 2131952587;

    public static int match_home_all_event = 2131952588;

    public static int match_home_event_schedule = 2131952589;

    public static int match_home_ranking = 2131952590;

    public static int match_line_up = 2131952591;

    public static int match_loading = 2131952592;

    public static int match_more = 2131952593;

    public static int match_no_internet = 2131952594;

    public static int match_no_schedule = 2131952595;

    public static int match_not_start = 2131952596;

    public static int match_notify_watch = 2131952597;

    public static int match_notify_will_started = 2131952598;

    public static int match_press_exit = 2131952599;

    public static int match_processing = 2131952600;

    public static int match_rank = 2131952601;

    public static int match_rank_d = 2131952602;

    public static int match_rank_dif_pts = 2131952603;

    public static int match_rank_e = 2131952604;

    public static int match_rank_glossary = 2131952605;

    public static int match_rank_j = 2131952606;

    public static int match_rank_pc = 2131952607;

    public static int match_rank_pf = 2131952608;

    public static int match_rank_playoff = 2131952609;

    public static int match_rank_pts = 2131952610;

    public static int match_rank_v = 2131952611;

    public static int match_schedule = 2131952612;

    public static int match_schedule_hint = 2131952613;

    public static int match_stat = 2131952614;

    public static int match_stat_corner_kick = 2131952615;

    public static int match_stat_faults = 2131952616;

    public static int match_stat_inside_the_box = 2131952617;

    public static int match_stat_offside = 2131952618;

    public static int match_stat_outside_the_box = 2131952619;

    public static int match_stat_possession = 2131952620;

    public static int match_stat_record_championship = 2131952621;

    public static int match_stat_record_date = 2131952622;

    public static int match_stat_record_lastest = 2131952623;

    public static int match_stat_red_cards = 2131952624;

    public static int match_stat_save = 2131952625;

    public static int match_stat_yellow_cards = 2131952626;

    public static int match_statistics = 2131952627;

    public static int match_subscribe = 2131952628;

    public static int match_subscribed = 2131952629;

    public static int match_subscribed_simple = 2131952630;

    public static int match_switch_channel = 2131952631;

    public static int match_switch_channel_dialog_tips = 2131952632;

    public static int match_switch_channel_guide_tips = 2131952633;

    public static int match_switch_channel_have_no_channels = 2131952634;

    public static int match_switch_channel_infobar_tips = 2131952635;

    public static int match_switch_channel_infobar_title = 2131952636;

    public static int match_switch_channel_match_end = 2131952637;

    public static int match_switch_channel_successful = 2131952638;

    public static int match_tip_subscribe = 2131952639;

    public static int match_unsubscribed = 2131952640;

    public static int match_watch = 2131952641;

    public static int media_information = 2131952670;

    public static int membership_time_has_increased_tips = 2131952671;

    public static int membership_time_has_not_update_tips = 2131952672;

    public static int memory_tips_content = 2131952673;

    public static int memory_tips_title = 2131952674;

    public static int menu = 2131952675;

    public static int menu_des = 2131952676;

    public static int message_number_hint = 2131952677;

    public static int message_number_hint_end = 2131952678;

    public static int message_number_hint_end_complex = 2131952679;

    public static int mi__selected_audio_track = 2131952680;

    public static int mi__selected_subtitle_track = 2131952681;

    public static int mi__selected_video_track = 2131952682;

    public static int mi_audio_decoder = 2131952683;

    public static int mi_bit_rate = 2131952684;

    public static int mi_channels = 2131952685;

    public static int mi_codec = 2131952686;

    public static int mi_exo_version = 2131952687;

    public static int mi_ffmpeg_version = 2131952688;

    public static int mi_format = 2131952689;

    public static int mi_frame_rate = 2131952690;

    public static int mi_hint = 2131952691;

    public static int mi_ijk_version = 2131952692;

    public static int mi_language = 2131952693;

    public static int mi_length = 2131952694;

    public static int mi_media = 2131952695;

    public static int mi_pixel_format = 2131952696;

    public static int mi_player = 2131952697;

    public static int mi_profile_level = 2131952698;

    public static int mi_ranger_version = 2131952699;

    public static int mi_resolution = 2131952700;

    public static int mi_sample_rate = 2131952701;

    public static int mi_stream_fmt1 = 2131952702;

    public static int mi_titan_version = 2131952703;

    public static int mi_type = 2131952704;

    public static int mi_version = 2131952705;

    public static int mi_video_codec = 2131952706;

    public static int mi_video_decoder = 2131952707;

    public static int module_name = 2131952708;

    public static int mon = 2131952709;

    public static int mon_to_fri = 2131952710;

    public static int more_char = 2131952711;

    public static int more_info = 2131952712;

    public static int nd_click_fb = 2131952775;

    public static int nd_fb_suc = 2131952776;

    public static int nd_stable_connect = 2131952777;

    public static int net_state_tip_new = 2131952778;

    public static int network_detection = 2131952779;

    public static int network_detection_check_network = 2131952780;

    public static int network_detection_check_router = 2131952781;

    public static int network_timed_out = 2131952782;

    public static int new_function = 2131952783;

    public static int new_password = 2131952784;

    public static int new_pwd_error = 2131952785;

    public static int next_epg = 2131952786;

    public static int next_play = 2131952787;

    public static int no_ad_for_vips = 2131952788;

    public static int no_back_play_data = 2131952789;

    public static int no_content = 2131952790;

    public static int no_data = 2131952791;

    public static int no_data_because_timezone = 2131952792;

    public static int no_epg_data = 2131952793;

    public static int no_favorite_yet = 2131952794;

    public static int no_history_channel = 2131952795;

    public static int no_item_data = 2131952796;

    public static int no_lock = 2131952797;

    public static int no_subscribe_yet = 2131952798;

    public static int normal_upgrade_cancel = 2131952799;

    public static int normal_upgrade_click_download_url = 2131952800;

    public static int normal_upgrade_download_fail = 2131952801;

    public static int normal_upgrade_downloading = 2131952802;

    public static int normal_upgrade_goto_app_store = 2131952803;

    public static int normal_upgrade_ok = 2131952804;

    public static int normal_upgrade_version = 2131952805;

    public static int not_keep_activities_later = 2131952806;

    public static int not_keep_activities_set = 2131952807;

    public static int not_keep_activities_title = 2131952808;

    public static int not_member = 2131952809;

    public static int notice_backup = 2131952810;

    public static int notice_main = 2131952811;

    public static int notification_download = 2131952812;

    public static int notification_message = 2131952813;

    public static int notification_personal = 2131952814;

    public static int notification_record = 2131952815;

    public static int notification_search = 2131952816;

    public static int notification_setting = 2131952817;

    public static int now_play = 2131952818;

    public static int number_limit_tips = 2131952819;

    public static int old_pwd_error = 2131952820;

    public static int operation_failed_tips = 2131952821;

    public static int order_history_active_code = 2131952823;

    public static int order_history_exchange_success = 2131952824;

    public static int order_history_order_num = 2131952825;

    public static int order_history_paid = 2131952826;

    public static int order_history_purchase_time = 2131952827;

    public static int order_history_refunded = 2131952828;

    public static int order_history_trading_close = 2131952829;

    public static int order_history_unpaid = 2131952830;

    public static int order_history_use_time = 2131952831;

    public static int original_password = 2131952832;

    public static int other_infrequently_used_applications = 2131952833;

    public static int out_of_date_new = 2131952834;

    public static int over_range_hint_new = 2131952835;

    public static int password_set_tip = 2131952836;

    public static int password_setting_page_tip = 2131952837;

    public static int person_guide_play_setting = 2131952843;

    public static int personal_Login_now = 2131952844;

    public static int personal_about = 2131952845;

    public static int personal_account_local_tip = 2131952846;

    public static int personal_account_not_available = 2131952847;

    public static int personal_account_not_vip = 2131952848;

    public static int personal_account_yes_trial = 2131952849;

    public static int personal_bind_email = 2131952850;

    public static int personal_bind_mobile = 2131952851;

    public static int personal_bind_phone = 2131952852;

    public static int personal_clean_cache = 2131952853;

    public static int personal_common_functions = 2131952854;

    public static int personal_confirm_pwd = 2131952855;

    public static int personal_conversion_record_get_failed = 2131952856;

    public static int personal_coupons_coupon_package = 2131952857;

    public static int personal_cur_upgrade = 2131952858;

    public static int personal_email_account = 2131952859;

    public static int personal_email_account_no = 2131952860;

    public static int personal_email_id = 2131952861;

    public static int personal_email_not_exits = 2131952862;

    public static int personal_email_or_verification_code_empty = 2131952863;

    public static int personal_email_retrieve_tip = 2131952864;

    public static int personal_email_status = 2131952865;

    public static int personal_email_status_linked = 2131952866;

    public static int personal_email_status_not_linked = 2131952867;

    public static int personal_email_unbind_success = 2131952868;

    public static int personal_enter_new_password = 2131952869;

    public static int personal_enter_password = 2131952870;

    public static int personal_event_center = 2131952871;

    public static int personal_exchange_record = 2131952872;

    public static int personal_favorites = 2131952873;

    public static int personal_feedback = 2131952874;

    public static int personal_goto_personal_get_vip = 2131952875;

    public static int personal_help_center = 2131952876;

    public static int personal_incorrect_password = 2131952877;

    public static int personal_invite_friends = 2131952878;

    public static int personal_join_membership = 2131952879;

    public static int personal_lock_button = 2131952880;

    public static int personal_login_password = 2131952881;

    public static int personal_mobile_account = 2131952882;

    public static int personal_modify_login_password = 2131952883;

    public static int personal_my_collection = 2131952884;

    public static int personal_my_favorite_adult = 2131952885;

    public static int personal_my_subscribe = 2131952886;

    public static int personal_new_email = 2131952887;

    public static int personal_new_mobile_account = 2131952888;

    public static int personal_no_conversion_recordes = 2131952889;

    public static int personal_no_order_recordes = 2131952890;

    public static int personal_not_binded = 2131952891;

    public static int personal_open_qrcode = 2131952892;

    public static int personal_order_history = 2131952893;

    public static int personal_order_record_get_failed = 2131952894;

    public static int personal_password = 2131952895;

    public static int personal_password_comfirm = 2131952896;

    public static int personal_password_format = 2131952897;

    public static int personal_password_format_incorrect = 2131952898;

    public static int personal_password_has_set = 2131952899;

    public static int personal_password_inconsistent = 2131952900;

    public static int personal_password_initial = 2131952901;

    public static int personal_password_modified_successfully = 2131952902;

    public static int personal_password_modify = 2131952903;

    public static int personal_password_new = 2131952904;

    public static int personal_password_not_set = 2131952905;

    public static int personal_password_original = 2131952906;

    public static int personal_password_original_hint = 2131952907;

    public static int personal_password_reset_email_failed = 2131952908;

    public static int personal_password_set = 2131952909;

    public static int personal_password_setting = 2131952910;

    public static int personal_password_status = 2131952911;

    public static int personal_password_tips = 2131952912;

    public static int personal_password_tips_visitor = 2131952913;

    public static int personal_phone_account = 2131952914;

    public static int personal_phone_account_no = 2131952915;

    public static int personal_phone_bind = 2131952916;

    public static int personal_phone_id = 2131952917;

    public static int personal_phone_status = 2131952918;

    public static int personal_phone_status_binded = 2131952919;

    public static int personal_phone_status_not_binded = 2131952920;

    public static int personal_playback_settings = 2131952921;

    public static int personal_please_agree_privacy_policy = 2131952922;

    public static int personal_please_link_email = 2131952923;

    public static int personal_primary_password_wrong = 2131952924;

    public static int personal_read_and_agree = 2131952925;

    public static int personal_read_and_agree_privacy_policy = 2131952926;

    public static int personal_recorde = 2131952927;

    public static int personal_redemption_center = 2131952928;

    public static int personal_redemption_center_singleline = 2131952929;

    public static int personal_renewal_now = 2131952930;

    public static int personal_reset_password = 2131952931;

    public static int personal_retrieve_login_password = 2131952932;

    public static int personal_retrieve_method_email = 2131952933;

    public static int personal_retrieve_method_phone = 2131952934;

    public static int personal_retrieve_through_email = 2131952935;

    public static int personal_retrieve_through_phone = 2131952936;

    public static int personal_rewarding_invitation_singleline = 2131952937;

    public static int personal_safe = 2131952938;

    public static int personal_scan_tip = 2131952939;

    public static int personal_screen_ratio = 2131952940;

    public static int personal_select_retrieve_method = 2131952941;

    public static int personal_send_email = 2131952942;

    public static int personal_set_pwd_first = 2131952943;

    public static int personal_set_pwd_visitor_tips = 2131952944;

    public static int personal_setting_login_password = 2131952945;

    public static int personal_settings_init_parental = 2131952946;

    public static int personal_settings_parental_controls = 2131952947;

    public static int personal_tip_bind_email = 2131952948;

    public static int personal_tip_bind_emal_gift_days = 2131952949;

    public static int personal_tip_dateout_time = 2131952950;

    public static int personal_tip_dateout_time_expired = 2131952951;

    public static int personal_tip_exp_timeout = 2131952952;

    public static int personal_tip_has_expired = 2131952953;

    public static int personal_tip_link_email = 2131952954;

    public static int personal_tip_link_phone = 2131952955;

    public static int personal_tip_not_vip = 2131952956;

    public static int personal_tip_password_reset = 2131952957;

    public static int personal_upgrade = 2131952958;

    public static int personal_verification_code_empty = 2131952959;

    public static int personal_visitor = 2131952960;

    public static int phone_already_bind = 2131952961;

    public static int phone_bind_failed = 2131952962;

    public static int phone_binding_account = 2131952963;

    public static int phone_binding_close = 2131952964;

    public static int phone_binding_please_remember = 2131952965;

    public static int phone_binding_success = 2131952966;

    public static int phone_change_bind_dialog_title = 2131952967;

    public static int phone_change_bind_success = 2131952968;

    public static int phone_confirm_unbind_tip = 2131952969;

    public static int phone_mumber_invalid = 2131952970;

    public static int phone_number_not_exitst = 2131952971;

    public static int phone_please_input_number = 2131952972;

    public static int phone_please_input_verifitation_code = 2131952973;

    public static int phone_retrieve_tip = 2131952974;

    public static int phone_sms_already_send = 2131952975;

    public static int phone_sms_limited = 2131952976;

    public static int phone_sms_system_maintenance = 2131952977;

    public static int phone_unbind_fail = 2131952978;

    public static int phone_verification_code_invalid = 2131952979;

    public static int phone_verifitation_code_send = 2131952980;

    public static int play_bind_email_notice = 2131952981;

    public static int play_continue = 2131952982;

    public static int play_form_begin = 2131952983;

    public static int play_last_time = 2131952984;

    public static int play_not_link_email = 2131952985;

    public static int play_not_vip = 2131952986;

    public static int play_not_vip_vod = 2131952987;

    public static int play_service_expired = 2131952988;

    public static int play_service_expired_vod = 2131952989;

    public static int play_setting_play_ratio = 2131952990;

    public static int play_setting_playratio = 2131952991;

    public static int play_suggestion_4k = 2131952992;

    public static int player_full = 2131952993;

    public static int player_not_vip = 2131952994;

    public static int playlist_content = 2131952995;

    public static int playlist_title = 2131952996;

    public static int please_scan = 2131952997;

    public static int popular_search = 2131952998;

    public static int portal_backup = 2131952999;

    public static int portal_main = 2131953000;

    public static int press_again_to_exits = 2131953001;

    public static int press_menu_new = 2131953002;

    public static int prev = 2131953003;

    public static int program_score = 2131953004;

    public static int program_title_str = 2131953005;

    public static int program_update_to = 2131953006;

    public static int project_id = 2131953007;

    public static int purchase_day = 2131953008;

    public static int purchase_donot_scan_tip = 2131953009;

    public static int purchase_email_input_tip = 2131953010;

    public static int purchase_method_first = 2131953011;

    public static int purchase_method_second = 2131953012;

    public static int purchase_mobile_app = 2131953013;

    public static int purchase_package_notice = 2131953014;

    public static int purchase_qr_scan_tip = 2131953015;

    public static int push_dram_title = 2131953016;

    public static int push_msg_content = 2131953017;

    public static int push_program_title = 2131953018;

    public static int push_update_text = 2131953019;

    public static int push_update_title = 2131953020;

    public static int pwd_cancel = 2131953021;

    public static int pwd_confim = 2131953022;

    public static int pwd_consistent = 2131953023;

    public static int pwd_input_error = 2131953024;

    public static int pwd_input_format_error = 2131953025;

    public static int pwd_low_security = 2131953026;

    public static int pwd_modify_fail = 2131953027;

    public static int pwd_modify_suc = 2131953028;

    public static int pwd_set_fail = 2131953029;

    public static int pwd_set_suc = 2131953030;

    public static int pwd_time_change_error = 2131953031;

    public static int pwd_time_change_suc = 2131953032;

    public static int pwd_time_error = 2131953033;

    public static int pwd_time_input_error = 2131953034;

    public static int pwd_time_suc = 2131953035;

    public static int pwd_time_unlocked = 2131953036;

    public static int pwd_time_unlocked_error = 2131953037;

    public static int qm = 2131953038;

    public static int qr_des_one_pref = 2131953039;

    public static int qr_des_one_suff = 2131953040;

    public static int qr_des_two_perf = 2131953041;

    public static int qr_des_two_suff = 2131953042;

    public static int questions_contact = 2131953043;

    public static int re_login = 2131953044;

    public static int recent = 2131953045;

    public static int red_card = 2131953046;

    public static int redeem_already_used_tips = 2131953047;

    public static int redeem_code = 2131953048;

    public static int redeem_code_status = 2131953049;

    public static int redeem_disable = 2131953050;

    public static int redeem_disable_tips = 2131953051;

    public static int redeem_expired = 2131953052;

    public static int redeem_failed = 2131953053;

    public static int redeem_invalid = 2131953054;

    public static int redeem_invalid_tips = 2131953055;

    public static int redeem_only_expires_tips = 2131953056;

    public static int redeem_only_mobile_tips = 2131953057;

    public static int redeem_page_expired = 2131953058;

    public static int redeem_relogin = 2131953059;

    public static int redeem_service_days = 2131953060;

    public static int redeem_time_use = 2131953061;

    public static int redeem_unuse = 2131953062;

    public static int redeem_used = 2131953063;

    public static int redeem_used_tips = 2131953064;

    public static int redeem_valid_until = 2131953065;

    public static int redemption_center = 2131953066;

    public static int redemption_code_expired = 2131953067;

    public static int redemption_code_limited = 2131953068;

    public static int redemption_code_used = 2131953069;

    public static int redemption_code_used_see_result = 2131953070;

    public static int redemption_invalid_code = 2131953071;

    public static int redemption_success = 2131953072;

    public static int redemption_success_see_result = 2131953073;

    public static int refresh = 2131953074;

    public static int reloading = 2131953075;

    public static int relogin_tips = 2131953076;

    public static int remaining_memory_box_insufficient = 2131953077;

    public static int remove_device_tips = 2131953078;

    public static int remove_from_favorite = 2131953079;

    public static int replay = 2131953080;

    public static int reset_new_password = 2131953081;

    public static int resolution = 2131953082;

    public static int restrict_18_tip = 2131953083;

    public static int restrict_lock_deny_tip = 2131953084;

    public static int retrieve_not_bind_email = 2131953085;

    public static int retrieve_not_bind_phone = 2131953086;

    public static int retrieve_pwd_success = 2131953087;

    public static int reverse_virus_present = 2131953088;

    public static int rm_favorite_failed = 2131953089;

    public static int rm_subscribe_failed = 2131953090;

    public static int rm_subscription = 2131953091;

    public static int sample = 2131953092;

    public static int sat = 2131953093;

    public static int saturday = 2131953094;

    public static int scan_qr = 2131953095;

    public static int scan_qr_login = 2131953096;

    public static int screen_16_9 = 2131953097;

    public static int screen_4_3 = 2131953098;

    public static int screen_full = 2131953099;

    public static int screen_normal = 2131953100;

    public static int search = 2131953101;

    public static int search_menu_title = 2131953102;

    public static int search_result_hint = 2131953103;

    public static int search_type_all = 2131953104;

    public static int search_type_cast = 2131953105;

    public static int seek_cost = 2131953109;

    public static int seek_load_cost = 2131953110;

    public static int selete_page_hit = 2131953111;

    public static int send_buy_url = 2131953112;

    public static int server_timeout_new = 2131953113;

    public static int setting_about_email = 2131953114;

    public static int setting_about_info = 2131953115;

    public static int setting_about_title = 2131953116;

    public static int setting_feedback_iv_contact = 2131953117;

    public static int setting_feedback_iv_notice = 2131953118;

    public static int setting_update_found_latest = 2131953119;

    public static int settings = 2131953120;

    public static int show_info = 2131953121;

    public static int sign_in_other_account = 2131953124;

    public static int sort = 2131953125;

    public static int source = 2131953126;

    public static int source_hint = 2131953127;

    public static int space_five = 2131953128;

    public static int space_two = 2131953129;

    public static int special = 2131953130;

    public static int start_from = 2131953131;

    public static int status_bar_notification_info_overflow = 2131953132;

    public static int storage_permission_tip = 2131953133;

    public static int storage_permission_to_set_tip = 2131953134;

    public static int storage_permission_to_set_tip_new = 2131953135;

    public static int str_bind_email = 2131953136;

    public static int string_awards = 2131953137;

    public static int string_introduction = 2131953138;

    public static int string_less = 2131953139;

    public static int subscribe_failed = 2131953140;

    public static int subscribe_success_notice = 2131953141;

    public static int subscription = 2131953142;

    public static int success_hint_new = 2131953143;

    public static int sun = 2131953144;

    public static int sunday = 2131953145;

    public static int switching_audio_tip = 2131953146;

    public static int system_busy = 2131953147;

    public static int system_exception = 2131953148;

    public static int tag_back = 2131953149;

    public static int tag_live = 2131953150;

    public static int tcp_speed = 2131953151;

    public static int thu = 2131953152;

    public static int thumbnail_device_not_support = 2131953153;

    public static int thumbnail_do_not_remind = 2131953154;

    public static int thumbnail_identity_not_support = 2131953155;

    public static int tip_handle_later = 2131953156;

    public static int tip_invalid_number = 2131953157;

    public static int tip_invalid_pro_number = 2131953158;

    public static int tip_jump_page = 2131953159;

    public static int toast_enter_cancel_mode = 2131953160;

    public static int toast_input_invalid_page_number = 2131953161;

    public static int today = 2131953162;

    public static int toggle_player = 2131953163;

    public static int toggle_ratio = 2131953164;

    public static int toggle_render = 2131953165;

    public static int total = 2131953166;

    public static int total_movelist_number = 2131953167;

    public static int total_search = 2131953168;

    public static int tracks = 2131953169;

    public static int tue = 2131953170;

    public static int umeng_btn_detail = 2131953171;

    public static int unbind_input = 2131953172;

    public static int unbind_input_password_dialog_title = 2131953173;

    public static int unbind_password_format = 2131953174;

    public static int unknown = 2131953175;

    public static int unkownInfo = 2131953176;

    public static int update = 2131953177;

    public static int update_account = 2131953178;

    public static int update_auto = 2131953179;

    public static int update_current_version = 2131953180;

    public static int update_id = 2131953181;

    public static int update_later = 2131953182;

    public static int update_now = 2131953183;

    public static int update_service_email = 2131953184;

    public static int update_set = 2131953185;

    public static int updating = 2131953186;

    public static int upgrade_backup = 2131953187;

    public static int upgrade_main = 2131953188;

    public static int use_a_redeem_code = 2131953189;

    public static int use_id_notice = 2131953190;

    public static int use_number = 2131953191;

    public static int use_redeem_code_homepage = 2131953192;

    public static int use_sn_notice = 2131953193;

    public static int used_hint_new = 2131953194;

    public static int user_ef11 = 2131953195;

    public static int user_ef12 = 2131953196;

    public static int user_ef13 = 2131953197;

    public static int user_ef14 = 2131953198;

    public static int user_ef15 = 2131953199;

    public static int user_ef16 = 2131953200;

    public static int user_ef17 = 2131953201;

    public static int user_token_invalid = 2131953202;

    public static int v_cache = 2131953203;

    public static int vdec = 2131953204;

    public static int version_format = 2131953205;

    public static int version_stop_content = 2131953206;

    public static int version_stop_title = 2131953207;

    public static int version_upgrade = 2131953208;

    public static int version_upgrade_str = 2131953209;

    public static int vip_privilege = 2131953210;

    public static int visitor_ads_skip_tips = 2131953211;

    public static int vistorbindtip = 2131953212;

    public static int vod_audio = 2131953213;

    public static int vod_delete_all_records = 2131953214;

    public static int vod_detail_no_quality = 2131953215;

    public static int vod_detail_no_related_title = 2131953216;

    public static int vod_detail_related_title = 2131953217;

    public static int vod_detail_score = 2131953218;

    public static int vod_detail_un_support_quality = 2131953219;

    public static int vod_download_subtitle_fail = 2131953220;

    public static int vod_feedback_submit = 2131953221;

    public static int vod_feedback_submit_success = 2131953222;

    public static int vod_feedback_tip = 2131953223;

    public static int vod_guide_quality = 2131953224;

    public static int vod_menu_audio = 2131953225;

    public static int vod_menu_audio_settings = 2131953226;

    public static int vod_menu_audio_subtitle = 2131953227;

    public static int vod_menu_feedback = 2131953228;

    public static int vod_menu_more = 2131953229;

    public static int vod_menu_player = 2131953230;

    public static int vod_menu_player_1 = 2131953231;

    public static int vod_menu_player_2 = 2131953232;

    public static int vod_menu_player_subtitle = 2131953233;

    public static int vod_menu_selection = 2131953234;

    public static int vod_menu_subtitle = 2131953235;

    public static int vod_menu_switch_player_success = 2131953236;

    public static int vod_menu_switching_player = 2131953237;

    public static int vod_menu_videosize = 2131953238;

    public static int vod_play_av1_hint = 2131953239;

    public static int vod_play_av1_playing = 2131953240;

    public static int vod_play_no_source_available = 2131953241;

    public static int vod_playback_settings = 2131953242;

    public static int vod_search_no_content = 2131953243;

    public static int vod_search_no_result = 2131953244;

    public static int vod_search_no_result_hint1 = 2131953245;

    public static int vod_search_no_result_hint2 = 2131953246;

    public static int vod_search_text_hint = 2131953247;

    public static int vod_setting_subtitle = 2131953248;

    public static int vod_setting_subtitle_color = 2131953249;

    public static int vod_setting_subtitle_size = 2131953250;

    public static int vod_subtitle_color = 2131953251;

    public static int vod_subtitle_color_Aa = 2131953252;

    public static int vod_subtitle_color_white = 2131953253;

    public static int vod_subtitle_color_yellow = 2131953254;

    public static int vod_subtitle_size = 2131953255;

    public static int vod_subtitle_size_big = 2131953256;

    public static int vod_subtitle_size_normal = 2131953257;

    public static int vod_subtitle_size_small = 2131953258;

    public static int vod_subtitle_time_reset = 2131953259;

    public static int vod_subtitle_time_title = 2131953260;

    public static int vod_subtitle_to_setting = 2131953261;

    public static int vod_switch_quality_failed = 2131953262;

    public static int vod_switch_quality_success = 2131953263;

    public static int vod_tips_switch_quality = 2131953264;

    public static int voice_channel_loading = 2131953265;

    public static int voice_load_search_for_you = 2131953266;

    public static int voice_no_search_result = 2131953267;

    public static int voice_relate_search_result = 2131953268;

    public static int warm_tip = 2131953269;

    public static int watch_now = 2131953270;

    public static int wed = 2131953271;

    public static int weekends = 2131953272;

    public static int whats_app = 2131953273;

    public static int yellow_card = 2131953274;

    public static int you_have_not_granted_app_permissions = 2131953275;
  }

  public static final class style {
    private style() {}

    public static int Theme_Binstream = 2132017758;

    public static int btn_pwd = 2132018427;

    public static int et_input_num = 2132018428;

    public static int et_input_pwd_set = 2132018429;

    public static int et_pwd_setting = 2132018430;

    public static int marqueeText = 2132018431;

    public static int marquee_textview = 2132018432;

    public static int notification_text_style = 2132018433;

    public static int personal_playback_setting_ll = 2132018434;

    public static int personal_setting_bnt = 2132018435;

    public static int pwd_set_tv_title = 2132018436;

    public static int search_keyboard = 2132018437;

    public static int set_clear_left_style = 2132018438;

    public static int set_clear_right_style = 2132018439;

    public static int set_clear_style = 2132018440;

    public static int styleParentLockLine = 2132018441;

    public static int style_playback_setting_tv = 2132018442;

    public static int style_playback_style_setting_tv = 2132018443;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132213760;

    public static int data_extraction_rules = 2132213761;

    public static int file_paths = 2132213762;
  }
}
