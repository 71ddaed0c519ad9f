/*
 * Connects a story row's view holder to its layout. The constructor looks up seven views in the
 * inflated row by id and stores each in the matching holder field. unbind clears those fields and
 * the kept target, so it must come after construction, and a second unbind call throws.
 */
package com.dorlavia.truyenngontinh.ui.fragment.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

public class StoryVerticalAdapter$ViewHolder_ViewBinding<T extends StoryVerticalAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public StoryVerticalAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the error that is raised when the view cannot be
        // found under that id.
        target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'mThumbnailImageView'", ImageView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
        target.mAuthorTextView = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthorTextView'", TextView.class);
        target.tvGenre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tvGenre'", TextView.class);
        target.mNumberChapTextView = Utils.findRequiredViewAsType(source, R.id.number_chap, "field 'mNumberChapTextView'", TextView.class);
        target.mDownloadImageView = Utils.findRequiredViewAsType(source, R.id.download, "field 'mDownloadImageView'", ImageView.class);
        target.containerAd = Utils.findRequiredViewAsType(source, R.id.container_ad, "field 'containerAd'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mThumbnailImageView = null;
        target.mNameTextView = null;
        target.mAuthorTextView = null;
        target.tvGenre = null;
        target.mNumberChapTextView = null;
        target.mDownloadImageView = null;
        target.containerAd = null;

        // Dropping the target here is what makes a later unbind fail on the null check above.
        this.target = null;
    }
}
