package app.res;

/** The chat module's resource ids, over the app's R. */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int tv_reward_amount = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.tv_reward_amount;
        public static final int tv_reward_days = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.tv_reward_days;
        public static final int tv_reward_detail = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.tv_reward_detail;
        /** The bubble of the chat row, which the row's other providers name msgBubble. */
        public static final int bubbleLayout = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.msgBubble;
        public static final int contentContainer = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.contentContainer;
        public static final int greetingText = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.greetingText;
        public static final int packetLayout = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.packetLayout;
        public static final int senderNameText = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.senderNameText;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_checkin_reward = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.layout.dialog_checkin_reward;
        public static final int item_red_packet = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.layout.item_red_packet;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int bg_checkin_btn_active = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.drawable.bg_checkin_btn_active;
        public static final int bg_checkin_btn_inactive = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.drawable.bg_checkin_btn_inactive;
        public static final int icon_red_packet_card_low = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.drawable.icon_red_packet_card_low;
        public static final int icon_red_packet_card_bg_lowc = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.drawable.icon_red_packet_card_bg_lowc;

        private drawable() {
        }
    }

    public static final class string {
        public static final int checkin_title = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_title;
        public static final int checkin_loading = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_loading;
        public static final int checkin_loading_text = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_loading_text;
        public static final int checkin_retry_load = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_retry_load;
        public static final int checkin_not_open = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_not_open;
        public static final int checkin_ended = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_ended;
        public static final int checkin_already_checked = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_already_checked;
        public static final int checkin_btn = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_btn;
        public static final int checkin_next_reward_format = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_next_reward_format;
        public static final int checkin_next_reward_none = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_next_reward_none;
        public static final int checkin_reward_days_format = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_reward_days_format;
        public static final int checkin_reward_detail_format = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_reward_detail_format;
        public static final int checkin_error_not_in_range = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_error_not_in_range;
        public static final int checkin_error_failed = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_error_failed;
        public static final int checkin_error_reward_missing = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.checkin_error_reward_missing;
        public static final int default_greeting = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.default_greeting;
        public static final int packet_claimed = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.packet_claimed;
        public static final int packet_empty = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.packet_empty;
        public static final int packet_refunded = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.packet_refunded;

        private string() {
        }
    }

    public static final class color {
        public static final int senderTextColor = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.color.senderTextColor;

        private color() {
        }
    }
}
