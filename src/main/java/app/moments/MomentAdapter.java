/*
 * Binds each Moment to the item_moment layout: avatar, name, body text folded past 140 characters,
 * either a video cover or an image grid, relative time, and a panel of likes and comments. Clicks
 * are forwarded to a host-supplied MomentActionListener, while expand/collapse and loading of
 * liker names are handled inside the adapter. Per-moment state lives in three collections keyed by
 * moment_id: expanded ids, cached like states and like requests in flight. Any change to that
 * state calls notifyItemChanged, so convert runs bindMoment again and reads the new state.
 */
package app.moments;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.moments.MomentImageViewerActivity;
import com.chat.uikit.moments.MomentLikeAnimator;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentComment;
import com.chat.uikit.moments.entity.MomentLikeUser;
import com.chat.uikit.moments.entity.MomentMedia;
import com.luck.picture.lib.R;

import app.res.ColorRes;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringRes;
import app.res.ViewIds;
import app.callback.RequestCallback;
import app.util2.TimeFormatter;
import app.util2.UriFileUtils;
import chat.net.moments.MomentRepository;

import app.avatar.AvatarModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 朋友圈列表适配器
 */
public class MomentAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {


    /**
     * Callbacks the host implements; the like and comment callbacks are reached only through the
     * popup started by the action button, not by direct taps.
     */
    public interface MomentActionListener {
        void onVideoClick(Moment moment);

        void onUserClick(Moment moment);

        void onLikeClick(Moment moment);

        void onCommentClick(Moment moment);

        void onDeleteClick(Moment moment);
    }

    /**
     * May stay null; every forwarding path checks it first, so taps made before setListener are
     * dropped.
     */
    private MomentActionListener listener;
    /**
     * Ids whose long content is shown in full; kept in the adapter rather than the holder because
     * holders are reused for other moments.
     */
    private final Set expandedMomentIds = new HashSet<>();

    /**
     * Maps moment_id to a LikeState from fetchDetail; an entry is reused only while its liked flag
     * still equals the moment's.
     */
    private final Map likeStates = new HashMap<>();
    /**
     * Ids with a fetchDetail call in flight, so repeated binds while waiting start at most one
     * request per id.
     */
    private final Set loadingLikeIds = new HashSet<>();

    public MomentAdapter() {
        super(LayoutIds.item_moment);
        // Rows match by moment_id, and TextUtils.equals treats two null ids as equal. Contents
        // compare only liked, like_count and comment_count, so a new list that changes other
        // fields with these three unchanged does not rebind that row through the diff.
        setDiffCallback(new DiffUtil.ItemCallback<Moment>() {
            @Override
            public boolean areItemsTheSame(Moment oldItem, Moment newItem) {
                return TextUtils.equals(oldItem.moment_id, newItem.moment_id);
            }

            @Override
            public boolean areContentsTheSame(Moment oldItem, Moment newItem) {
                return oldItem.liked == newItem.liked && oldItem.like_count == newItem.like_count
                        && oldItem.comment_count == newItem.comment_count;
            }
        });
    }

    public void setListener(MomentActionListener listener) {
        this.listener = listener;
    }

    private void onAvatarClick(Moment moment, View v) {
        if (listener != null) listener.onUserClick(moment);
    }

    private void onNameClick(Moment moment, View v) {
        if (listener != null) listener.onUserClick(moment);
    }

    /**
     * Opens the like/comment popup from the tapped view, passing whether the moment is already
     * liked and whether the viewer wrote it; the popup's onLike and onComment route back to the
     * listener.
     */
    private void onLikeClick(Moment moment, boolean isMine, View v) {
        if (listener == null) return;
        MomentLikeAnimator.animate(v.getContext(), v, moment.liked == 1, isMine, false, new MomentLikeAnimator.LikeClickListener() {
            @Override
            public void onLike() {
                listener.onLikeClick(moment);
            }

            @Override
            public void onComment() {
                listener.onCommentClick(moment);
            }
        });
    }

    /**
     * Adding the id and notifying the row makes the next bindMoment take the full-text branch.
     */
    private void expandContent(Moment moment, BaseViewHolder holder, View v) {
        expandedMomentIds.add(moment.moment_id);
        notifyItemChanged(holder.getBindingAdapterPosition());
    }

    /**
     * Removing the id returns the row to the truncated branch on the next bind.
     */
    private void collapseContent(Moment moment, BaseViewHolder holder, View v) {
        expandedMomentIds.remove(moment.moment_id);
        notifyItemChanged(holder.getBindingAdapterPosition());
    }

    private void onVideoClick(Moment moment, View v) {
        if (listener != null) listener.onVideoClick(moment);
    }

    /**
     * Passes the whole URL list plus the tapped index so the viewer opens on the image that was
     * tapped.
     */
    private void openImageViewer(List imageUrls, BaseQuickAdapter adapter, View view, int position) {
        MomentImageViewerActivity.start(getContext(), imageUrls, position);
    }

    /**
     * Every section sets its visibility and click listener explicitly in both branches, because a
     * reused holder would otherwise keep views and listeners from the moment it showed before.
     */
    protected void bindMoment(BaseViewHolder holder, Moment moment) {
        // 头像
        ImageView ivAvatar = holder.getView(ViewIds.avatar);
        // Corner radius is 5dp converted to pixels; placeholder and error both use the default
        // avatar, so a failed load still shows an image.
        RequestBuilder<?> avatarRequest = Glide.with(ivAvatar.getContext()).load(new AvatarModel(AvatarUrls.getUrl(moment.uid), "")).transform(new RoundedCorners(dpToPx(ivAvatar, 5)));
        int placeholderRes = ResourceIds.default_avatar;
        avatarRequest.placeholder(placeholderRes).error(placeholderRes).into(ivAvatar);
        ivAvatar.setOnClickListener(v -> onAvatarClick(moment, v));

        // 昵称
        holder.setText(ViewIds.name, TextUtils.isEmpty(moment.author_name) ? moment.uid : moment.author_name);

        // The name falls back to uid when author_name is empty, and tapping it goes to the same
        // onUserClick as the avatar.
        holder.getView(ViewIds.name).setOnClickListener(v -> onNameClick(moment, v));

        // 文案
        TextView tvContent = holder.getView(ViewIds.content);
        // A null body is treated as empty, which hides the view and clears its listener.
        String content = moment.content != null ? moment.content : "";
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
            tvContent.setOnClickListener(null);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            int maxLength = 140;
            // Example: a 200-character body not yet expanded shows its first 140 characters plus a
            // decoded suffix, and a tap expands it. Once expanded it shows all 200 plus another
            // suffix, and a tap collapses it. Text of 140 characters or fewer is shown as is and
            // is not clickable.
            if (content.length() > maxLength && !expandedMomentIds.contains(moment.moment_id)) {
                tvContent.setText(content.substring(0, maxLength) + StringDecoder._se_v1("").intern());
                tvContent.setOnClickListener(v -> expandContent(moment, holder, v));
            } else if (content.length() > maxLength) {
                tvContent.setText(content + StringDecoder._se_v1("").intern());
                tvContent.setOnClickListener(v -> collapseContent(moment, holder, v));
            } else {
                tvContent.setText(content);
                tvContent.setOnClickListener(null);
            }
        }

        View vVideoContainer = holder.getView(ViewIds.video_container);
        RecyclerView rvImages = holder.getView(ViewIds.image_list);
        if (isVideoMoment(moment)) {
            vVideoContainer.setVisibility(View.VISIBLE);
            rvImages.setVisibility(View.GONE);
            // The first media entry is taken as the video. The cover uses thumb_path, else path,
            // else an empty string when there is no media.
            MomentMedia videoMedia = moment.media != null && !moment.media.isEmpty() ? moment.media.get(0) : null;
            String coverPath = videoMedia != null && !TextUtils.isEmpty(videoMedia.thumb_path) ? videoMedia.thumb_path : (videoMedia != null ? videoMedia.path : "");
            ImageView ivCover = holder.getView(ViewIds.video_cover);
            Glide.with(ivCover.getContext()).load(UriFileUtils.resolveMedia(coverPath)).centerCrop().placeholder(R.drawable.ps_image_placeholder).into(ivCover);
            int duration = videoMedia != null ? videoMedia.duration : 0;
            // duration / 60 gives minutes and duration % 60 seconds; for 125 that is 2 and 5,
            // joined by a decoded separator with the seconds passed through a decoded format
            // pattern. A duration of zero or less leaves the label empty.
            holder.setText(ViewIds.video_duration, duration > 0 ? duration / 60 + StringDecoder._se_v1("").intern() + String.format(StringDecoder._se_v1("").intern(), duration % 60) : "");
            vVideoContainer.setOnClickListener(v -> onVideoClick(moment, v));
        } else {
            vVideoContainer.setVisibility(View.GONE);
            // Non-video moments show the grid only when getImageUrls finds at least one URL.
            List imageUrls = getImageUrls(moment);
            if (imageUrls.isEmpty()) {
                rvImages.setVisibility(View.GONE);
            } else {
                rvImages.setVisibility(View.VISIBLE);
                // Three columns with the item spanning two makes a single image take about two
                // thirds of the row width.
                if (imageUrls.size() == 1) {
                    // 单图模式：三列网格，单图占其中两列
                    GridLayoutManager singleImageManager = new GridLayoutManager(getContext(), 3);
                    singleImageManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // 单图占两列
                            return 2;
                        }
                    });
                    rvImages.setLayoutManager(singleImageManager);
                } else {
                    // Two or four images use two columns (one row or a 2x2 square); any other
                    // count uses three, so five images form rows of three and two.
                    int spanCount = (imageUrls.size() == 2 || imageUrls.size() == 4) ? 2 : 3;
                    rvImages.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
                }
                // A fresh grid adapter is created on every bind, so its click listener captures
                // this moment's URL list.
                ImageGridAdapter imageAdapter = new ImageGridAdapter();
                imageAdapter.setSingleImage(imageUrls.size() == 1);
                imageAdapter.setList(imageUrls);
                imageAdapter.setOnItemClickListener((adapter, view, position) -> openImageViewer(imageUrls, adapter, view, position));
                rvImages.setAdapter(imageAdapter);
            }
        }

        // 时间
        holder.setText(ViewIds.time, TimeFormatter.toRelativeTime(moment.created_at));

        // Compares the author's uid with the logged-in uid; the popup receives this flag.
        boolean isMine = TextUtils.equals(moment.uid, AppConfig.getInstance().getUid());
        holder.getView(ViewIds.action_button).setOnClickListener(v -> onLikeClick(moment, isMine, v));


        View vLikeCommentBar = holder.getView(ViewIds.interaction_panel);
        TextView tvLikes = holder.getView(ViewIds.likes_text);
        View vLikesDivider = holder.getView(ViewIds.likes_divider);
        TextView tvComments = holder.getView(ViewIds.comments_text);

        // The panel shows when like_count is positive or the embedded comment list is non-empty; a
        // null comment list counts as empty.
        boolean hasLikes = moment.like_count > 0;
        List comments = moment.comments != null ? moment.comments : new ArrayList<>();
        boolean hasComments = !comments.isEmpty();

        if (!hasLikes && !hasComments) {
            vLikeCommentBar.setVisibility(View.GONE);
            // Returning here leaves the likes and comments text views holding their old content,
            // which is hidden with the panel.
            return;
        }

        vLikeCommentBar.setVisibility(View.VISIBLE);

        // 点赞区
        if (hasLikes) {
            tvLikes.setVisibility(View.VISIBLE);
            bindLikes(holder, moment, tvLikes);
        } else {
            tvLikes.setVisibility(View.GONE);
        }

        // 分割线
        vLikesDivider.setVisibility(hasLikes && hasComments ? View.VISIBLE : View.GONE);

        // 评论区
        if (hasComments) {
            tvComments.setVisibility(View.VISIBLE);
            // Names and reply targets use the name colour; comment text uses the comment colour.
            int greenColor = ContextCompat.getColor(
                    getContext(), ColorRes.name_color);
            int grayColor = ContextCompat.getColor(
                    getContext(), ColorRes.comment_color);
            SpannableStringBuilder commentBuilder = new SpannableStringBuilder();
            // Each comment appends a decoded separator when not first, then the coloured author
            // name (uid if empty), then its reply part, then its text.
            for (Object cObj : comments) {
                MomentComment comment = (MomentComment) cObj;
                if (commentBuilder.length() > 0) {
                    commentBuilder.append(StringDecoder._se_v1("").intern());
                }
                String authorName = TextUtils.isEmpty(comment.author_name) ? comment.uid : comment.author_name;
                    int start = commentBuilder.length();
                    commentBuilder.append(authorName);
                    commentBuilder.setSpan(new ForegroundColorSpan(greenColor), start, commentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The reply form, with a decoded marker, the coloured target name and another
                    // decoded piece, is used only when both reply_to_uid and reply_to_name are
                    // non-empty; otherwise a single decoded piece follows the author.
                    if (TextUtils.isEmpty(comment.reply_to_uid) || TextUtils.isEmpty(comment.reply_to_name)) {
                        commentBuilder.append(StringDecoder._se_v1("").intern());
                    } else {
                        commentBuilder.append(StringDecoder._se_v1("").intern());
                        int replyStart = commentBuilder.length();
                        commentBuilder.append(comment.reply_to_name);
                        commentBuilder.setSpan(new ForegroundColorSpan(greenColor), replyStart, commentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        commentBuilder.append(StringDecoder._se_v1("").intern());
                    }

                    int contentStart = commentBuilder.length();
                    String cText = comment.content != null ? comment.content : "";

                    commentBuilder.append(cText);
                    commentBuilder.setSpan(new ForegroundColorSpan(grayColor), contentStart, commentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // When the server total exceeds the embedded comments, for example 12 against 5 shown,
            // a decoded separator and a string formatted with the total 12 are appended.
            if (moment.comment_count > comments.size()) {
                commentBuilder.append(StringDecoder._se_v1("").intern()).append(getContext().getString(StringRes.moment_more_comments, moment.comment_count));
            }
            tvComments.setText(commentBuilder);
        } else {
            tvComments.setVisibility(View.GONE);
        }
    }

    /**
     * Names come from the cache, while the count shown when names are missing comes from the
     * moment. On a cache miss, decoded placeholder text is shown and one fetch is started unless
     * one is already pending.
     */
    private void bindLikes(BaseViewHolder holder, Moment moment, TextView tvLikes) {
        int greenColor = ContextCompat.getColor(getContext(), ColorRes.name_color);
        LikeState state = (LikeState) likeStates.get(moment.moment_id);

        if (state != null && state.liked == moment.liked) {
            tvLikes.setText(buildLikeText(greenColor, state.likers, moment.like_count));
            return;
        }

        tvLikes.setText(StringDecoder._se_v1("").intern());
        if (loadingLikeIds.contains(moment.moment_id)) return;

        loadingLikeIds.add(moment.moment_id);
        // Captured at request time, so if the user toggles the like before or after the reply, the
        // cached state no longer matches and the next bind fetches again.
        final int liked = moment.liked;
        MomentRepository.getInstance().fetchDetail(moment.moment_id, new RequestCallback() {
            // Each liker is shown by name, or by uid when the name is empty; null likers give an
            // empty list.
            public void onLikersLoaded(List likers) {
                loadingLikeIds.remove(moment.moment_id);
                List likerNames = new ArrayList<>();
                if (likers != null) {
                    for (Object lObj : likers) {
                        MomentLikeUser like = (MomentLikeUser) lObj;
                        likerNames.add(TextUtils.isEmpty(like.name) ? like.uid : like.name);
                    }
                }
                likeStates.put(moment.moment_id, new LikeState(liked, likerNames));
                // Notifies only when the holder still has a position; a detached holder yields
                // NO_POSITION and the cached state is used on the next bind.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    notifyItemChanged(pos);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                loadingLikeIds.remove(moment.moment_id);
                // Null likers are cached so buildLikeText falls back to the count, and the same
                // liked flag stops binds from retrying.
                likeStates.put(moment.moment_id, new LikeState(liked, null));
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    notifyItemChanged(pos);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to a List and goes through the same path as a direct liker
                // load.
                List payload = (List) result;
                onLikersLoaded(payload);
            }
        });
    }

    /**
     * Immutable snapshot of the liked flag at request time and the liker names, or null names
     * after an error.
     */
    private static class LikeState {
        final int liked;
        final List likers;

        LikeState(int liked, List likers) {
            this.liked = liked;
            this.likers = likers;
        }
    }

    /**
     * Starts with a decoded prefix. Null likers with count 3 give the prefix followed by "3"; an
     * empty list gives the prefix alone; otherwise the names are joined by a decoded separator,
     * each in the name colour.
     */
    private SpannableStringBuilder buildLikeText(int greenColor, List likers, int count) {
        SpannableStringBuilder builder = new SpannableStringBuilder(StringDecoder._se_v1("").intern());
        if (likers == null) {
            builder.append(String.valueOf(count));
            return builder;
        }
        if (likers.isEmpty()) return builder;
        for (int i = 0; i < likers.size(); i++) {
            if (i > 0) builder.append(StringDecoder._se_v1("").intern());
            int start = builder.length();
            Object name = likers.get(i);
            builder.append((CharSequence) name);
            builder.setSpan(new ForegroundColorSpan(greenColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Collects the path of each media entry whose kind equals a decoded constant. Only when none
     * match does it use the legacy images list; the result is a new list and never null.
     */
    private static List getImageUrls(Moment moment) {
        List imageUrls = new ArrayList<>();
        if (moment.media != null) {
            for (MomentMedia media : moment.media) {
                if (StringDecoder._se_v1("").intern().equals(media.kind)) {
                    imageUrls.add(media.path);
                }
            }
        }
        if (imageUrls.isEmpty() && moment.images != null) {
            imageUrls.addAll(moment.images);
        }
        return imageUrls;
    }

    private static boolean isVideoMoment(Moment moment) {
        // True when media_kind, or the kind of the first media entry, equals a decoded constant;
        // the kind is checked before any image lookup.
        return StringDecoder._se_v1("").intern().equals(moment.media_kind) || (moment.media != null && !moment.media.isEmpty() && StringDecoder._se_v1("").intern().equals(moment.media.get(0).kind));
    }

    /**
     * The cast truncates: 5dp at density 2.0 gives 10px, and at 2.75 gives 13.75, which becomes
     * 13.
     */
    private static int dpToPx(View view, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }

    /**
     * BaseQuickAdapter calls this for every bind, including rebinds from notifyItemChanged.
     */
    @Override
    protected void convert(BaseViewHolder helper, Moment item) {
        bindMoment(helper, item);
    }
}
