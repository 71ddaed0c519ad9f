/*
 * Reader screen for one story. It shows one chapter at a time from a chapter list, moving by next
 * and previous buttons or a chooser dialog, and it keeps each chapter's scroll offset in
 * preferences, keyed by the chapter url. The list comes from the intent or, if it is absent there,
 * from the presenter through showChapters. Either way, loadChap asks the presenter for the current
 * chapter and the one after it, and the presenter answers through showLoading, showContent or
 * showError. Tapping the text or pressing Menu toggles the title and toolbar, which hide again
 * five seconds after being shown.
 */
package com.dorlavia.truyenngontinh.ui.activity.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.libraries.remixer.annotation.RemixerBinder;
import com.google.android.libraries.remixer.ui.view.RemixerFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.Constants;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.base.BaseActivity;
import com.dorlavia.truyenngontinh.ui.dialog.AdsDialog;
import com.dorlavia.truyenngontinh.util.MessageUtil;
import com.dorlavia.truyenngontinh.util.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import tr.xip.errorview.ErrorView;

public class ViewActivity extends BaseActivity implements ViewMvpView {

    /**
     * These are the intent extra keys; EXTRA_POSITION_CHAPTER also serves as the saved-state key
     * for the current index.
     */
    private static final String EXTRA_STORY = "EXTRA_STORY";
    private static final String EXTRA_LIST_CHAP = "EXTRA_LIST_CHAP";
    private static final String EXTRA_POSITION_CHAPTER = "POSITION_CHAP";

    @Inject ViewPresenter presenter;

    @BindView(R.id.toolbar) LinearLayout toolbar;
    @BindView(R.id.title) TextView tvTitle;
    @BindView(R.id.content) TextView tvContent;
    @BindView(R.id.lock_orientation) ImageButton btnLockOrientation;

    @BindView(R.id.error_view) ErrorView errorView;
    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.native_adview) NativeExpressAdView nativeAdView;
    @BindView(R.id.adView2) AdView adView2;

    /**
     * The settings panel is created in onCreate after the Remixer variables are bound to this
     * activity, and the settings button shows it.
     */
    RemixerFragment remixerFragment;

    /**
     * Animation
     */
    Animation slideInFromTopAnim;
    Animation slideInFromBottomAnim;
    Animation slideOutFromTopAnim;
    Animation slideOutFromBottomAnim;

    /**
     * It is requested on resume and whenever the controls are shown, but shown only from
     * onClickNextChap.
     */
    InterstitialAd interstitialAd;
    /**
     * hideRunnable is posted here to hide the controls five seconds after they appear. Each
     * control action first removes it, so a new tap restarts the countdown.
     */
    Handler handler;
    Runnable hideRunnable;
    ProgressDialog progressDialog;

    /**
     * Pass data
     */
    Story story;
    /**
     * This is the current chapter list and an index into it. loadChap and saveChapterPosition
     * check the index against the list size.
     */
    ArrayList<Chap> chapters;
    int chapterIndex;
    /**
     * adLoaded stops further banner requests once a banner has loaded.
     */
    boolean adLoaded;
    boolean nativeAdLoaded;

    /**
     * Builds the launch intent. The list is copied into an ArrayList so it can be put as
     * parcelables. A null list is left out, which makes the reader fetch chapters through the
     * presenter.
     */
    public static Intent createIntent(Context context, Story story, List<Chap> items, int chap) {
        Intent intent = new Intent(context, ViewActivity.class);
        intent.putExtra(EXTRA_STORY, story);
        if (items != null) {
            intent.putParcelableArrayListExtra(EXTRA_LIST_CHAP, new ArrayList<>(items));
        }
        intent.putExtra(EXTRA_POSITION_CHAPTER, chap);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_view);

        presenter.attachView(this);

        Intent intent = getIntent();
        // The story is read as Serializable. onCreate uses its id and name without a check, so
        // every launch must carry one.
        story = (Story) intent.getSerializableExtra(EXTRA_STORY);
        chapters = intent.getParcelableArrayListExtra(EXTRA_LIST_CHAP);
        // A recreated reader goes on at the chapter it showed last.
        chapterIndex = savedInstanceState != null ? savedInstanceState.getInt(EXTRA_POSITION_CHAPTER)
                : intent.getIntExtra(EXTRA_POSITION_CHAPTER, 0);

        // The four slide animations are loaded once here and reused by showControls and
        // hideControls.
        slideInFromTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_top);
        slideInFromBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom);
        slideOutFromTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_from_top);
        slideOutFromBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_from_bottom);
        progressDialog = new ProgressDialog(this);
        handler = new Handler();
        // Setting the initial hide task here gives the first removeCallbacks call a runnable to
        // match.
        hideRunnable = this::hideControls;

        // Each ad view is hidden when its ad fails and made visible once loaded; the flags record
        // success.
        adView2.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView2.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView2.setVisibility(View.VISIBLE);
                adLoaded = true;
            }
        });

        nativeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                nativeAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nativeAdView.setVisibility(View.VISIBLE);
                nativeAdLoaded = true;
            }
        });

        // The interstitial is only created here. Its first request goes out from onResume, which
        // follows onCreate.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        requestBannerAd();

        // onContentReady has an empty body, so this call does nothing.
        onContentReady();

        // With a list from the intent, the chapter loads at once. Otherwise the presenter fetches
        // the list by story id and answers through showChapters, which then calls loadChap.
        if (chapters != null) {
            loadChap();
        } else {
            presenter.loadChapters(story.id);
        }

        // Errors while binding the Remixer variables are logged to Crashlytics instead of stopping
        // the screen.
        try {
            if (remixerFragment == null) {
                RemixerBinder.bind(this);
                remixerFragment = RemixerFragment.newInstance();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        tracker.setScreenName("[Screen] View");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] View").setAction("[View] " + story.name).build());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the chapter index is saved here; the scroll offset is kept in preferences for each
        // chapter url.
        outState.putInt(EXTRA_POSITION_CHAPTER, chapterIndex);
    }

    @Override
    protected void onDestroy() {
        if (adView2 != null) adView2.destroy();
        if (nativeAdView != null) nativeAdView.destroy();
        // Storing the offset here keeps the reading position when the reader is closed or
        // recreated.
        saveChapterPosition();
        // The delayed scroll restore may still be pending; its later dismiss is then a no-op.
        progressDialog.dismiss();
        super.onDestroy();
        presenter.detachView();
    }

    private void saveChapterPosition() {
        // This guard covers a missing list and an index past its end. The key is the chapter url
        // and the value is the current scroll offset, which restoreScrollPosition reads back.
        if (chapters != null && chapterIndex < chapters.size()) {
            preferencesHelper.setInt(chapters.get(chapterIndex).url, scrollView.getScrollY());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestInterstitialAd();

        if (adView2 != null) adView2.resume();
        if (nativeAdView != null) nativeAdView.resume();
    }

    @Override
    protected void onPause() {
        if (adView2 != null) adView2.pause();
        if (nativeAdView != null) nativeAdView.pause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu toggles the controls the same way a tap on the text does, and the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            handler.removeCallbacks(hideRunnable);
            if (tvTitle.getVisibility() == View.INVISIBLE) {
                showControls();
                hideRunnable = this::hideControls;
                handler.postDelayed(hideRunnable, 5000);
            } else {
                hideControls();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showContent(String content) {
        errorView.setVisibility(View.INVISIBLE);
        // The title comes from the chapter at the current index, not from the loaded content.
        Chap chapter = chapters.get(chapterIndex);
        String title = chapter.name;
        tvTitle.setText(title);
        // Image tags are removed before Html.fromHtml, so no pictures appear, and the title is
        // repeated above the body after two line breaks. For example, "a<img src='x'>b" becomes
        // "ab".
        tvContent.setText(new SpannableStringBuilder(Html.fromHtml(title + "<br><br>" + content.replaceAll("<img.+?>", ""))));
        tvContent.setVisibility(View.VISIBLE);
        // The 500 ms delay lets the new text lay out before scrolling, since scrollTo is limited
        // by the content height. The offset is looked up for the chapter captured now, even if the
        // index changes later.
        scrollView.postDelayed(() -> restoreScrollPosition(chapter), 500);
    }

    private void restoreScrollPosition(Chap chapter) {
        // The progress dialog opened by showLoading is closed here, in showError, or when the
        // activity is destroyed.
        scrollView.scrollTo(0, preferencesHelper.getInt(chapter.url));
        progressDialog.dismiss();
    }

    @Override
    public void showChapters(List<Chap> chapters) {
        // Copies the presenter's list into this activity's own ArrayList, then loads the current
        // index from it.
        this.chapters = new ArrayList<>(chapters);
        loadChap();
    }

    @Override
    public void showError() {
        tvContent.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }

    /**
     * Tapping the error view retries. The current chapter is loaded, and the next one is requested
     * too when it exists; for index 4 of 5 chapters, only chapter 4 is loaded.
     */
    @OnClick(R.id.error_view)
    void loadChap() {
        if (chapterIndex < chapters.size()) {
            presenter.loadChapter(chapters.get(chapterIndex), chapterIndex);
        }
        if (chapterIndex + 1 < chapters.size()) {
            presenter.loadNextChapter(chapters.get(chapterIndex + 1));
        }
    }

    @OnClick(R.id.content)
    void onClickContent() {
        handler.removeCallbacks(hideRunnable);

        if (tvTitle.getVisibility() == View.INVISIBLE) {
            showControls();
            hideRunnable = this::hideControls;
            handler.postDelayed(hideRunnable, 5000);
        } else {
            hideControls();
        }
    }

    @OnClick(R.id.lock_orientation)
    void onClickLockOrientation() {
        // The flag holds the current lock state and is inverted after acting on it. The new icon
        // shows what the next tap will do.
        boolean isLock = preferencesHelper.getBoolean("KEY_LOCK_ORIENTATION", false);
        if (isLock) {
            OrientationUtils.unlockOrientation(ViewActivity.this);
            btnLockOrientation.setImageResource(R.drawable.ic_screen_lock_rotation_white_24dp);
            MessageUtil.show(ViewActivity.this, "Đã mở khóa xoay màn hình");
        } else {
            OrientationUtils.lockOrientation(ViewActivity.this);
            btnLockOrientation.setImageResource(R.drawable.ic_lock_open_white_24dp);
            MessageUtil.show(ViewActivity.this, "Đã khóa xoay màn hình");
        }

        preferencesHelper.setBoolean("KEY_LOCK_ORIENTATION", !isLock);
        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] View Menu").setAction("Clock").build());
    }

    @OnClick(R.id.btn_settings)
    void onClickSettings() {
        remixerFragment.show(getSupportFragmentManager(), "TAG");
        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] View Menu").setAction("Settings").build());
    }

    @OnClick(R.id.select_page)
    void onClickSelectPage() {
        handler.removeCallbacks(hideRunnable);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chọn chương");
        // The chooser lists every chapter name, with the current index preselected.
        CharSequence[] items = new CharSequence[chapters.size()];
        for (int i = 0; i < chapters.size(); i++) {
            items[i] = chapters.get(i).name;
        }
        builder.setSingleChoiceItems(items, chapterIndex, this::onChapterSelected);
        builder.setNegativeButton("Trở về", ViewActivity::dismissDialog);
        builder.create().show();
        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] View Menu").setAction("Select chap").build());
    }

    /**
     * The old chapter's offset is saved before the index moves to the chosen entry.
     */
    private void onChapterSelected(DialogInterface dialog, int which) {
        saveChapterPosition();
        chapterIndex = which;
        loadChap();
        dialog.dismiss();
        hideControls();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @OnClick(R.id.previous_chapter)
    void onClickPreviousChap() {
        handler.removeCallbacks(hideRunnable);
        // At index 0 nothing moves, and a toast says this is the first chapter.
        if (chapterIndex - 1 >= 0) {
            saveChapterPosition();
            chapterIndex--;
            loadChap();
            hideControls();
        } else {
            Toast.makeText(this, "Đây là chương đầu tiên", Toast.LENGTH_SHORT).show();
        }
        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] View Menu").setAction("Previous chap").build());
    }

    @OnClick(R.id.next_chapter)
    void onClickNextChap() {
        // Uses the index before it is incremented. The interstitial is shown at indices 30, 70,
        // 110… when interstitialAd.isLoaded() is true. Otherwise the remote-config dialog is shown at 16,
        // 41, 66… if enabled.
        if (interstitialAd != null && interstitialAd.isLoaded() && chapterIndex % 40 == 30) {
            interstitialAd.show();
        } else if ((chapterIndex % 25) == 16
                && FirebaseRemoteConfig.getInstance().getBoolean(Constants.adEnabledKey)) {
            // The four fields of the ad dialog are read from remote config keys.
            AdsDialog dialog = new AdsDialog(this);
            dialog.setAdContent(
                    FirebaseRemoteConfig.getInstance().getString(Constants.adAppNameKey),
                    FirebaseRemoteConfig.getInstance().getString(Constants.adAppDescriptionKey),
                    FirebaseRemoteConfig.getInstance().getString(Constants.adImageKey),
                    FirebaseRemoteConfig.getInstance().getString(Constants.adLinkKey)
            );
            dialog.showIfNeeded();
        }

        handler.removeCallbacks(hideRunnable);
        // The last index is size - 1. With 10 chapters, index 9 stays put and shows the
        // last-chapter toast.
        if (chapterIndex + 1 <= chapters.size() - 1) {
            saveChapterPosition();
            chapterIndex++;
            loadChap();
            hideControls();
        } else {
            Toast.makeText(this, "Đây là chương cuối cùng", Toast.LENGTH_SHORT).show();
        }
        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] View Menu").setAction("Next chap").build());
    }

    @Override
    public void showLoading() {
        // No dialog is shown while the activity is finishing, because showing one for a closing
        // window can throw.
        if (!isFinishing()) {
            progressDialog.setMessage("Đang tải...");
            progressDialog.show();
        }
    }

    public void showControls() {
        tvTitle.startAnimation(slideInFromTopAnim);
        tvTitle.setVisibility(View.VISIBLE);

        toolbar.startAnimation(slideInFromBottomAnim);
        toolbar.setVisibility(View.VISIBLE);

        // Showing the controls also retries any banner or interstitial that has not loaded yet.
        requestBannerAd();
        onContentReady();
        requestInterstitialAd();
    }

    public void hideControls() {
        tvTitle.startAnimation(slideOutFromTopAnim);
        tvTitle.setVisibility(View.INVISIBLE);

        toolbar.startAnimation(slideOutFromBottomAnim);
        toolbar.setVisibility(View.INVISIBLE);
    }

    void requestBannerAd() {
        // A banner is requested only when none has loaded and none is loading. The listed test
        // devices receive test ads.
        if (!adLoaded && !adView2.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("D30D7E07626F2CB15E37C9D965974E40")
                    .addTestDevice("EE6001D6FD8152C571AD15CDFEF3A8EA")
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("D2F3EBA7DA609E850DFB8BC1575EA3A6")
                    .addTestDevice("64FD72609441D499D6A6CDD9EEE7F587")
                    .addTestDevice("2FCEAE497C55E36B3E2ED9E61C46301E")
                    .build();
            adView2.loadAd(adRequest);
        }
    }

    void requestInterstitialAd() {
        // A new request goes out only while no interstitial is ready, so repeated resumes and
        // toggles don't replace a loaded one.
        if (!interstitialAd.isLoaded()) {
            AdRequest interstitialAdRequest = new AdRequest.Builder()
                    .addTestDevice("D30D7E07626F2CB15E37C9D965974E40")
                    .addTestDevice("EE6001D6FD8152C571AD15CDFEF3A8EA")
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("D2F3EBA7DA609E850DFB8BC1575EA3A6")
                    .addTestDevice("64FD72609441D499D6A6CDD9EEE7F587")
                    .addTestDevice("2FCEAE497C55E36B3E2ED9E61C46301E")
                    .build();
            interstitialAd.loadAd(interstitialAdRequest);
        }
    }

    void onContentReady() {

    }

    public void setTextSize(Float size) {
        // The size is in sp. The analytics event rounds it, so 16.0 is sent as "[Text size] 16".
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] View Menu").setAction("[Text size] " + Math.round(size)).build());
    }

    void applyBackgroundColor(Integer color) {
        tvContent.setBackgroundColor(color);
        // Light backgrounds (white and light gray) get near-black text, and all others get
        // near-white text. The event masks off alpha, so Color.BLACK is sent as #000000.
        if (color == Color.WHITE || color == Color.LTGRAY) {
            tvContent.setTextColor(Color.parseColor("#0F0F0F"));
        } else {
            tvContent.setTextColor(Color.parseColor("#F5F5F5"));
        }
        tracker.send(new HitBuilders.EventBuilder().setCategory("[Category] View Menu").setAction("[Background color] " + String.format("#%06X", 0xFFFFFF & color)).build());
    }
}
