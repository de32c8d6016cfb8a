package com.nortavo.zigar.notificationicon;

public final class R {

    private R() {
    }

    public static final class color {
        public static int notification_color = 2130837518;
        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2130968598;
        public static int ic_launcher_foreground = 2130968599;
        public static int ic_stat_favorite = 2130968600;

        private drawable() {
        }
    }

    public static final class raw {
        public static int notification = 2131296258;

        private raw() {
        }
    }

    public static final class string {

        public static int app_name = 2131361797;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131558400;
        public static int data_extraction_rules = 2131558401;
        public static int provider_paths = 2131558402;

        private xml() {
        }
    }
}
