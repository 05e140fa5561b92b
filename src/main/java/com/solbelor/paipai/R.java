package com.solbelor.paipai;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int animation_1=0x7f040000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int textColor=0x7f010001;
        public static final int keywords=0x7f010002;
        public static final int refreshInterval=0x7f010003;
    }
    public static final class drawable {
        public static final int b_blue=0x7f020000;
        public static final int b_blue_p=0x7f020001;
        public static final int b_blue_p_press=0x7f020002;
        public static final int b_blue_press=0x7f020003;
        public static final int b_green=0x7f020004;
        public static final int b_green_p=0x7f020005;
        public static final int b_green_p_press=0x7f020006;
        public static final int b_green_press=0x7f020007;
        public static final int b_red=0x7f020008;
        public static final int b_red_p=0x7f020009;
        public static final int b_red_p_press=0x7f02000a;
        public static final int b_red_press=0x7f02000b;
        public static final int bgmusic=0x7f02000c;
        public static final int boss=0x7f02000d;
        public static final int btn_back=0x7f02000e;
        public static final int btn_check_off=0x7f02000f;
        public static final int btn_check_off_pressed=0x7f020010;
        public static final int btn_check_on=0x7f020011;
        public static final int btn_check_on_pressed=0x7f020012;
        public static final int btn_checkbox=0x7f020013;
        public static final int btn_close=0x7f020014;
        public static final int btn_close_on=0x7f020015;
        public static final int btn_close_pressed=0x7f020016;
        public static final int btn_quit_cancle=0x7f020017;
        public static final int btn_quit_ok=0x7f020018;
        public static final int caiquan_bg_1=0x7f020019;
        public static final int caiquan_bg_2=0x7f02001a;
        public static final int chuanchuan_bg=0x7f02001b;
        public static final int chuanchuan_bg_1=0x7f02001c;
        public static final int chuanchuan_blue=0x7f02001d;
        public static final int chuanchuan_green=0x7f02001e;
        public static final int chuanchuan_red=0x7f02001f;
        public static final int closer=0x7f020020;
        public static final int comments_bg_0=0x7f020021;
        public static final int comments_bg_1=0x7f020022;
        public static final int comments_bg_2=0x7f020023;
        public static final int comments_bg_3=0x7f020024;
        public static final int comments_bg_4=0x7f020025;
        public static final int comments_ok_bg=0x7f020026;
        public static final int efmusic=0x7f020027;
        public static final int facebook=0x7f020028;
        public static final int game0=0x7f020029;
        public static final int game1=0x7f02002a;
        public static final int game2=0x7f02002b;
        public static final int game3=0x7f02002c;
        public static final int game4=0x7f02002d;
        public static final int gamebox_bottom_bar_bg=0x7f02002e;
        public static final int gamebox_list_bg=0x7f02002f;
        public static final int gamebox_list_bg_pressed=0x7f020030;
        public static final int gamebox_list_bg_selected=0x7f020031;
        public static final int gamebox_list_divider=0x7f020032;
        public static final int gamebox_list_selector_bg=0x7f020033;
        public static final int gamebox_progress_small_black=0x7f020034;
        public static final int gamebox_spinner_black_16=0x7f020035;
        public static final int gamebox_title_bg=0x7f020036;
        public static final int gameover_bg=0x7f020037;
        public static final int gameover_bg_landscape=0x7f020038;
        public static final int gm_fail=0x7f020039;
        public static final int gm_success=0x7f02003a;
        public static final int hit_boss_bg=0x7f02003b;
        public static final int hit_boss_door_close=0x7f02003c;
        public static final int hit_boss_door_open=0x7f02003d;
        public static final int hit_boss_fellowworker_1=0x7f02003e;
        public static final int hit_boss_fellowworker_2=0x7f02003f;
        public static final int hit_boss_hitted=0x7f020040;
        public static final int hit_boss_hitting=0x7f020041;
        public static final int hit_boss_stool_blue=0x7f020042;
        public static final int hit_boss_stool_green=0x7f020043;
        public static final int hit_boss_stool_red=0x7f020044;
        public static final int icon=0x7f020045;
        public static final int mainmenu_about=0x7f020046;
        public static final int mainmenu_about_on=0x7f020047;
        public static final int mainmenu_background=0x7f020048;
        public static final int mainmenu_btn_about=0x7f020049;
        public static final int mainmenu_btn_fb=0x7f02004a;
        public static final int mainmenu_btn_gb=0x7f02004b;
        public static final int mainmenu_btn_more=0x7f02004c;
        public static final int mainmenu_btn_set=0x7f02004d;
        public static final int mainmenu_btn_start=0x7f02004e;
        public static final int mainmenu_fb=0x7f02004f;
        public static final int mainmenu_fb_on=0x7f020050;
        public static final int mainmenu_gb=0x7f020051;
        public static final int mainmenu_gb_on=0x7f020052;
        public static final int mainmenu_image=0x7f020053;
        public static final int mainmenu_more=0x7f020054;
        public static final int mainmenu_more_on=0x7f020055;
        public static final int mainmenu_set=0x7f020056;
        public static final int mainmenu_set_on=0x7f020057;
        public static final int mainmenu_start=0x7f020058;
        public static final int mainmenu_start_on=0x7f020059;
        public static final int money_3=0x7f02005a;
        public static final int money_4=0x7f02005b;
        public static final int money_5=0x7f02005c;
        public static final int paper_l=0x7f02005d;
        public static final int paper_r=0x7f02005e;
        public static final int quit_bg=0x7f02005f;
        public static final int quit_cancel=0x7f020060;
        public static final int quit_cancel_pressed=0x7f020061;
        public static final int quit_ok=0x7f020062;
        public static final int quit_ok_pressed=0x7f020063;
        public static final int replay=0x7f020064;
        public static final int replay_land=0x7f020065;
        public static final int replay_on=0x7f020066;
        public static final int replay_on_land=0x7f020067;
        public static final int rock_l=0x7f020068;
        public static final int rock_r=0x7f020069;
        public static final int score=0x7f02006a;
        public static final int score_back=0x7f02006b;
        public static final int score_back_on=0x7f02006c;
        public static final int score_landscape=0x7f02006d;
        public static final int score_ok=0x7f02006e;
        public static final int score_ok_land=0x7f02006f;
        public static final int score_ok_on=0x7f020070;
        public static final int score_ok_on_land=0x7f020071;
        public static final int score_sub=0x7f020072;
        public static final int score_sub_land=0x7f020073;
        public static final int score_sub_on=0x7f020074;
        public static final int score_sub_on_land=0x7f020075;
        public static final int settingbg=0x7f020076;
        public static final int soc_l=0x7f020077;
        public static final int soc_r=0x7f020078;
        public static final int stair_3_b=0x7f020079;
        public static final int stair_3_g=0x7f02007a;
        public static final int stair_3_r=0x7f02007b;
        public static final int stair_4_b=0x7f02007c;
        public static final int stair_4_g=0x7f02007d;
        public static final int stair_4_r=0x7f02007e;
        public static final int stair_5_b=0x7f02007f;
        public static final int stair_5_g=0x7f020080;
        public static final int stair_5_r=0x7f020081;
        public static final int stair_bg=0x7f020082;
        public static final int stair_fail=0x7f020083;
        public static final int stair_start_0=0x7f020084;
        public static final int stair_start_1=0x7f020085;
        public static final int stair_start_2=0x7f020086;
        public static final int stair_success=0x7f020087;
        public static final int star=0x7f020088;
        public static final int twitter=0x7f020089;
        public static final int vibrator=0x7f02008a;
        public static final int word_bg=0x7f02008b;
        public static final int wordcolor=0x7f02008c;
    }
    public static final class id {
        public static final int about=0x7f070022;
        public static final int about_text=0x7f070004;
        public static final int ad=0x7f07000c;
        public static final int all_ad=0x7f07000b;
        public static final int appname=0x7f070002;
        public static final int back=0x7f070009;
        public static final int btnMoreGames=0x7f070011;
        public static final int button_bg=0x7f07002e;
        public static final int button_sound=0x7f07002c;
        public static final int button_vb=0x7f070030;
        public static final int check_button_bg=0x7f07002f;
        public static final int check_button_sound=0x7f07002d;
        public static final int check_button_vib=0x7f070031;
        public static final int close=0x7f07002b;
        public static final int closeAbout=0x7f070000;
        public static final int comments=0x7f070006;
        public static final int comments_text=0x7f070007;
        public static final int facebook=0x7f070027;
        public static final int feedback=0x7f070021;
        public static final int game_view=0x7f07000a;
        public static final int game_view_2=0x7f070020;
        public static final int gamebox=0x7f070025;
        public static final int highscore=0x7f070013;
        public static final int highscoreList=0x7f07000d;
        public static final int icon=0x7f070018;
        public static final int input=0x7f070017;
        public static final int layout=0x7f070005;
        public static final int loading=0x7f07001b;
        public static final int more=0x7f070026;
        public static final int myname=0x7f07001f;
        public static final int myrank=0x7f07001d;
        public static final int myscore=0x7f07001e;
        public static final int name=0x7f070016;
        public static final int next=0x7f070012;
        public static final int num=0x7f070014;
        public static final int officeimage=0x7f070001;
        public static final int ok=0x7f070008;
        public static final int prev=0x7f070010;
        public static final int progress=0x7f07001a;
        public static final int progress_bar=0x7f070019;
        public static final int quit_cancel=0x7f07002a;
        public static final int quit_ok=0x7f070029;
        public static final int retry=0x7f07001c;
        public static final int score=0x7f070015;
        public static final int setting=0x7f070024;
        public static final int start=0x7f070023;
        public static final int toolbar_panel=0x7f07000f;
        public static final int twitter=0x7f070028;
        public static final int verson=0x7f070003;
        public static final int your_rank=0x7f07000e;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int comments=0x7f030001;
        public static final int game_view=0x7f030002;
        public static final int gamebox=0x7f030003;
        public static final int gamebox_adview=0x7f030004;
        public static final int gamebox_highscore=0x7f030005;
        public static final int gamebox_highscore_list_row=0x7f030006;
        public static final int gamebox_input_text=0x7f030007;
        public static final int gamebox_list_row=0x7f030008;
        public static final int gamebox_loading=0x7f030009;
        public static final int gamebox_my_rank=0x7f03000a;
        public static final int main=0x7f03000b;
        public static final int main_menu=0x7f03000c;
        public static final int quit=0x7f03000d;
        public static final int setting=0x7f03000e;
    }
    public static final class raw {
        public static final int bgmusic=0x7f050000;
        public static final int bj1=0x7f050001;
        public static final int button=0x7f050002;
        public static final int close=0x7f050003;
        public static final int excellent=0x7f050004;
        public static final int gameover=0x7f050005;
        public static final int good=0x7f050006;
        public static final int great=0x7f050007;
        public static final int oops=0x7f050008;
        public static final int open=0x7f050009;
        public static final int win=0x7f05000a;
    }
    public static final class string {
        public static final int app_name=0x7f060015;
        public static final int best=0x7f060031;
        public static final int cancel=0x7f060029;
        public static final int download=0x7f06002d;
        public static final int feedback_hint=0x7f060017;
        public static final int solbelor=0x7f060016;
        public static final int forum_no_connection=0x7f06002e;
        public static final int game0=0x7f060018;
        public static final int game1=0x7f06001a;
        public static final int game2=0x7f060019;
        public static final int game3=0x7f06001b;
        public static final int game4=0x7f06001c;
        public static final int gamebox_cancel=0x7f06000f;
        public static final int gamebox_download=0x7f06000a;
        public static final int gamebox_get_imei_error=0x7f06000e;
        public static final int gamebox_input_name=0x7f06000c;
        public static final int gamebox_loading=0x7f060001;
        public static final int gamebox_more_games=0x7f060008;
        public static final int gamebox_name=0x7f060004;
        public static final int gamebox_name_empty=0x7f06000b;
        public static final int gamebox_next=0x7f060009;
        public static final int gamebox_no_connection=0x7f060010;
        public static final int gamebox_number=0x7f060003;
        public static final int gamebox_ok=0x7f06000d;
        public static final int gamebox_prev=0x7f060007;
        public static final int gamebox_retry=0x7f060002;
        public static final int gamebox_score=0x7f060005;
        public static final int gamebox_submit=0x7f060011;
        public static final int gamebox_submitting=0x7f060012;
        public static final int gamebox_title=0x7f060000;
        public static final int gamebox_your_rank=0x7f060006;
        public static final int get_imei_error=0x7f06002a;
        public static final int hello=0x7f060013;
        public static final int input_name=0x7f060027;
        public static final int loading=0x7f060024;
        public static final int more_games=0x7f060022;
        public static final int name=0x7f06001e;
        public static final int name_empty=0x7f060028;
        public static final int next=0x7f060023;
        public static final int no=0x7f06001d;
        public static final int not=0x7f060036;
        public static final int ok=0x7f060026;
        public static final int passline=0x7f060032;
        public static final int prev=0x7f060021;
        public static final int quit=0x7f060037;
        public static final int retry=0x7f060025;
        public static final int score=0x7f06001f;
        public static final int submit=0x7f06002b;
        public static final int submit_failed=0x7f060030;
        public static final int submit_successful=0x7f06002f;
        public static final int submitting=0x7f06002c;
        public static final int total=0x7f060034;
        public static final int version=0x7f060014;
        public static final int yes=0x7f060035;
        public static final int your_rank=0x7f060020;
        public static final int yourscore=0x7f060033;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.admob.android.ads:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com.admob.android.ads:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.admob.android.ads:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_textColor com.admob.android.ads:textColor}</code></td><td></td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_textColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          @attr name com.admob.android.ads:backgroundColor
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          @attr name com.admob.android.ads:textColor
        */
        public static final int com_admob_android_ads_AdView_textColor = 1;
        /**
          @attr name com.admob.android.ads:keywords
         */
        public static final int com_admob_android_ads_AdView_keywords = 2;
        /**
          @attr name com.admob.android.ads:refreshInterval
         */
        public static final int com_admob_android_ads_AdView_refreshInterval = 3;
    };
}
