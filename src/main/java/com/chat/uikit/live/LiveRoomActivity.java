/*
 * Shows one live room: it reads a room id from the launching intent, fetches the room, plays its
 * stream in ExoPlayer, then enters the room and polls for chat and status. initView calls
 * loadRoomInfo. Its success path calls startPlayback and enterRoom, and enterRoom's success sets
 * joined and posts messagePoller (every 3 s) and infoPoller (first run after 30 s) on the main
 * handler. loadMessages advances lastSeq and splits new messages between the chat list and a
 * barrage queue, which showNextBarrage plays one at a time under the barrageRunning guard.
 * onDestroy removes both pollers, clears the queue, leaves the room only if joined is set, and
 * releases the player.
 */
package com.chat.uikit.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.RequestCallback;
import app.util.ToastHelper;

import com.alibaba.fastjson.JSONObject;
import com.chat.uikit.wallet.WalletActivity;

import app.config.ChatMessage;
import app.config.ServiceConfig;

import api.LiveRoomApi;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import databinding.LiveRoomBinding;

/**
 * 直播间页面。
 */
public class LiveRoomActivity extends com.chat.base.base.WKBaseActivity<databinding.LiveRoomBinding> {
    /**
     * Fixed quick phrases. initView adds one clickable TextView per entry to the quick panel, and
     * a tap appends that entry to the message input.
     */
    private static final String[] QUICK_MESSAGES = {
            apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(),
            apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), apkmanager.stringen.v1.Hd47efa63._se_v1("").intern()};

    /**
     * Bound to the main looper, so the pollers it runs can touch views directly. onDestroy removes
     * both pollers from it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final java.util.Random random = new java.util.Random();
    /**
     * FIFO of barrage texts waiting to be shown. enqueueBarrage fills it, showNextBarrage drains
     * it, and onDestroy clears it.
     */
    private final Queue<String> barrageQueue = new ArrayDeque<>();
    private long roomId;
    /**
     * Null before playback starts and after releasePlayer, so every use checks for null.
     */
    private ExoPlayer player;
    private ui.ItemAdapter messageAdapter;
    private String playUrl;
    /**
     * The last config passed to bindLiveInfo. infoPoller applies snapshots to it, and
     * updateDurationText reads it.
     */
    private ServiceConfig liveInfo;
    /**
     * True while a barrage view is animating, which keeps at most one barrage on screen at a time.
     */
    private boolean barrageRunning;
    /**
     * Highest message seq seen so far, starting at 0. It is sent to getMessages as the cursor and
     * used to drop repeats.
     */
    private long lastSeq;
    /**
     * Key of the last notice handled, so the 30 s poll does not pop the same dialog again.
     */
    private String lastNotice;
    /**
     * Set only when enterRoom succeeds while the page is still open. onDestroy calls leaveRoom
     * only when this is true.
     */
    private boolean joined;

    /**
     * 开始播放。
     */
    private void startPlayback(String url) {
        // Releases any earlier player first, so only one instance is bound to playerView and the
        // old one's resources are freed.
        releasePlayer();
        player = new ExoPlayer.Builder(this).build();
        wkVBinding.playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // Playback errors only raise a short toast; nothing retries the stream.
                Toast.makeText(LiveRoomActivity.this, apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), Toast.LENGTH_SHORT).show();
            }
        });
        player.prepare();
        // Playback starts as soon as the player is prepared. onPause and onResume later flip this
        // same flag.
        player.setPlayWhenReady(true);
    }

    /**
     * 打开指定直播间。
     */
    public static void openRoom(Context context, long roomId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        // The room id travels as a long extra. initView reads it back with the same key and a
        // default of 0.
        intent.putExtra(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), roomId);
        context.startActivity(intent);
    }

    /**
     * 格式化金额。
     */
    public static String formatAmount(long amount) {
        // The sign is split off so that / and % act on the magnitude and the sign prefix is added
        // once at the end.
        boolean negative = amount < 0;
        long value = Math.abs(amount);
        long yuan = value / 100;
        long fen = value % 100;
        String text;
        // Trailing zeros are trimmed. For example, 1200 gives "12", while 1230 gives yuan 12 and
        // fen 30, so the result is "12", the separator, then "3".
        if (fen == 0) {
            text = String.valueOf(yuan);
        } else if (fen % 10 == 0) {
            text = yuan + apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + (fen / 10);
        } else {
            // A two-digit fen part is used as is; a single digit gets a fixed prefix string. So
            // 1205 gives yuan 12 and fen 5, and the prefix keeps the 5 apart from a tens value.
            String fenText = fen < 10 ? apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + fen : String.valueOf(fen);
            text = yuan + apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + fenText;
        }
        // For -250: value 250, yuan 2, fen 50, so the text is 2, the separator, 5, with the
        // negative prefix added in front.
        return negative ? apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + text : text;
    }

    /**
     * 加入弹幕队列。
     */
    private void enqueueBarrage(String text) {
        // Null or empty texts are dropped, so the queue never holds them and poll() returning null
        // always means the queue is empty.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        barrageQueue.offer(text);
        // Tries to show the text at once. If a barrage is already running, this returns and the
        // running one's end listener picks up the next text.
        showNextBarrage();
    }

    /**
     * 进入直播间。
     */
    private void enterRoom() {
        LiveRoomApi.getInstance().enterRoom(roomId, new RequestCallback<ServiceConfig>() {
            @Override
            public void onSuccess(ServiceConfig config) {
                // The page closed while the request was in flight. The server has already taken
                // the entry, but joined stays false so onDestroy would not leave; the leaveRoom
                // call here covers that.
                if (isFinishing() || isDestroyed()) {
                    // closed before the answer: leave the room it entered
                    LiveRoomApi.getInstance().leaveRoom(roomId);
                    return;
                }
                joined = true;
                // A null config still counts as joined; only the header binding is skipped.
                if (config != null) {
                    bindLiveInfo(config);
                }
                ChatMessage viewer = new ChatMessage();
                viewer.local = true;
                viewer.text = apkmanager.stringen.v1.Hd47efa63._se_v1("").intern();
                // Adds a local entry to the chat list once the room is entered.
                messageAdapter.addItem(viewer);
                // The first message poll runs right away, while room status waits 30 s. Each
                // poller reschedules itself after that.
                handler.post(messagePoller);
                handler.postDelayed(infoPoller, 30_000);
            }

            @Override
            public void onError(int code, String message) {
                // A failed entry shows the server message and closes the page. Any player already
                // started is released in onDestroy.
                ToastHelper.getInstance().show(message);
                finish();
            }
        });
    }

    /**
     * 关闭页面。
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * 发送消息。
     */
    private void onSendClick(View view) {
        sendMessage();
    }

    /**
     * 点赞。
     */
    private void onLikeClick(View view) {
        sendLike();
    }

    /**
     * 显隐快捷话术。
     */
    private void toggleQuickPanel(View view) {
        // Only VISIBLE counts as shown, so an INVISIBLE panel toggles to VISIBLE.
        boolean visible = wkVBinding.quickPanel.getVisibility() == View.VISIBLE;
        wkVBinding.quickPanel.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 填入快捷话术。
     */
    private void appendQuickMessage(String text, View view) {
        // Appends instead of replacing, so several phrases can be combined before sending.
        wkVBinding.messageInput.append(text);
    }

    /**
     * 打开钱包页。
     */
    private void openWallet(DialogInterface dialog, int which) {
        // The dialog and button arguments are unused. This is the positive action of the notice
        // dialog.
        startActivity(new Intent(this, WalletActivity.class));
    }

    /**
     * 加载房间信息。
     */
    private void loadRoomInfo() {
        // First network step of the page. enterRoom is reached only from this success path.
        LiveRoomApi.getInstance().getRoom(roomId, new RequestCallback<ServiceConfig>() {
            @Override
            public void onSuccess(ServiceConfig config) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null config is treated as a missing room, and the page closes without
                // entering.
                if (config == null) {
                    finish();
                    return;
                }
                bindLiveInfo(config);
                // The config's region field is used as the stream address here. When it is empty,
                // a toast is shown but the room is still entered, so chat works without video.
                playUrl = config.region;
                if (!TextUtils.isEmpty(playUrl)) {
                    startPlayback(playUrl);
                } else {
                    Toast.makeText(LiveRoomActivity.this, apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), Toast.LENGTH_SHORT).show();
                }
                enterRoom();
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.getInstance().show(message);
                finish();
            }
        });
    }

    @Override
    protected LiveRoomBinding getViewBinding() {
        return LiveRoomBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // A missing extra reads as 0. Any non-positive id closes the page before views or requests
        // are set up.
        roomId = getIntent().getLongExtra(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), 0);
        if (roomId <= 0) {
            finish();
            return;
        }
        messageAdapter = new ui.ItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end makes the chat fill from the bottom upward.
        layoutManager.setStackFromEnd(true);
        wkVBinding.messageList.setLayoutManager(layoutManager);
        wkVBinding.messageList.setAdapter(messageAdapter);
        wkVBinding.closeButton.setOnClickListener(view -> onCloseClick(view));
        wkVBinding.sendButton.setOnClickListener(view -> onSendClick(view));
        wkVBinding.likeButton.setOnClickListener(view -> onLikeClick(view));
        wkVBinding.quickButton.setOnClickListener(view -> toggleQuickPanel(view));
        for (String text : QUICK_MESSAGES) {
            TextView item = new TextView(this);
            item.setText(text);
            item.setTextSize(24);
            item.setPadding(16, 8, 16, 8);
            // Each lambda captures its own loop text, so every item appends its own phrase.
            item.setOnClickListener(view -> appendQuickMessage(text, view));
            wkVBinding.quickMessageLayout.addView(item);
        }
        // All network work and polling start from this one call.
        loadRoomInfo();
    }

    @Override
    protected void onDestroy() {
        // Both pollers are removed first so no new requests are scheduled after the page is gone.
        handler.removeCallbacks(messagePoller);
        handler.removeCallbacks(infoPoller);
        barrageQueue.clear();
        // The not-yet-joined case is handled inside enterRoom's callback, so leaving happens
        // exactly once on either path.
        if (joined) {
            LiveRoomApi.getInstance().leaveRoom(roomId);
        }
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing only clears playWhenReady and keeps the player. onResume sets it back, and
            // onDestroy releases it.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Tolerates null so both callers can pass configs straight through.
     */
    private void bindLiveInfo(ServiceConfig config) {
        if (config == null) {
            return;
        }
        liveInfo = config;
        // The title prefers the url field and falls back to subtitle. The avatar shows its first
        // character, or an empty string when there is no title.
        String title = TextUtils.isEmpty(config.url) ? config.subtitle : config.url;
        wkVBinding.avatarText.setText(TextUtils.isEmpty(title) ? "" : title.substring(0, 1));
        wkVBinding.nameText.setText(title);
        wkVBinding.titleText.setText(config.host);
        // expiresAt is shown in the count text followed by a fixed suffix.
        wkVBinding.countText.setText(config.expiresAt + apkmanager.stringen.v1.Hd47efa63._se_v1("").intern());
        // The badge is shown only when token is non-empty and is hidden otherwise, so a later
        // config can clear it.
        if (!TextUtils.isEmpty(config.token)) {
            wkVBinding.badgeText.setVisibility(View.VISIBLE);
            wkVBinding.badgeText.setText(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + config.token);
        } else {
            wkVBinding.badgeText.setVisibility(View.GONE);
        }
        updateDurationText();
    }

    private void updateDurationText() {
        // The duration line is shown only when liveInfo is set, cachedEnabled is true and
        // isDefaultValue() returns true. Otherwise it is hidden.
        if (liveInfo == null || !liveInfo.cachedEnabled || !liveInfo.isDefaultValue()) {
            wkVBinding.durationText.setVisibility(View.GONE);
            return;
        }
        // The minutes so far are truncated, but the maximum is rounded up. For 125 seconds, 125 /
        // 60 = 2, and (125 + 59) / 60 = 3. cachedDuration is rendered through formatAmount.
        long cachedMinutes = liveInfo.cachedTimestamp / 60;
        // 向上取整到分钟
        long maxMinutes = (liveInfo.cachedSize + 59) / 60;
        wkVBinding.durationText.setText(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + cachedMinutes
                + apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + maxMinutes
                + apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + formatAmount(liveInfo.cachedDuration));
        wkVBinding.durationText.setVisibility(View.VISIBLE);
    }

    private void sendMessage() {
        // The input is trimmed, so whitespace-only input is ignored.
        String text = wkVBinding.messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The input is cleared before the request returns; on error only a toast appears.
        wkVBinding.messageInput.setText("");
        LiveRoomApi.getInstance().sendMessage(roomId, text, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The sent message is not inserted locally. The next pull returns it with its
                // server seq.
                loadMessages();
            }

            @Override
            public void onError(int code, String message) {
                ToastHelper.getInstance().show(message);
            }
        });
    }

    private void sendLike() {
        // The heart animates immediately whatever the result. Both callbacks ignore the outcome.
        showLikeAnimation();
        LiveRoomApi.getInstance().like(roomId, new RequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer total) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    // 每 3 秒拉取一次新消息
    private final Runnable messagePoller = new Runnable() {
        @Override
        public void run() {
            // Runs a fetch and then reschedules itself every 3000 ms until onDestroy removes it.
            // Requests can overlap, and loadMessages filters repeats.
            loadMessages();
            handler.postDelayed(this, 3000);
        }
    };

    // 每 30 秒刷新一次房间状态
    private final Runnable infoPoller = new Runnable() {
        @Override
        public void run() {
            LiveRoomApi.getInstance().getRoomStatus(roomId, new RequestCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response == null) {
                        return;
                    }
                    // The response carries two sub-objects. The snapshot is applied only when both
                    // it and liveInfo exist, and the duration line is then refreshed.
                    ServiceConfig.Snapshot info = LiveRoomApi.parseSnapshot(response.getJSONObject(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern()));
                    if (info != null && liveInfo != null) {
                        liveInfo.applySnapshot(info);
                        updateDurationText();
                    }
                    ServiceConfig.Timing notice = LiveRoomApi.parseTiming(response.getJSONObject(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern()));
                    // Repeated identical notices are filtered out inside showNotice.
                    if (notice != null) {
                        showNotice(notice);
                    }
                }

                @Override
                public void onError(int code, String message) {
                }
            });
            // Rescheduled right after issuing the request, whether or not it succeeds.
            handler.postDelayed(this, 30_000);
        }
    };

    private void loadMessages() {
        LiveRoomApi.getInstance().getMessages(roomId, lastSeq, new RequestCallback<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> messages) {
                if (messages == null || messages.isEmpty()) {
                    return;
                }
                // seenSeq keeps the cursor from before this batch so the second loop filters
                // against it. Example: lastSeq 10 and seqs 9, 11, 12 give lastSeq 12; 9 is
                // skipped, and 11 and 12 are handled. An overlapping poll that returns the same
                // batch sees seenSeq 12 and skips everything.
                long seenSeq = lastSeq;
                for (ChatMessage message : messages) {
                    if (message.seq > lastSeq) {
                        lastSeq = message.seq;
                    }
                }
                List<ChatMessage> normal = new java.util.ArrayList<>();
                for (ChatMessage message : messages) {
                    if (message.seq <= seenSeq) {
                        continue;
                    }
                    // Messages flagged as barrage go to the overlay queue, not to the chat list.
                    if (message.barrage) {
                        enqueueBarrage(message.text);
                    } else {
                        normal.add(message);
                    }
                }
                if (!normal.isEmpty()) {
                    messageAdapter.addItems(normal);
                    // Jumps to the last item so newly added messages stay in view.
                    wkVBinding.messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    private void showNotice(ServiceConfig.Timing notice) {
        if (notice == null) {
            return;
        }
        // The key joins retries and elapsed with a separator, so only a changed pair shows a new
        // dialog.
        String key = notice.retries + apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + notice.elapsed;
        if (key.equals(lastNotice)) {
            return;
        }
        // The key is recorded before the finishing check, so a notice that arrives while the page
        // is closing is still marked as seen.
        lastNotice = key;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The positive button opens the wallet page, and the negative button has no listener, so
        // it only dismisses.
        new AlertDialog.Builder(this)
                .setTitle(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern())
                .setMessage(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern() + notice.retries + apkmanager.stringen.v1.Hd47efa63._se_v1("").intern()
                        + formatAmount(notice.elapsed) + "")
                .setPositiveButton(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), (dialog, which) -> openWallet(dialog, which))
                .setNegativeButton(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), null)
                .show();
    }

    private void showLikeAnimation() {
        TextView heart = new TextView(this);
        heart.setText(apkmanager.stringen.v1.Hd47efa63._se_v1("").intern());
        heart.setTextSize(26);
        heart.setTextColor(0xFFF87171);
        // The layout is 0×0 before its first layout pass, so fallbacks of 1080×1920 are used.
        int width = wkVBinding.likeLayout.getWidth();
        int height = wkVBinding.likeLayout.getHeight();
        if (width == 0) {
            width = 1080;
        }
        if (height == 0) {
            height = 1920;
        }
        // x falls in [width-180, width-101]; for a width of 1080 that is 900 to 979. y sits 260
        // above the bottom.
        float startX = width - 180 + random.nextInt(80);
        float startY = height - 260;
        heart.setX(startX);
        heart.setY(startY);
        wkVBinding.likeLayout.addView(heart);
        // One float property goes from 0 to a random end between -320 and -439.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(heart, apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), 0f, -320 - random.nextInt(120));
        moveAnimator.setDuration(1200);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(heart, apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), 1f, 0f);
        fadeAnimator.setDuration(1200);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(heart, apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), 0.6f, 1.3f);
        scaleXAnimator.setDuration(1200);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(heart, apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), 0.6f, 1.3f);
        scaleYAnimator.setDuration(1200);
        // Removal is tied to the move animator only. All four animators share 1200 ms, so the
        // heart is removed when the others finish too.
        moveAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                wkVBinding.likeLayout.removeView(heart);
            }
        });
        moveAnimator.start();
        fadeAnimator.start();
        scaleXAnimator.start();
        scaleYAnimator.start();
    }

    private void showNextBarrage() {
        // Single-flight guard. The running barrage's end listener calls back in to show the next
        // one.
        if (barrageRunning) {
            return;
        }
        String text = barrageQueue.poll();
        if (text == null) {
            return;
        }
        TextView barrageView = new TextView(this);
        barrageView.setText(text);
        barrageView.setSingleLine(true);
        barrageView.setTextColor(0xFFFDE68A);
        barrageView.setTextSize(14);
        barrageView.setPadding(24, 10, 24, 10);
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(36);
        barrageView.setBackground(background);
        wkVBinding.barrageLayout.addView(barrageView);
        // The flag is set before the animation is posted, so texts enqueued meanwhile wait in the
        // queue.
        barrageRunning = true;
        // Posting to the view runs after it has been laid out, so getWidth normally returns
        // measured sizes. Fallbacks of 1080 and 600 cover zero widths.
        barrageView.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = wkVBinding.barrageLayout.getWidth();
                if (screenWidth == 0) {
                    screenWidth = 1080;
                }
                int textWidth = barrageView.getWidth();
                if (textWidth == 0) {
                    textWidth = 600;
                }
                // Animates one property linearly from the layout width down to minus the text
                // width over 8000 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(barrageView, apkmanager.stringen.v1.Hd47efa63._se_v1("").intern(), screenWidth, -textWidth);
                animator.setDuration(8000);
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator unused) {
                        // Removes the view, clears the guard, then chains straight to the next
                        // queued text, if any.
                        wkVBinding.barrageLayout.removeView(barrageView);
                        barrageRunning = false;
                        showNextBarrage();
                    }
                });
                animator.start();
            }
        });
    }
}
