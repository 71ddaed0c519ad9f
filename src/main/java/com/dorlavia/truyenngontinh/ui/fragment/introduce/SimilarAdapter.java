package com.dorlavia.truyenngontinh.ui.fragment.introduce;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.base.BaseRecyclerAdapter;
import com.dorlavia.truyenngontinh.ui.base.BaseViewHolder;

import javax.inject.Inject;

/**
 * Adapter for the similar-stories list. One native ad view is shared by all rows and moved into
 * whichever row qualifies at bind time.
 */
class SimilarAdapter extends BaseRecyclerAdapter {
    private Fragment fragment;
    private NativeExpressAdView adView;
    /**
     * Set only by the listener's onAdLoaded() callback. It is never reset, so once true it stays true for
     * this adapter's lifetime.
     */
    private boolean adLoaded;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder((ViewHolder) holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder put back from the view cache is not bound again, so the thumbnail that detach
        // cleared is loaded here.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            onBindViewHolder(holder, holder.getAdapterPosition());
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((ViewHolder) holder);
    }

    @Inject
    SimilarAdapter(Fragment fragment) {
        this.fragment = fragment;
        adView = new NativeExpressAdView(fragment.getContext());
        adView.setAdSize(new AdSize(360, 132));
        adView.setAdUnitId(fragment.getString(R.string.native_ad_unit_id2));
        // Only onAdLoaded() is overridden. Its sole effect here, besides super, is to flip adLoaded.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
            }
        });
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_story_similar, parent, false);

        return new ViewHolder(view, listener);
    }

    /**
     * Fills title, chapter count and thumbnail, then decides whether this row hosts the ad. For
     * example, a chapterCount of 42 renders as "42 chương".
     */
    public void bindItem(ViewHolder holder, int position) {
        Story story = (Story) getItem(position);
        holder.tvTitle.setText(story.name);
        holder.tvNumberChap.setText(story.numberChap + " chương");

        // If Glide refuses the load with IllegalStateException, the exception is only printed.
        // Binding continues and the ad logic below still runs.
        try {
            Glide.with(fragment)
                    .load(story.thumbnailUrl)
                    .placeholder(R.drawable.ic_book_blue_grey_100_36dp)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.ivThumbnail);
        } catch (IllegalStateException e){
            e.printStackTrace();
        }

        // Every sixth row hosts the single shared native ad view
        if (position % 6 == 0 && (holder.containerAd.getChildCount() == 0 || holder.containerAd.getChildAt(0) == adView)
                && adView != null) {
            // A view can have only one parent, so the shared ad view is detached from its previous
            // row before being added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            holder.containerAd.addView(adView);
            // The row that holds the ad shows it once adLoaded is true.
            if (adLoaded) {
                holder.containerAd.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows that don't host the ad are emptied and collapsed, so a recycled holder never
            // keeps the ad view.
            holder.containerAd.removeAllViews();
            holder.containerAd.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the Glide request so a late image can't land in a reused row.
     */
    public void recycleViewHolder(ViewHolder holder) {
        super.onViewRecycled(holder);
        Glide.clear(holder.ivThumbnail);
    }

    /**
     * Clears the image load as soon as the row leaves the window, as well as on recycle; it is
     * loaded again when the row comes back.
     */
    public void detachViewHolder(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Glide.clear(holder.ivThumbnail);
    }

    NativeExpressAdView getAdView() {
        return adView;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.iv_thumbnail) ImageView ivThumbnail;
        @BindView(R.id.tv_number_chap) TextView tvNumberChap;
        @BindView(R.id.container_ad) LinearLayout containerAd;

        ViewHolder(View view, OnItemRecyclerClick listener) {
            super(view, listener);
        }
    }
}
