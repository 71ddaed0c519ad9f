/*
 * Base activity that builds a Dagger ActivityComponent from the application's component and binds
 * ButterKnife views whenever a layout id is set. It adds touch listeners across the layout that
 * dismiss the soft keyboard, plays fade animations on entry, back and up navigation, and clears
 * Glide's memory cache on stop. The tracker and preferencesHelper fields stay null until a
 * subclass injects itself through getActivityComponent.
 */
package com.dorlavia.truyenngontinh.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.MainApplication;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.injection.component.ActivityComponent;
import com.dorlavia.truyenngontinh.injection.component.DaggerActivityComponent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import javax.inject.Inject;

/**
 * Base {@link android.app.Activity} class for every Activity in this application.
 */
public class BaseActivity extends RxAppCompatActivity {

    @Inject
    protected Tracker tracker;

    @Inject
    protected PreferencesHelper preferencesHelper;

    private ActivityComponent activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after creation so this activity's entry uses the fade animations instead of
        // the default transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Built eagerly here; getActivityComponent builds it on demand as well, in case it is
        // asked for before onCreate has run.
        activityComponent = DaggerActivityComponent.builder()
                .setApplicationComponent(MainApplication.get(this).getComponent())
                .build();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because the views have to exist first; the
        // keyboard walk starts at the android.R.id.content root, so the whole inflated layout is
        // covered, but only for this int overload.
        ButterKnife.bind(this);
        setHideKeyboardListener(findViewById(android.R.id.content));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping Glide's in-memory cache when the activity leaves the screen frees the memory
        // its images were holding.
        Glide.get(this).clearMemory();
    }

    /**
     * Walks the view tree depth first. EditText and Button are skipped so they keep their own
     * touch handling, and any other view has its existing touch listener replaced. Views added
     * after this call are not covered.
     */
    public void setHideKeyboardListener(View view) {
        if (!(view instanceof EditText) && !(view instanceof Button)) {
            view.setOnTouchListener((v, event) -> handleTouch(v, event));
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                setHideKeyboardListener(((ViewGroup) view).getChildAt(index));
            }
        }
    }

    /**
     * Returns false so the touch is not consumed and normal click and scroll handling still runs.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With nothing focused there is no window token to use, so no hide request is made.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) button closes the activity with the fade animation; any other item returns
        // false so other handlers can process it.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        return false;
    }

    /**
     * The host's toolbar, set as the support action bar.
     */
    public ActionBar getToolbar() {
        return getSupportActionBar();
    }

    public Tracker getTracker() {
        return tracker;
    }

    /**
     * Builds the component on first use if onCreate has not built it yet; later calls return the
     * same instance.
     */
    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .setApplicationComponent(MainApplication.get(this).getComponent())
                    .build();
        }
        return activityComponent;
    }

}
