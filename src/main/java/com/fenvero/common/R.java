package com.fenvero.common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int centerColor = 2130968738;
        public static final int contentColor = 2130968860;
        public static final int contentMarginLeft = 2130968868;
        public static final int contentSize = 2130968877;
        public static final int content_gravity = 2130968879;
        public static final int contents = 2130968880;
        public static final int endColor = 2130968981;
        public static final int image = 2130969130;
        public static final int image_height = 2130969132;
        public static final int image_widget = 2130969133;
        public static final int isShowPress = 2130969159;
        public static final int left_bottom_radius = 2130969279;
        public static final int left_top_radius = 2130969280;
        public static final int miv_border_color = 2130969415;
        public static final int miv_border_overlay = 2130969416;
        public static final int miv_border_width = 2130969417;
        public static final int miv_corner_radius = 2130969418;
        public static final int miv_fill_color = 2130969419;
        public static final int miv_rotate_angle = 2130969420;
        public static final int miv_sides = 2130969421;
        public static final int pressEndColor = 2130969545;
        public static final int pressStartColor = 2130969546;
        public static final int pressTextColor = 2130969547;
        public static final int radius = 2130969556;
        public static final int right_bottom_radius = 2130969571;
        public static final int right_top_radius = 2130969572;
        public static final int round_left_bottom_radius = 2130969576;
        public static final int round_left_top_radius = 2130969577;
        public static final int round_radius = 2130969578;
        public static final int round_right_bottom_radius = 2130969579;
        public static final int round_right_top_radius = 2130969580;
        public static final int startColor = 2130969715;
        public static final int strokeColor = 2130969730;
        public static final int strokeSize = 2130969731;
        public static final int type = 2130969972;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099686;
        public static final int purple_200 = 2131100272;
        public static final int purple_500 = 2131100273;
        public static final int purple_700 = 2131100274;
        public static final int teal_200 = 2131100301;
        public static final int teal_700 = 2131100302;
        public static final int white = 2131100321;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131230917;
        public static final int ic_launcher_foreground = 2131230918;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131624064;
        public static final int ic_launcher_round = 2131624065;
        public static final int icon_defult_pic = 2131624203;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820591;

        private string() {
        }
    }

    public static final class styleable {
        public static final int MultiImageView_miv_border_color = 0;
        public static final int MultiImageView_miv_border_overlay = 1;
        public static final int MultiImageView_miv_border_width = 2;
        public static final int MultiImageView_miv_corner_radius = 3;
        public static final int MultiImageView_miv_fill_color = 4;
        public static final int MultiImageView_miv_rotate_angle = 5;
        public static final int MultiImageView_miv_sides = 6;
        public static final int MultiImageView_type = 7;
        public static final int RoundCornerImageView_round_left_bottom_radius = 0;
        public static final int RoundCornerImageView_round_left_top_radius = 1;
        public static final int RoundCornerImageView_round_radius = 2;
        public static final int RoundCornerImageView_round_right_bottom_radius = 3;
        public static final int RoundCornerImageView_round_right_top_radius = 4;
        public static final int gradientView_centerColor = 0;
        public static final int gradientView_contentColor = 1;
        public static final int gradientView_contentMarginLeft = 2;
        public static final int gradientView_contentSize = 3;
        public static final int gradientView_content_gravity = 4;
        public static final int gradientView_contents = 5;
        public static final int gradientView_endColor = 6;
        public static final int gradientView_image = 7;
        public static final int gradientView_image_height = 8;
        public static final int gradientView_image_widget = 9;
        public static final int gradientView_isShowPress = 10;
        public static final int gradientView_left_bottom_radius = 11;
        public static final int gradientView_left_top_radius = 12;
        public static final int gradientView_pressEndColor = 13;
        public static final int gradientView_pressStartColor = 14;
        public static final int gradientView_pressTextColor = 15;
        public static final int gradientView_radius = 16;
        public static final int gradientView_right_bottom_radius = 17;
        public static final int gradientView_right_top_radius = 18;
        public static final int gradientView_startColor = 19;
        public static final int gradientView_strokeColor = 20;
        public static final int gradientView_strokeSize = 21;
        public static final int[] MultiImageView = {2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969972};
        public static final int[] RoundCornerImageView = {2130969576, 2130969577, 2130969578, 2130969579, 2130969580};
        public static final int[] gradientView = {2130968738, 2130968860, 2130968868, 2130968877, 2130968879, 2130968880, 2130968981, 2130969130, 2130969132, 2130969133, 2130969159, 2130969279, 2130969280, 2130969545, 2130969546, 2130969547, 2130969556, 2130969571, 2130969572, 2130969715, 2130969730, 2130969731};

        private styleable() {
        }
    }

}
