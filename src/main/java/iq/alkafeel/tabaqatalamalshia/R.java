package iq.alkafeel.tabaqatalamalshia;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {
        }

        public static final int slide_in_right = 0x7f13002c;
        public static final int slide_out_right = 0x7f13002d;
        public static final int slide_right_out = 0x7f13002e;


    }
    public static final class color {
        private color() {}

        public static final int app_background_color1 = 0x7f05001d;
        public static final int app_background_color2 = 0x7f05001e;
        public static final int app_background_color3 = 0x7f05001f;
        public static final int app_background_color4 = 0x7f050020;
        public static final int app_blue = 0x7f050021;
        public static final int app_item_grey = 0x7f050022;
        public static final int app_search_bg = 0x7f050023;
        public static final int app_text_gray = 0x7f050024;
        public static final int app_text_white = 0x7f050025;
        public static final int app_title_brown = 0x7f050026;
        public static final int bg_light_brown = 0x7f05002b;
        public static final int black = 0x7f05002c;
        public static final int brown_dark = 0x7f050033;
        public static final int font_setting_bg_brown = 0x7f050068;
        public static final int ic_launcher_background = 0x7f05006d;
        public static final int main_brown = 0x7f050221;
        public static final int mid_brown = 0x7f0502c6;
        public static final int nav_color = 0x7f0502fe;
        public static final int purple_200 = 0x7f05030a;
        public static final int purple_500 = 0x7f05030b;
        public static final int purple_700 = 0x7f05030c;
        public static final int status_bar = 0x7f050313;
        public static final int teal_200 = 0x7f05031a;
        public static final int teal_700 = 0x7f05031b;
        public static final int white = 0x7f05031e;


    }
    public static final class dimen {
        private dimen() {}

        public static final int font_huge = 0x7f060093;
        public static final int font_large = 0x7f060094;
        public static final int font_medium = 0x7f060095;
        public static final int font_small = 0x7f060096;
        public static final int font_x_huge = 0x7f060097;
        public static final int font_x_large = 0x7f060098;
        public static final int font_x_small = 0x7f060099;
        public static final int font_xx_large = 0x7f06009a;
        public static final int font_xx_small = 0x7f06009b;
        public static final int font_xxx_large = 0x7f06009c;
        public static final int font_xxx_small = 0x7f06009d;

        /**
         * Menu dimensions
         */
        public static final int menu_height = 0x7f060251;
    }
    public static final class drawable {
        private drawable() {}

        public static final int badge = 0x7f07007a;
        public static final int bg_texture = 0x7f07007b;
        public static final int circle_black_semi_trans = 0x7f070084;
        public static final int circle_white = 0x7f070085;
        public static final int circle_white_no_stroke = 0x7f070086;
        public static final int close_btn = 0x7f070087;
        public static final int cover_image = 0x7f070088;
        public static final int double_arrow_black_24dp = 0x7f07008e;
        public static final int drag_line = 0x7f07008f;
        public static final int ic_back_btn = 0x7f070091;
        public static final int ic_check_brown = 0x7f070098;
        public static final int ic_doc_icon = 0x7f07009b;
        public static final int ic_fav_selected_icn = 0x7f07009c;
        public static final int ic_font_icn = 0x7f07009d;
        public static final int ic_launcher_background = 0x7f07009f;
        public static final int ic_launcher_foreground = 0x7f0700a0;
        public static final int ic_left_arrow = 0x7f0700a1;
        public static final int ic_main_gear_btn = 0x7f0700a5;
        public static final int ic_main_menu_btn = 0x7f0700a6;
        public static final int ic_main_nav_content_btn = 0x7f0700a7;
        public static final int ic_main_nav_fav_btn = 0x7f0700a8;
        public static final int ic_main_nav_read_book_btn = 0x7f0700a9;
        public static final int ic_main_nav_read_script_btn = 0x7f0700aa;
        public static final int ic_main_nav_search_btn = 0x7f0700ab;
        public static final int ic_main_page_big_title = 0x7f0700ac;
        public static final int ic_main_page_upper_logo = 0x7f0700ad;
        public static final int ic_note_icn = 0x7f0700b2;
        public static final int ic_note_selected_icn = 0x7f0700b3;
        public static final int ic_pdf_icon = 0x7f0700b4;
        public static final int ic_script_icon = 0x7f0700b5;
        public static final int ic_search_settings_bg = 0x7f0700b7;
        public static final int ic_sun_dark = 0x7f0700b8;
        public static final int ic_sun_light = 0x7f0700b9;
        public static final int join = 0x7f0700bb;
        public static final int joinless = 0x7f0700bc;
        public static final int main_page_image = 0x7f0700c8;
        public static final int main_page_who_is_he = 0x7f0700c9;
        public static final int print_btn = 0x7f070107;
        public static final int rect_brown_border = 0x7f070108;
        public static final int rect_brown_curved_title = 0x7f070109;
        public static final int rect_cornered_main = 0x7f07010a;
        public static final int rect_curved_btn = 0x7f07010b;
        public static final int rect_curved_more_grey = 0x7f07010c;
        public static final int rect_font_setting_bg = 0x7f07010d;
        public static final int rect_gray_stroke = 0x7f07010e;
        public static final int rect_less_cornered_main = 0x7f07010f;
        public static final int rect_search_bg = 0x7f070110;
        public static final int rect_white_curved_brown_stroke = 0x7f070111;
        public static final int show_drag_pdf_btn = 0x7f070112;
        public static final int splasher_bg = 0x7f070113;

    }
    public static final class font {
        private font() {
        }

        public static final int axt_zuhair = 0x7f080000;
        public static final int aym_hashimy = 0x7f080001;
        public static final int droid_kufi = 0x7f080002;
        public static final int droid_kufi_bold = 0x7f080003;
        public static final int droid_naskh_bold = 0x7f080004;
        public static final int droid_nskh_regular = 0x7f080005;
        public static final int droid_sans = 0x7f080006;
    }

    public static final class id {
        private id() {
        }

        public static final int about_app_btn = 0x7f09000e;
        public static final int about_back_btn = 0x7f09000f;
        public static final int about_tahrany_btn = 0x7f090010;
        public static final int about_wv = 0x7f090011;
        public static final int alam_back_btn = 0x7f09004c;
        public static final int alam_list_rv = 0x7f09004d;
        public static final int alam_searchView = 0x7f09004e;
        public static final int alert_banner = 0x7f090050;
        public static final int alert_cancel_btn = 0x7f090051;
        public static final int alert_ok_btn = 0x7f090052;
        public static final int alert_ok_txt_message = 0x7f090053;
        public static final int alert_ok_txt_title = 0x7f090054;
        public static final int bg_btn1 = 0x7f090069;
        public static final int bg_btn2 = 0x7f09006a;
        public static final int bg_btn3 = 0x7f09006b;
        public static final int bg_btn4 = 0x7f09006c;
        public static final int book_index_txt1 = 0x7f09006e;
        public static final int book_index_txt2 = 0x7f09006f;
        public static final int book_index_txt3 = 0x7f090070;
        public static final int book_list_back_btn = 0x7f090071;
        public static final int book_list_container = 0x7f090072;
        public static final int book_list_rv = 0x7f090073;
        public static final int book_page_wv = 0x7f090074;
        public static final int coordinatorLayout = 0x7f09009b;
        public static final int coordinatorLayout2 = 0x7f09009c;
        public static final int cur_page_txt = 0x7f0900a0;
        public static final int cv_back_btn = 0x7f0900a5;
        public static final int cv_progbar = 0x7f0900a6;
        public static final int cv_rv = 0x7f0900a7;
        public static final int device_btn_frlayout = 0x7f0900b4;
        public static final int drager_close_btn = 0x7f0900c5;
        public static final int drager_frame_layout = 0x7f0900c6;
        public static final int drager_img = 0x7f0900c7;
        public static final int editTextTextPersonName = 0x7f0900ce;
        public static final int fav_back_btn = 0x7f0900dd;
        public static final int fav_fav_btn = 0x7f0900de;
        public static final int fav_note_btn = 0x7f0900df;
        public static final int fav_rv = 0x7f0900e0;
        public static final int font_size_minus_btn = 0x7f0900ed;
        public static final int font_size_plus_btn = 0x7f0900ee;
        public static final int font_size_txt = 0x7f0900ef;
        public static final int found_count_txt = 0x7f0900f1;
        public static final int frameLayout = 0x7f0900f3;
        public static final int frameLayout2 = 0x7f0900f4;
        public static final int frameLayout3 = 0x7f0900f5;
        public static final int frameLayout4 = 0x7f0900f6;
        public static final int frameLayout5 = 0x7f0900f7;
        public static final int go_to_page_btn = 0x7f0900fc;
        public static final int go_to_page_txt = 0x7f0900fd;
        public static final int goto_layout = 0x7f0900ff;
        public static final int imageButton = 0x7f090112;
        public static final int imageButton1 = 0x7f090113;
        public static final int imageButton2 = 0x7f090114;
        public static final int imageButton3 = 0x7f090115;
        public static final int imageView = 0x7f090116;
        public static final int imageView2 = 0x7f090117;
        public static final int imageView3 = 0x7f090118;
        public static final int imageView4 = 0x7f090119;
        public static final int imageView5 = 0x7f09011a;
        public static final int imageView6 = 0x7f09011b;
        public static final int imageView7 = 0x7f09011c;
        public static final int imageView8 = 0x7f09011d;
        public static final int item_1_doc = 0x7f090125;
        public static final int item_1_pdf = 0x7f090126;
        public static final int item_1_script = 0x7f090127;
        public static final int item_2_doc = 0x7f090128;
        public static final int item_2_pdf = 0x7f090129;
        public static final int item_2_script = 0x7f09012a;
        public static final int item_3_doc = 0x7f09012b;
        public static final int item_3_pdf = 0x7f09012c;
        public static final int item_3_script = 0x7f09012d;
        public static final int item_century_txt1 = 0x7f09012e;
        public static final int item_century_txt2 = 0x7f09012f;
        public static final int item_century_txt3 = 0x7f090130;
        public static final int item_frag1 = 0x7f090131;
        public static final int item_frag2 = 0x7f090132;
        public static final int item_frag3 = 0x7f090133;
        public static final int item_icon = 0x7f090134;
        public static final int item_lower_img = 0x7f090135;
        public static final int item_number = 0x7f090136;
        public static final int item_pdf_prog_full1 = 0x7f090137;
        public static final int item_pdf_prog_full2 = 0x7f090138;
        public static final int item_pdf_prog_full3 = 0x7f090139;
        public static final int item_scr_prog_full1 = 0x7f09013a;
        public static final int item_scr_prog_full2 = 0x7f09013b;
        public static final int item_scr_prog_full3 = 0x7f09013c;
        public static final int item_text = 0x7f09013d;
        public static final int join_btn = 0x7f09013f;
        public static final int light_seek_bar = 0x7f090147;
        public static final int linearLayout = 0x7f09014b;
        public static final int linearLayout2 = 0x7f09014c;
        public static final int linearLayout3 = 0x7f09014d;
        public static final int linearLayout4 = 0x7f09014e;
        public static final int linearLayout5 = 0x7f09014f;
        public static final int listview_background_shape = 0x7f090152;
        public static final int lower_nav_layout = 0x7f090153;
        public static final int main_btn_fav = 0x7f090155;
        public static final int main_btn_index = 0x7f090156;
        public static final int main_btn_read_book = 0x7f090157;
        public static final int main_btn_read_script = 0x7f090158;
        public static final int main_btn_search = 0x7f090159;
        public static final int main_container = 0x7f09015a;
        public static final int main_container_read = 0x7f09015b;
        public static final int menu_board_layout = 0x7f090176;
        public static final int menu_btn = 0x7f090177;
        public static final int naskh_btn_frlayout = 0x7f09019a;
        public static final int note_alert_back_btn = 0x7f0901aa;
        public static final int note_alert_body_txt = 0x7f0901ab;
        public static final int note_alert_delete = 0x7f0901ac;
        public static final int note_alert_title_txt = 0x7f0901ad;
        public static final int page_img = 0x7f0901c6;
        public static final int page_seekbar = 0x7f0901c7;
        public static final int parent_layout = 0x7f0901cc;
        public static final int prog_pdf_txt1 = 0x7f0901d7;
        public static final int prog_pdf_txt2 = 0x7f0901d8;
        public static final int prog_pdf_txt3 = 0x7f0901d9;
        public static final int reading_alam_btn = 0x7f0901de;
        public static final int reading_book_name = 0x7f0901df;
        public static final int reading_drager_btn = 0x7f0901e0;
        public static final int reading_fav_btn = 0x7f0901e1;
        public static final int reading_font_btn = 0x7f0901e2;
        public static final int reading_note_btn = 0x7f0901e3;
        public static final int reading_print_btn = 0x7f0901e4;
        public static final int recyclerView = 0x7f0901e6;
        public static final int scr_pdf_txt1 = 0x7f0901f3;
        public static final int scr_pdf_txt2 = 0x7f0901f4;
        public static final int scr_pdf_txt3 = 0x7f0901f5;
        public static final int scroller_note_add = 0x7f0901fc;
        public static final int searc_minus_btn = 0x7f0901fd;
        public static final int searc_plus_btn = 0x7f0901fe;
        public static final int search_alert_auto = 0x7f0901ff;
        public static final int search_alert_ignore = 0x7f090200;
        public static final int search_alert_number_spaces = 0x7f090201;
        public static final int search_back_btn = 0x7f090202;
        public static final int search_choise_btn = 0x7f090206;
        public static final int search_now_btn = 0x7f09020b;
        public static final int search_padge_txt = 0x7f09020c;
        public static final int search_picker = 0x7f09020d;
        public static final int search_progressBar = 0x7f09020f;
        public static final int search_settings_btn = 0x7f090210;
        public static final int search_type_agree_btn = 0x7f090212;
        public static final int settings_layout = 0x7f090217;
        public static final int slider_page = 0x7f090222;
        public static final int textView = 0x7f090255;
        public static final int textView4 = 0x7f090256;
        public static final int textView5 = 0x7f090257;
        public static final int thumb_rv = 0x7f090261;
        public static final int us_btn = 0x7f090279;
        public static final int view = 0x7f09027c;
        public static final int view8 = 0x7f09027d;
        public static final int view_pager = 0x7f09027f;
        public static final int view_pager2 = 0x7f090280;
        public static final int word_separate_txt = 0x7f09028c;

    }
    public static final class layout {
        private layout() {
        }

        public static final int activity_about = 0x7f0c001c;
        public static final int activity_book_reading = 0x7f0c001d;
        public static final int activity_cvshow = 0x7f0c001e;
        public static final int activity_main = 0x7f0c001f;
        public static final int activity_search = 0x7f0c0020;
        public static final int alert_font_settings = 0x7f0c0021;
        public static final int alert_go_to_page = 0x7f0c0022;
        public static final int alert_search_picker = 0x7f0c0023;
        public static final int alert_search_settings = 0x7f0c0024;
        public static final int alert_write_note = 0x7f0c0025;
        public static final int alert_yes_no = 0x7f0c0026;
        public static final int fragment_alam_index_f_r = 0x7f0c0037;
        public static final int fragment_book_list_f_r = 0x7f0c0038;
        public static final int fragment_favorites_f_r = 0x7f0c0039;
        public static final int fragment_page_f_r = 0x7f0c003a;
        public static final int item_book_list = 0x7f0c003d;
        public static final int item_list = 0x7f0c003e;
        public static final int item_lower_slider = 0x7f0c003f;
    }
    public static final class mipmap {
        private mipmap() {
        }
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_foreground = 0x7f0e0001;
        public static final int ic_launcher_round = 0x7f0e0002;
    }

    public static final class raw {
        private raw() {
        }
        public static final int clock_timer = 0x7f100000;
    }
    public static final class string {
        private string() {
        }

        public static final int about_app = 0x7f11001b;
        public static final int agree = 0x7f11001c;
        public static final int all_inc_parts = 0x7f11001d;
        public static final int app_name = 0x7f11001f;
        public static final int app_tabaqat_name = 0x7f110020;
        public static final int auto_search = 0x7f110022;
        public static final int background_color = 0x7f110023;
        public static final int base_url = 0x7f110024;
        public static final int cancil = 0x7f110032;
        public static final int close = 0x7f110037;
        public static final int device_font = 0x7f110038;
        public static final int dimension = 0x7f110039;
        public static final int do_you_want_to_delete = 0x7f11003a;
        public static final int enter_search_word = 0x7f11003b;
        public static final int error_finding_file = 0x7f11003d;
        public static final int error_opeing_file_please_redownload = 0x7f11003f;
        public static final int favourite = 0x7f110043;
        public static final int files_are_downloading = 0x7f110044;
        public static final int fonts_size = 0x7f110045;
        public static final int go = 0x7f110046;
        public static final int go_to_page = 0x7f110047;
        public static final int hello_blank_fragment = 0x7f110048;
        public static final int ignore_marks = 0x7f11004b;
        public static final int message = 0x7f110073;
        public static final int mns_url = 0x7f110074;
        public static final int naskh_font = 0x7f1100b3;
        public static final int note = 0x7f1100b4;
        public static final int notes = 0x7f1100b5;
        public static final int okk = 0x7f1100b6;
        public static final int pdf_url = 0x7f1100bc;
        public static final int please_enter_alonger_word = 0x7f1100bd;
        public static final int read_book = 0x7f1100be;
        public static final int read_script = 0x7f1100bf;
        public static final int screen_light = 0x7f1100c0;
        public static final int search = 0x7f1100c1;
        public static final int search_no_al = 0x7f1100c3;
        public static final int sientest_index = 0x7f1100c9;
        public static final int spaces_between_words = 0x7f1100ca;
        public static final int thePart = 0x7f1100cc;
        public static final int the_page = 0x7f1100cd;
        public static final int this_book_not_ready_yet = 0x7f1100ce;
        public static final int title = 0x7f1100cf;
        public static final int us = 0x7f1100d0;
        public static final int warning = 0x7f1100d1;
    }
    public static final class style {
        private style() {
        }

        public static final int DialogFullScreenTheme = 0x7f120122;
        public static final int NumberPickerText = 0x7f120137;
        public static final int Theme_AltusyLibrary = 0x7f120212;
        public static final int Theme_AltusyLibrary_NoActionBar = 0x7f120213;

    }
    /**
     * XML resource identifiers
     */
    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f140000;
        public static final int data_extraction_rules = 0x7f140001;
        public static final int filepaths = 0x7f140002;
        public static final int network_security_config = 0x7f140003;
    }

}
