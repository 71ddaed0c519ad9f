/*
 * Butter Knife binding for IntroduceFragment. The constructor looks up each bound id inside the
 * inflated layout and assigns the view to the matching field. unbind clears those fields and the
 * target, so the fragment's views are null afterwards.
 */
package com.dorlavia.truyenngontinh.ui.fragment.introduce;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

public class IntroduceFragment_ViewBinding<T extends IntroduceFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is missing
   * or the view has a different type. The quoted field description goes into that message.
   */
  public IntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvGenre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tvGenre'", TextView.class);
    target.tvNumberChap = Utils.findRequiredViewAsType(source, R.id.tv_number_chap, "field 'tvNumberChap'", TextView.class);
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutInfo = Utils.findRequiredView(source, R.id.ll_info, "field 'layoutInfo'");
    target.layoutSimilarStory = Utils.findRequiredView(source, R.id.ll_similar_story, "field 'layoutSimilarStory'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.tvInfo = null;
    target.tvName = null;
    target.tvAuthor = null;
    target.tvGenre = null;
    target.tvNumberChap = null;
    target.thumbnailView = null;
    target.recyclerView = null;
    target.layoutInfo = null;
    target.layoutSimilarStory = null;
    target.progressBar = null;

    this.target = null;
  }
}
