package com.example.animatedexpandablelistview;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a000a;
        public static final int activity_vertical_margin = 0x7f0a000b;
    }

    public static final class string {
        public static final int action_settings = 0x7f07002c;
        public static final int app_name = 0x7f07002b;
        public static final int hello_world = 0x7f07002d;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060007;
        public static final int AppTheme = 0x7f060008;
    }
}
