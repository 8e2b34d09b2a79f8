package com.peldelio.main;

public final class R {

	public static final class string {
		// Upload
		public static final int upload
		= 0x7f0b0213;
		public static final int upload_agreement
		= 0x7f0b0214;
		public static final int upload_task_scrap
		= 0x7f0b0224;
		// Uploading
		public static final int uploading
		= 0x7f0b0227;
		public static final int uploading_cancel
		= 0x7f0b0228;
		public static final int uploading_tips1
		= 0x7f0b022a;
		public static final int uploading_file_not_exist
		= 0x7f0b0229;
		// Uploaded
		public static final int uploaded
		= 0x7f0b0226;
		public static final int upload_video_info
		= 0x7f0b0225;
		// Upload setting
		public static final int upload_setting_not_allow
		= 0x7f0b0222;
		// Upload main strings
		public static final int upload_main_default_category
		= 0x7f0b021c;
		public static final int upload_main_alert_length_title
		= 0x7f0b0217;
		public static final int upload_main_alert_none_title
		= 0x7f0b0219;
		public static final int upload_main_queue_exists
		= 0x7f0b021e;
		public static final int upload_main_alert_none_video
		= 0x7f0b021a;
		public static final int upload_main_alert_none_agreement
		= 0x7f0b0218;
		public static final int upload_main_alert_number_title
		= 0x7f0b021b;
		public static final int upload_main_exceeds_maximum
		= 0x7f0b021d;
		public static final int upload_main_video_title
		= 0x7f0b0220;
		public static final int upload_main_video_desc
		= 0x7f0b021f;
		// Upload messages
		public static final int upload_no_network
		= 0x7f0b0221;
		public static final int upload_alert_network
		= 0x7f0b0215;
		public static final int upload_get_category_failure
		= 0x7f0b0216;
		public static final int upload_success_verify
		= 0x7f0b0223;
		
		public static final int tips_use_3g 
		= 0x7f0b01ff;
		public static final int tips_no_network 
		= 0x7f0b01f6;
		public static final int tips_no_cache 
		= 0x7f0b01f5;
		public static final int tips_exit 
		= 0x7f0b01f2;
		public static final int tips_not_responding 
		= 0x7f0b01f7;
		public static final int title_activity_activities_detail 
		= 0x7f0b0201;
		public static final int title_activity_version 
		= 0x7f0b0202;
		public static final int v_version_name 
		= 0x7f0b0238;
		public static final int tips_sns_sina_weibo 
		= 0x7f0b01fe;
		public static final int tips_sns_qq_account 
		= 0x7f0b01fd;
		public static final int title_section3 
		= 0x7f0b0205;
		public static final int title_section2 
		= 0x7f0b0204;
		public static final int title_section1 
				= 0x7f0b0203;
		public static final int vipbuy_dialog_title_txt = 0x7f0b0247;
		public static final int vipbuy_dialog_buy_failtip = 0x7f0b0245;
		public static final int vipbuy_dialog_buy_queryfailtip = 0x7f0b0246;
		public static final int vip_dialog_txt_no = 0x7f0b0242;
		public static final int vip_dialog_txt_go = 0x7f0b0240;
		public static final int vip_dialog_txt_gopay = 0x7f0b0241;
		public static final int vip_dialog_txt_use = 0x7f0b0244;
		public static final int vip_dialog_txt_rebuy = 0x7f0b0243;
		public static final int vip_dialog_txt_cancel = 0x7f0b023e;
		public static final int vip_dialog_txt_close = 0x7f0b023f;
		public static final int vip_dialog_buy_success = 0x7f0b023d;
		public static final int vip_dialog_buy_fail = 0x7f0b023b;
		public static final int vip_dialog_buy_query_fail = 0x7f0b023c;
		
		public static final int unknown = 0x7f0b0212;
		public static final int wait = 0x7f0b0248;
		public static final int txt_searchdirect_updating = 0x7f0b020d;
		public static final int tips_change_digit_nick_name = 0x7f0b01f1;
		public static final int tips_logout = 0x7f0b01f4;
		public static final int tips_forget_password = 0x7f0b01f3;
		public static final int tips_account_login = 0x7f0b01eb;
		public static final int tips_regist_email_address = 0x7f0b01fa;
		public static final int tips_regist_phone_number = 0x7f0b01fb;
		public static final int tips_add_tag_need_login = 0x7f0b01ec;
		public static final int tips_please_input_phone_number = 0x7f0b01f9;
		public static final int tips_phone_number_not_fit_rule = 0x7f0b01f8;
		public static final int tips_send_auth_code = 0x7f0b01fc;
		public static final int tips_write_auth_code_by_phone_number = 0x7f0b0200;
		public static final int tips_auth_code_cannot_empty = 0x7f0b01ed;
		public static final int tips_auth_code_not_fit_rule = 0x7f0b01f0;
		public static final int tips_auth_code_fail_send = 0x7f0b01ee;
		public static final int tips_auth_code_has_been_send = 0x7f0b01ef;
		public static final int tudou_dialog_sub_title = 0x7f0b0207;
		public static final int tudou_dialog_title = 0x7f0b0208;
		public static final int user_login_error_no_user = 0x7f0b022c;
		public static final int user_login_error_wrong_email = 0x7f0b022d;
		public static final int user_login_fail = 0x7f0b022e;
		public static final int user_login_tip_upload = 0x7f0b0235;
		public static final int user_login_tip_favorite = 0x7f0b0231;
		public static final int user_login_tip_comment = 0x7f0b0230;
		public static final int user_login_tip_subscribe = 0x7f0b0234;
		public static final int user_login_tip_pay = 0x7f0b0232;
		public static final int user_login_tip_buy_vip = 0x7f0b022f;
		public static final int user_login_tip_share = 0x7f0b0233;
		public static final int user_code_fail = 0x7f0b022b;
		public static final int welcome_go_download = 0x7f0b0268;
		public static final int usercenter_more_menu_top = 0x7f0b0237;
		public static final int usercenter_more_menu_seeall = 0x7f0b0236;
		public static final int txt_error_emptyview = 0x7f0b020a;
		public static final int txt_error_emptyview_click = 0x7f0b020b;
		public static final int weibosdk_demo_step_to_obtain_token = 0x7f0b025b;
		public static final int weibosdk_demo_obtain_token_via_sso = 0x7f0b0256;
		public static final int weibosdk_demo_obtain_token_via_sso_hint = 0x7f0b0258;
		public static final int weibosdk_demo_obtain_token_via_quick_sso = 0x7f0b0254;
		public static final int weibosdk_demo_obtain_token_via_sso_all_in_one = 0x7f0b0257;
		public static final int weibosdk_demo_obtain_token_via_web = 0x7f0b0259;
		public static final int weibosdk_demo_obtain_token_via_signature = 0x7f0b0255;
		public static final int weibosdk_demo_obtain_token_logout = 0x7f0b0251;
		public static final int weibosdk_demo_token_has_existed = 0x7f0b0263;
		public static final int weibosdk_demo_token_to_string_format = 0x7f0b0266;
		public static final int weibosdk_demo_token_to_string_format_1 = 0x7f0b0267;
		public static final int weibosdk_demo_step_to_obtain_code = 0x7f0b025a;
		public static final int weibosdk_demo_obtain_token_via_code = 0x7f0b0252;
		public static final int weibosdk_demo_obtain_token_via_code_hint = 0x7f0b0253;
		public static final int weibosdk_demo_obtain_token_hint = 0x7f0b0250;
		public static final int weibosdk_demo_code_text_hint = 0x7f0b024f;
		public static final int weibosdk_demo_token_text_hint = 0x7f0b0265;
		public static final int weibosdk_demo_toast_obtain_token_success = 0x7f0b0262;
		public static final int weibosdk_demo_toast_obtain_token_failed = 0x7f0b0261;
		public static final int weibosdk_demo_toast_obtain_code_success = 0x7f0b0260;
		public static final int weibosdk_demo_toast_obtain_code_failed = 0x7f0b025f;
		public static final int weibosdk_demo_toast_auth_success = 0x7f0b025e;
		public static final int weibosdk_demo_toast_auth_canceled = 0x7f0b025c;
		public static final int weibosdk_demo_toast_auth_failed = 0x7f0b025d;
		public static final int weibosdk_demo_token_info = 0x7f0b0264;
		public static final int wxapp_not_install_tip = 0x7f0b0269;
		public static final int wxapp_not_new_tip = 0x7f0b026a;
		public static final int videoinfo_share_use_weixin_install_title = 0x7f0b0239;
		public static final int videoinfo_share_use_weixin_upinstall_title = 0x7f0b023a;
		public static final int txt_searchdirect_top_right_play = 0x7f0b020c;
		public static final int txt_vip_product_info_tag = 0x7f0b0211;
		public static final int txt_searchresult_top_qc_tag1 = 0x7f0b0210;
		public static final int txt_searchresult_top_qc_tag = 0x7f0b020f;
		public static final int txt_searchresult_filter_ob_synthesize = 0x7f0b020e;
		public static final int youku_title_filter = 0x7f0b026b;
		public static final int ticket_err_ticket_used = 0x7f0b01e3;
	    public static final int ticket_success_consume = 0x7f0b01ea;
	    public static final int ticket_pay_dialog_name = 0x7f0b01e9;
	    public static final int ticket_pay_dialog_account = 0x7f0b01e4;
	    public static final int ticket_pay_dialog_count = 0x7f0b01e5;
	    public static final int ticket_pay_dialog_count_one = 0x7f0b01e6;
	    public static final int ticket_pay_dialog_date = 0x7f0b01e7;
	    public static final int ticket_pay_dialog_date_48 = 0x7f0b01e8;
		public static final int too_many_tag = 0x7f0b0206;
		public static final int tv_control = 0x7f0b0209;
		public static final int webview_gotoweb = 0x7f0b0249;
		public static final int webview_refresh = 0x7f0b024b;
		public static final int webview_wrong_address = 0x7f0b024e;
		public static final int webview_mail_app_not_found = 0x7f0b024a;
		public static final int webview_tip = 0x7f0b024c;
		public static final int webview_tv = 0x7f0b024d;
    }
	public static final class raw {
		public static final int aes = 0x7f060000;
		public static final int androidpn = 0x7f060001;
		public static final int beep = 0x7f060002;
		public static final int mediaplayer_configuration = 0x7f060003;
	}
	
	public static final class menu {
		public static final int activities_detail = 0x7f0e0000;
		public static final int detail_home_lowversion = 0x7f0e0001;
		public static final int detail_home_mainpage = 0x7f0e0002;
		public static final int home = 0x7f0e0003;
		public static final int home_lowversion = 0x7f0e0004;
		public static final int home_mainpage = 0x7f0e0005;
		public static final int login_moremenu = 0x7f0e0006;
		public static final int main = 0x7f0e0007;
		public static final int myyouku_moremenu = 0x7f0e0008;
		public static final int pd_main = 0x7f0e0009;
		public static final int search_menu = 0x7f0e000a;
		public static final int version = 0x7f0e000b;
	}
	
	public static final class layout {
		public static final int activiti_comm_item = 0x7f030000;
		public static final int activiti_detail_list_head = 0x7f030001;
		public static final int activiti_detail_list_head_1 = 0x7f030002;
		public static final int activiti_detail_list_item = 0x7f030003;
		public static final int activiti_list_footer = 0x7f030004;
		public static final int activiti_list_nomorefooter = 0x7f030005;
		public static final int activiti_lottery_list_head = 0x7f030006;
		public static final int activiti_share_list_item = 0x7f030007;
		public static final int activiti_share_winner_item = 0x7f030008;
		public static final int activities_detail = 0x7f030009;
		public static final int activities_item = 0x7f03000a;
		public static final int activities_list = 0x7f03000b;
		public static final int activities_lottery = 0x7f03000c;
		public static final int activity_authorization_sns = 0x7f03000d;
		public static final int activity_captureresult = 0x7f03000e;
		public static final int activity_captureresult_tvlogin = 0x7f03000f;
		public static final int activity_main = 0x7f030010;
		public static final int activity_version = 0x7f030011;
		public static final int activity_webview = 0x7f030012;
		public static final int banner = 0x7f030013;
		public static final int cache_activity = 0x7f030014;
		public static final int cached_item = 0x7f030015;
		public static final int caching_activity = 0x7f030016;
		public static final int capture = 0x7f030017;
		public static final int card_view_login_or_regist_activity = 0x7f030018;
		public static final int card_view_login_regist_layout = 0x7f030019;
		public static final int card_view_login_ui_layout = 0x7f03001a;
		public static final int card_view_regist_layout = 0x7f03001b;
		public static final int cc_pd_show = 0x7f03001c;
		public static final int cent_list_item = 0x7f03001d;
		public static final int chooser_dialog_item = 0x7f03001e;
		public static final int chooser_dialog_list = 0x7f03001f;
		public static final int comments_dailog = 0x7f030020;
		public static final int comments_depent_item_view = 0x7f030021;
		public static final int comments_headitem_view = 0x7f030022;
		public static final int comments_item_view = 0x7f030023;
		public static final int comments_v2_depent_item_view = 0x7f030024;
		public static final int comments_v2_item_view = 0x7f030025;
		public static final int comments_v2_list = 0x7f030026;
		public static final int custom_dialog_view = 0x7f030027;
		public static final int custom_title = 0x7f030028;
		public static final int customer_prefs = 0x7f030029;
		public static final int downloading_item = 0x7f03002a;
		public static final int drawer_list_item = 0x7f03002b;
		public static final int element_header = 0x7f03002c;
		public static final int element_item = 0x7f03002d;
		public static final int element_item_large = 0x7f03002e;
		public static final int element_item_small = 0x7f03002f;
		public static final int empeylayout = 0x7f030030;
		public static final int fm = 0x7f030031;
		public static final int frag_item = 0x7f030032;
		public static final int frag_list = 0x7f030033;
		public static final int fragment_layout = 0x7f030034;
		public static final int head_layout = 0x7f030035;
		public static final int item_list = 0x7f030036;
		public static final int item_list_first = 0x7f030037;
		public static final int layout_dialog_pic = 0x7f030038;
		public static final int layout_loading_footer = 0x7f030039;
		public static final int load_begin = 0x7f03003a;
		public static final int load_more = 0x7f03003b;
		public static final int loading = 0x7f03003c;
		public static final int media_play = 0x7f03003d;
		public static final int member = 0x7f03003e;
		public static final int menu_head = 0x7f03003f;
		public static final int menu_list_item = 0x7f030040;
		public static final int menu_menber = 0x7f030041;
		public static final int myfragment = 0x7f030042;
		public static final int notify = 0x7f030043;
		public static final int pager_four = 0x7f030044;
		public static final int pd_show = 0x7f030045;
		public static final int play_main = 0x7f030046;
		public static final int play_vedio = 0x7f030047;
		public static final int popup_menu = 0x7f030048;
		public static final int prod_item = 0x7f030049;
		public static final int prodect_fragment = 0x7f03004a;
		public static final int pull_to_refresh_header_horizontal = 0x7f03004b;
		public static final int pull_to_refresh_header_vertical = 0x7f03004c;
		public static final int refresh_head = 0x7f03004d;
		public static final int regiter = 0x7f03004e;
		public static final int right_foot_activit = 0x7f03004f;
		public static final int right_list_item = 0x7f030050;
		public static final int search_header = 0x7f030051;
		public static final int search_list = 0x7f030052;
		public static final int search_list_item = 0x7f030053;
		public static final int second = 0x7f030054;
		public static final int setting_dailog = 0x7f030055;
		public static final int start = 0x7f030056;
		public static final int tab_item_view = 0x7f030057;
		public static final int tab_scrolling = 0x7f030058;
		public static final int version = 0x7f030059;
		public static final int viewpager_activities = 0x7f03005a;
		public static final int viewpager_activity = 0x7f03005b;
		public static final int viewpager_fragment = 0x7f03005c;
		public static final int viewpager_main = 0x7f03005d;
		public static final int webview_custom_title = 0x7f03005e;
		public static final int yp_detail_bottom_play_control = 0x7f03005f;
		public static final int yp_detail_loading_info_page = 0x7f030060;
		public static final int yp_detail_play_end_page = 0x7f030061;
		public static final int yp_detail_play_loading = 0x7f030062;
		public static final int yp_detail_play_title = 0x7f030063;
		public static final int yp_detail_retry = 0x7f030064;
		public static final int yp_player_ad_youku = 0x7f030065;
		public static final int yp_player_container = 0x7f030066;
		public static final int yp_player_view = 0x7f030067;
		public static final int yp_playerview_plugin_detail_play_interact = 0x7f030068;
		public static final int yp_plugin_detail_play_interact = 0x7f030069;
		public static final int yp_tudou_encrypt_dialog = 0x7f03006a;
		public static final int yp_youku_dialog_password_interact = 0x7f03006b;
	}

	public static final class integer {
		public static final int channel_home_gridview_numColumns = 0x7f0d0001;
		public static final int channel_home_header_item_count = 0x7f0d0002;
		public static final int channel_land_gridview_numColumns = 0x7f0d0003;
		public static final int channel_popup_gridview_numColumns = 0x7f0d0004;
		public static final int channel_port_gridview_numColumns = 0x7f0d0005;
		public static final int channel_square_gridview_numColumns = 0x7f0d0006;
		public static final int havebuy_gridview_numColumns = 0x7f0d0007;
		public static final int local_video_numColumns = 0x7f0d0008;
		public static final int myyouku_gridview_numColumns = 0x7f0d0009;
		public static final int numColumns = 0x7f0d000a;
		public static final int other_person_info_list_gridview_numColumns = 0x7f0d000b;
		public static final int persondirect_land_gridview_numColumns = 0x7f0d000c;
		public static final int persondirect_port_gridview_numColumns = 0x7f0d000d;
		public static final int persondirect_table_gridview_maxCount = 0x7f0d000e;
		public static final int persondirect_table_gridview_numColumns = 0x7f0d000f;
		public static final int persondirect_table_gridview_showCount = 0x7f0d0010;
		public static final int pgcdirect_land_gridview_numColumns = 0x7f0d0011;
		public static final int searchdirect_gridview_numColumns = 0x7f0d0012;
		public static final int text_font_in_code = 0x7f0d0000;
	}
	public static final class id {
		public static final int Activities_detail_list = 0x7f09007c;
		public static final int Activities_view = 0x7f09007b;
		public static final int Activities_lottery_list = 0x7f090090;
		public static final int Attention = 0x7f0901af;
		public static final int Buttondp2 = 0x7f090131;
		public static final int Buttonpd1 = 0x7f090132;
		public static final int Cacheo = 0x7f0901b1;
		public static final int Collect = 0x7f0901ae;
		public static final int En_email = 0x7f0901a9;
		public static final int En_pws = 0x7f0901a8;
		public static final int En_username = 0x7f0901a7;
		public static final int F1 = 0x7f0901f8;
		public static final int F2 = 0x7f0901f2;
		public static final int FFFF = 0x7f090134;
		public static final int Footprints = 0x7f0901b0;
		public static final int FrameLayout1 = 0x7f0900c4;
		public static final int FrameLayout11 = 0x7f0900d1;
		public static final int ImageView01 = 0x7f09015a;
		public static final int ImageView2 = 0x7f0901d2;
		public static final int LaunchImage = 0x7f0901f3;
		public static final int LinearLayout1 = 0x7f090071;
		public static final int LinearLayout2 = 0x7f0900b3;
		public static final int LinearLayout_header = 0x7f0901e7;
		public static final int Login_in = 0x7f0901ac;
		public static final int Ly1 = 0x7f09013e;
		public static final int R3 = 0x7f0901f4;
		public static final int Rel3 = 0x7f09012c;
		public static final int Rel31 = 0x7f090130;
		public static final int RelativeLayout = 0x7f090055;
		public static final int RelativeLayout01 = 0x7f0901bc;
		public static final int RelativeLayout1 = 0x7f090035;
		public static final int RelativeLayout2 = 0x7f0900c1;
		public static final int Rplayer = 0x7f090127;
		public static final int Ttips01 = 0x7f0900dd;
		public static final int Tview = 0x7f09017d;
		public static final int Tview1 = 0x7f09017e;
		public static final int aaa = 0x7f09012d;
		public static final int acti_weibo = 0x7f090068;
		public static final int acti_weixin = 0x7f090069;
		public static final int action_a = 0x7f09007e;
		public static final int action_b = 0x7f09007f;
		public static final int action_settings = 0x7f090245;
		public static final int action_sreach = 0x7f09024c;
		public static final int activi_bg = 0x7f090081;
		public static final int activi_btn = 0x7f090083;
		public static final int activi_h_img = 0x7f09003b;
		public static final int activi_h_info = 0x7f09003d;
		public static final int activi_h_signed = 0x7f09003a;
		public static final int activi_h_title = 0x7f09003c;
		public static final int activi_imageView1 = 0x7f09003e;
		public static final int activi_imageView2 = 0x7f09003f;
		public static final int activi_imageView3 = 0x7f090040;
		public static final int activi_searchview = 0x7f090089;
		public static final int activi_status = 0x7f090082;
		public static final int activi_tv = 0x7f090084;
		public static final int activi_zhuangtai = 0x7f090086;
		public static final int activitise_drawer_layout = 0x7f0901fa;
		public static final int activity_layout = 0x7f0900ac;
		public static final int activity_remind = 0x7f090065;
		public static final int ad_more = 0x7f090225;
		public static final int ad_page_holder = 0x7f09021d;
		public static final int agreement = 0x7f090122;
		public static final int alignBounds = 0x7f090008;
		public static final int alignMargins = 0x7f090009;
		public static final int all = 0x7f09024a;
		public static final int author_layout = 0x7f0900ba;
		public static final int authorizationView = 0x7f090091;
		public static final int auto_focus = 0x7f09001f;
		public static final int avatarImg = 0x7f0901ad;
		public static final int backPlayList = 0x7f09018d;
		public static final int biaoqing = 0x7f0901ed;
		public static final int both = 0x7f090019;
		public static final int bottom = 0x7f09000b;
		public static final int bottom_regist_layout = 0x7f090120;
		public static final int bt_login = 0x7f0901c0;
		public static final int btnLogin = 0x7f0901a4;
		public static final int btnPlay = 0x7f090193;
		public static final int btn_downloaded = 0x7f0901c6;
		public static final int btn_downloading = 0x7f0901c7;
		public static final int btn_login = 0x7f0901c3;
		public static final int btn_logout = 0x7f0901c4;
		public static final int btn_player = 0x7f0901c2;
		public static final int btn_state = 0x7f0901c5;
		public static final int bufferProgressBar = 0x7f09019c;
		public static final int button1 = 0x7f090173;
		public static final int button21 = 0x7f090047;
		public static final int button22 = 0x7f090048;
		public static final int buttonpd3 = 0x7f090133;
		public static final int cancel = 0x7f090172;
		public static final int cancelBtn = 0x7f090182;
		public static final int center = 0x7f090010;
		public static final int center_horizontal = 0x7f09000e;
		public static final int center_vertical = 0x7f09000c;
		public static final int chaoqing = 0x7f0901ef;
		public static final int check = 0x7f090087;
		public static final int child_view_total = 0x7f0900ea;
		public static final int chooser_item_imgIcon = 0x7f090149;
		public static final int chooser_item_textTitle = 0x7f09014a;
		public static final int clip_horizontal = 0x7f090013;
		public static final int clip_vertical = 0x7f090012;
		public static final int clv = 0x7f0900df;
		public static final int code = 0x7f090020;
		public static final int com_v2_unlogin = 0x7f09016d;
		public static final int commv2view = 0x7f09016c;
		public static final int conf = 0x7f09013b;
		public static final int conf_no = 0x7f09013c;
		public static final int config = 0x7f0901e6;
		public static final int container = 0x7f0901c1;
		public static final int content_frame = 0x7f0900ad;
		public static final int content_view = 0x7f09008c;
		public static final int copyright = 0x7f090123;
		public static final int corner_blue = 0x7f0900e5;
		public static final int current_time = 0x7f09020d;
		public static final int custom_title = 0x7f090170;
		public static final int dailog = 0x7f09014d;
		public static final int decode = 0x7f090021;
		public static final int decode_failed = 0x7f090022;
		public static final int decode_succeeded = 0x7f090023;
		public static final int definitionBtn = 0x7f090190;
		public static final int detail_play_load_name = 0x7f090217;
		public static final int details1 = 0x7f090142;
		public static final int details2 = 0x7f090143;
		public static final int details3 = 0x7f090144;
		public static final int details4 = 0x7f090140;
		public static final int disabled = 0x7f090016;
		public static final int down = 0x7f090005;
		public static final int download = 0x7f0901f1;
		public static final int download_video = 0x7f09012e;
		public static final int drawer_layout = 0x7f0900ab;
		public static final int email = 0x7f090024;
		public static final int email_left_line = 0x7f0900f3;
		public static final int email_mid_line = 0x7f0900f5;
		public static final int email_right_line = 0x7f0900f4;
		public static final int encode_failed = 0x7f090025;
		public static final int encode_succeeded = 0x7f090026;
		public static final int end = 0x7f090015;
		public static final int fab_expand_menu_button = 0x7f090027;
		public static final int fab_label = 0x7f090028;
		public static final int favorite = 0x7f09012f;
		public static final int fenxiang2x = 0x7f090126;
		public static final int fill = 0x7f090011;
		public static final int fill_horizontal = 0x7f09000f;
		public static final int fill_vertical = 0x7f09000d;
		public static final int fk2x = 0x7f09013d;
		public static final int fl_inner = 0x7f0901da;
		public static final int fl_interact = 0x7f090237;
		public static final int flip = 0x7f09001e;
		public static final int fm = 0x7f090179;
	}
}
