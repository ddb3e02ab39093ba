package com.solvino.activity;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int push_left_in=0x7f040013;
        public static final int push_left_out=0x7f040014;
        public static final int push_right_in=0x7f040015;
        public static final int push_right_out=0x7f040016;
    }
    public static final class color {
        public static final int black=0x7f070007;
        public static final int black_gray=0x7f070009;
        public static final int light_red=0x7f07000a;
        public static final int red=0x7f070008;
        public static final int white=0x7f070005;
    }
    public static final class drawable {
        public static final int add=0x7f02000a;
        public static final int bg_circle_red=0x7f02001c;
        public static final int bg_select=0x7f02006c;
        public static final int calendar=0x7f0200ad;
        public static final int current_day_bgc=0x7f0200b8;
        public static final int date_convert=0x7f0200bc;
        public static final int gridview_bk=0x7f0200da;
        public static final int icon=0x7f0200fb;
        public static final int item=0x7f020222;
        public static final int list_item_selected_bg=0x7f02023d;
        public static final int mark=0x7f020247;
        public static final int next_year=0x7f020256;
        public static final int notebook=0x7f020258;
        public static final int previous_year=0x7f020274;
        public static final int schedule_bk=0x7f020294;
        public static final int schedule_type=0x7f020295;
        public static final int top=0x7f0202cc;
        public static final int top_day=0x7f0202cd;
        public static final int week_top=0x7f020320;
    }
    public static final class id {
        public static final int convert=0x7f060203;
        public static final int convertDate=0x7f060202;
        public static final int convertResult=0x7f060204;
        public static final int convertTop=0x7f060201;
        public static final int flipper=0x7f06030f;
        public static final int linear=0x7f06008e;
        public static final int save=0x7f06036c;
        public static final int scheduleDate=0x7f06036a;
        public static final int scheduleInfo=0x7f06036e;
        public static final int scheduleInfoTop=0x7f06036d;
        public static final int scheduleText=0x7f06036b;
        public static final int scheduleTop=0x7f060368;
        public static final int scheduleType=0x7f060369;
        public static final int toptext=0x7f06030e;
    }
    public static final class layout {
        public static final int convert=0x7f030056;
        public static final int item_calendar=0x7f03006f;
        public static final int main=0x7f0300b1;
        public static final int schedule=0x7f0300c1;
        public static final int schedule_info=0x7f0300c2;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int hello=0x7f090017;
    }
}
