/*
 * Loads a chapter's HTML for display. It prefers content stored in the database, and otherwise
 * fetches the chapter page with Jsoup, cleans it, and stores it. Both fetch paths change the
 * passed Chap in place and write it back through updateChapAndLatest. Network work runs on the io
 * scheduler and results reach the view on the main thread. Each subscription is added to the
 * CompositeSubscription that attachView creates, so attachView must have run first, and detachView
 * cancels any work still in flight.
 */
package com.dorlavia.truyenngontinh.ui.activity.view;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.base.BasePresenter;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@PerActivity
public class ViewPresenter extends BasePresenter<ViewMvpView> {

    @Inject
    ViewPresenter(PreferencesHelper preferencesHelper, DatabaseHelper databaseHelper, Tracker tracker) {
        super(preferencesHelper, databaseHelper, tracker);
    }

    void loadChapter(Chap chap, int pos) {
        checkViewAttached();

        // Overwrites any content already on chap. A null result chooses the network path below and
        // also leaves chap.content null, so a failed fetch ends in showError.
        chap.content = databaseHelper.getChapContent(chap.url);  // check stored content

        if (chap.content != null) {
            getView().showContent(chap.content);
            chap.isReaded = true;
            databaseHelper.updateChapAndLatest(chap, pos);

            preferencesHelper.setString("latest_story", chap.storyId);

        } else {
            getView().showLoading();

            // defer holds back the blocking Jsoup call until subscription, so it runs on the io
            // thread chosen by subscribeOn instead of the caller's thread; results arrive on the
            // main thread, where the view may be touched.
            subscriptions.add(Observable.defer(() -> fetchChapterContent(chap, pos))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            Timber.tag("subscribe").d("onCompleted: loadChapContent");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            getView().showError();
                        }

                        @Override
                        public void onNext(Object o) {
                            Timber.tag("subscribe").d("onNext: loadChapContent");
                            showContent((String) o);
                        }

                        // A null result means the fetch caught an exception before it assigned
                        // content, so the error view is shown instead of empty text.
                        void showContent(String result) {
                            if (result != null) {
                                getView().showContent(result);
                            } else {
                                getView().showError();
                            }
                        }
                    })
            );

        }

    }

    /**
     * Blocking fetch that never throws: any exception is printed and swallowed, and the Observable
     * emits whatever chap.content holds at that point.
     */
    private Observable fetchChapterContent(Chap chap, int pos) {
        try {
            // The timeout is 120 * 1000 = 120000 ms and the body limit is 10 * 1000 * 1000 =
            // 10,000,000 bytes; ignoreContentType lets Jsoup parse responses that are not declared
            // as HTML.
            Document doc = Jsoup.connect(chap.url)
                    .userAgent("Mozilla")
                    .cookie("auth", "token")
                    .timeout(120 * 1000)
                    .followRedirects(true)
                    .ignoreContentType(true)
                    .maxBodySize(10 * 1000 * 1000)
                    .get();

            // These removals must come before the container is serialized below, or the center and
            // span children would stay in the stored HTML.
            doc.select(".story-detail-content>center").remove();
            doc.select(".story-detail-content>span").remove();
            doc.select(".story-detail-content>p>span").remove();

            // Serializes every matched container and doubles each line break; for example "a<br>b"
            // becomes "a<br><br>b".
            chap.content = doc.select(".story-detail-content").toString().replace("<br>", "<br><br>");
            chap.isReaded = true;

            // Runs after both content and the read flag are set, so the stored row carries both.
            databaseHelper.updateChapAndLatest(chap, pos);

            preferencesHelper.setString("latest_story", chap.storyId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Observable.just(chap.content);
    }

    /**
     * Unlike loadChapter, this skips checkViewAttached and never touches the view, but it still
     * needs attachView to have run because subscriptions must be non-null; errors are only
     * printed.
     */
    void loadNextChapter(Chap chap) {
        subscriptions.add(Observable.defer(() -> fetchNextChapterContent(chap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        Timber.tag("subscribe").d("onCompleted: loadNextChap");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        showContent((String) o);
                    }

                    void showContent(String str) {
                    } // Do nothing when finish loaded
                })
        );
    }

    /**
     * Same download and cleanup as fetchChapterContent, but it leaves isReaded and "latest_story"
     * unchanged and passes -1 instead of a position; on failure chap.content keeps the value it
     * had on entry.
     */
    private Observable fetchNextChapterContent(Chap chap) {
        try {
            Document doc = Jsoup.connect(chap.url)
                    .userAgent("Mozilla")
                    .cookie("auth", "token")
                    .timeout(120 * 1000)
                    .followRedirects(true)
                    .ignoreContentType(true)
                    .maxBodySize(10 * 1000 * 1000)
                    .get();

            doc.select(".story-detail-content>center").remove();
            doc.select(".story-detail-content>span").remove();
            doc.select(".story-detail-content>p>span").remove();

            chap.content = doc.select(".story-detail-content").toString().replace("<br>", "<br><br>");

            databaseHelper.updateChapAndLatest(chap, -1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Observable.just(chap.content);
    }


    /**
     * Reads the database on the calling thread and hands the list straight to the view.
     */
    void loadChapters(String storyId) {
        checkViewAttached();
        getView().showChapters(databaseHelper.getChapsByStory(storyId));
    }

}
