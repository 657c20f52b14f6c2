package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chat.base.config.AvatarUrls;
import com.xinbida.wukongim.entity.WKChannel;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** A round avatar of a user or a group, loaded from the backend. */
public class AvatarView extends FrameLayout {
    /** Channel type of a group; other channels are people. */
    private static final byte GROUP = 2;
    public final ImageView imageView;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Width and height in dp. */
    public void setSize(float sizeDp) {
        setSize(sizeDp, sizeDp);
    }

    public void setSize(float widthDp, float heightDp) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = dp(widthDp);
        params.height = dp(heightDp);
        setLayoutParams(params);
    }

    /** The avatar of a channel by its id, or the image at a URL. */
    public void showAvatar(String channelIdOrUrl, byte channelType) {
        String url;
        if (channelIdOrUrl != null && channelIdOrUrl.startsWith("http")) {
            url = channelIdOrUrl;
        } else {
            url = channelType == GROUP ? AvatarUrls.getGroupAvatarUrl(channelIdOrUrl)
                    : AvatarUrls.getAvatarUrl(channelIdOrUrl);
        }
        Glide.with(this).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(imageView);
    }

    public void showAvatar(WKChannel channel) {
        showAvatar(channel.avatar != null && !channel.avatar.isEmpty() ? AvatarUrls.toFullUrl(channel.avatar)
                : channel.channelID, channel.channelType);
    }

    public void showAvatarById(String channelId, byte channelType) {
        showAvatar(channelId, channelType);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
