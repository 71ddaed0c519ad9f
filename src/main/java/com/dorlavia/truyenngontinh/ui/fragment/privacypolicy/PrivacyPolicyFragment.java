/*
 * Shows the privacy policy page in a WebView, with a progress bar that stays visible until a page
 * finishes loading. onCreate injects dependencies through the hosting activity's component,
 * attaches the presenter and sends a screen-view hit. onViewCreated starts the page load, onResume
 * sets the toolbar title and onDestroy detaches the presenter. The casts require the host activity
 * to be a BaseActivity.
 */
package com.dorlavia.truyenngontinh.ui.fragment.privacypolicy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;
import com.dorlavia.truyenngontinh.ui.base.BaseFragment;

import javax.inject.Inject;

public class PrivacyPolicyFragment extends BaseFragment implements PrivacyPolicyMvpView {

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Inject
    PrivacyPolicyPresenter presenter;

    public static PrivacyPolicyFragment newInstance(String screenTag) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setScreenTag(screenTag);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        // The presenter field is filled by the inject call just above, so attachView must come
        // after it.
        presenter.attachView(this);

        tracker.setScreenName("[Screen] Privacy Policy");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for every finished page, redirects included, and the bar is only ever
                // hidden here.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl("https://privacypolicies.com/privacy/view/PRIVACY_POLICY_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        // The title is set on each resume, so the shared toolbar shows it again when the user
        // comes back from another screen.
        super.onResume();

        ((BaseActivity) getActivity()).getToolbar().setTitle("Chính sách bảo mật");
    }

}
