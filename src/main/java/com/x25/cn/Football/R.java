package com.x25.cn.Football;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bottom=0x7f020001;
        public static final int bottom2=0x7f020002;
        public static final int button_bg=0x7f020003;
        public static final int button_bg_sel=0x7f020004;
        public static final int cursor1=0x7f020005;
        public static final int cursor2=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int imgscore=0x7f020008;
        public static final int main_bg=0x7f020009;
        public static final int music=0x7f02000a;
        public static final int num01=0x7f02000b;
        public static final int pause=0x7f02000c;
        public static final int picon=0x7f02000d;
        public static final int red_0=0x7f02000e;
        public static final int red_1=0x7f02000f;
        public static final int red_2=0x7f020010;
        public static final int red_3=0x7f020011;
        public static final int red_4=0x7f020012;
        public static final int red_5=0x7f020013;
        public static final int red_6=0x7f020014;
        public static final int red_7=0x7f020015;
        public static final int red_8=0x7f020016;
        public static final int red_9=0x7f020017;
        public static final int red_add=0x7f020018;
        public static final int restart=0x7f020019;
        public static final int star0=0x7f02001a;
        public static final int star1=0x7f02001b;
        public static final int star11=0x7f02001c;
        public static final int star13=0x7f02001d;
        public static final int star17=0x7f02001e;
        public static final int star19=0x7f02001f;
        public static final int star2=0x7f020020;
        public static final int star3=0x7f020021;
        public static final int star4=0x7f020022;
        public static final int star5=0x7f020023;
        public static final int star6=0x7f020024;
        public static final int star7=0x7f020025;
        public static final int star8=0x7f020026;
        public static final int star9=0x7f020027;
        public static final int titleicon=0x7f020028;
        public static final int top=0x7f020029;
        public static final int topscore=0x7f02002a;
    }
    public static final class id {
        public static final int app=0x7f070015;
        public static final int appIcon=0x7f070016;
        public static final int description=0x7f07001a;
        public static final int easy=0x7f070000;
        public static final int exit=0x7f070005;
        public static final int hard=0x7f070002;
        public static final int help=0x7f070004;
        public static final int medium=0x7f070001;
        public static final int notification=0x7f070018;
        public static final int notification_center=0x7f070008;
        public static final int notification_download=0x7f070014;
        public static final int notification_downloadcount=0x7f07000c;
        public static final int notification_icon=0x7f070007;
        public static final int notification_iv_background=0x7f070006;
        public static final int notification_share=0x7f07000d;
        public static final int notification_star1=0x7f07000f;
        public static final int notification_star2=0x7f070010;
        public static final int notification_star3=0x7f070011;
        public static final int notification_star4=0x7f070012;
        public static final int notification_star5=0x7f070013;
        public static final int notification_title=0x7f070009;
        public static final int notification_tv1=0x7f07000a;
        public static final int notification_tv2=0x7f07000b;
        public static final int notification_tv3=0x7f07000e;
        public static final int progress_bar=0x7f07001b;
        public static final int progress_text=0x7f070017;
        public static final int setting=0x7f070003;
        public static final int title=0x7f070019;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int notification_view=0x7f030001;
        public static final int umeng_download_notification=0x7f030002;
    }
    public static final class raw {
        public static final int about=0x7f050000;
        public static final int effect=0x7f050001;
        public static final int music=0x7f050002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int close=0x7f060008;
        public static final int easy=0x7f060002;
        public static final int exit=0x7f060007;
        public static final int hard=0x7f060004;
        public static final int help=0x7f060005;
        public static final int help_content=0x7f06000b;
        public static final int medium=0x7f060003;
        public static final int next=0x7f060001;
        public static final int ok=0x7f060009;
        public static final int restart=0x7f06000a;
        public static final int setting=0x7f060006;
    }
    public static final class xml {
        public static final int button=0x7f040000;
    }
}
