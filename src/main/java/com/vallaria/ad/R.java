package com.vallaria.ad;

public final class R {

    /**
     * Attribute IDs; R$styleable.CircleBarView lists these same five values in this order.
     */
    public static final class attr {
        public static final int bar_width = 2130968665;
        public static final int bg_color = 2130968680;
        public static final int progress_color = 2130969508;
        public static final int start_angle = 2130969670;
        public static final int sweep_angle = 2130969695;

        private attr() {
        }
    }

    /**
     * Color resource IDs; the private constructor keeps this a constant holder.
     */
    public static final class color {
        public static final int Grey100 = 2131099648;
        public static final int half_alpha = 2131099825;
        public static final int windowBackground = 2131100023;

        private color() {
        }
    }

    /**
     * Dimension resource IDs for margins, title sizes and toolbar size.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int app_title_size = 2131165268;
        public static final int toolbar_size = 2131165820;
        public static final int toolbar_title_size = 2131165821;

        private dimen() {
        }
    }

    /**
     * Drawable resource IDs; the private constructor blocks instantiation.
     */
    public static final class drawable {
        public static final int foreground_notification_bg = 2131230871;
        public static final int foreground_samll_icon = 2131230872;
        public static final int web_progress_bar_status = 2131231444;

        private drawable() {
        }
    }

    /**
     * View IDs looked up inside layouts.
     */
    public static final class id {
        public static final int cancel_btn = 2131296436;
        public static final int gm_media_view = 2131296584;
        public static final int interaction_iv = 2131296655;
        public static final int iv_btn1_flag = 2131296686;
        public static final int iv_btn2_flag = 2131296687;
        public static final int iv_click_btn1 = 2131296690;
        public static final int iv_click_btn2 = 2131296691;
        public static final int iv_icon = 2131296695;
        public static final int text = 2131297631;
        public static final int title = 2131297651;
        public static final int tv_btn1 = 2131297739;
        public static final int tv_btn2 = 2131297740;
        /**
         * These three come after the others here, but each keeps its own value, so their order changes
         * nothing.
         */
        public static final int click_layout_1 = 2131296463;
        public static final int click_layout_2 = 2131296464;
        public static final int notification_layout = 2131297397;

        private id() {
        }
    }

    /**
     * Layout resource IDs; only one layout is listed.
     */
    public static final class layout {
        public static final int foreground_notification_layout = 2131492964;

        private layout() {
        }
    }

    /**
     * Mipmap image IDs for notification buttons, the icon and close glyphs.
     */
    public static final class mipmap {
        public static final int foreground_notification_btn1 = 2131623948;
        public static final int foreground_notification_btn2 = 2131623949;
        public static final int foreground_notification_icon = 2131623950;
        public static final int ic_close = 2131623952;
        public static final int ic_close_gray = 2131623953;

        private mipmap() {
        }
    }

    public static final class string {
        /**
         * Assigned in the static block, so these are not compile-time constants and cannot be switch
         * labels.
         */
        public static final int app_desc;
        public static final int app_name;
        public static final int rk;

        static {
            app_desc = 2131886128;
            app_name = 2131886129;
            rk = 2131886282;
        }

        private string() {
        }
    }

    /**
     * Theme style IDs; the NoActionBar variant keeps its own value.
     */
    public static final class style {
        public static final int AppTheme = 2131951625;
        public static final int AppTheme_NoActionBar = 2131951627;

        private style() {
        }
    }

    public static final class styleable {
        /**
         * Indexes into CircleBarView below; each must equal its entry's position.
         */
        public static final int CircleBarView_bar_width = 0;
        public static final int CircleBarView_bg_color = 1;
        public static final int CircleBarView_progress_color = 2;
        public static final int CircleBarView_start_angle = 3;
        public static final int CircleBarView_sweep_angle = 4;
        /**
         * Same values as R$attr, at indexes 0 to 4.
         */
        public static final int[] CircleBarView = {2130968665, 2130968680, 2130969508, 2130969670, 2130969695};

        private styleable() {
        }
    }

    /**
     * XML resource IDs for path and network security configuration.
     */
    public static final class xml {
        public static final int file_paths = 2132082690;
        public static final int kj_file_paths = 2132082693;
        public static final int network_security_config = 2132082695;

        private xml() {
        }
    }
}
