/*
 * Downloads one story for offline reading. After the user confirms in a dialog, the story's index
 * page is fetched to a file named by the hash of the story name. That file is parsed with Jsoup
 * into a synopsis and a chapter list, which are saved through DatabaseHelper. Each chapter page is
 * then fetched one after another, and its cleaned HTML is stored under the chapter URL. All
 * listeners for one startDownload call share a single notification builder, reposted under the
 * story id to show preparing, progress, done or failure, while parsing runs on an RxJava io thread
 * and the chapter queue is started on the main thread.
 */
package com.dorlavia.truyenngontinh.data;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.NotificationCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.Db;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.data.model.Story;
import com.dorlavia.truyenngontinh.ui.activity.main.MainActivity;
import com.dorlavia.truyenngontinh.util.TextUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Built by Dagger through DownloadManager_Factory. The fields hold no per-download state, so each
 * startDownload call creates its own notification builder and listeners.
 */
public class DownloadManager {

    /**
     * The injected context posts the toast and notifications and builds the PendingIntents, while
     * the dialog uses the context passed to showDownloadDialog.
     */
    private Context context;
    private int appIdDigits;
    private DatabaseHelper databaseHelper;
    private Tracker tracker;

    @Inject DownloadManager(Context context, DatabaseHelper databaseHelper, Tracker tracker) {
        this.context = context;
        this.databaseHelper = databaseHelper;
        this.tracker = tracker;
        // Needs facebook_app_id to be at least 10 characters with digits at positions 7 to 9.
        // Otherwise startup throws StringIndexOutOfBoundsException or NumberFormatException. The
        // result is used only as the second argument to TextUtil.buildStoryUrl.
        appIdDigits = Integer.valueOf(context.getResources().getString(R.string.facebook_app_id).substring(7, 10));
    }

    /* -------------- Tạo Dialog -------------- */

    public void showDownloadDialog(Context context, final Story story) {

        // The builder uses the caller's context, which must be able to host a dialog, rather than
        // the injected one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Tải truyện \"" + story.name + "\" ?");
        builder.setPositiveButton("Tải Truyện", (dialog, which) -> onDownloadConfirmed(story, dialog, which));
        builder.setPositiveButton("Tải Truyện", (dialog, which) -> onDownloadConfirmedAlt(story, dialog, which));
        // The negative button only cancels the dialog; no database flag, download or analytics
        // event happens unless the positive button is pressed.
        builder.setNegativeButton("Không", DownloadManager::cancelDialog);
        builder.create().show();
    }

    private void onDownloadConfirmed(Story story, DialogInterface dialog, int which) {
        // Start download
        startDownload(story);
    }

    private void onDownloadConfirmedAlt(Story story, DialogInterface dialog, int which) {
        startDownload(story);
    }
    /**
     * Declared static with the DialogInterface.OnClickListener parameter shape so it can be passed
     * as a method reference.
     */
    private static void cancelDialog(DialogInterface dialog, int which) { dialog.cancel(); }





    /* -------------- Tải dữ liệu một truyện -------------- */

    public void startDownload(Story story) {
        // Captured by the listener below, so buildChapterQueue reads back exactly the file path
        // that setPath wrote to.
        int storyHash = story.name.hashCode();

        // The story is flagged as downloading before any network work, so the flag is already set
        // if the fetch later fails; nothing in this class clears it.
        databaseHelper.setStoryInteractive(story, Db.StoryTable.Interactive.DOWNLOAD, true);
        Toast.makeText(context, "Bắt đầu tải \"" + story.name + "\"...", Toast.LENGTH_SHORT).show();

        // Đường dẫn lưu data
        final String saveDir = FileDownloadUtils.getDefaultSaveRootPath() + File.separator;

        // Prepare notification builder
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_cloud_download_white_24dp);
        builder.setContentTitle(story.name);
        // An indeterminate bar is shown until the chapter count is known.
        builder.setProgress(0, 0, true);
        builder.setContentText("Chuẩn bị tải...");
        builder.setColor(Color.parseColor("#9575CD"));
        // story.id is a String parsed to an int notification id. Every later notify for this story
        // uses the same id, so each update replaces this notification instead of adding another. A
        // non-numeric id throws NumberFormatException here.
        notificationManager.notify(Integer.valueOf(story.id), builder.build());

        // Analytics
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("[Category] Download")
                .setAction("[Start] " + story.name)
                .build());

        // Tải xuống data mới
        FileDownloader.getImpl()
                .create(TextUtil.buildStoryUrl(story.url, appIdDigits))
                .setPath(saveDir + storyHash)
                .setListener(new FileDownloadListener() {
                    // FileDownloader calls this once the index page is written to saveDir +
                    // storyHash. Parsing and database writes are moved to an io thread, and the
                    // result comes back on the main thread.
                    @Override
                    protected void completed(BaseDownloadTask task) {  // onCompleted

                        // 2 tác vụ sẽ lần lượt xử lý:
                        // 1. Tách ra được list chapter => Tạo FileDownloadQueueSet
                        // 2. Lưu content của các chapter

                        Observable.fromCallable(() ->
                                buildChapterQueue(saveDir, storyHash, story, builder, notificationManager))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(queueSet -> onQueueFinished(story, queueSet));

                    }

                    // Reads back the index page, then saves the synopsis HTML and the chapter
                    // rows. It returns a chapter download queue that is configured but not
                    // started, or null when the file could not be read or no chapter link was
                    // found.
                    private FileDownloadQueueSet buildChapterQueue(String saveDir, int storyHash, Story story,
                                                                    NotificationCompat.Builder builder,
                                                                    NotificationManager notificationManager)
                            throws Exception {

                        // Stays null on the empty-chapter path and when IOException or
                        // OutOfMemoryError is caught; onQueueFinished treats null as nothing to
                        // download.
                        FileDownloadQueueSet queueSet = null;

                        try {

                            Document document = Jsoup.parse(new File(saveDir + storyHash), "UTF-8", "");
                            SpannableStringBuilder synopsis = new SpannableStringBuilder("");

                            // Loại bỏ một số thừa thải
                            document.select(".tab-text.text-justify>p>img").remove();       // remove images
                            // These nodes are removed before the paragraphs are selected and
                            // before document.html() is saved, so neither the synopsis nor the
                            // stored page contains them.
                            document.select(".tab-text.text-justify>p>b>font").remove(); // remove <b><font>
                            document.select(".tab-text.text-justify>p>font>b").remove(); // remove <font><b>
                            document.select(".tab-text.text-justify>p>a").remove();          // remove links
                            Elements paragraphs = document.select(".tab-text.text-justify>p");

                            // Ghi đè tình trạng thành "Hoàn thành"
                            if (paragraphs.size() > 0) {
                                // Only the first paragraph is treated as the synopsis. Its status
                                // and website labels get bold replacement text appended before the
                                // HTML is rendered through Html.fromHtml.
                                String synopsisString = paragraphs.get(0).toString();
                                synopsisString = synopsisString.replace("Tình trạng:", "Tình trạng: <b>Hoàn thành</b>");
                                synopsisString = synopsisString.replace("Website:", "Website: <b>thichtruyen.vn</b>");
                                synopsis.append(Html.fromHtml(synopsisString));
                            }

                            // Lưu dữ liệu các chapter
                            List<Chap> chapList = new ArrayList<>();
                            // Kept in the same order as chapList, so position i holds chapter i +
                            // 1; for example, the third link becomes chapter 3 in the progress
                            // text.
                            ArrayList<String> contentUrlList = new ArrayList<>();

                            // Each chapter anchor's relative href gets a fixed site prefix. The
                            // resulting absolute URL is the key that updateChapContent later uses
                            // to find the row.
                            for (Element chap : document.select(".tab-text>ul>li>a")) {
                                chapList.add(new Chap(story.id, chap.text(), "http://thichtruyen.vn" + chap.attr("href")));
                                contentUrlList.add("http://thichtruyen.vn" + chap.attr("href"));
                            }

                            // Lưu synopsis và danh sách chapter
                            databaseHelper.updateStoryInfo(story.id, document.html());
                            // Chapter rows are inserted without content; downloadChapter fills in
                            // each row later, matched by URL.
                            databaseHelper.insertChaps(chapList);

                            final int contentUrlListTotal = contentUrlList.size();

                            // With no chapter links, the notification switches to a failure state
                            // and the queue stays null.
                            if (contentUrlListTotal == 0) {

                                // Remove pending intent (what to do on tap notification)
                                Intent emptyPendingIntent = new Intent();
                                // An empty Intent replaces the tap action, so tapping the failure
                                // notification opens nothing.
                                builder.setContentIntent(PendingIntent.getActivity(context, 0, emptyPendingIntent, 0));

                                builder.setSmallIcon(R.drawable.ic_report_problem_white_24dp);
                                builder.setContentText("Không thể tải truyện này");
                                // A zero maximum with indeterminate off removes the progress bar.
                                builder.setProgress(0, 0, false);
                                builder.setColor(Color.parseColor("#9575CD"));
                                notificationManager.notify(Integer.valueOf(story.id), builder.build());

                            } else {
                                //////////////////////////////////////////////////////////////////////////
                                // 2. Nếu có chapters, tải các chương về
                                //////////////////////////////////////////////////////////////////////////

                                FileDownloadListener contentQueueListener = new FileDownloadListener() {
                                    // The highest chapter shown so far, so the progress never moves back.
                                    private int shownChap;

                                    // Runs once per finished chapter file. Each callback schedules
                                    // its own io work, so several downloadChapter calls can
                                    // overlap; the synchronized method serializes them.
                                    @Override
                                    protected void completed(BaseDownloadTask task) {

                                        // Parsing content
                                        Observable.fromCallable(() ->
                                                downloadChapter(contentUrlList, task, contentUrlListTotal, builder, story, notificationManager, saveDir))
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(saveChapContent -> logChapterSaved(saveChapContent));
                                    }

                                    // Synchronized: completions run on several io threads and share
                                    // this story's notification builder.
                                    private synchronized Object downloadChapter(ArrayList<String> contentUrlList, BaseDownloadTask task, int contentUrlListTotal,
                                                                   NotificationCompat.Builder builder, Story story,
                                                                   NotificationManager notificationManager, String saveDir) throws Exception {
                                        // The chapter number comes from the URL's position in the
                                        // list, not from the task tag. With 40 chapters, the 40th
                                        // URL gives 40 and takes the done branch. A URL that
                                        // appears twice resolves to its first position, and a URL
                                        // not in the list gives 0, which neither branch displays.
                                        int currentChap = contentUrlList.indexOf(task.getUrl()) + 1; // starts with 1

                                        // Completion is decided by position, so the last chapter's
                                        // callback marks the story done.
                                        if (currentChap == contentUrlListTotal) {
                                            builder.setContentText("Đã tải xong (" + contentUrlListTotal + " chương)");
                                            builder.setProgress(contentUrlListTotal, currentChap, false);
                                            builder.setSmallIcon(R.drawable.ic_check_circle_white_24dp);

                                            // Tapping the finished notification opens MainActivity
                                            // with the story as an extra and clears the existing
                                            // task.
                                            Intent intent = new Intent(context, MainActivity.class);
                                            intent.putExtra("story", story);
                                            intent.setAction(Intent.ACTION_MAIN);
                                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            // The story id as request code keeps one PendingIntent
                                            // per story, so the tap carries this story.
                                            builder.setContentIntent(PendingIntent.getActivity(context, Integer.valueOf(story.id), intent, PendingIntent.FLAG_UPDATE_CURRENT));
                                            shownChap = currentChap;

                                        } else if (currentChap > shownChap) {
                                            // For example, the text reads 12/40 with the bar at 12
                                            // of 40. A later callback for chapter 10 is skipped
                                            // because shownChap is already 12.
                                            builder.setContentText("Số chương đã tải " + currentChap + "/" + (contentUrlListTotal));
                                            builder.setProgress(contentUrlListTotal, currentChap, false);
                                            shownChap = currentChap;
                                        }
                                        builder.setColor(Color.parseColor("#9575CD"));
                                        // The notification is reposted after every completion,
                                        // even when the text did not change.
                                        notificationManager.notify(Integer.valueOf(story.id), builder.build());

                                        // Save content
                                        File file = new File(saveDir + task.getUrl().hashCode());

                                        // A parse or database failure is only printed; that
                                        // chapter keeps its earlier content and the queue goes on.
                                        try {
                                            Document document = Jsoup.parse(file, "UTF-8", "");
                                            document.select(".story-detail-content>center").remove();
                                            document.select(".story-detail-content>span").remove();
                                            document.select(".story-detail-content>p>span").remove();
                                            // The cleaned content block is serialized, and each
                                            // line break is doubled for extra spacing between
                                            // lines.
                                            String contentHTML = document.select(".story-detail-content").toString()
                                                    .replace("<br>","<br><br>");
                                            databaseHelper.updateChapContent(task.getUrl(), contentHTML);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The value carries nothing; the subscriber only writes a
                                        // debug log.
                                        return null;
                                    }

                                    private void logChapterSaved(Object saveChapContent) {
                                        Timber.d("saveChapContent");
                                    }

                                    // Any chapter that still fails after the automatic retries
                                    // switches the shared notification to the connection error. A
                                    // later chapter completion can overwrite that text because it
                                    // posts to the same id.
                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        // Remove pending intent (what to do on tap notification)
                                        Intent emptyPendingIntent = new Intent();
                                        builder.setContentIntent(PendingIntent.getActivity(context, 0, emptyPendingIntent, 0));

                                        builder.setSmallIcon(R.drawable.ic_report_problem_white_24dp);
                                        builder.setContentText("Kết nối thất bại, vui lòng thử lại...");
                                        builder.setProgress(0, 0, false);
                                        builder.setColor(Color.parseColor("#9575CD"));
                                        notificationManager.notify(Integer.valueOf(story.id), builder.build());

                                        tracker.send(new HitBuilders.EventBuilder()
                                                .setCategory("[Category] Download")
                                                .setAction("[Error chap content] " + story.name)
                                                .build());
                                    }

                                    // These empty overrides satisfy the abstract
                                    // FileDownloadListener; only completion and error matter here.
                                    @Override
                                    protected void blockComplete(BaseDownloadTask task) {
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {
                                    }

                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }
                                };

                                //////////////////////////////////////////////////////////////////////////
                                // Listener

                                // Khởi tạo queueSet
                                queueSet = new FileDownloadQueueSet(contentQueueListener);

                                //////////////////////////////////////////////////////////////////////////
                                // Set tasks
                                List<BaseDownloadTask> tasks = new ArrayList<>();
                                // Tags are 1-based chapter numbers, while progress is computed
                                // from the URL position instead.
                                int index = 0;
                                while (index < contentUrlListTotal) {
                                    String url = contentUrlList.get(index);
                                    BaseDownloadTask task =
                                            FileDownloader.getImpl().create(url).setPath(saveDir + url.hashCode());
                                    tasks.add(task.setTag(Integer.valueOf(index + 1)));
                                    index++;
                                }

                                // Progress callbacks are turned off because the listener's
                                // progress method is empty.
                                queueSet.disableCallbackProgressTimes();
                                // Each task is retried up to 100 times before error is called for
                                // it.
                                queueSet.setAutoRetryTimes(100);
                                // This only sets up sequential mode with the task list; the
                                // downloads begin when onQueueFinished calls start.
                                queueSet.downloadSequentially(tasks);
                            }

                        } catch (IOException | OutOfMemoryError e) {
                            e.printStackTrace();
                        }

                        // Returned to the main thread, where onQueueFinished decides whether to
                        // start it.
                        return queueSet;
                    }

                    // The queue starts only after the chapter rows were inserted on the io thread,
                    // so every content update has a row to match.
                    private void onQueueFinished(Story story, FileDownloadQueueSet queueSet) {
                        // null khi không đọc được HTML hoặc không có chapter
                        if (queueSet != null) queueSet.start();
                        else {
                            // Also reached when the index file failed to parse, so this event
                            // covers both the empty-list and unreadable-file cases.
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("[Category] Download")
                                    .setAction("[Empty list chap] " + story.name)
                                    .build());
                        }
                    }

                    // Called when fetching the index page fails. It uses the same failure
                    // notification as the chapter listener, but sends its own analytics action.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                        // Remove pending intent (what to do on tap notification)
                        Intent emptyPendingIntent = new Intent();
                        // The empty intent clears any tap action on the failure notification.
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, emptyPendingIntent, 0));

                        builder.setSmallIcon(R.drawable.ic_report_problem_white_24dp);
                        builder.setContentText("Kết nối thất bại, vui lòng thử lại...");
                        builder.setProgress(0, 0, false);
                        builder.setColor(Color.parseColor("#9575CD"));
                        notificationManager.notify(Integer.valueOf(story.id), builder.build());

                        // The action names the story, so failures can be counted per story.
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("[Category] Download")
                                .setAction("[Error list chap] " + story.name)
                                .build());
                    }

                    /***************************************************************************
                     ******************************** NOT NEEDED *******************************
                     **************************************************************************/

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }
                })
                .setCallbackProgressTimes(100)
                .start();
    }
}
