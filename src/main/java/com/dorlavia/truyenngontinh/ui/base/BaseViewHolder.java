/*
 * View holder base that binds ButterKnife views and turns clicks and long clicks on the item view
 * into position-based calls on an OnItemRecyclerClick listener.
 */
package com.dorlavia.truyenngontinh.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base {@link RecyclerView.ViewHolder}
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener, View.OnLongClickListener {

  private OnItemRecyclerClick listener;

  public interface OnItemRecyclerClick {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
  }

  public BaseViewHolder(View view, OnItemRecyclerClick listener) {
    super(view);
    ButterKnife.bind(this, view);
    view.setOnClickListener(this);
    view.setOnLongClickListener(this);
    this.listener = listener;
  }

  @Override public void onClick(View v) {
    if (listener != null) {
      // NO_POSITION marks an item that has been removed or is waiting for layout, and clicks on it
      // are dropped.
      int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
        listener.onItemClick(v, position);
      }
    }
  }

  @Override public boolean onLongClick(View v) {
    if (listener != null) {
      int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
        listener.onItemLongClick(v, position);
      }
    }
    // Returning false leaves the long press unconsumed, so on release the view also performs its
    // click and onItemClick follows onItemLongClick.
    return false;
  }

}
