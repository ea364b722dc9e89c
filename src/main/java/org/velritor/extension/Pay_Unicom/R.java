package org.velritor.extension.Pay_Unicom;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020002;
    }
    public static final class raw {
        public static final int odin_plugin_ability_1x0x3=0x7f050001;
        public static final int odin_plugin_tv_1x0x0=0x7f050002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
