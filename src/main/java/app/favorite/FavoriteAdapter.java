package app.favorite;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.favorite.entity.Favorite;

import app.avatar.AvatarModel;

import app.res.LayoutIds;
import app.res.ViewIds;

public class FavoriteAdapter extends BaseQuickAdapter<Favorite, BaseViewHolder> {

    public interface OnFavoriteClickListener {
        void onFavoriteClick(Favorite item, int position);
    }

    private OnFavoriteClickListener listener;

    public FavoriteAdapter() {
        super(LayoutIds.itemFavorite);
    }

    @Override
    protected void convert(BaseViewHolder holder, Favorite item) {
        bindFavorite(holder, item);
    }

    /**
     * 绑定单条收藏 UI：逐个视图元素（头像/姓名/时间/正文/图片/文件/操作按钮）赋值与显隐。
     */
    protected void bindFavorite(BaseViewHolder holder, Favorite item) {
        // 头像
        ImageView avatar = holder.getView(ViewIds.avatarIv);
        Glide.with(avatar.getContext())
                .load(new AvatarModel(AvatarUrls.getAvatarUrl(item.sender_uid), ""))
                .circleCrop()
                .into(avatar);

        // 姓名：优先 sender_name，无则 fallback 到 sender_uid
        String senderName = TextUtils.isEmpty(item.sender_name) ? nullToEmpty(item.sender_uid) : item.sender_name;
        holder.setText(ViewIds.nameTv, senderName);
        // 时间：直接展示 created_at
        holder.setText(ViewIds.timeTv, nullToEmpty(item.created_at));

        // 正文
        TextView content = holder.getView(ViewIds.contentTv);
        if (TextUtils.isEmpty(item.content)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(item.content);
        }

        // 图片
        ImageView image = holder.getView(ViewIds.imageIv);
        if (TextUtils.isEmpty(item.image_url)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Glide.with(image.getContext())
                    .load(AvatarUrls.getImageUrl(item.image_url))
                    .into(image);
        }

        // 文件：显示文件名称 + 大小
        TextView file = holder.getView(ViewIds.fileTv);
        if (TextUtils.isEmpty(item.file_name) && TextUtils.isEmpty(item.file_url)) {
            file.setVisibility(View.GONE);
        } else {
            file.setVisibility(View.VISIBLE);
            String displayName = TextUtils.isEmpty(item.file_name) ? item.file_url : item.file_name;
            String sizeText = item.file_size > 0 ? formatSize(item.file_size) : "";
            file.setText(item.file_size > 0 ? (displayName + Hd47efa63._se_v1("").intern() + sizeText) : displayName);
        }

        // 操作按钮：点击回调当前收藏及其位置
        holder.getView(ViewIds.actionTv).setOnClickListener(v -> onItemClick(item, holder, v));
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String formatSize(long size) {
        if (size < 1024) return size + Hd47efa63._se_v1("").intern();
        if (size < 1024 * 1024) return String.format(Hd47efa63._se_v1("").intern(), size / 1024f);
        return String.format(Hd47efa63._se_v1("").intern(), size / 1024f / 1024f);
    }

    /**
     * 列表项点击：用 holder 当前的 adapter 位置回调监听器。
     */
    private void onItemClick(Favorite item, BaseViewHolder holder, View view) {
        if (listener != null) {
            listener.onFavoriteClick(item, holder.getBindingAdapterPosition());
        }
    }

    public void setListener(OnFavoriteClickListener listener) {
        this.listener = listener;
    }
}
