package com.miritro.kelimeezberle;

public final class R {
    public static final class array {
        public static final int listArray=0x7f080000;
        public static final int listValues=0x7f080001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int altyazi_color=0x7f060009;
        public static final int bg_color=0x7f06000c;
        public static final int black=0x7f060002;
        public static final int blue=0x7f060003;
        public static final int dark_green=0x7f060004;
        public static final int detay_baslik_color=0x7f060005;
        public static final int dogru_color=0x7f06000a;
        public static final int kahverengi=0x7f06000d;
        public static final int soru_color=0x7f060008;
        public static final int sub_text_color=0x7f060000;
        public static final int title_bg=0x7f060006;
        public static final int title_text_color=0x7f060007;
        public static final int white=0x7f060001;
        public static final int yanlis_color=0x7f06000b;
    }
    public static final class drawable {
        public static final int about_icon=0x7f020000;
        public static final int accept_icon=0x7f020001;
        public static final int alert=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int board=0x7f020004;
        public static final int board2=0x7f020005;
        public static final int button0_bg=0x7f020006;
        public static final int button1_bg=0x7f020007;
        public static final int button2_bg=0x7f020008;
        public static final int button3_bg=0x7f020009;
        public static final int button4_bg=0x7f02000a;
        public static final int clock_icon=0x7f02000b;
        public static final int delete_icon=0x7f02000c;
        public static final int exit_icon=0x7f02000d;
        public static final int file=0x7f02000e;
        public static final int folder=0x7f02000f;
        public static final int header01=0x7f020010;
        public static final int header02=0x7f020011;
        public static final int header03=0x7f020012;
        public static final int header04=0x7f020013;
        public static final int header05=0x7f020014;
        public static final int header1=0x7f020015;
        public static final int header_bg=0x7f020016;
        public static final int help_icon=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int ic_launcher_folder_closed=0x7f020019;
        public static final int ic_launcher_folder_open=0x7f02001a;
        public static final int ic_launcher_folder_up_closed=0x7f02001b;
        public static final int ic_launcher_folder_up_open=0x7f02001c;
        public static final int icon=0x7f02001d;
        public static final int info_icon=0x7f02001e;
        public static final int list_selector_background=0x7f02001f;
        public static final int list_selector_background_disable=0x7f020020;
        public static final int list_selector_background_focus=0x7f020021;
        public static final int list_selector_background_longpress=0x7f020022;
        public static final int list_selector_background_pressed=0x7f020023;
        public static final int list_selector_background_transition=0x7f020024;
        public static final int original_vista_icons_other_wrong=0x7f020025;
        public static final int pause_icon=0x7f020026;
        public static final int plus_icon=0x7f020027;
        public static final int question_icon=0x7f020028;
        public static final int search_icon=0x7f020029;
        public static final int settings=0x7f02002a;
        public static final int speak_icon=0x7f02002b;
        public static final int speechlogo=0x7f02002c;
        public static final int tumu_icon=0x7f02002d;
        public static final int wood_header=0x7f02002e;
        public static final int wrong_icon=0x7f02002f;
    }
    public static final class id {
        public static final int LinearLayout0=0x7f090035;
        public static final int LinearLayout1=0x7f09000d;
        public static final int LinearLayout2=0x7f09002e;
        public static final int LinearLayout3=0x7f090031;
        public static final int RelativeLayout1=0x7f09000c;
        public static final int TextView1=0x7f090030;
        public static final int ad_anamenu=0x7f090023;
        public static final int ad_kategoriler=0x7f090013;
        public static final int ad_kategorisec=0x7f090017;
        public static final int ad_kelimeler=0x7f09001b;
        public static final int ad_telafuztesti=0x7f090032;
        public static final int ad_test=0x7f09003c;
        public static final int button1=0x7f09001f;
        public static final int button2=0x7f090020;
        public static final int button3=0x7f090021;
        public static final int button4=0x7f090022;
        public static final int button_csv=0x7f090019;
        public static final int button_dinle=0x7f09003d;
        public static final int button_dogru=0x7f090037;
        public static final int button_onceki=0x7f090033;
        public static final int button_sonraki=0x7f090034;
        public static final int button_yanlis=0x7f090038;
        public static final int button_yeni=0x7f090010;
        public static final int cancel_btn=0x7f09000b;
        public static final int checkBox1=0x7f090028;
        public static final int current_folder=0x7f090008;
        public static final int editText1=0x7f090016;
        public static final int editText2=0x7f09001d;
        public static final int file_path=0x7f090002;
        public static final int file_picker_image=0x7f090004;
        public static final int file_picker_text=0x7f090005;
        public static final int folder_icon=0x7f090006;
        public static final int folder_name=0x7f090007;
        public static final int folder_path=0x7f090000;
        public static final int folders=0x7f090009;
        public static final int icon=0x7f090041;
        public static final int imageButton1=0x7f09000f;
        public static final int imageView1=0x7f090036;
        public static final int layoutYeni=0x7f090012;
        public static final int layout_root=0x7f090014;
        public static final int linearLayout1=0x7f090029;
        public static final int linearLayout2=0x7f090025;
        public static final int linearLayout3=0x7f090024;
        public static final int listView1=0x7f090011;
        public static final int ok_btn=0x7f09000a;
        public static final int pick_file=0x7f090003;
        public static final int pick_folder=0x7f090001;
        public static final int radio0=0x7f09003f;
        public static final int radio1=0x7f090040;
        public static final int radioGroup1=0x7f09003e;
        public static final int scrollView1=0x7f09001e;
        public static final int seekBar1=0x7f09002d;
        public static final int sure_icon=0x7f09003a;
        public static final int sure_layout=0x7f090039;
        public static final int textView1=0x7f090015;
        public static final int textView2=0x7f09001c;
        public static final int textView3=0x7f09000e;
        public static final int textView4=0x7f09002f;
        public static final int title=0x7f090018;
        public static final int tumunu_sec=0x7f09001a;
        public static final int txt_cevap=0x7f09002c;
        public static final int txt_kategori=0x7f09002a;
        public static final int txt_kelimesayisi=0x7f09002b;
        public static final int txt_turkce=0x7f090027;
        public static final int txt_yabanci=0x7f090026;
        public static final int txtsure=0x7f09003b;
    }
    public static final class layout {
        public static final int backup=0x7f030000;
        public static final int file_picker_empty_view=0x7f030001;
        public static final int file_picker_list_item=0x7f030002;
        public static final int folder=0x7f030003;
        public static final int folders=0x7f030004;
        public static final int kategori=0x7f030005;
        public static final int kategori_prompt=0x7f030006;
        public static final int kategori_sec=0x7f030007;
        public static final int kelime=0x7f030008;
        public static final int kelime_prompt=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int preferences=0x7f03000b;
        public static final int simple_list_item_1=0x7f03000c;
        public static final int simple_list_item_2=0x7f03000d;
        public static final int simple_list_item_3=0x7f03000e;
        public static final int sure_prompt=0x7f03000f;
        public static final int telafuztesti=0x7f030010;
        public static final int test=0x7f030011;
        public static final int testtipi_prompt=0x7f030012;
        public static final int window_title=0x7f030013;
    }
    public static final class raw {
        public static final int kelimedb=0x7f040000;
        public static final int right=0x7f040001;
        public static final int wrong=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f070003;
        public static final int app_title=0x7f070002;
        public static final int hakkinda=0x7f070009;
        public static final int hakkinda_title=0x7f070006;
        public static final int menutext_cikis=0x7f070007;
        public static final int menutext_diger=0x7f070008;
        public static final int menutext_hakkinda=0x7f070005;
        public static final int pick_file=0x7f070000;
        public static final int pick_folder=0x7f070001;
        public static final int yardim=0x7f07000a;
        public static final int yardim_title=0x7f070004;
    }
    public static final class style {
        public static final int AppTheme=0x7f050002;
        public static final int CustomTheme=0x7f050001;
        public static final int CustomWindowTitleBackground=0x7f050000;
    }
}
