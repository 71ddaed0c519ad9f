/*
 * Adapter for one section's horizontal row of stories. Each item shows the story name, a thumbnail
 * loaded with Glide and a popup icon. A popup tap reports the sectionPosition fixed at
 * construction together with the item's current position. The thumbnail is cleared whenever a
 * holder is recycled or detached, and it is loaded again by rebinding when the holder attaches.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.base.BaseRecyclerAdapter;
import com.dorlavia.truyenngontinh.ui.base.BaseViewHolder;
import com.dorlavia.truyenngontinh.ui.event.OnSectionPopupMenuClick;
import com.dorlavia.truyenngontinh.ui.view.NonScrollImageView;

import javax.inject.Inject;

class StoryHorizontalAdapter extends BaseRecyclerAdapter<Story, StoryHorizontalAdapter.ViewHolder> {

    /**
     * Glide loads are tied to this fragment's lifecycle.
     */
    private Fragment fragment;
    private OnSectionPopupMenuClick popupMenuClickListener;
    // Position of the section this row belongs to
    private int sectionPosition;

    /**
     * SectionAdapter builds one of these for each section it binds, passing the host fragment and
     * that section's index.
     */
    @Inject StoryHorizontalAdapter(Fragment fragment, int sectionPosition) {
        this.fragment = fragment;
        this.sectionPosition = sectionPosition;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.iv_thumbnail) ImageView ivThumbnail;
        @BindView(R.id.iv_popup) NonScrollImageView ivPopup;

        ViewHolder(View itemView, OnItemRecyclerClick listener) {
            super(itemView, listener);
            // The click listener is set once per holder and reads the position only when the icon
            // is tapped, so it stays right after rebinding.
            ivPopup.setOnClickListener(view -> onPopupClicked(view));
        }

        private void onPopupClicked(View view) {
            // Without a popup listener, the tap is ignored.
            if (popupMenuClickListener == null) return;

            int storyPosition = getAdapterPosition();
            // NO_POSITION means the holder no longer maps to an item, for example while it is
            // being removed, so there is no story to report.
            if (storyPosition == RecyclerView.NO_POSITION) return;

            popupMenuClickListener.onSectionPopupMenuClick(view, sectionPosition, storyPosition);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_story_horizontal, parent, false);
        // listener comes from the base adapter and receives the item clicks that SectionAdapter
        // turns into section callbacks.
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Story story = getItem(position);

        // Set UI
        holder.tvTitle.setText(story.name);
        try {
            // Glide.with throws IllegalStateException when the fragment can no longer start a
            // load, for example after its activity is destroyed; the load is then skipped and the
            // error only printed.
            Glide.with(fragment)
                    .load(story.thumbnailUrl)
                    .placeholder(R.drawable.ic_book_blue_grey_100_36dp)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.ivThumbnail);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending load for the holder and frees its image before the holder is reused
        // for another story.
        Glide.clear(holder.ivThumbnail);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Also cleared on detach; onViewAttachedToWindow loads it again.
        Glide.clear(holder.ivThumbnail);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder put back from the view cache is not bound again, so the thumbnail that detach
        // cleared is loaded here.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            // Rebinding here also sets the title again, which is harmless because it is the same
            // story.
            onBindViewHolder(holder, holder.getAdapterPosition());
        }
    }

    void setPopupMenuClickListener(OnSectionPopupMenuClick popupMenuClickListener) {
        this.popupMenuClickListener = popupMenuClickListener;
    }
}
