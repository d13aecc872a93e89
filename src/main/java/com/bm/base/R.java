package com.bm.base;

public final class R {
    public static final class anim {
        public static final int rotate;
        public static final int slide_in_from_bottom;
        public static final int slide_in_from_top;
        public static final int slide_out_to_bottom;
        public static final int slide_out_to_top;
        static {
            rotate = 2131034122;
            slide_in_from_bottom = 2131034123;
            slide_in_from_top = 2131034124;
            slide_out_to_bottom = 2131034125;
            slide_out_to_top = 2131034126;
        }
        public anim() {}
    }

    public static final class attr {
        public static final int vpiCirclePageIndicatorStyle;
        public static final int vpiIconPageIndicatorStyle;
        public static final int vpiLinePageIndicatorStyle;
        public static final int vpiTabPageIndicatorStyle;
        public static final int vpiTitlePageIndicatorStyle;
        public static final int vpiUnderlinePageIndicatorStyle;
        public static final int centered;
        public static final int clipPadding;
        public static final int fadeDelay;
        public static final int fadeLength;
        public static final int fades;
        public static final int fillColor;
        public static final int pageColor;
        public static final int footerColor;
        public static final int footerIndicatorHeight;
        public static final int footerIndicatorStyle;
        public static final int footerIndicatorUnderlinePadding;
        public static final int footerLineHeight;
        public static final int footerPadding;
        public static final int linePosition;
        public static final int selectedBold;
        public static final int selectedColor;
        public static final int titlePadding;
        public static final int topPadding;
        public static final int ptrAdapterViewBackground;
        public static final int ptrAnimationStyle;
        public static final int ptrDrawable;
        public static final int ptrDrawableBottom;
        public static final int ptrDrawableEnd;
        public static final int ptrDrawableStart;
        public static final int ptrDrawableTop;
        public static final int ptrHeaderBackground;
        public static final int ptrHeaderSubTextColor;
        public static final int ptrHeaderTextAppearance;
        public static final int ptrHeaderTextColor;
        public static final int ptrListViewExtrasEnabled;
        public static final int ptrMode;
        public static final int ptrOverScroll;
        public static final int ptrRefreshableViewBackground;
        public static final int ptrRotateDrawableWhilePulling;
        public static final int ptrScrollingWhileRefreshingEnabled;
        public static final int ptrShowIndicator;
        public static final int ptrSubHeaderTextAppearance;
        public static final int radius;
        public static final int snap;
        public static final int strokeColor;
        public static final int strokeWidth;
        public static final int lineWidth;
        public static final int gapWidth;
        public static final int unselectedColor;
        public static final int leftIcon;
        public static final int paddingLeft;
        public static final int paddingRight;
        public static final int red_num_color;
        public static final int red_num_size;
        public static final int red_bg;
        public static final int rightIcon;
        public static final int red_radius;
        public static final int text;
        public static final int textColor;
        public static final int textSize;
        static {
            vpiCirclePageIndicatorStyle = 2130772241;
            vpiIconPageIndicatorStyle = 2130772242;
            vpiLinePageIndicatorStyle = 2130772243;
            vpiTabPageIndicatorStyle = 2130772245;
            vpiTitlePageIndicatorStyle = 2130772244;
            vpiUnderlinePageIndicatorStyle = 2130772246;
            centered = 2130771968;
            clipPadding = 2130772210;
            fadeDelay = 2130772234;
            fadeLength = 2130772235;
            fades = 2130772233;
            fillColor = 2130772012;
            pageColor = 2130772013;
            footerColor = 2130772211;
            footerIndicatorHeight = 2130772214;
            footerIndicatorStyle = 2130772213;
            footerIndicatorUnderlinePadding = 2130772215;
            footerLineHeight = 2130772212;
            footerPadding = 2130772216;
            linePosition = 2130772217;
            selectedBold = 2130772218;
            selectedColor = 2130771973;
            titlePadding = 2130772219;
            topPadding = 2130772220;
            ptrRefreshableViewBackground = 2130772057;
            ptrHeaderBackground = 2130772058;
            ptrHeaderTextColor = 2130772059;
            ptrHeaderSubTextColor = 2130772060;
            ptrMode = 2130772061;
            ptrShowIndicator = 2130772062;
            ptrDrawable = 2130772063;
            ptrDrawableStart = 2130772064;
            ptrDrawableEnd = 2130772065;
            ptrOverScroll = 2130772066;
            ptrHeaderTextAppearance = 2130772067;
            ptrSubHeaderTextAppearance = 2130772068;
            ptrAnimationStyle = 2130772069;
            ptrScrollingWhileRefreshingEnabled = 2130772070;
            ptrListViewExtrasEnabled = 2130772071;
            ptrRotateDrawableWhilePulling = 2130772072;
            ptrAdapterViewBackground = 2130772073;
            ptrDrawableTop = 2130772074;
            ptrDrawableBottom = 2130772075;
            radius = 2130772014;
            snap = 2130772015;
            strokeColor = 2130772016;
            strokeWidth = 2130771974;
            lineWidth = 2130772029;
            gapWidth = 2130772030;
            unselectedColor = 2130771976;
            leftIcon = 2130772252;
            paddingLeft = 2130772250;
            paddingRight = 2130772251;
            red_num_color = 2130772254;
            red_num_size = 2130772255;
            red_bg = 2130772256;
            rightIcon = 2130772253;
            red_radius = 2130772257;
            text = 2130772247;
            textColor = 2130772249;
            textSize = 2130772248;
        }

        public attr() {}
    }

    public static final class bool {
        public static final int default_circle_indicator_centered;
        public static final int default_circle_indicator_snap;
        public static final int default_line_indicator_centered;
        public static final int default_title_indicator_selected_bold;
        public static final int default_underline_indicator_fades;
        static {
            default_circle_indicator_centered = 2131361799;
            default_circle_indicator_snap = 2131361800;
            default_line_indicator_centered = 2131361801;
            default_title_indicator_selected_bold = 2131361802;
            default_underline_indicator_fades = 2131361803;
        }
        public bool() {}
    }

    public static final class color {
        public static final int default_circle_indicator_fill_color;
        public static final int default_circle_indicator_page_color;
        public static final int default_circle_indicator_stroke_color;
        public static final int default_line_indicator_selected_color;
        public static final int default_line_indicator_unselected_color;
        public static final int default_title_indicator_footer_color;
        public static final int default_title_indicator_selected_color;
        public static final int default_title_indicator_text_color;
        public static final int default_underline_indicator_selected_color;
        public static final int vpi__background_holo_dark = 2131492967;
        public static final int vpi__background_holo_light = 2131492968;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131492969;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131492970;
        public static final int vpi__bright_foreground_holo_dark = 2131492971;
        public static final int vpi__bright_foreground_holo_light = 2131492972;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131492973;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131492974;
        public static final int vpi__dark_theme = 2131492996;
        public static final int vpi__light_theme = 2131492997;
        static {
            default_circle_indicator_fill_color = 2131492886;
            default_circle_indicator_page_color = 2131492887;
            default_circle_indicator_stroke_color = 2131492888;
            default_line_indicator_selected_color = 2131492889;
            default_line_indicator_unselected_color = 2131492890;
            default_title_indicator_footer_color = 2131492891;
            default_title_indicator_selected_color = 2131492892;
            default_title_indicator_text_color = 2131492893;
            default_underline_indicator_selected_color = 2131492894;
        }

        public color() {}
    }

    public static final class dimen {
        public static final int default_circle_indicator_radius;
        public static final int default_circle_indicator_stroke_width;
        public static final int default_line_indicator_gap_width;
        public static final int default_line_indicator_line_width;
        public static final int default_line_indicator_stroke_width;
        public static final int default_title_indicator_clip_padding;
        public static final int default_title_indicator_footer_indicator_height;
        public static final int default_title_indicator_footer_indicator_underline_padding;
        public static final int default_title_indicator_footer_line_height;
        public static final int default_title_indicator_footer_padding;
        public static final int default_title_indicator_text_size;
        public static final int default_title_indicator_title_padding;
        public static final int default_title_indicator_top_padding;
        public static final int header_footer_left_right_padding = 2131231621;
        public static final int header_footer_top_bottom_padding = 2131231622;
        public static final int indicator_corner_radius = 2131231623;
        public static final int indicator_internal_padding;
        public static final int indicator_right_padding;
        static {
            default_circle_indicator_radius = 2131231606;
            default_circle_indicator_stroke_width = 2131231607;
            default_line_indicator_gap_width = 2131231608;
            default_line_indicator_line_width = 2131231609;
            default_line_indicator_stroke_width = 2131231610;
            default_title_indicator_clip_padding = 2131231611;
            default_title_indicator_footer_indicator_height = 2131231612;
            default_title_indicator_footer_indicator_underline_padding = 2131231613;
            default_title_indicator_footer_line_height = 2131231614;
            default_title_indicator_footer_padding = 2131231615;
            default_title_indicator_text_size = 2131231616;
            default_title_indicator_title_padding = 2131231617;
            default_title_indicator_top_padding = 2131231618;
            indicator_internal_padding = 2131231624;
            indicator_right_padding = 2131231625;
        }
        public dimen() {}
    }

    public static final class drawable {
        public static final int default_img = 2130837581;
        public static final int default_ptr_flip = 2130837582;
        public static final int default_ptr_rotate = 2130837583;
        public static final int indicator_arrow = 2130837627;
        public static final int indicator_bg_bottom = 2130837628;
        public static final int indicator_bg_top = 2130837629;
        public static final int loading_icon = 2130837638;
        public static final int password_icon = 2130837733;
        public static final int pop_head_button_selector1 = 2130837743;
        public static final int pop_head_button_selector2 = 2130837744;
        public static final int transparent = 2130837768;
        public static final int vpi__tab_indicator = 2130837760;
        public static final int vpi__tab_selected_focused_holo = 2130837761;
        public static final int vpi__tab_selected_holo = 2130837762;
        public static final int vpi__tab_selected_pressed_holo = 2130837763;
        public static final int vpi__tab_unselected_focused_holo = 2130837764;
        public static final int vpi__tab_unselected_holo = 2130837765;
        public static final int vpi__tab_unselected_pressed_holo = 2130837766;
        public drawable() {}
    }

    public static final class id {
        public static final int both = 2131558457;
        public static final int bottom = 2131558447;
        public static final int disabled = 2131558458;
        public static final int fl_inner = 2131558924;
        public static final int flip = 2131558464;
        public static final int gridview = 2131558411;
        public static final int manualOnly = 2131558459;
        public static final int none = 2131558439;
        public static final int pop_head_button1 = 2131558915;
        public static final int pop_head_button2 = 2131558916;
        public static final int pop_head_button3 = 2131558917;
        public static final int pullDownFromTop = 2131558460;
        public static final int pullFromEnd = 2131558461;
        public static final int pullFromStart = 2131558462;
        public static final int pullUpFromBottom = 2131558463;
        public static final int pull_to_refresh_image = 2131558925;
        public static final int pull_to_refresh_progress = 2131558926;
        public static final int pull_to_refresh_sub_text = 2131558928;
        public static final int pull_to_refresh_text = 2131558927;
        public static final int rotate = 2131558465;
        public static final int scrollview = 2131558427;
        public static final int top = 2131558451;
        public static final int triangle = 2131558471;
        public static final int underline = 2131558472;
        public static final int webview = 2131558433;
        public id() {}
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation;
        public static final int default_title_indicator_footer_indicator_style;
        public static final int default_title_indicator_line_position;
        public static final int default_underline_indicator_fade_delay;
        public static final int default_underline_indicator_fade_length;
        static {
            default_circle_indicator_orientation = 2131427331;
            default_title_indicator_footer_indicator_style = 2131427332;
            default_title_indicator_line_position = 2131427333;
            default_underline_indicator_fade_delay = 2131427334;
            default_underline_indicator_fade_length = 2131427335;
        }
        public integer() {}
    }

    public static final class layout {
        public static final int pop_head = 2130968699;
        public static final int pull_to_refresh_header_horizontal = 2130968704;
        public static final int pull_to_refresh_header_vertical = 2130968705;
        public layout() {}
    }
    public static final class string {
        public static final int NetWorkFail = 2131165197;
        public static final int camera = 2131165204;
        public static final int cancel = 2131165205;
        public static final int data_fail = 2131165206;
        public static final int dd = 2131165207;
        public static final int photo = 2131165217;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131165218;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131165219;
        public static final int pull_to_refresh_from_bottom_release_label = 2131165220;
        public static final int pull_to_refresh_pull_label = 2131165221;
        public static final int pull_to_refresh_refreshing_label = 2131165222;
        public static final int pull_to_refresh_release_label = 2131165223;
        public string() {}
    }

    public static final class style {
        public static final int TextAppearance_TabPageIndicator = 2131296455;
        public static final int Theme_PageIndicatorDefaults = 2131296473;
        public static final int Widget = 2131296479;
        public static final int Widget_IconPageIndicator = 2131296545;
        public static final int Widget_TabPageIndicator = 2131296547;
        public static final int progress = 2131296549;
        public style() {}
    }



    public static final class styleable {
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int bm_leftIcon = 5;
        public static final int bm_paddingLeft = 3;
        public static final int bm_paddingRight = 4;
        public static final int bm_red_bg = 9;
        public static final int bm_red_num_color = 7;
        public static final int bm_red_num_size = 8;
        public static final int bm_red_radius = 10;
        public static final int bm_rightIcon = 6;
        public static final int bm_text = 0;
        public static final int bm_textColor = 2;
        public static final int bm_textSize = 1;
        public static final int[] CirclePageIndicator = {
            android.R.attr.orientation,
            android.R.attr.background,
            R.attr.centered,
            R.attr.strokeWidth,
            R.attr.fillColor,
            R.attr.pageColor,
            R.attr.radius,
            R.attr.snap,
            R.attr.strokeColor
        };
        public static final int[] LinePageIndicator = {
            android.R.attr.background,
            R.attr.centered,
            R.attr.selectedColor,
            R.attr.strokeWidth,
            R.attr.unselectedColor,
            R.attr.lineWidth,
            R.attr.gapWidth
        };
        public static final int[] PullToRefresh = {
            R.attr.ptrRefreshableViewBackground,
            R.attr.ptrHeaderBackground,
            R.attr.ptrHeaderTextColor,
            R.attr.ptrHeaderSubTextColor,
            R.attr.ptrMode,
            R.attr.ptrShowIndicator,
            R.attr.ptrDrawable,
            R.attr.ptrDrawableStart,
            R.attr.ptrDrawableEnd,
            R.attr.ptrOverScroll,
            R.attr.ptrHeaderTextAppearance,
            R.attr.ptrSubHeaderTextAppearance,
            R.attr.ptrAnimationStyle,
            R.attr.ptrScrollingWhileRefreshingEnabled,
            R.attr.ptrListViewExtrasEnabled,
            R.attr.ptrRotateDrawableWhilePulling,
            R.attr.ptrAdapterViewBackground,
            R.attr.ptrDrawableTop,
            R.attr.ptrDrawableBottom
        };
        public static final int[] TitlePageIndicator = {
            android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background,
            R.attr.selectedColor,
            R.attr.clipPadding,
            R.attr.footerColor,
            R.attr.footerLineHeight,
            R.attr.footerIndicatorStyle,
            R.attr.footerIndicatorHeight,
            R.attr.footerIndicatorUnderlinePadding,
            R.attr.footerPadding,
            R.attr.linePosition,
            R.attr.selectedBold,
            R.attr.titlePadding,
            R.attr.topPadding
        };
        public static final int[] UnderlinePageIndicator = {
            android.R.attr.background,
            R.attr.selectedColor,
            R.attr.fades, R.attr.fadeDelay, R.attr.fadeLength
        };
        public static final int[] ViewPagerIndicator = {
            R.attr.vpiCirclePageIndicatorStyle,
            R.attr.vpiIconPageIndicatorStyle,
            R.attr.vpiLinePageIndicatorStyle,
            R.attr.vpiTitlePageIndicatorStyle,
            R.attr.vpiTabPageIndicatorStyle,
            R.attr.vpiUnderlinePageIndicatorStyle
        };
        public static final int[] bm = {
            R.attr.text,
            R.attr.textSize,
            R.attr.textColor,
            R.attr.paddingLeft,
            R.attr.paddingRight,
            R.attr.leftIcon,
            R.attr.rightIcon,
            R.attr.red_num_color,
            R.attr.red_num_size,
            R.attr.red_bg,
            R.attr.red_radius
        };

        public styleable() {}
    }
}
