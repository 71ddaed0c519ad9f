/*
 * RecyclerView adapter base that keeps items in an ArrayList and tells the RecyclerView about
 * every change through notifyDataSetChanged. Subclasses supply view holders and use the protected
 * listener for item clicks.
 */
package com.dorlavia.truyenngontinh.ui.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base {@link RecyclerView.Adapter}
 */
public abstract class BaseRecyclerAdapter<M, VH extends BaseViewHolder>
    extends RecyclerView.Adapter<VH> {

  private ArrayList<M> items = new ArrayList<>();
  protected BaseViewHolder.OnItemRecyclerClick listener;

  public BaseRecyclerAdapter() {
    // Stable ids here are positions, so an id follows the slot rather than the item: after
    // removeItem(0), the former item 1 reports id 0.
    setHasStableIds(true);
  }

  /**
   * Set the item click listener
   *
   * @param listener the listener to set
   */
  public void setOnItemClickListener(BaseViewHolder.OnItemRecyclerClick listener) {
    this.listener = listener;
  }

  public void setItems(Collection<? extends M> itemList) {
    replaceItems(itemList, true);
  }

  public void replaceItems(Collection<? extends M> itemList, boolean clear) {
    // A null collection is ignored with no notify; clear=false appends, so giving [c] to a list
    // holding [a, b] leaves [a, b, c].
    if (itemList != null) {
      if (clear) {
        items.clear();
      }
      items.addAll(itemList);
      notifyDataSetChanged();
    }
  }

  /**
   * With notify false the RecyclerView is not told of the change, so the caller must notify before
   * the next layout.
   */
  public void replaceItemsNotify(Collection<? extends M> itemList, boolean clear, boolean notify) {
    if (itemList != null) {
      if (clear) {
        items.clear();
      }
      items.addAll(itemList);
      if (notify) {
        notifyDataSetChanged();
      }
    }
  }

  public void clearItems() {
    items.clear();
    notifyDataSetChanged();
  }

  public void removeItem(int position) {
    // Later items shift down one index; an out-of-range position throws IndexOutOfBoundsException.
    items.remove(position);
    notifyDataSetChanged();
  }

  public M getItem(int position) {
    return items.get(position);
  }

  /**
   * Returns the backing list itself, so edits made through it are not announced to the
   * RecyclerView.
   */
  public List<M> getItems() {
    return items;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public long getItemId(int position) {
    return position;
  }

}
