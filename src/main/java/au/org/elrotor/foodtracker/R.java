package au.org.elrotor.foodtracker;

public final class R {
    public static final class attr {
        public static final int label_type=0x7f010000;
        public static final int label_weight=0x7f010001;
    }
    public static final class color {
        public static final int background=0x7f040000;
        public static final int background_light_grey=0x7f040001;
        public static final int text_light=0x7f040002;
        public static final int text_dark_grey=0x7f040003;
        public static final int text_green=0x7f040004;
        public static final int text_blue=0x7f040005;
    }
    public static final class dimen {
        public static final int font_small=0x7f050000;
        public static final int font_small2=0x7f050001;
        public static final int font_text=0x7f050002;
        public static final int font_large=0x7f050003;
        public static final int font_medium=0x7f050004;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int background1=0x7f020001;
        public static final int ic_tab_check=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int icon_food=0x7f020004;
        public static final int icon_group=0x7f020005;
        public static final int icon_info=0x7f020006;
        public static final int icon_scales=0x7f020007;
        public static final int light_high=0x7f020008;
        public static final int light_low=0x7f020009;
        public static final int light_med=0x7f02000a;
        public static final int light_off=0x7f02000b;
        public static final int logos=0x7f02000c;
        public static final int splash=0x7f02000d;
        public static final int tab_check=0x7f02000e;
        public static final int tab_check_on=0x7f02000f;
        public static final int table_row=0x7f020010;
    }
    public static final class id {
        public static final int webview=0x7f080000;
        public static final int product_name=0x7f080001;
        public static final int item_title=0x7f080002;
        public static final int entry_fat=0x7f080003;
        public static final int entry_sat_fat=0x7f080004;
        public static final int entry_sugar=0x7f080005;
        public static final int entry_sodium=0x7f080006;
        public static final int linearLayout1=0x7f080007;
        public static final int linearLayout2=0x7f080008;
        public static final int btn_clear=0x7f080009;
        public static final int btn_save=0x7f08000a;
        public static final int btn_help_calc=0x7f08000b;
        public static final int btn_share=0x7f08000c;
        public static final int btn_remove=0x7f08000d;
        public static final int light=0x7f08000e;
        public static final int label_type=0x7f08000f;
        public static final int textView1=0x7f080010;
        public static final int label_weight=0x7f080011;
        public static final int amount=0x7f080012;
        public static final int join_fb_title=0x7f080013;
        public static final int btn_facebook=0x7f080014;
        public static final int join_mail_title=0x7f080015;
        public static final int name=0x7f080016;
        public static final int email=0x7f080017;
        public static final int btn_mail=0x7f080018;
        public static final int button_privacy=0x7f080019;
        public static final int button1=0x7f08001a;
        public static final int search_box=0x7f08001b;
        public static final int prodrow_name=0x7f08001c;
        public static final int prodrow_date=0x7f08001d;
        public static final int img_splash=0x7f08001e;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int add_prompt=0x7f030001;
        public static final int check=0x7f030002;
        public static final int check_entry=0x7f030003;
        public static final int entry_view=0x7f030004;
        public static final int join=0x7f030005;
        public static final int more_info=0x7f030006;
        public static final int pantry=0x7f030007;
        public static final int pantry_list_row=0x7f030008;
        public static final int splash=0x7f030009;
        public static final int tabmanager=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int activity_check=0x7f060001;
        public static final int activity_check_title=0x7f060002;
        public static final int activity_check_tbTitle=0x7f060003;
        public static final int activity_pantry=0x7f060004;
        public static final int activity_pantry_title=0x7f060005;
        public static final int activity_pantry_tbTitle=0x7f060006;
        public static final int activity_join=0x7f060007;
        public static final int activity_join_title=0x7f060008;
        public static final int activity_join_tbTitle=0x7f060009;
        public static final int activity_about=0x7f06000a;
        public static final int activity_about_title=0x7f06000b;
        public static final int activity_about_tbTitle=0x7f06000c;
        public static final int activity_tabmanager=0x7f06000d;
        public static final int view_check_entry=0x7f06000e;
        public static final int alert_save=0x7f06000f;
        public static final int alert_cancel=0x7f060010;
        public static final int alert_prompt=0x7f060011;
        public static final int label_g=0x7f060012;
        public static final int label_mg=0x7f060013;
        public static final int label_fat=0x7f060014;
        public static final int label_saturates=0x7f060015;
        public static final int label_sugar=0x7f060016;
        public static final int label_salt=0x7f060017;
        public static final int label_save=0x7f060018;
        public static final int label_clear=0x7f060019;
        public static final int label_help=0x7f06001a;
        public static final int msg_error_title=0x7f06001b;
        public static final int msg_save_successful=0x7f06001c;
        public static final int msg_save_error=0x7f06001d;
        public static final int label_no_products=0x7f06001e;
        public static final int label_delete=0x7f06001f;
        public static final int about_title=0x7f060020;
        public static final int about_text=0x7f060021;
        public static final int about_link=0x7f060022;
        public static final int join_facebook=0x7f060023;
    }
    public static final class style {
        public static final int AppStyle=0x7f070000;
    }
    public static final class styleable {
        public static final int[] CheckEntry={
            0x7f010000, 0x7f010001
        };
        public static final int CheckEntry_label_type=0;
        public static final int CheckEntry_label_weight=1;
    }
}
