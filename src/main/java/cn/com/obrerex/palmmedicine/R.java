package cn.com.obrerex.palmmedicine;

public final class R {
	public static final class anim {
		public static final int actionsheet_dialog_in=0x7f040000;
		public static final int actionsheet_dialog_out=0x7f040001;
		public static final int againlogding=0x7f040002;
		public static final int enter_fade_in=0x7f040003;
		public static final int enter_fade_out=0x7f040004;
		public static final int enter_left_out=0x7f040005;
		public static final int enter_right_in=0x7f040006;
		public static final int exit_fade_in=0x7f040007;
		public static final int exit_fade_out=0x7f040008;
		public static final int exit_left_in=0x7f040009;
		public static final int exit_right_out=0x7f04000a;
		public static final int first_page=0x7f04000b;
		public static final int ideas=0x7f04000c;
		public static final int in_from_right_pw=0x7f04000d;
		public static final int layout_bg=0x7f04000e;
		public static final int manwomen=0x7f04000f;
		public static final int progress_round2=0x7f040010;
		public static final int push_bottom_in=0x7f040011;
		public static final int push_bottom_out=0x7f040012;
		public static final int push_left_in=0x7f040013;
		public static final int push_left_out=0x7f040014;
		public static final int push_right_in=0x7f040015;
		public static final int push_right_out=0x7f040016;
		public static final int rotate=0x7f040017;
		public static final int slide_bottom_in=0x7f040018;
		public static final int slide_in_from_bottom=0x7f040019;
		public static final int slide_in_from_top=0x7f04001a;
		public static final int slide_out_to_bottom=0x7f04001b;
		public static final int slide_out_to_top=0x7f04001c;
		public static final int t1=0x7f04001d;
		public static final int t2=0x7f04001e;
		public static final int t3=0x7f04001f;
		public static final int test_first_page=0x7f040020;
		public static final int test_first_page2=0x7f040021;
		public static final int test_heal_old=0x7f040022;
		public static final int test_y=0x7f040023;
		public static final int test_y1=0x7f040024;
		public static final int umeng_socialize_fade_in=0x7f040025;
		public static final int umeng_socialize_fade_out=0x7f040026;
		public static final int umeng_socialize_shareboard_animation_in=0x7f040027;
		public static final int umeng_socialize_shareboard_animation_out=0x7f040028;
		public static final int umeng_socialize_slide_in_from_bottom=0x7f040029;
		public static final int umeng_socialize_slide_out_from_bottom=0x7f04002a;
		public static final int y=0x7f04002b;
	}
	public static final class attr {
		/**波浪上面的颜色
		 */
		public static final int above_wave_color=0x7f01004c;
		public static final int activeColor=0x7f010053;
		public static final int activeRadius=0x7f01005b;
		public static final int activeType=0x7f010059;
		/**两边到中间的距离
		 */
		public static final int behindOffset=0x7f010023;
		/**菜单缩放的大小
		 */
		public static final int behindScrollScale=0x7f010025;
		/**菜单的宽度
		 */
		public static final int behindWidth=0x7f010024;
		public static final int bgColor=0x7f010012;
		/**波浪下面的颜色
		 */
		public static final int blow_wave_color=0x7f01004d;
		public static final int center_txt=0x7f01005d;
		public static final int centered=0x7f010056;
		/**两个圆之间的间距
		 */
		public static final int circleSeparation=0x7f01005a;
		/**点timeLine时的半径
		 */
		public static final int clickRange=0x7f01001c;
		public static final int fadeDegree=0x7f01002b;
		public static final int fadeEnabled=0x7f01002a;
		public static final int fadeOut=0x7f010057;
		public static final int gridColor=0x7f010013;
		public static final int gridPadLeft=0x7f010019;
		public static final int gridPadRight=0x7f01001a;
		public static final int gridPadTop=0x7f01001b;
		public static final int gridWidth=0x7f010014;
		public static final int inactiveColor=0x7f010054;
		/**是否显示不活的圆
		 */
		public static final int inactiveType=0x7f010058;
		public static final int internalLayout=0x7f010037;
		/**显示内容的view的最大高度
		 */
		public static final int internalMaxHeight=0x7f010034;
		/**显示内容的view的最大宽度
		 */
		public static final int internalMaxWidth=0x7f010036;
		/**显示内容的view的最小高度
		 */
		public static final int internalMinHeight=0x7f010033;
		/**显示内容的view的最小宽度
		 */
		public static final int internalMinWidth=0x7f010035;
		public static final int left_res=0x7f01005c;
		public static final int lineColor=0x7f01000e;
		public static final int lineWidth=0x7f01000f;
		public static final int line_item_width=0x7f010062;
		public static final int line_txt_size=0x7f010063;
		public static final int max=0x7f010007;
		public static final int max1=0x7f010071;
		public static final int mode=0x7f010020;
		public static final int numberPickerStyle=0x7f01002e;
		public static final int paddingLeft=0x7f01001d;
		public static final int poly_border=0x7f010067;
		public static final int poly_border_color=0x7f010068;
		public static final int poly_border_width=0x7f010069;
		public static final int poly_corner_radius=0x7f010066;
		public static final int poly_rotation_angle=0x7f010065;
		public static final int poly_shadow=0x7f01006a;
		public static final int poly_vertices=0x7f010064;
		public static final int polygonImageViewStyle=0x7f01006b;
		public static final int progress=0x7f01004e;
		public static final int ptrAdapterViewBackground=0x7f010049;
		public static final int ptrAnimationStyle=0x7f010045;
		public static final int ptrDrawable=0x7f01003f;
		public static final int ptrDrawableBottom=0x7f01004b;
		public static final int ptrDrawableEnd=0x7f010041;
		public static final int ptrDrawableStart=0x7f010040;
		public static final int ptrDrawableTop=0x7f01004a;
		public static final int ptrHeaderBackground=0x7f01003a;
		public static final int ptrHeaderSubTextColor=0x7f01003c;
		public static final int ptrHeaderTextAppearance=0x7f010043;
		public static final int ptrHeaderTextColor=0x7f01003b;
		public static final int ptrListViewExtrasEnabled=0x7f010047;
		public static final int ptrMode=0x7f01003d;
		public static final int ptrOverScroll=0x7f010042;
		public static final int ptrRefreshableViewBackground=0x7f010039;
		public static final int ptrRotateDrawableWhilePulling=0x7f010048;
		public static final int ptrScrollingWhileRefreshingEnabled=0x7f010046;
		public static final int ptrShowIndicator=0x7f01003e;
		public static final int ptrSubHeaderTextAppearance=0x7f010044;
		public static final int radius=0x7f010055;
		public static final int right_txt=0x7f01005e;
		public static final int roundColor=0x7f010000;
		public static final int roundColor1=0x7f01006c;
		public static final int roundProgressColor=0x7f010001;
		public static final int roundProgressColor1=0x7f01006d;
		public static final int roundWidth=0x7f010002;
		public static final int roundWidth1=0x7f01006e;
		public static final int selectionDivider=0x7f010030;
		public static final int selectionDividerHeight=0x7f010031;
		public static final int selectionDividersDistance=0x7f010032;
		public static final int selectorDrawable=0x7f01002d;
		public static final int selectorEnabled=0x7f01002c;
		public static final int shape=0x7f01001e;
		public static final int solidColor=0x7f01002f;
		public static final int style1=0x7f010073;
		public static final int svg_raw_resource=0x7f01001f;
		public static final int textColor=0x7f010003;
		public static final int textColor1=0x7f01006f;
		public static final int textIsDisplayable1=0x7f010072;
		public static final int textSize=0x7f010004;
		public static final int textSize1=0x7f010070;
		public static final int textSubtitle=0x7f010005;
		public static final int textSubtitleSize=0x7f010006;
		public static final int titleColor=0x7f010016;
		public static final int titleName=0x7f010015;
		public static final int titlePadTop=0x7f010018;
		public static final int titleSize=0x7f010017;
		public static final int touchModeAbove=0x7f010026;
		public static final int touchModeBehind=0x7f010027;
		public static final int ver_round_width_big=0x7f010061;
		public static final int ver_round_width_samll=0x7f010060;
		public static final int ver_txt_size=0x7f01005f;
		public static final int viewAbove=0x7f010021;
		public static final int viewBehind=0x7f010022;
		public static final int virtualButtonPressedDrawable=0x7f010038;
		public static final int waveViewStyle=0x7f01004f;
		public static final int xInterval=0x7f010010;
		public static final int xyLineColor=0x7f01000a;
		public static final int xyLineWidth=0x7f01000b;
		public static final int xyTextColor=0x7f01000c;
		public static final int xyTextSize=0x7f01000d;
		public static final int yInterval=0x7f010011;
		public static final int sidebuffer=0x7f010052;
		public static final int str=0x7f010051;
		public static final int spacing=0x7f010050;
		public static final int style=0x7f010009;
		public static final int textIsDisplayable=0x7f010008;
		public static final int shadowDrawable=0x7f010028;
		public static final int shadowWidth=0x7f010029;
	}
	public static final class color {
		public static final int abc=0x7f0700b2;
		/**表盘的蓝绿色圆环
		 */
		public static final int annulus_blue_4bc3bf=0x7f07004f;
		/**表盘的亮绿色圆环
		 */
		public static final int annulus_green_25b74a=0x7f070050;
		/**表盘的深绿色圆环
		 */
		public static final int annulus_green_319812=0x7f070051;
		/**表盘的亮橙色圆环
		 */
		public static final int annulus_orange_e47742=0x7f070053;
		/**表盘的深橙色圆环
		 */
		public static final int annulus_orange_f8af3b=0x7f070052;
		/**表盘的亮红色圆环
		 */
		public static final int annulus_red_e44b42=0x7f070054;
		public static final int app_background=0x7f0700b3;
		public static final int bg=0x7f070010;
		public static final int bg_green=0x7f070006;
		public static final int bg_green_line_chart=0x7f07002a;
		public static final int bg_sidebar=0x7f070034;
		public static final int bg_sidebar_list_pressed=0x7f070035;
		public static final int blace_393A43=0x7f070042;
		public static final int blace_494A53=0x7f070040;
		public static final int blace_cc494A53=0x7f070041;
		public static final int black=0x7f070007;
		public static final int black_33373940=0x7f070065;
		public static final int black_6D6D6D=0x7f07000e;
		public static final int black_bb373940=0x7f070004;
		public static final int black_gray=0x7f070009;
		public static final int black_lightish=0x7f070011;
		public static final int black_lightish_535559=0x7f070012;
		public static final int black_line=0x7f070013;
		public static final int blue=0x7f070002;
		public static final int blue2=0x7f07001f;
		public static final int blue_2daad8=0x7f070060;
		public static final int blue_42a9eb=0x7f070020;
		public static final int blue_51a9b3=0x7f070061;
		public static final int blue_EBF5E8=0x7f07000f;
		public static final int blue_light=0x7f07006f;
		public static final int blue_pressed=0x7f070021;
		public static final int blue_transparent=0x7f07009c;
		public static final int btn_blue_normal=0x7f070079;
		public static final int btn_blue_pressed=0x7f07007a;
		public static final int btn_gray_normal=0x7f07007b;
		public static final int btn_gray_pressed=0x7f07007c;
		public static final int btn_red_normal=0x7f07007f;
		public static final int btn_red_pressed=0x7f070080;
		public static final int btn_yellow_normal=0x7f07007d;
		public static final int btn_yellow_pressed=0x7f07007e;
		/**护理中心交互界面的蓝色遮盖
		 */
		public static final int bule_overlay=0x7f070094;
		public static final int bule_public=0x7f0700af;
		public static final int caldroid_black=0x7f0700a0;
		public static final int caldroid_darker_gray=0x7f0700a4;
		public static final int caldroid_gray=0x7f0700a3;
		public static final int caldroid_holo_blue_dark=0x7f0700a6;
		public static final int caldroid_holo_blue_light=0x7f0700a5;
		public static final int caldroid_lighter_gray=0x7f0700a2;
		public static final int caldroid_sky_blue=0x7f0700a7;
		public static final int caldroid_transparent=0x7f0700a1;
		public static final int caldroid_white=0x7f07009f;
		public static final int chart_title=0x7f07002d;
		public static final int click_gray=0x7f070033;
		public static final int click_green=0x7f070032;
		public static final int color_9999=0x7f07008f;
		public static final int color_black_to_white_selector=0x7f0700c2;
		public static final int color_edit=0x7f0700b0;
		public static final int color_green_gray=0x7f0700c3;
		public static final int color_green_gray_light=0x7f0700c4;
		/**底部导航条图标的颜色选择器
		 */
		public static final int color_home_ignore_selector=0x7f0700c5;
		public static final int color_line_gray=0x7f070091;
		public static final int color_my_information=0x7f070096;
		public static final int color_my_information_line=0x7f070097;
		public static final int color_public=0x7f0700c6;
		public static final int color_sex=0x7f070098;
		public static final int color_sidebar_selector=0x7f0700c7;
		public static final int color_title_right_selector=0x7f0700c8;
		public static final int color_white_gray_light=0x7f0700c9;
		public static final int color_xueya_data=0x7f070090;
		public static final int content_gray=0x7f070075;
		public static final int dialog_black_content=0x7f070083;
		public static final int dialog_black_line=0x7f070081;
		public static final int dialog_black_title=0x7f070082;
		public static final int dialog_blue=0x7f070085;
		public static final int dialog_button_pressed=0x7f070084;
		public static final int dialog_gray=0x7f070086;
		public static final int dialog_white=0x7f070087;
		public static final int form_line_color=0x7f070095;
		public static final int gary=0x7f0700ad;
		public static final int gary_f7f7f7=0x7f070064;
		public static final int gary_light=0x7f0700a9;
		public static final int gary_line=0x7f0700ac;
		public static final int gary_select=0x7f0700aa;
		public static final int gary_select2=0x7f0700ab;
		public static final int grag_7c7d80=0x7f070017;
		public static final int grag_f2f2f2=0x7f070018;
		public static final int gray=0x7f070014;
		public static final int gray_464646=0x7f07005e;
		public static final int gray_666666=0x7f07005d;
		public static final int gray_696A70=0x7f070039;
		public static final int gray_77C8C9C9=0x7f070043;
		public static final int gray_989899=0x7f070016;
		public static final int gray_989999=0x7f07003a;
		public static final int gray_A5A5A7=0x7f07004e;
		public static final int gray_B5B6B8=0x7f070059;
		public static final int gray_BCBCBC=0x7f070049;
		public static final int gray_C8C9C9=0x7f07000b;
		public static final int gray_CCCCCC=0x7f07004c;
		public static final int gray_D1D0D2=0x7f07004d;
		public static final int gray_D6D6D8=0x7f070044;
		public static final int gray_E1E0E2=0x7f070046;
		public static final int gray_E4E5E7=0x7f07004b;
		public static final int gray_E7E7E7=0x7f070056;
		public static final int gray_EAE9EB=0x7f070048;
		public static final int gray_EAEAEB=0x7f070028;
		public static final int gray_EBEBEB=0x7f070047;
		public static final int gray_EBEBEC=0x7f07004a;
		public static final int gray_F1F0F2=0x7f07003e;
		public static final int gray_F4F4F4=0x7f07003f;
		public static final int gray_FFD6D6D8=0x7f07000c;
		public static final int gray_acacac=0x7f070088;
		public static final int gray_bottom_btn=0x7f07001c;
		public static final int gray_cccccc=0x7f07005c;
		public static final int gray_d7ecd3=0x7f07008b;
		public static final int gray_e6e6e6=0x7f07008d;
		public static final int gray_ebebeb=0x7f07005b;
		public static final int gray_eeeeee=0x7f0700b4;
		public static final int gray_fcfcfc=0x7f07008c;
		public static final int gray_home_title=0x7f070015;
		public static final int gray_light=0x7f070045;
		public static final int gray_lightish=0x7f070019;
		public static final int gray_line=0x7f07001d;
		public static final int gray_list=0x7f070027;
		public static final int gray_list_pressed=0x7f070029;
		public static final int gray_progress_bar_pressed=0x7f07003b;
		public static final int gray_round=0x7f07009d;
		public static final int gray_sidebar=0x7f070036;
		public static final int gray_sidebar_line=0x7f070038;
		public static final int gray_sidebar_subtitle=0x7f070037;
		public static final int gray_txt=0x7f07001a;
		public static final int green=0x7f070003;
		public static final int green_33ac5f=0x7f070023;
		public static final int green_33ae62=0x7f07005f;
		public static final int green_377728=0x7f07002c;
		public static final int green_3FB077=0x7f070025;
		public static final int green_3ec234=0x7f070099;
		public static final int green_3ec234_pressed=0x7f07009a;
		public static final int green_6ab355=0x7f07006d;
		public static final int green_74b46b=0x7f07008a;
		public static final int green_7abf71=0x7f07008e;
		public static final int green_859e87=0x7f070089;
		public static final int green_8aca90=0x7f070024;
		public static final int green_D6EAD1=0x7f070026;
		public static final int green_cbe3b9=0x7f070022;
		public static final int green_deep=0x7f0700ae;
		public static final int grid_color=0x7f07002b;
		public static final int half_black_transparent=0x7f070068;
		public static final int light_red=0x7f07000a;
		public static final int lineBlue=0x7f070072;
		public static final int lineGray=0x7f070071;
		public static final int line_8F8B84=0x7f07002f;
		public static final int line_C3C3C3=0x7f070030;
		public static final int line_F5F5F5=0x7f070031;
		public static final int line_gray=0x7f07002e;
		public static final int none_color=0x7f070093;
		public static final int orange=0x7f070000;
		public static final int orange_F8923C=0x7f070058;
		public static final int orange_light=0x7f07006e;
		public static final int orange_pressed=0x7f07003d;
		public static final int orange_red=0x7f0700b1;
		public static final int orange_transparent=0x7f07009b;
		public static final int pressed=0x7f07001e;
		public static final int red=0x7f070008;
		public static final int red_DC4724=0x7f070057;
		public static final int red_d43b3b=0x7f070063;
		public static final int red_df5b3a=0x7f07001b;
		public static final int red_light=0x7f07006c;
		public static final int shadow=0x7f070055;
		public static final int shadowBlue=0x7f070073;
		public static final int shadowGray=0x7f070074;
		public static final int startBlue=0x7f070070;
		public static final int text_black_green=0x7f0700ca;
		public static final int text_blue=0x7f0700cb;
		public static final int text_blue_home=0x7f070078;
		public static final int text_calendar=0x7f0700a8;
		public static final int text_gary_black=0x7f0700cc;
		public static final int text_gray=0x7f070076;
		public static final int text_gray_44747474=0x7f070077;
		public static final int text_green_white=0x7f0700cd;
		public static final int text_while=0x7f0700ce;
		public static final int text_white_green=0x7f0700cf;
		public static final int title_bar_bg=0x7f070092;
		public static final int transparent=0x7f07000d;
		public static final int transparent_88000000=0x7f07006a;
		public static final int transparent_dd000000=0x7f070069;
		public static final int transparent_ffffff=0x7f07006b;
		public static final int umeng_socialize_color_group=0x7f0700b6;
		public static final int umeng_socialize_comments_bg=0x7f0700b5;
		public static final int umeng_socialize_divider=0x7f0700b9;
		public static final int umeng_socialize_edit_bg=0x7f0700c0;
		public static final int umeng_socialize_grid_divider_line=0x7f0700c1;
		public static final int umeng_socialize_list_item_bgcolor=0x7f0700b8;
		public static final int umeng_socialize_list_item_textcolor=0x7f0700b7;
		public static final int umeng_socialize_text_friends_list=0x7f0700bc;
		public static final int umeng_socialize_text_share_content=0x7f0700bd;
		public static final int umeng_socialize_text_time=0x7f0700ba;
		public static final int umeng_socialize_text_title=0x7f0700bb;
		public static final int umeng_socialize_text_ucenter=0x7f0700bf;
		public static final int umeng_socialize_ucenter_bg=0x7f0700be;
		public static final int white=0x7f070005;
		public static final int white_F5F8F5=0x7f070067;
		public static final int white_circle_name=0x7f07003c;
		public static final int white_f3f3f3=0x7f07009e;
		public static final int white_pressed=0x7f070066;
		public static final int yellow=0x7f070001;
		public static final int yellow_a4a55f=0x7f07005a;
		public static final int yellow_dca320f=0x7f070062;
	}
}
