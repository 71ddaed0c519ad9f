/*
 * Adapter for the vertical list, where each row shows one Section's genre label, a horizontal list
 * of its stories and a more button. Binding a row builds a new StoryHorizontalAdapter for that
 * section's stories and gives it the section's position. Story taps and popup taps therefore reach
 * the fragment as a section and story position pair. The three listeners are stored through
 * setters after construction and are only forwarded here.
 */
package com.dorlavia.truyenngontinh.ui.fragment.genre;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.model.Section;
import com.dorlavia.truyenngontinh.ui.base.BaseRecyclerAdapter;
import com.dorlavia.truyenngontinh.ui.base.BaseViewHolder;
import com.dorlavia.truyenngontinh.ui.event.OnItemSectionClickListener;
import com.dorlavia.truyenngontinh.ui.event.OnMoreButtonClickListener;
import com.dorlavia.truyenngontinh.ui.event.OnSectionPopupMenuClick;

class SectionAdapter extends BaseRecyclerAdapter<Section, SectionAdapter.ViewHolder> {
    /**
     * Used as the Glide owner inside the story rows and as the context source for the inner layout
     * managers.
     */
    private Fragment fragment;
    private OnItemSectionClickListener itemClickListener;
    private OnMoreButtonClickListener moreButtonClickListener;
    private OnSectionPopupMenuClick popupMenuClickListener;

    SectionAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.title) TextView tvTitle;
        @BindView(R.id.recycler_view) RecyclerView recyclerView;
        @BindView(R.id.btn_more) Button btnMore;

        public ViewHolder(View itemView) {
            super(itemView, listener);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int sectionPosition) {
        Section section = getItem(sectionPosition);
        // The row title is the section genre's label.
        holder.tvTitle.setText(section.genre.label);

        // A new inner adapter is made on every bind, so a recycled row drops the adapter of its
        // previous section. The popup path keeps sectionPosition as it was at bind time, while
        // item clicks read holder.getAdapterPosition() when they happen.
        StoryHorizontalAdapter adapter = new StoryHorizontalAdapter(fragment, sectionPosition);
        adapter.setPopupMenuClickListener(popupMenuClickListener);
        adapter.setItems(section.stories);

        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(adapter);
        // Takes the inner list out of nested scrolling, so it does not take part in the outer
        // list's nested scroll.
        holder.recyclerView.setNestedScrollingEnabled(false);

        holder.btnMore.setOnClickListener(view -> onMoreButtonClicked(holder, view));

        // Story taps are turned into section callbacks here; long clicks are received but do
        // nothing.
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemRecyclerClick() {
            @Override
            public void onItemClick(View itemView, int storyPosition) {
                // Without an item listener, taps on stories are dropped.
                if (itemClickListener != null)
                    itemClickListener.onItemSectionClick(holder.getAdapterPosition(), storyPosition);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
            }
        });
    }

    private void onMoreButtonClicked(ViewHolder holder, View view) {
        // The section position is read when the button is pressed, so it matches the row's current
        // place in the list.
        moreButtonClickListener.onMoreButtonClick(holder.getAdapterPosition());
    }

    void setItemClickListener(OnItemSectionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    void setMoreButtonClickListener(OnMoreButtonClickListener moreButtonClickListener) {
        this.moreButtonClickListener = moreButtonClickListener;
    }

    void setPopupMenuClickListener(OnSectionPopupMenuClick popupMenuClickListener) {
        this.popupMenuClickListener = popupMenuClickListener;
    }
}
