package app.res;

/** The chat module's resource ids, over the app's R. */
public final class R {
    private R() {
    }

    public static final class id {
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
        public static final int item_red_packet = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.layout.item_red_packet;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int icon_red_packet_card_low = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.drawable.icon_red_packet_card_low;
        public static final int icon_red_packet_card_bg_lowc = dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.drawable.icon_red_packet_card_bg_lowc;

        private drawable() {
        }
    }

    public static final class string {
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
