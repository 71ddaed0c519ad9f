/*
 * Binds the privacy policy fragment's WebView and ProgressBar from the inflated layout by id, and
 * unbind sets both fields and the held target to null. A second unbind throws because the target
 * is already cleared.
 */
package com.dorlavia.truyenngontinh.ui.fragment.privacypolicy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlavia.truyenngontinh.R;

public class PrivacyPolicyFragment_ViewBinding<T extends PrivacyPolicyFragment> implements Unbinder {
    protected T target;

    public PrivacyPolicyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.progressBar = null;

        this.target = null;
    }
}
