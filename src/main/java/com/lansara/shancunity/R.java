package com.lansara.shancunity;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_enter = 2131165185;
        public static final int dialog_privacy_check = 2131165190;
        public static final int dialog_privacy_check_l = 2131165191;
        public static final int dialog_privacy_check_p = 2131165192;
        public static final int dialog_privacy_html = 2131165193;
        public static final int dialog_privacy_txt = 2131165194;
        public static final int frame_health_game_advice = 2131165195;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int bg_game_shancunity = 2131034113;
        public static final int shanc_health_game_advice = 2131034207;
        public static final int shanc_min_age = 2131034208;

        private drawable() {
        }
    }

    public static final class string {
        public static final int shanc_OK = 2131361978;
        public static final int shanc_no_network_tips = 2131361979;
        public static final int shanc_no_network_title = 2131361980;

        private string() {
        }
    }

    public static final class color {
        public static final int black = 2130903040;
        public static final int purple_200 = 2130903144;
        public static final int purple_500 = 2130903145;
        public static final int purple_700 = 2130903146;
        public static final int teal_200 = 2130903147;
        public static final int teal_700 = 2130903148;
        public static final int white = 2130903153;

        private color() {
        }
    }

    public static final class style {
        public static final int ShancDialogStyle = 2131427353;
        public static final int ShancDialogStyle2 = 2131427354;
        public static final int Shanc_AppTheme_Splash = 2131427352;

        private style() {
        }
    }

    public static final class id {
        public static final int btn_back = 2131099666;
        public static final int ll_bottom = 2131099816;
        public static final int sc_health_game_advice_frame_id = 2131099831;
        public static final int tv_agree = 2131099862;
        public static final int tv_cancel = 2131099863;
        public static final int tv_content = 2131099864;
        public static final int tv_title = 2131099866;
        public static final int view_bottom = 2131099870;
        public static final int view_top = 2131099871;
        public static final int wb_content = 2131099872;

        private id() {
        }
    }
}
