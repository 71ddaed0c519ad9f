/*
 * Loads a story's description and chapter list for the introduce screen and reports the result
 * through IntroduceMvpView. fetchStoryInfo marks the story as read, then runs scrapeStory on an io
 * thread. scrapeStory parses cached HTML or downloads the page, strips some markup, takes the
 * first paragraph as the description, and stores the chapters and the cleaned HTML. It then writes
 * the description into the same Story object. Results reach the main thread: a description goes to
 * showStoryInfo, and anything else to retryLoad.
 */
package com.dorlavia.truyenngontinh.ui.fragment.introduce;

import android.text.Html;
import android.text.SpannableStringBuilder;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.injection.PerActivity;
import com.dorlavia.truyenngontinh.ui.base.BasePresenter;
import com.dorlavia.truyenngontinh.util.TextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@PerActivity
public class IntroducePresenter extends BasePresenter<IntroduceMvpView> {
    @Inject
    IntroducePresenter(PreferencesHelper preferencesHelper, DatabaseHelper databaseHelper,
                       Tracker tracker) {
        super(preferencesHelper, databaseHelper, tracker);
    }

    /**
     * Nếu đã có info được lưu trong DB thì sử dụng paser ngay.
     * Nếu không thì sử dụng Jsoup lấy info từ URL
     */
    void fetchStoryInfo(Story story, int appIdSuffix) {
        // Without an attached view nothing happens, and the story is not marked as read.
        if (!isViewAttached())
            return;

        saveInteractive(story, Db.StoryTable.Interactive.READ, true);

        // defer delays scrapeStory until subscription, so with subscribeOn(io) the database and
        // network work runs off the main thread. observeOn delivers onNext and onError on the main
        // thread.
        subscriptions.add(Observable.defer(() -> scrapeStory(story, appIdSuffix))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable throwable) {
                        // scrapeStory catches IOException itself, so only other exceptions arrive
                        // here, and they also lead to a retry.
                        throwable.printStackTrace();

                        getView().retryLoad();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleStory((Story) o);
                    }

                    public void handleStory(Story story) {
                        // A page without paragraphs gives an empty but non-null info, which is
                        // shown as is. Only null, which remains when an IOException occurred and
                        // no earlier load had set info, leads to a retry.
                        if (story.info != null) {
                            getView().showStoryInfo(story);

                        } else {
                            getView().retryLoad();
                        }
                    }
                }));
    }

    /**
     * Reads the story's description and chapter list from the cached HTML,
     * or downloads the page when nothing is cached, and stores both in the DB.
     */
    private Observable scrapeStory(Story story, int appIdSuffix) {
        try {
            String htmlRaw = databaseHelper.getStoryInfo(story.id);
            Document document;
            // With no cached HTML the page is downloaded with a 120-second timeout, redirects
            // followed, any content type accepted, and a body limit of 10,000,000 bytes.
            if (htmlRaw == null) {
                document = Jsoup.connect(TextUtil.buildStoryUrl(story.url, appIdSuffix))
                        .userAgent("Mozilla")
                        .cookie("auth", "token")
                        .timeout(120000)
                        .followRedirects(true)
                        .ignoreContentType(true)
                        .maxBodySize(10000000)
                        .get();
            } else {
                document = Jsoup.parse(htmlRaw);
            }

            SpannableStringBuilder text = new SpannableStringBuilder("");

            // remove images, styled text and links inside the paragraphs
            document.select(".tab-text.text-justify>p>img").remove();
            document.select(".tab-text.text-justify>p>b>font").remove();
            document.select(".tab-text.text-justify>p>font>b").remove();
            document.select(".tab-text.text-justify>p>a").remove();

            Elements paragraphElements = document.select(".tab-text.text-justify>p");

            // use the first paragraph as the description
            if (paragraphElements.size() > 0) {
                // Html.fromHtml turns the paragraph's markup into styled text, after the two
                // replacements add a bold value after the status and website labels. toString
                // later keeps only the characters, so the bold styling does not reach info.
                text.append(Html.fromHtml(paragraphElements.get(0).toString().replace
                        ("Tình trạng:", "Tình trạng: <b>Hoàn thành</b>").replace("Website:",
                        "Website: <b>thichtruyen.vn</b>")));
            }

            List<Chap> chaps = new ArrayList<>();
            // Each link in the chapter list becomes a Chap whose URL is a fixed site prefix plus
            // the link's href. For example, an href of "/c1" gives the prefix followed by "/c1".
            for (Element aTag : document.select(".tab-text>ul>li>a")) {
                chaps.add(new Chap(story.id, aTag.text(), "http://thichtruyen.vn"
                        + aTag.attr("href")));
            }

            /** insert htmlRaw to DB */
            databaseHelper.updateStoryInfo(story.id, document.html());
            // The HTML saved above is the document after the removals, so later loads parse the
            // cleaned page instead of downloading it. The chapter list is inserted on every load,
            // whether the page was cached or not.
            databaseHelper.insertChaps(chaps);

            // trim surrounding whitespace
            story.info = text.toString().trim();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The same Story instance is returned: it is updated when scraping succeeds and unchanged
        // after an IOException.
        return Observable.just(story);
    }

    void loadSimilarStories(String genre) {
        // These database reads run on the calling thread, which is the main thread when called
        // from showStoryInfo.
        if (genre != null) {
            getView().showSimilarStories(databaseHelper.getRandomStoriesByGenre(genre, true));
        } else {
            getView().showSimilarStories(databaseHelper.getRandomStories());
        }
    }

    void saveInteractive(Story story, Db.StoryTable.Interactive interactive, boolean isDone) {
        // Also used by the fragment's popup menu to record favourites and downloads.
        databaseHelper.setStoryInteractive(story, interactive, isDone);
    }
}
