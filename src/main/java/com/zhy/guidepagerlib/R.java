package com.zhy.guidepagerlib;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f02004c;
        public static final int shape_indicator_unselected_rect=0x7f0200bd;
        public static final int shape_indicator_selected_oval=0x7f0200ba;
        public static final int shape_indicator_selected_rect=0x7f0200bb;
        public static final int shape_indicator_unselected_oval=0x7f0200bc;
    }
    public static final class string {
        public static final int action_settings=0x7f0b000c;
        public static final int app_name=0x7f0b0020;
        public static final int hello_world=0x7f0b00b4;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0001;
        public static final int activity_vertical_margin=0x7f0a0005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0000;
        public static final int AppTheme=0x7f0c0001;
    }
    public static final class menu {
        public static final int main=0x7f0e0007;
    }
    public static final class layout {
        public static final int viewpager_main=0x7f03005d;
    }
    public static final class id {
        public static final int action_settings=0x7f090245;
        public static final int indicatorGroup_lib=0x7f090203;
        public static final int viewPager_lib=0x7f090202;
    }
}
