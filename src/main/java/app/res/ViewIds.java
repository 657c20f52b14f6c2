package app.res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** View ids, over the app's R. */
public final class ViewIds {
    public static final int menuIconIv = R.id.menuIconIv;
    public static final int menuItemLayout = R.id.menuItemLayout;
    public static final int menuTitleTv = R.id.menuTitleTv;
    public static final int subtitleText = R.id.subtitleText;

    public static final int backButton = R.id.backButton;
    public static final int coverIv = R.id.coverIv;
    public static final int durationTv = R.id.durationTv;
    public static final int statusTv = R.id.statusTv;
    public static final int videoLayout = R.id.videoLayout;
    public static final int videoView = R.id.videoView;

    public static final int fileContainer = R.id.fileContainer;
    public static final int fileIcon = R.id.fileIcon;
    public static final int fileNameTv = R.id.fileNameTv;
    public static final int fileProgressBar = R.id.fileProgressBar;
    public static final int fileStatusTv = R.id.fileStatusTv;

    public static final int avatarLayer = R.id.avatarLayer;
    public static final int avatarOverlay = R.id.avatarOverlay;
    public static final int dividerView = R.id.dividerView;
    public static final int iconImage = R.id.iconImage;
    public static final int unreadCounter = R.id.unreadCounter;

    public static final int avatar = R.id.avatar;
    public static final int avatarView = R.id.avatarView;
    public static final int content = R.id.content;
    public static final int footer = R.id.footer;
    public static final int name = R.id.name;
    public static final int nameTv = R.id.nameTv;
    public static final int time = R.id.time;
    public static final int timeTv = R.id.timeTv;
    public static final int title = R.id.title;

    public static final int msgBubble = R.id.msgBubble;
    public static final int transferAmountText = R.id.transferAmountText;
    public static final int transferCardLayout = R.id.transferCardLayout;
    public static final int transferContentLayout = R.id.transferContentLayout;
    public static final int transferNoteText = R.id.transferNoteText;
    public static final int transferStatusIcon = R.id.transferStatusIcon;
    public static final int transferStatusText = R.id.transferStatusText;

    public static final int contentTv = R.id.contentTv;
    public static final int tipContentText = R.id.tipContentText;

    public static final int accountChannelIcon = R.id.accountChannelIcon;
    public static final int accountSubtitle = R.id.accountSubtitle;
    public static final int accountTitle = R.id.accountTitle;
    public static final int amountText = R.id.amountText;
    public static final int bizTypeText = R.id.bizTypeText;
    public static final int channelIcon = R.id.channelIcon;
    public static final int channel_check_iv = R.id.channel_check_iv;
    public static final int claimAmountText = R.id.claimAmountText;
    public static final int claimedAtText = R.id.claimedAtText;
    public static final int claimerNameText = R.id.claimerNameText;
    public static final int defaultBadge = R.id.defaultBadge;
    public static final int dialogAccountTv = R.id.dialogAccountTv;
    public static final int dialogAmountTv = R.id.dialogAmountTv;
    public static final int dialogOrderNoTv = R.id.dialogOrderNoTv;
    public static final int dialogPayeeTv = R.id.dialogPayeeTv;
    public static final int dialogQrIv = R.id.dialogQrIv;
    public static final int dialogStatusTv = R.id.dialogStatusTv;
    public static final int directionText = R.id.directionText;
    public static final int ledgerAmountText = R.id.ledgerAmountText;
    public static final int ledgerIcon = R.id.ledgerIcon;
    public static final int ledgerNoteText = R.id.ledgerNoteText;
    public static final int ledgerTimeText = R.id.ledgerTimeText;
    public static final int orderNoText = R.id.orderNoText;
    public static final int pageFour = R.id.pageFour;
    public static final int pageOne = R.id.pageOne;
    public static final int pageThree = R.id.pageThree;
    public static final int pageTwo = R.id.pageTwo;
    public static final int pickImageBtn = R.id.pickImageBtn;
    public static final int prevBtn = R.id.prevBtn;
    public static final int proofIv = R.id.proofIv;
    public static final int receiptPreviewIv = R.id.receiptPreviewIv;
    public static final int remarkEt = R.id.remarkEt;
    public static final int remarkTv = R.id.remarkTv;
    public static final int rightView = R.id.rightView;
    public static final int selectedBadge = R.id.selectedBadge;
    public static final int selfBadge = R.id.selfBadge;
    public static final int skipTv = R.id.skipTv;
    public static final int statusText = R.id.statusText;
    public static final int stepTitleTv = R.id.stepTitleTv;
    public static final int stepTv = R.id.stepTv;
    public static final int submitBtn = R.id.submitBtn;
    public static final int timeText = R.id.timeText;
    public static final int titleText = R.id.titleText;
    public static final int txPwdDigit1 = R.id.txPwdDigit1;
    public static final int txPwdDigit2 = R.id.txPwdDigit2;
    public static final int txPwdDigit3 = R.id.txPwdDigit3;
    public static final int txPwdDigit4 = R.id.txPwdDigit4;
    public static final int txPwdDigit5 = R.id.txPwdDigit5;
    public static final int txPwdDigit6 = R.id.txPwdDigit6;
    public static final int txPwdEdit = R.id.txPwdEdit;

    public static final int viewPager = R.id.viewPager;
    public static final int selectorView = R.id.selectorView;
    public static final int groupRecyclerView = R.id.groupRecyclerView;
    public static final int itemIcon = R.id.itemIcon;
    public static final int itemText = R.id.itemText;
    public static final int itemLayout = R.id.itemLayout;
    /** The row's bubble, under the name the call-record row looks it up by. */
    public static final int bubbleLayout = R.id.msgBubble;
    public static final int callIconIv = R.id.callIconIv;

    private ViewIds() {
    }
    public static final int badgeView = R.id.badgeView;
    public static final int checkBox = R.id.checkBox;
    public static final int statusView = R.id.statusView;
    public static final int iconIv = R.id.iconIv;
    public static final int robotGifImage = R.id.robotGifImage;
    public static final int itemContainer = R.id.itemContainer;
    public static final int actionTv = R.id.actionTv;
    public static final int avatarIv = R.id.avatarIv;
    public static final int countTv = R.id.countTv;
    public static final int packageAction = R.id.packageAction;
    public static final int packageCount = R.id.packageCount;
    public static final int packageCover = R.id.packageCover;
    public static final int packageName = R.id.packageName;
    public static final int stickerImage = R.id.stickerImage;
    public static final int uidTv = R.id.uidTv;
    public static final int imageIv = R.id.imageIv;
    public static final int fileTv = R.id.fileTv;
    public static final int voice_hint_layout = R.id.voice_hint_layout;
    public static final int voice_record_layout = R.id.voice_record_layout;
    public static final int voice_time_text = R.id.voice_time_text;
    public static final int voice_wave_view = R.id.voice_wave_view;
    public static final int voice_action_text = R.id.voice_action_text;
    public static final int selectedView = R.id.selectedView;
    public static final int action_button = R.id.action_button;
    public static final int comments_text = R.id.comments_text;
    public static final int image_list = R.id.image_list;
    public static final int interaction_panel = R.id.interaction_panel;
    public static final int likes_divider = R.id.likes_divider;
    public static final int likes_text = R.id.likes_text;
    public static final int video_container = R.id.video_container;
    public static final int video_cover = R.id.video_cover;
    public static final int video_duration = R.id.video_duration;
    public static final int phoneTv = R.id.phoneTv;
    public static final int levelTv = R.id.levelTv;
    public static final int registerTimeTv = R.id.registerTimeTv;
    public static final int invitedAtTv = R.id.invitedAtTv;
    public static final int inviteCodeTv = R.id.inviteCodeTv;
    public static final int directCountTv = R.id.directCountTv;
    public static final int ivPosterQr = R.id.ivPosterQr;
    public static final int tvPosterCode = R.id.tvPosterCode;
    public static final int realnameTv = R.id.realnameTv;
    public static final int registeredAtTv = R.id.registeredAtTv;
    public static final int arrowIv = R.id.arrowIv;
    public static final int teamStatsTv = R.id.teamStatsTv;
    public static final int Bc = R.id.Bc;
    public static final int e5 = R.id.e5;
    public static final int i2 = R.id.i2;
    public static final int l7 = R.id.l7;
    public static final int s = R.id.s;
    public static final int x1 = R.id.x1;

    public static final int calendarDayText = R.id.calendarDayText;
    public static final int calendarStatusText = R.id.calendarStatusText;
    public static final int calendarAmountText = R.id.calendarAmountText;
    public static final int progressTitleText = R.id.progressTitleText;
    public static final int progressValueText = R.id.progressValueText;
    public static final int progressStatusText = R.id.progressStatusText;
    public static final int progressBar = R.id.progressBar;
    public static final int recordDateText = R.id.recordDateText;
    public static final int recordCountText = R.id.recordCountText;
    public static final int recordAmountText = R.id.recordAmountText;
}
