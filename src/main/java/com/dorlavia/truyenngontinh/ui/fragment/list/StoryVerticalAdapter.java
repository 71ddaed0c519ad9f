/*
 * Binds a list of Story items to vertical rows, each showing the name with any search match
 * highlighted, the author, the chapter count, the genres and a Glide-loaded thumbnail. One native
 * ad view is created in the constructor and shared by the whole adapter. It is moved into the ad
 * container of whichever qualifying row was bound last, and a load is requested when such a row is
 * bound while no ad has loaded or is loading. Thumbnails are cleared when rows are recycled or
 * detached, and are reloaded by rebinding when rows attach again. Download taps go from each
 * holder to the listener set through setDownloadListener.
 */
package com.dorlavia.truyenngontinh.ui.fragment.list;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.base.BaseRecyclerAdapter;
import com.dorlavia.truyenngontinh.ui.base.BaseViewHolder;
import com.dorlavia.truyenngontinh.ui.event.OnDownloadButtonClickListener;
import com.dorlavia.truyenngontinh.util.TextUtil;

import java.util.Collections;

import javax.inject.Inject;

class StoryVerticalAdapter extends BaseRecyclerAdapter<Story, StoryVerticalAdapter.ViewHolder> {

    private OnDownloadButtonClickListener downloadListener;
    private String searchQuery;
    private Fragment fragment;
    /**
     * A single ad view is shared by all rows, and a view can have only one parent, so binding
     * detaches it from its previous row first.
     */
    private NativeExpressAdView adView;
    /**
     * Set only by the listener callback and never reset. The callback does not refresh the list,
     * so rows pick up the change the next time they are bound.
     */
    private boolean adLoaded;

    @Inject
    StoryVerticalAdapter(Fragment fragment) {
        this.fragment = fragment;
        adView = new NativeExpressAdView(fragment.getContext());
        // The ad is 360 by 320 dp and its unit id comes from a string resource. No request is made
        // here; the first one waits for a qualifying row to be bound.
        adView.setAdSize(new AdSize(360, 320));
        adView.setAdUnitId(fragment.getString(R.string.native_ad_unit_id1));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_story_vertical, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Story story = getItem(position);

        // A null or empty query shows the plain name.
        if (searchQuery != null && !searchQuery.isEmpty()) {

            // The index is found in nameUnsigned but the span goes on name, so the two strings
            // must line up character for character.
            int searchIndex = story.nameUnsigned.toLowerCase().indexOf(searchQuery.toLowerCase());

            if (searchIndex >= 0) {
                int searchCount = searchQuery.length();

                SpannableString spannableName = new SpannableString(story.name);

                // Example: query "an" with nameUnsigned "Hoan Ca" gives searchIndex 2 and
                // searchCount 2, so characters 2 and 3 of name get the background colour.
                spannableName.setSpan(new BackgroundColorSpan(Color.parseColor("#FFE0B2")),
                        searchIndex, searchCount + searchIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.mNameTextView.setText(spannableName);
            } else {
                viewHolder.mNameTextView.setText(story.name);
            }
        } else {
            viewHolder.mNameTextView.setText(story.name);
        }

        viewHolder.mAuthorTextView.setText(story.author);
        viewHolder.mNumberChapTextView.setText(story.numberChap + " chương");
        viewHolder.tvGenre.setText(TextUtil.formatGenres(story.genres));

        // The catch keeps an IllegalStateException from the image load from ending the bind. The
        // text fields are already set, and the ad step below still runs.
        try {
            Glide.with(fragment)
                    .load(story.thumbnailUrl)
                    .placeholder(R.drawable.ic_book_blue_grey_100_36dp)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.mThumbnailImageView);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // The single native ad view is moved between rows 0, 20 and 40 of lists longer than 30 items
        if ((position == 0 || position == 20 || position == 40)
                && (viewHolder.containerAd.getChildCount() == 0 || viewHolder.containerAd.getChildAt(0) == adView)
                && adView != null
                && getItemCount() > 30) {

            // addView would throw if the ad still had a parent, so it is first taken out of the
            // row it was last shown in.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            viewHolder.containerAd.addView(adView);

            // Once loaded, the row that holds the ad is made visible.
            if (adLoaded) {
                viewHolder.containerAd.setVisibility(View.VISIBLE);
            } else {
                // While the ad is not loaded, the container's visibility is left as it was. A new
                // request is sent only when none is in flight, so repeated binds during loading do
                // not stack requests.
                if (!adView.isLoading()) {
                    // The request marks the listed devices as test devices.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("D2F3EBA7DA609E850DFB8BC1575EA3A6")
                            .addTestDevice("64FD72609441D499D6A6CDD9EEE7F587")
                            .addTestDevice("2FCEAE497C55E36B3E2ED9E61C46301E")
                            .build();
                    adView.loadAd(adRequest);
                }
            }

        } else {
            // Every other row drops whatever its container held and hides it, so a recycled holder
            // that once showed the ad loses it.
            viewHolder.containerAd.removeAllViews();
            viewHolder.containerAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Cancels any pending load for this thumbnail, so a late result cannot land in a holder
        // reused for another story.
        Glide.clear(viewHolder.mThumbnailImageView);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        // The thumbnail is also cleared on detach; onViewAttachedToWindow loads it again through a
        // rebind.
        Glide.clear(viewHolder.mThumbnailImageView);
    }

    /**
     * A holder put back from the view cache is not bound again, so the thumbnail that detach
     * cleared is loaded here.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            onBindViewHolder(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    NativeExpressAdView getAdView() {
        return adView;
    }

    void setDownloadListener(OnDownloadButtonClickListener listener) {
        this.downloadListener = listener;
    }

    void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Sorts the list returned by getItems and does not notify the adapter, so nothing here redraws
     * the rows. Null and unknown keys leave the order as it is. Collections.sort is stable, so
     * equal items keep their relative order.
     */
    void sortStories(String sort) {
        if (sort == null) return;

        switch (sort) {
            case "Tên":
                Collections.sort(getItems(), StoryVerticalAdapter::compareByName);
                break;
            case "Lượt xem":
                Collections.sort(getItems(), StoryVerticalAdapter::compareByViews);
                break;
            case "Số chương tăng dần":
                Collections.sort(getItems(), StoryVerticalAdapter::compareByChapterCount);
                break;
            case "Số chương giảm dần":
                Collections.sort(getItems(), StoryVerticalAdapter::compareByChapterCountDescending);
                break;
            default:
                break;
        }
    }

    private static int compareByName(Story lhs, Story rhs) {
        // This comparison is case-sensitive and goes by UTF-16 code units, so uppercase comes
        // before lowercase and precomposed accented letters sort after all ASCII letters.
        return lhs.name.compareTo(rhs.name);
    }

    private static int compareByViews(Story lhs, Story rhs) {
        // Ascending, fewest views first. Comparing boxed values avoids the overflow that
        // subtracting two ints could hit.
        return Integer.valueOf(lhs.viewCount).compareTo(Integer.valueOf(rhs.viewCount));
    }

    private static int compareByChapterCount(Story lhs, Story rhs) {
        return Integer.valueOf(lhs.numberChap).compareTo(Integer.valueOf(rhs.numberChap));
    }

    private static int compareByChapterCountDescending(Story lhs, Story rhs) {
        // The arguments are swapped relative to compareByChapterCount, which puts the most
        // chapters first.
        return Integer.valueOf(rhs.numberChap).compareTo(Integer.valueOf(lhs.numberChap));
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.thumbnail_view)
        ImageView mThumbnailImageView;

        @BindView(R.id.tv_name)
        TextView mNameTextView;

        @BindView(R.id.author)
        TextView mAuthorTextView;

        @BindView(R.id.tv_genre)
        TextView tvGenre;

        @BindView(R.id.number_chap)
        TextView mNumberChapTextView;

        @BindView(R.id.download)
        ImageView mDownloadImageView;

        @BindView(R.id.container_ad)
        LinearLayout containerAd;

        ViewHolder(View itemView, BaseViewHolder.OnItemRecyclerClick itemClick) {
            super(itemView, itemClick);
            // The click handler is attached once per holder, and the position is looked up at
            // click time rather than captured at bind.
            mDownloadImageView.setOnClickListener(this::onDownloadClicked);
        }

        private void onDownloadClicked(View view) {
            if (downloadListener != null) {
                int adapterPosition = getAdapterPosition();
                // NO_POSITION means the row was removed or the data changed with a layout still
                // pending, so the click is dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    downloadListener.onDownloadButtonClick(view, adapterPosition);
                }
            }
        }
    }
}
