package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Layout ids, over the app's R. */
public final class LayoutIds {
    public static final int item_popup_menu = R.layout.item_popup_menu;
    public static final int listItem = R.layout.list_item;

    public static final int activityVideoPlayer = R.layout.activity_video_player;
    public static final int chatItemVideo = R.layout.chat_item_video;

    public static final int chatItemFile = R.layout.chat_item_file;

    public static final int conversation_item = R.layout.conversation_item;

    public static final int itemBlank = R.layout.item_blank;
    public static final int itemChannel = R.layout.item_channel;
    public static final int itemChannelMessage = R.layout.item_channel_message;
    public static final int itemFooter = R.layout.item_footer;
    public static final int itemGlobalMessage = R.layout.item_global_message;
    public static final int itemTitle = R.layout.item_title;

    public static final int transferMessageLayout = R.layout.transfer_message_layout;

    public static final int chat_item_red_packet_claim_tip = R.layout.chat_item_red_packet_claim_tip;
    public static final int chat_item_unknown = R.layout.chat_item_unknown;
    public static final int transferConfirmTipLayout = R.layout.transfer_confirm_tip_layout;

    public static final int itemClaim = R.layout.item_claim;
    public static final int itemLedger = R.layout.item_ledger;
    public static final int itemWalletRecord = R.layout.item_wallet_record;
    public static final int itemWithdrawAccount = R.layout.item_withdraw_account;
    public static final int rechargeStepDialog = R.layout.recharge_step_dialog;
    public static final int viewTxPwdInput = R.layout.view_tx_pwd_input;

    public static final int cardPanel = R.layout.card_panel;
    public static final int itemIconGroup = R.layout.item_icon_group;
    public static final int itemIconText = R.layout.item_icon_text;
    public static final int firstLayout = R.layout.first_layout;
    public static final int secondLayout = R.layout.second_layout;
    public static final int chat_item_call_record = R.layout.chat_item_call_record;

    private LayoutIds() {
    }
    public static final int itemChooseChat = R.layout.item_choose_chat;
    public static final int itemIcon = R.layout.item_icon;
    public static final int chat_item_user_card = R.layout.chat_item_user_card;
    public static final int robotGifItem = R.layout.robot_gif_item;
    public static final int itemLabel = R.layout.item_label;
    public static final int itemLabelMember = R.layout.item_label_member;
    public static final int stickerItem = R.layout.sticker_item;
    public static final int stickerPackageItem = R.layout.sticker_package_item;
    public static final int itemFavorite = R.layout.item_favorite;
    public static final int defaultAvatarItem = R.layout.default_avatar_item;
    public static final int item_moment = R.layout.item_moment;
    public static final int itemTeamMember = R.layout.item_team_member;
    public static final int dlg_team_invite_poster = R.layout.dlg_team_invite_poster;
    public static final int itemInviteRecord = R.layout.item_invite_record;
    public static final int itemTeamTree = R.layout.item_team_tree;
    public static final int A2 = R.layout.a2;
    public static final int B1 = R.layout.b1;
    public static final int B2 = R.layout.b2;
    public static final int C2 = R.layout.c2;

    public static final int calendarDayItem = R.layout.calendar_day_item;
    public static final int progressItem = R.layout.progress_item;
    public static final int recordItem = R.layout.record_item;
}
