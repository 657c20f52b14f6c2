/*
 * Shows workplace banners in a RecyclerView, each with a cover image and an optional title. Taps
 * anywhere on a banner are reported to a listener. The adapter keeps its own list: setBanners
 * replaces its contents and refreshes every row, and a null list empties it.
 */
package workplace.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.workplace.entity.WorkplaceBanner;

import java.util.ArrayList;
import java.util.List;

import app.res.ColorRes;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Workplace 横幅适配器。
 */
public class WorkplaceBannerAdapter extends RecyclerView.Adapter<WorkplaceBannerAdapter.BannerViewHolder> {
    public interface BannerClickListener {
        void onClick(WorkplaceBanner banner);
    }

    /**
     * The adapter's own list, so later changes to the caller's list don't reach the adapter.
     */
    private final List<WorkplaceBanner> banners = new ArrayList<>();
    private BannerClickListener clickListener;

    public void setBanners(List<WorkplaceBanner> list) {
        banners.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) banners.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.B2, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        WorkplaceBanner banner = banners.get(position);
        // With no cover, the image is cleared and a plain colour background is shown, so a reused
        // row doesn't keep an old picture.
        if (TextUtils.isEmpty(banner.cover)) {
            holder.cover.setImageDrawable(null);
            holder.cover.setBackgroundColor(ContextCompat.getColor(holder.cover.getContext(), ColorRes.v));
        } else {
            Glide.with(holder.cover.getContext())
                    .load(AvatarUrls.toFullUrl(banner.cover))
                    .centerCrop()
                    .into(holder.cover);
        }
        // Visibility is set in both branches because reused rows may carry the other state.
        if (TextUtils.isEmpty(banner.title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(banner.title);
        }
        // The banner is captured at bind time, while the listener is read at click time, so a
        // listener set later still applies.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClick(banner);
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    /**
     * Holds the cover and title views, looked up once per inflated row.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        BannerViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(ViewIds.i2);
            title = itemView.findViewById(ViewIds.Bc);
        }
    }
}
