package org.velritor.extension.alipay;

public final class R {
    public static final class color {
        public static final int global_background=0x7f080000;
        public static final int global_black=0x7f080001;
        public static final int qr_pay_cyan=0x7f080002;
        public static final int qr_pay_grey=0x7f080003;
        public static final int qr_pay_yellow=0x7f080004;
    }
    public static final class dimen {
        public static final int pay_result_image_height=0x7f070000;
        public static final int pay_result_image_width=0x7f070001;
        public static final int qr_image_background_height=0x7f070002;
        public static final int qr_image_background_margin_top=0x7f070003;
        public static final int qr_image_background_width=0x7f070004;
        public static final int qr_image_height=0x7f070005;
        public static final int qr_image_margin_top=0x7f070006;
        public static final int qr_image_width=0x7f070007;
        public static final int qr_pay_hint_text_size=0x7f070008;
        public static final int qr_pay_order_hint_margin_top=0x7f070009;
        public static final int qr_pay_order_no_margin_top=0x7f07000a;
        public static final int qr_pay_order_no_text_size=0x7f07000b;
        public static final int qr_pay_price_margin_top=0x7f07000c;
        public static final int qr_pay_price_text_size=0x7f07000d;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int qr_pay_hint=0x7f090001;
        public static final int qr_pay_hint_success=0x7f090002;
    }
    public static final class style {
        public static final int ASBaseTheme=0x7f0a0000;
        public static final int Theme_Global_background=0x7f0a0001;
    }
    public static final class id {
        public static final int qr_pay_image=0x7f0c0006;
        public static final int qr_pay_order_no=0x7f0c0004;
        public static final int qr_pay_price=0x7f0c0002;
        public static final int qr_pay_result=0x7f0c0003;
        public static final int tv_qr_pay_hint=0x7f0c0005;
    }
    public static final class layout {
        public static final int activity_pay_result=0x7f040002;
        public static final int activity_qr_pay=0x7f040003;
    }
    public static final class mipmap {
        public static final int pay_result_fail=0x7f030000;
        public static final int pay_result_ok=0x7f030001;
        public static final int qr_pay_background=0x7f030002;
    }
    public static final class drawable {
        public static final int qr_pay_circual_background=0x7f020008;
    }
}
