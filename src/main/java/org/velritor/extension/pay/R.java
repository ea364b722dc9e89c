package org.velritor.extension.pay;

public final class R {
    public static final class drawable {
        public static final int alipay_focus=0x7f020000;
        public static final int alipay_focus1=0x7f020001;
        public static final int alipay_normal=0x7f020002;
        public static final int alipay_normal1=0x7f020003;
        public static final int back_focus=0x7f020004;
        public static final int back_focus_pay=0x7f020005;
        public static final int back_normal=0x7f020006;
        public static final int bank_card_focus=0x7f020007;
        public static final int bank_card_focus1=0x7f020008;
        public static final int bank_card_normal=0x7f020009;
        public static final int bank_card_normal1=0x7f02000a;
        public static final int bg_pt=0x7f02000b;
        public static final int card_no=0x7f02000d;
        public static final int dialog_bg=0x7f02000e;
        public static final int exchangebg=0x7f020010;
        public static final int exchangebgfocus=0x7f020011;
        public static final int foce=0x7f020012;
        public static final int ic_launcher=0x7f020013;
        public static final int password=0x7f020018;
        public static final int pt_bkground_huafei=0x7f02001a;
        public static final int pt_payment_alipay_bk=0x7f02001b;
        public static final int pt_payment_alipay_bk_2=0x7f02001c;
        public static final int pt_payment_alipay_btn_bk=0x7f02001d;
        public static final int pt_payment_content_h_line=0x7f02001e;
        public static final int pt_payment_focus_on_focu_bk=0x7f02001f;
        public static final int pt_payment_huafei_get_verify=0x7f020020;
        public static final int pt_payment_huafei_get_verify_gray=0x7f020021;
        public static final int pt_payment_huafei_submit=0x7f020022;
        public static final int pt_payment_loading_bk=0x7f020023;
        public static final int pt_payment_loading_l1=0x7f020024;
        public static final int pt_payment_loading_l2=0x7f020025;
        public static final int pt_payment_loading_l3=0x7f020026;
        public static final int pt_payment_loading_l4=0x7f020027;
        public static final int pt_payment_loading_l5=0x7f020028;
        public static final int pt_payment_loading_l6=0x7f020029;
        public static final int pt_payment_lyout_bk=0x7f02002a;
        public static final int pt_payment_navigation_bk=0x7f02002b;
        public static final int pt_payment_phone_frame_bk=0x7f02002c;
        public static final int pt_payment_phone_num_down=0x7f02002d;
        public static final int pt_payment_phone_num_edit_bk=0x7f02002e;
        public static final int pt_payment_phone_num_edit_bk_2=0x7f02002f;
        public static final int pt_payment_phone_num_focus=0x7f020030;
        public static final int pt_payment_phone_verify_edit=0x7f020031;
        public static final int pt_payment_qrcode_bk=0x7f020032;
        public static final int pt_payment_qrcode_default=0x7f020033;
        public static final int pt_payment_scan_icon=0x7f020034;
        public static final int pt_payment_wechat_frame_bk=0x7f020035;
        public static final int pt_payment_wechat_frame_bk_2=0x7f020036;
        public static final int pt_payment_wechat_h_line=0x7f020037;
        public static final int dratavia_focus=0x7f020038;
        public static final int dratavia_focus1=0x7f020039;
        public static final int dratavia_normal=0x7f02003a;
        public static final int dratavia_normal1=0x7f02003b;
        public static final int dratavia_package_unclickable=0x7f02003c;
        public static final int rechargeable_card_focus=0x7f02003d;
        public static final int rechargeable_card_focus1=0x7f02003e;
        public static final int rechargeable_card_normal=0x7f02003f;
        public static final int rechargeable_card_normal1=0x7f020040;
        public static final int wechat_focus=0x7f020042;
        public static final int wechat_focus1=0x7f020043;
        public static final int wechat_normal=0x7f020044;
        public static final int wechat_normal1=0x7f020045;
    }
    public static final class id {
        public static final int pt_double_cancel=0x7f0b0049;
        public static final int pt_double_cancel_cover=0x7f0b0048;
        public static final int pt_double_confirm=0x7f0b0047;
        public static final int pt_double_confirm_cover=0x7f0b0046;
        public static final int pt_doublue_confirm_content=0x7f0b0045;
        public static final int pt_game_content_h_line=0x7f0b0008;
        public static final int pt_game_desc=0x7f0b0006;
        public static final int pt_game_desc_count=0x7f0b0007;
        public static final int pt_game_icon=0x7f0b0004;
        public static final int pt_game_info_title=0x7f0b0005;
        public static final int pt_payment_aliapy_tv_suggest_text=0x7f0b0040;
        public static final int pt_payment_alipay_amount_required=0x7f0b003c;
        public static final int pt_payment_alipay_amount_text=0x7f0b003b;
        public static final int pt_payment_alipay_bk=0x7f0b003a;
        public static final int pt_payment_alipay_h_line=0x7f0b003d;
        public static final int pt_payment_alipay_phone_suggest_text=0x7f0b003e;
        public static final int pt_payment_alipay_qrcode=0x7f0b0042;
        public static final int pt_payment_alipay_qrcode_bk=0x7f0b0041;
        public static final int pt_payment_alipay_scan_content=0x7f0b0044;
        public static final int pt_payment_alipay_scan_img=0x7f0b0043;
        public static final int pt_payment_alipay_touch=0x7f0b003f;
        public static final int pt_payment_amount_required=0x7f0b0017;
        public static final int pt_payment_amount_required_cover=0x7f0b0018;
        public static final int pt_payment_back_notify=0x7f0b0021;
        public static final int pt_payment_channel=0x7f0b000e;
        public static final int pt_payment_channel_alipay=0x7f0b000f;
        public static final int pt_payment_channel_alipay_frame=0x7f0b0039;
        public static final int pt_payment_channel_huafei=0x7f0b0010;
        public static final int pt_payment_channel_huafei_frame=0x7f0b0012;
        public static final int pt_payment_channel_huafei_get_verify_button=0x7f0b001a;
        public static final int pt_payment_channel_huafei_get_verify_button_cover=0x7f0b001b;
        public static final int pt_payment_channel_huafei_get_verify_edit=0x7f0b001c;
        public static final int pt_payment_channel_huafei_get_verify_edit_cover=0x7f0b001d;
        public static final int pt_payment_channel_huafei_left_bk=0x7f0b0013;
        public static final int pt_payment_channel_huafei_submit_button=0x7f0b001f;
        public static final int pt_payment_channel_huafei_submit_button_cover=0x7f0b0020;
        public static final int pt_payment_channel_wechat=0x7f0b0011;
        public static final int pt_payment_channel_wechat_frame=0x7f0b002f;
        public static final int pt_payment_content_phone_num_required=0x7f0b0016;
        public static final int pt_payment_content_tv_suggest_txt=0x7f0b0036;
        public static final int pt_payment_huafei_amount_required=0x7f0b0015;
        public static final int pt_payment_huafei_amount_text=0x7f0b0014;
        public static final int pt_payment_num_0=0x7f0b002c;
        public static final int pt_payment_num_1=0x7f0b0023;
        public static final int pt_payment_num_2=0x7f0b0024;
        public static final int pt_payment_num_3=0x7f0b0025;
        public static final int pt_payment_num_4=0x7f0b0026;
        public static final int pt_payment_num_5=0x7f0b0027;
        public static final int pt_payment_num_6=0x7f0b0028;
        public static final int pt_payment_num_7=0x7f0b0029;
        public static final int pt_payment_num_8=0x7f0b002a;
        public static final int pt_payment_num_9=0x7f0b002b;
        public static final int pt_payment_num_complet=0x7f0b002e;
        public static final int pt_payment_num_del=0x7f0b002d;
        public static final int pt_payment_wechat_amount_required=0x7f0b0032;
        public static final int pt_payment_wechat_amount_text=0x7f0b0031;
        public static final int pt_payment_wechat_bk_linear_layout=0x7f0b0030;
        public static final int pt_payment_wechat_h_line_img=0x7f0b0033;
        public static final int pt_payment_wechat_qrcode=0x7f0b0035;
        public static final int pt_payment_wechat_qrcode_bk=0x7f0b0034;
        public static final int pt_payment_wechat_scan_content=0x7f0b0038;
        public static final int pt_payment_wechat_scan_img=0x7f0b0037;
        public static final int pt_phone_num_error=0x7f0b0019;
        public static final int pt_phone_num_linerlayout=0x7f0b0022;
        public static final int pt_phone_verify_num_error=0x7f0b001e;
        public static final int pt_dratavia_info_mail=0x7f0b000b;
        public static final int pt_dratavia_info_net_home=0x7f0b000d;
        public static final int pt_dratavia_info_phone=0x7f0b0009;
        public static final int pt_dratavia_info_qq=0x7f0b000a;
        public static final int pt_dratavia_info_work_time=0x7f0b000c;
        public static final int pt_ysten_notify_cancel_bk=0x7f0b004b;
        public static final int pt_ysten_notify_cancel_btn=0x7f0b004c;
        public static final int pt_ysten_notify_text1=0x7f0b004a;
        public static final int pt_ysten_notify_text2=0x7f0b004d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030001;
        public static final int pt_payment_1080_no_yinghua_px=0x7f030003;
        public static final int pt_payment_1080_yinghua_px=0x7f030004;
        public static final int pt_payment_480_no_yinghua_px=0x7f030005;
        public static final int pt_payment_480_yinghua_px=0x7f030006;
        public static final int pt_payment_720_double_confirm=0x7f030007;
        public static final int pt_payment_720_no_yinghua_px=0x7f030008;
        public static final int pt_payment_720_yinghua_px=0x7f030009;
        public static final int pt_payment_720_ysten_nofity=0x7f03000a;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int b1=0x7f070003;
        public static final int b2=0x7f070004;
        public static final int b3=0x7f070005;
        public static final int b4=0x7f070006;
        public static final int editcounthit=0x7f070008;
        public static final int edithit=0x7f070007;
        public static final int hello_world=0x7f070002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
}
