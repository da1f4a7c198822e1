package com.torneren.android.feature_nowcast;

public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static int adUiContainer = 2131427403;

        public static int countdownTv = 2131427760;

        public static int exo_fragment = 2131427904;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_exo_nowcast = 2131623974;
    }

    public static final class plurals {

        private plurals() {
        }

        public static int nowcast_countdown = 2131820547;
    }

    public static final class string {

        private string() {
        }

        public static int nowcast_countdown_live_stream_over = 2131952114;

        public static int nowcast_error_close_button = 2131952115;

        public static int nowcast_error_retry_button = 2131952116;

        public static int nowcast_error_text = 2131952117;
    }
}
