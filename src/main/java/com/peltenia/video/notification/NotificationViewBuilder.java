/*
 * Builds the custom RemoteViews bodies for this app's notifications from bean data, picking a
 * layout by template type or by the ongoing-notification path. Each builder fills or hides text
 * views and attaches PendingIntents whose request codes are the notification id times 1000 plus a
 * fixed offset per clickable slot. Every image a layout needs is queued as an ImageTask, and
 * loadImagesInOrder then fetches them one by one through loadBitmap and Glide, setting bitmaps or
 * placeholder resources. The RemoteViews is returned at once, but it is only complete when
 * ViewReadyCallback.onViewReady fires after the last task. A cached device check and a static
 * retry counter are shared by all builds.
 */
package com.peltenia.video.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.yoyandroidomf.video.app.R;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dollkey.hdownload.util.DeepLinkUtils;
import com.vallaria.yoyoplat.util.DebugHelper;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.notification.bean.ImageBean;
import com.peltenia.video.notification.bean.NotificationBean;
import com.peltenia.video.notification.bean.OngoingNotificationBean;
import com.peltenia.video.notification.bean.NotificationContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建各种样式的自定义通知 RemoteViews
 */
public class NotificationViewBuilder {

    private static final String LOG_TAG = "NotificationViewBuilder";
    /**
     * Null until isFlyme6Device first runs; afterwards it holds that call's result (true or
     * false), so later calls skip the system property lookup.
     */
    private static Boolean flymeCache = null;

    static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Layout with a title and up to three action buttons. Each button is shown only when its text
     * is non-empty and its URL resolves. The buttons get request codes offset 101, 102 and 103;
     * notification id 7 gives 7101, 7102 and 7103. The picture is optional here. When it is
     * absent, the task list is empty and the callback runs synchronously, before this method
     * returns.
     */
    public static RemoteViews createTextButtonView(final NotificationBean bean, final ViewReadyCallback callback) {
        final RemoteViews remoteCustomView = new RemoteViews(
                YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_button_text_notification_layout);

        // On the matching device the root layout gets an explicit background drawable, and every
        // builder except createImageView repeats this step.
        if (isFlyme6Device()) {
            remoteCustomView.setInt(com.dollkey.hdownload.R.id.notification_layout, "setBackgroundResource", com.dollkey.hdownload.R.drawable.custom_notification_bg);
        }

        String title = bean.getTitle();
        // An empty title hides its view rather than leaving layout text. setColoredText highlights
        // the keyword only when one is given.
        if (!TextUtils.isEmpty(title)) {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.VISIBLE);
            setColoredText(title, bean.getTitleKeyword(), bean.getTitleKeyWorldColor(), remoteCustomView, com.kwad.sdk.R.id.title);
        } else {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.GONE);
        }

        String buttonText = bean.getButtonText();
        String clickUrl = bean.getClickUrl();
        // Needs both non-empty button text and a URL that DeepLinkUtils accepts. Otherwise the
        // button is hidden and gets no click intent.
        if (canResolveAction(buttonText, clickUrl)) {
            remoteCustomView.setTextViewText(R.id.tv_btn, buttonText);
            // Distinct request codes keep the three buttons' PendingIntents separate. Intents
            // differing only in extras would otherwise match, and FLAG_UPDATE_CURRENT would
            // overwrite one with another.
            setButtonClickIntent(bean, clickUrl, bean.getNotificationId() * 1000 + 101, remoteCustomView, R.id.tv_btn);
        } else {
            remoteCustomView.setViewVisibility(R.id.tv_btn, View.GONE);
        }

        String buttonText2 = bean.getButtonText2();
        String landingUrl2 = bean.getLandingUrl2();
        if (canResolveAction(buttonText2, landingUrl2)) {
            remoteCustomView.setTextViewText(R.id.tv_btn2, buttonText2);
            setButtonClickIntent(bean, landingUrl2, bean.getNotificationId() * 1000 + 102, remoteCustomView, R.id.tv_btn2);
        } else {
            remoteCustomView.setViewVisibility(R.id.tv_btn2, View.GONE);
        }

        String buttonText3 = bean.getButtonText3();
        String landingUrl3 = bean.getLandingUrl3();
        if (canResolveAction(buttonText3, landingUrl3)) {
            remoteCustomView.setTextViewText(R.id.tv_btn3, buttonText3);
            setButtonClickIntent(bean, landingUrl3, bean.getNotificationId() * 1000 + 103, remoteCustomView, R.id.tv_btn3);
        } else {
            remoteCustomView.setViewVisibility(R.id.tv_btn3, View.GONE);
        }

        List<ImageTask> imageTasks = new ArrayList<>();
        ImageBean picInfo = bean.getPicInfo();
        // This image task has placeholder 0, so if loading fails the icon view keeps whatever the
        // layout already shows.
        if (picInfo != null && !TextUtils.isEmpty(picInfo.getUrl())) {
            remoteCustomView.setViewVisibility(com.dollkey.hdownload.R.id.iv_icon, View.VISIBLE);
            imageTasks.add(new ImageTask(picInfo.getUrl(), com.dollkey.hdownload.R.id.iv_icon, 0));
        }
        loadImagesInOrder(0, remoteCustomView, imageTasks, callback);

        return remoteCustomView;
    }

    /**
     * Icon-plus-text layout: image position 1 picks the left-image layout, and any other value
     * picks the right one. Title, optional single button (request offset 301) and subtitle are
     * filled in. Exactly one image task is always queued, so the callback always arrives later
     * from the main looper.
     */
    public static RemoteViews createIconTextView(final NotificationBean bean, final ViewReadyCallback callback) {
        final RemoteViews remoteCustomView = new RemoteViews(
                YoYoApplication.instance.getApplicationContext().getPackageName(),
                bean.getImagePosition() == 1 ? R.layout.custom_icon_text_notification_layout_left : R.layout.custom_icon_text_notification_layout_right);

        if (isFlyme6Device()) {
            remoteCustomView.setInt(com.dollkey.hdownload.R.id.notification_layout, "setBackgroundResource", com.dollkey.hdownload.R.drawable.custom_notification_bg);
        }

        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.VISIBLE);
            setColoredText(title, bean.getTitleKeyword(), bean.getTitleKeyWorldColor(), remoteCustomView, com.kwad.sdk.R.id.title);
        } else {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.GONE);
        }

        // This button is gated only on non-empty text. Unlike createTextButtonView, the click URL
        // is not checked with canResolveAction before the intent is attached.
        String singleButtonText = bean.getSingleButtonText();
        if (!TextUtils.isEmpty(singleButtonText)) {
            remoteCustomView.setTextViewText(R.id.tv_single, singleButtonText);
            remoteCustomView.setViewVisibility(R.id.tv_single, View.VISIBLE);
            setButtonClickIntent(bean, bean.getClickUrl(),
                    bean.getNotificationId() * 1000 + 301, remoteCustomView, R.id.tv_single);
        } else {
            remoteCustomView.setViewVisibility(R.id.tv_single, View.GONE);
        }

        String subtitle = bean.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.text, View.VISIBLE);
            setColoredText(subtitle, bean.getSubtitleKeyword(), bean.getSubtitleKeywordColor(), remoteCustomView, com.kwad.sdk.R.id.text);
        } else {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.text, View.GONE);
        }

        List<ImageTask> imageTasks = new ArrayList<>();
        ImageBean picInfo = bean.getPicInfo();
        // A null or empty URL is still queued, so loadImagesInOrder can put the placeholder into
        // the icon view.
        imageTasks.add(new ImageTask(picInfo != null ? picInfo.getUrl() : null, com.dollkey.hdownload.R.id.iv_icon, R.mipmap.ic_notification_placeholder));
        loadImagesInOrder(0, remoteCustomView, imageTasks, callback);

        return remoteCustomView;
    }

    /**
     * Same left/right layout choice and title/subtitle handling as createIconTextView, but without
     * a button. Its single image task falls back to the notification placeholder.
     */
    public static RemoteViews createImageTextView(final NotificationBean bean, final ViewReadyCallback callback) {

        final RemoteViews remoteCustomView = new RemoteViews(
                YoYoApplication.instance.getApplicationContext().getPackageName(),
                bean.getImagePosition() == 1 ? R.layout.custom_image_text_notification_layout_left : R.layout.custom_image_text_notification_layout_right);

        if (isFlyme6Device()) {
            remoteCustomView.setInt(com.dollkey.hdownload.R.id.notification_layout, "setBackgroundResource", com.dollkey.hdownload.R.drawable.custom_notification_bg);
        }

        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.VISIBLE);
            setColoredText(title, bean.getTitleKeyword(), bean.getTitleKeyWorldColor(), remoteCustomView, com.kwad.sdk.R.id.title);
        } else {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.GONE);
        }

        String subtitle = bean.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.text, View.VISIBLE);
            setColoredText(subtitle, bean.getSubtitleKeyword(), bean.getSubtitleKeywordColor(), remoteCustomView, com.kwad.sdk.R.id.text);
        } else {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.text, View.GONE);
        }

        List<ImageTask> imageTasks = new ArrayList<>();
        ImageBean picInfo = bean.getPicInfo();
        imageTasks.add(new ImageTask(picInfo != null ? picInfo.getUrl() : null,
                com.dollkey.hdownload.R.id.iv_icon, R.mipmap.ic_notification_placeholder));
        loadImagesInOrder(0, remoteCustomView, imageTasks, callback);

        return remoteCustomView;
    }

    /**
     * Picture-only layout, with no text and no background override. The lone task has placeholder
     * 0, so a missing or failed image leaves the layout's own image in place.
     */
    public static RemoteViews createImageView(final NotificationBean bean, final ViewReadyCallback callback) {

        final RemoteViews remoteCustomView = new RemoteViews(
                YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_image_notification_layout);

        List<ImageTask> imageTasks = new ArrayList<>();
        ImageBean picInfo = bean.getPicInfo();
        imageTasks.add(new ImageTask(picInfo != null ? picInfo.getUrl() : null, com.dollkey.hdownload.R.id.iv_icon, 0));
        loadImagesInOrder(0, remoteCustomView, imageTasks, callback);

        return remoteCustomView;
    }

    /**
     * Optional header line plus up to four icon rows. Each row is shown only if its text is
     * non-empty and its landing URL resolves. The header uses request offset 111 and the rows use
     * 112 to 115. All row icons and flag badges go into one task list, which is loaded after every
     * row is set.
     */
    public static RemoteViews createMultipleIconView(final NotificationBean bean, final ViewReadyCallback callback) {

        final RemoteViews remoteCustomView = new RemoteViews(
                YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_meltiple_icon_notification_layout);

        if (isFlyme6Device()) {
            remoteCustomView.setInt(com.dollkey.hdownload.R.id.notification_layout, "setBackgroundResource", com.dollkey.hdownload.R.drawable.custom_notification_bg);
        }

        String title = bean.getTitleContent();
        // When the header text or its URL fails, the whole ll_title container is hidden, not just
        // the text view.
        if (canResolveAction(title, bean.getClickUrl())) {
            remoteCustomView.setTextViewText(com.kwad.sdk.R.id.title, title);
        } else {
            remoteCustomView.setViewVisibility(R.id.ll_title, View.GONE);
        }
        int titleId = bean.getNotificationId() * 1000 + 111;
        // The header click intent is attached whether or not the header ended up visible.
        setButtonClickIntent(bean, bean.getClickUrl(), titleId, remoteCustomView, com.kwad.sdk.R.id.title);

        ArrayList<ImageTask> imageTasks = new ArrayList<>();
        String title2 = bean.getTitle();
        // Row 1 takes getTitle with landing URL 1, row 2 takes getTitle2, and so on. The per-row
        // display-time and tips-interval values go both to the flag check and to the click intent.
        if (canResolveAction(title2, bean.getIconTitleLandingUrl1())) {
            ImageBean picInfo1 = bean.getPicInfo();
            ImageBean iconInfo1 = bean.getIconInfo();
            int displayTimes1 = bean.getDisplayTime();
            int tipsInterval1 = bean.getTipsInterval();
            int id1 = bean.getNotificationId() * 1000 + 112;
            // The flag key combines the notification id, the row URL and the row's request code,
            // e.g. id 7 row 1 uses request code 7112.
            setItemWithImages(remoteCustomView, R.id.tv_title1, title2, picInfo1, R.id.iv_icon1, iconInfo1, R.id.iv_btn1_flag,
                    imageTasks, displayTimes1, tipsInterval1,
                    TipsLimiter.buildNotificationKey(String.valueOf(bean.getNotificationId()), bean.getIconTitleLandingUrl1(), String.valueOf(id1)));
            setItemClickIntent(bean, bean.getIconTitleLandingUrl1(), id1, remoteCustomView, R.id.item_wrapper1, displayTimes1, tipsInterval1);
            remoteCustomView.setViewVisibility(R.id.item_wrapper1, View.VISIBLE);
        } else {
            remoteCustomView.setViewVisibility(R.id.item_wrapper1, View.GONE);
        }

        String title3 = bean.getTitle2();
        if (canResolveAction(title3, bean.getIconTitleLandingUrl2())) {
            ImageBean picInfo2 = bean.getPicInfo2();
            ImageBean iconInfo2 = bean.getIconInfo2();
            int displayTimes2 = bean.getDisplayTime2();
            int tipsInterval2 = bean.getTipsInterval2();
            int id2 = bean.getNotificationId() * 1000 + 113;
            setItemWithImages(remoteCustomView, R.id.tv_title2, title3, picInfo2, R.id.iv_icon2, iconInfo2, R.id.iv_btn2_flag,
                    imageTasks, displayTimes2, tipsInterval2,
                    TipsLimiter.buildNotificationKey(String.valueOf(bean.getNotificationId()), bean.getIconTitleLandingUrl2(), String.valueOf(id2)));
            setItemClickIntent(bean, bean.getIconTitleLandingUrl2(), id2, remoteCustomView, R.id.item_wrapper2, displayTimes2, tipsInterval2);
            remoteCustomView.setViewVisibility(R.id.item_wrapper2, View.VISIBLE);
        } else {
            remoteCustomView.setViewVisibility(R.id.item_wrapper2, View.GONE);
        }

        String title4 = bean.getTitle3();
        if (canResolveAction(title4, bean.getIconTitleLandingUrl3())) {
            ImageBean picInfo3 = bean.getPicInfo3();
            ImageBean iconInfo3 = bean.getIconInfo3();
            int displayTimes3 = bean.getDisplayTime3();
            int tipsInterval3 = bean.getTipsInterval3();
            int id3 = bean.getNotificationId() * 1000 + 114;
            setItemWithImages(remoteCustomView, R.id.tv_title3, title4, picInfo3, R.id.iv_icon3, iconInfo3, R.id.iv_btn3_flag,
                    imageTasks, displayTimes3, tipsInterval3,
                    TipsLimiter.buildNotificationKey(String.valueOf(bean.getNotificationId()), bean.getIconTitleLandingUrl3(), String.valueOf(id3)));
            setItemClickIntent(bean, bean.getIconTitleLandingUrl3(), id3, remoteCustomView, R.id.item_wrapper3, displayTimes3, tipsInterval3);
            remoteCustomView.setViewVisibility(R.id.item_wrapper3, View.VISIBLE);
        } else {
            remoteCustomView.setViewVisibility(R.id.item_wrapper3, View.GONE);
        }

        String title5 = bean.getTitle4();
        // Row 4 appears only when the header is not shown. The view therefore holds either the
        // header with up to three rows, or up to four rows without a header.
        if (canResolveAction(title5, bean.getIconTitleLandingUrl4()) && !canResolveAction(title, bean.getClickUrl())) {
            ImageBean picInfo4 = bean.getPicInfo4();
            ImageBean iconInfo4 = bean.getIconInfo4();
            int displayTimes4 = bean.getDisplayTime4();
            int tipsInterval4 = bean.getTipsInterval4();
            int id4 = bean.getNotificationId() * 1000 + 115;
            setItemWithImages(remoteCustomView, R.id.tv_title4, title5, picInfo4, R.id.iv_icon4, iconInfo4, R.id.iv_btn4_flag,
                    imageTasks, displayTimes4, tipsInterval4,
                    TipsLimiter.buildNotificationKey(String.valueOf(bean.getNotificationId()), bean.getIconTitleLandingUrl4(), String.valueOf(id4)));
            setItemClickIntent(bean, bean.getIconTitleLandingUrl4(), id4, remoteCustomView, R.id.item_wrapper4, displayTimes4, tipsInterval4);
            remoteCustomView.setViewVisibility(R.id.item_wrapper4, View.VISIBLE);
        } else {
            remoteCustomView.setViewVisibility(R.id.item_wrapper4, View.GONE);
        }
        // Tasks are in row order, each icon followed by its flag if one was queued. This is also
        // the order in which the images load.
        loadImagesInOrder(0, remoteCustomView, imageTasks, callback);
        return remoteCustomView;
    }

    /**
     * Template types 2 to 6 map to the dedicated builders. Any other value, including 0, 1 or
     * negatives, falls back to createNormalView.
     */
    public static RemoteViews createView(NotificationBean bean, ViewReadyCallback callback) {
        switch (bean.getNoticeTemplateType()) {
            case 2:
                return createTextButtonView(bean, callback);
            case 3:
                return createIconTextView(bean, callback);
            case 4:
                return createImageView(bean, callback);
            case 5:
                return createImageTextView(bean, callback);
            case 6:
                return createMultipleIconView(bean, callback);
            default:
                return createNormalView(bean, callback);
        }
    }

    /**
     * Default layout: coloured title and subtitle, an optional button and a placeholder-backed
     * icon. The button gets text, optional text colour and optional background resource here, but
     * no click intent is attached to it in this method.
     */
    public static RemoteViews createNormalView(final NotificationBean bean, final ViewReadyCallback callback) {

        final RemoteViews remoteCustomView = new RemoteViews(
                YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_normal_notification_layout);

        if (isFlyme6Device()) {
            remoteCustomView.setInt(com.dollkey.hdownload.R.id.notification_layout, "setBackgroundResource", com.dollkey.hdownload.R.drawable.custom_notification_bg);
        }

        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.VISIBLE);
            setColoredText(title, bean.getTitleKeyword(), bean.getTitleKeyWorldColor(), remoteCustomView, com.kwad.sdk.R.id.title);
        } else {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.GONE);
        }

        String subtitle = bean.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.text, View.VISIBLE);
            setColoredText(subtitle, bean.getSubtitleKeyword(), bean.getSubtitleKeywordColor(), remoteCustomView, com.kwad.sdk.R.id.text);
        } else {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.text, View.GONE);
        }

        String buttonText = bean.getButtonText();
        String buttonColor = bean.getButtonColor();
        String buttonBgColor = bean.getButtonBackgroundColor();
        String strokeColorStr = bean.getButtonStrokeColor();

        if (!TextUtils.isEmpty(buttonText)) {
            remoteCustomView.setViewVisibility(R.id.tv_btn, View.VISIBLE);

            remoteCustomView.setTextViewText(R.id.tv_btn, buttonText);

            // Parse failures are swallowed, so a malformed colour string leaves the layout's text
            // colour.
            if (!TextUtils.isEmpty(buttonColor)) {
                try {
                    int textColor = Color.parseColor(buttonColor);
                    remoteCustomView.setInt(R.id.tv_btn, "setTextColor", textColor);
                } catch (Exception ignore) {
                }
            }
            // 0 means no background override. A non-zero value is applied as a resource id through
            // setBackgroundResource.
            if (bean.getButtonBackgroundRes() != 0) {
                int bgResId = bean.getButtonBackgroundRes();
                try {
                    remoteCustomView.setInt(R.id.tv_btn, "setBackgroundResource", bgResId);
                } catch (Exception ignore) {
                }
            }
        } else {
            remoteCustomView.setViewVisibility(R.id.tv_btn, View.GONE);
        }
        List<ImageTask> imageTasks = new ArrayList<>();
        ImageBean picInfo = bean.getPicInfo();
        imageTasks.add(new ImageTask(picInfo != null ? picInfo.getUrl() : null, com.dollkey.hdownload.R.id.iv_icon, R.mipmap.ic_notification_placeholder));
        loadImagesInOrder(0, remoteCustomView, imageTasks, callback);

        return remoteCustomView;
    }

    /**
     * Persistent-notification layout fed from two beans. contentBean supplies the background
     * click, title, subtitle and main icon. bean supplies the single button, the two entry
     * shortcuts with optional flag badges and the delete control. Request offsets are 141 for the
     * background, 124 for the single button, 121 and 122 for the entries, and 123 for delete. Each
     * click intent carries an "ongoing_notification_click_position" extra that tells the sources
     * apart.
     */
    public static RemoteViews createOngoingView(OngoingNotificationBean bean, final NotificationContent contentBean, final ViewReadyCallback callback) {
        final RemoteViews remoteCustomView = new RemoteViews(
                YoYoApplication.instance.getApplicationContext().getPackageName(),
                R.layout.custom_ongoing_notification_layout);

        if (isFlyme6Device()) {
            remoteCustomView.setInt(com.dollkey.hdownload.R.id.notification_layout, "setBackgroundResource", com.dollkey.hdownload.R.drawable.custom_notification_bg);
        }
        //通知整个背景点击跳转
        String title = contentBean.getClickUrl();
        // The variable title is reused: first it holds the content click URL, then the title, then
        // the single button and entry texts. With no URL, no background click intent is set.
        if (!TextUtils.isEmpty(title)) {
            Intent intent = HandleNotificationClickActivity.getIntent(bean, title, 0, 0, true,
                    contentBean.getPrivateUserPath(), contentBean.getPrivateUserPathDelayTime());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ongoing_notification_click_position", "report_ongoing_notice_content_click");
            intent.putExtra("notification_report_event", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(),
                    bean.getNotificationId() * 1000 + 141, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteCustomView.setOnClickPendingIntent(com.dollkey.hdownload.R.id.notification_layout, pendingIntent);
        }

        title = contentBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.VISIBLE);
            setColoredText(title, contentBean.getTitleKeywordReplace(), contentBean.getTitleColor(), remoteCustomView, com.kwad.sdk.R.id.title);
        } else {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.title, View.GONE);
        }

        String text = contentBean.getSubtitle();
        if (!TextUtils.isEmpty(text)) {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.text, View.VISIBLE);
            setColoredText(text, contentBean.getSubtitleKeywordReplace(), contentBean.getSubtitleColor(), remoteCustomView, com.kwad.sdk.R.id.text);
        } else {
            remoteCustomView.setViewVisibility(com.kwad.sdk.R.id.text, View.GONE);
        }
        List<ImageTask> imageTasks = new ArrayList<>();
        ImageBean icon = contentBean.getIcon();
        // The main icon is always the first task, falling back to this layout's own drawable when
        // the URL is missing or keeps failing.
        imageTasks.add(new ImageTask(icon != null ? icon.getUrl() : null, com.dollkey.hdownload.R.id.iv_icon, R.mipmap.custom_ongoing_notification_blue));
        //单个按钮
        title = bean.getSingleButtonText();
        if (!TextUtils.isEmpty(title)) {
            remoteCustomView.setTextViewText(R.id.tv_single, title);
            remoteCustomView.setViewVisibility(R.id.tv_single, View.VISIBLE);
            String clickUrl = bean.getClickUrl();
            int id = bean.getNotificationId() * 1000 + 124;
            Intent intent = HandleNotificationClickActivity.getIntent(bean, clickUrl, 0, 0, false,
                    bean.getEntry1PrivateUserPath(), bean.getEntry1PrivateUserPathDelayTime());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("ongoing_notification_click_position", "report_desk_notification_ongoing_button_click");
            remoteCustomView.setOnClickPendingIntent(R.id.tv_single, PendingIntent.getActivity(
                    YoYoApplication.instance.getApplicationContext(),
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));

        } else {
            remoteCustomView.setViewVisibility(R.id.tv_single, View.GONE);
        }
        //入口按钮1
        ImageBean picInfo = bean.getEntry1PicInfo();
        // An entry is shown only when its picture URL is non-empty. Otherwise the whole
        // click_layout_1 is hidden, and its name, flag and intent are skipped.
        if (picInfo != null && !TextUtils.isEmpty(picInfo.getUrl())) {
            imageTasks.add(new ImageTask(picInfo.getUrl(), R.id.iv_click_btn1, 0));
            title = bean.getEntry1PicName();
            // An empty entry name leaves the text the layout already has.
            if (!TextUtils.isEmpty(title)) {
                remoteCustomView.setTextViewText(R.id.tv_btn1, title);
            }
            String clickUrl = bean.getEntry1LandingUrl();
            // When tips are turned off, both values become 0. These zeros then go to
            // TipsLimiter.shouldDisplayByTimes and into the click intent.
            int displayTimes = bean.isEntry1ShowTips() ? bean.getEntry1DisplayTimes() : 0;
            int tipsInterval = bean.isEntry1ShowTips() ? bean.getEntry1CircleTimeInterval() : 0;
            int id = bean.getNotificationId() * 1000 + 121;
            // The key's third part is null here, unlike the multi-icon rows. Two entries that
            // share a landing URL therefore get the same key.
            String key = TipsLimiter.buildNotificationKey(String.valueOf(bean.getNotificationId()), clickUrl, null);
            picInfo = bean.getEntry1IconInfo();
            if (picInfo != null && !TextUtils.isEmpty(picInfo.getUrl())
                    && TipsLimiter.shouldDisplayByTimes(displayTimes, tipsInterval, key, 0)) {
                // The flag task is queued after the entry picture, so the entry image loads before
                // its badge.
                imageTasks.add(new ImageTask(picInfo.getUrl(), R.id.iv_btn1_flag, 0));
                remoteCustomView.setViewVisibility(R.id.iv_btn1_flag, View.VISIBLE);
            } else {
                remoteCustomView.setViewVisibility(R.id.iv_btn1_flag, View.GONE);
            }
            Intent intent = HandleNotificationClickActivity.getIntent(bean, clickUrl, displayTimes, tipsInterval, false,
                    bean.getEntry1PrivateUserPath(), bean.getEntry1PrivateUserPathDelayTime());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("ongoing_notification_click_position", "report_ongoing_notice_shortcut_button1_click");
            remoteCustomView.setOnClickPendingIntent(R.id.click_layout_1, PendingIntent.getActivity(
                    YoYoApplication.instance.getApplicationContext(),
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));

        } else {
            remoteCustomView.setViewVisibility(R.id.click_layout_1, View.GONE);
        }
        //入口按钮2
        picInfo = bean.getEntry2PicInfo();
        if (picInfo != null && !TextUtils.isEmpty(picInfo.getUrl())) {
            imageTasks.add(new ImageTask(picInfo.getUrl(), R.id.iv_click_btn2, 0));
            title = bean.getEntry2PicName();
            if (!TextUtils.isEmpty(title)) {
                remoteCustomView.setTextViewText(R.id.tv_btn2, title);
            }
            String clickUrl = bean.getEntry2LandingUrl();
            int displayTimes = bean.isEntry2ShowTips() ? bean.getEntry2DisplayTimes() : 0;
            int tipsInterval = bean.isEntry2ShowTips() ? bean.getEntry2CircleTimeInterval() : 0;
            int id = bean.getNotificationId() * 1000 + 122;
            String key = TipsLimiter.buildNotificationKey(String.valueOf(bean.getNotificationId()), clickUrl, null);
            picInfo = bean.getEntry2IconInfo();
            if (picInfo != null && !TextUtils.isEmpty(picInfo.getUrl())
                    && TipsLimiter.shouldDisplayByTimes(displayTimes, tipsInterval, key, 0)) {
                remoteCustomView.setViewVisibility(R.id.iv_btn2_flag, View.VISIBLE);
                imageTasks.add(new ImageTask(picInfo.getUrl(), R.id.iv_btn2_flag, 0));
            } else {
                remoteCustomView.setViewVisibility(R.id.iv_btn2_flag, View.GONE);
            }
            Intent intent = HandleNotificationClickActivity.getIntent(bean, clickUrl, displayTimes, tipsInterval, false,
                    bean.getEntry2PrivateUserPath(), bean.getEntry2PrivateUserPathDelayTime());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("ongoing_notification_click_position", "report_ongoing_notice_shortcut_button2_click");
            remoteCustomView.setOnClickPendingIntent(R.id.click_layout_2, PendingIntent.getActivity(
                    YoYoApplication.instance.getApplicationContext(),
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));

        } else {
            remoteCustomView.setViewVisibility(R.id.click_layout_2, View.GONE);
        }
        //删除按钮
        remoteCustomView.setViewVisibility(R.id.iv_delete, bean.isCloseEntry() ? View.VISIBLE : View.GONE);
        Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), MyReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_type", bean.getNotificationId());
        intent.putExtra(HandleNotificationClickActivity.NOTIFICATION_KEY_NOTIFICATION_FROM, bean.getFrom());
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. The receiver gets the
        // notification id and source in the extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(YoYoApplication.instance.getApplicationContext(),
                bean.getNotificationId() * 1000 + 123, intent, PendingIntent.FLAG_ONE_SHOT);
        remoteCustomView.setOnClickPendingIntent(R.id.iv_delete, pendingIntent);

        loadImagesInOrder(0, remoteCustomView, imageTasks, callback);
        return remoteCustomView;
    }

    /**
     * 是否是flyme6的手机
     */
    public static boolean isFlyme6Device() {
        if (null != flymeCache) {
            return flymeCache;
        }
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N) {
            // The default "unknown" fails the prefix test, so a missing property counts as false.
            String builderId = DebugHelper.getSystemProperty("ro.build.display.id", "unknown");
            if (builderId != null && builderId.startsWith("Flyme 6")) {
                flymeCache = true;
                return true;
            }
        }
        flymeCache = false;
        return false;
    }

    /**
     * Starts an asynchronous Glide bitmap request and forwards its success or failure to callback,
     * which may be null. An exception thrown while setting up the request is reported as
     * onLoadFailed(null) on the calling thread.
     */
    public static void loadBitmap(Context context, String imageUrl, final ImageLoadCallback callback) {
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
            requestBuilder.load(imageUrl);
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onLoadFailed(errorDrawable);
                    }
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onResourceReady(resource, transition);
                    }
                }
            });

        } catch (Exception e) {
            if (callback != null) {
                callback.onLoadFailed(null);
            }
        }
    }

    /**
     * One counter is shared by every image task of every notification being built, not kept per
     * URL. It is reset to 3 after a success or after giving up.
     */
    private static int retryCount = 3;

    /**
     * Loads imageTasks[index] and then calls itself for index + 1, so images load strictly one
     * after another. When index equals the list size, the callback gets the views; callback must
     * be non-null because it is called without a check. If the list is empty, that call happens
     * immediately on the caller's thread. Otherwise each step runs on the main looper.
     */
    public static void loadImagesInOrder(final int index, final RemoteViews views, final List<ImageTask> imageTasks, final ViewReadyCallback callback) {
        if (index == imageTasks.size()) {
            callback.onViewReady(views);
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            final String imageUrl = imageTasks.get(index).url;
            final int viewId = imageTasks.get(index).viewId;
            final int defaultImgResId = imageTasks.get(index).placeholderRes;
            // An empty URL is not fetched: the placeholder is applied if non-zero, and the chain
            // moves on to the next task.
            if (TextUtils.isEmpty(imageUrl)) {
                LogUtils.e(LOG_TAG, "onLoadFailed url Empty ");
                if (defaultImgResId != 0) {
                    views.setImageViewResource(viewId, defaultImgResId);
                }
                loadImagesInOrder(index + 1, views, imageTasks, callback);
                return;
            }
            loadBitmap(YoYoApplication.instance.getApplicationContext(), imageUrl, new ImageLoadCallback() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Success restores the shared counter, so the next failing image starts with a
                    // full three retries.
                    retryCount = 3;
                    views.setImageViewBitmap(viewId, resource);
                    loadImagesInOrder(index + 1, views, imageTasks, callback);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    LogUtils.e(getLogTag(), "onLoadFailed url = " + imageUrl);
                    // Worked case: with the counter at 3, a bad URL fails and retries at 2, then
                    // 1, then 0. Its fourth failure finds 0, resets the counter to 3, applies the
                    // placeholder if any and moves on. That makes four attempts in all.
                    if (retryCount != 0) {
                        retryCount--;
                        loadImagesInOrder(index, views, imageTasks, callback);
                    } else {
                        retryCount = 3;
                        if (defaultImgResId != 0) {
                            views.setImageViewResource(viewId, defaultImgResId);
                        }
                        loadImagesInOrder(index + 1, views, imageTasks, callback);
                    }
                }
            });
        });

    }

    /**
     * With a non-empty keyword, the text passes through NotificationUtils.colorMatchedText using
     * colorStr. If parsing throws, as for a null or malformed string, it uses the fixed opaque
     * colour 0xFFF04A34. Without a keyword the plain source is set and colorStr is ignored.
     */
    private static void setColoredText(CharSequence source, String keyword, String colorStr, RemoteViews views, int id) {
        if (!TextUtils.isEmpty(keyword)) {
            int color = 0xFFF04A34;
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, "parseColor Exception : " + e);
            }
            views.setTextViewText(id, NotificationUtils.colorMatchedText(source, keyword, color));
        } else {
            views.setTextViewText(id, source);
        }
    }

    /**
     * Sets the row text and queues the row icon with the notification placeholder. The flag is
     * queued and shown only when its URL is non-empty and TipsLimiter.shouldDisplayByTimes agrees.
     * Because of the && order, that check is not consulted for rows without a flag URL.
     */
    private static void setItemWithImages(RemoteViews views, int titleId, String title,
                                          ImageBean imageBean, int iconId, ImageBean flagBean, int flagId,
                                          List<ImageTask> imageTasks, int displayTimes, int tipsInterval, String keyText) {
        views.setTextViewText(titleId, title);
        imageTasks.add(new ImageTask(imageBean != null ? imageBean.getUrl() : null, iconId, R.mipmap.ic_notification_placeholder));
        boolean display = flagBean != null && !TextUtils.isEmpty(flagBean.getUrl())
                && TipsLimiter.shouldDisplayByTimes(displayTimes, tipsInterval, keyText, 0);
        if (display) {
            imageTasks.add(new ImageTask(flagBean.getUrl(), flagId, 0));
            views.setViewVisibility(flagId, View.VISIBLE);
        } else {
            views.setViewVisibility(flagId, View.GONE);
        }
    }

    /**
     * The request code id is also passed into HandleNotificationClickActivity.getIntent and used
     * as the PendingIntent request code. FLAG_ACTIVITY_NEW_TASK is needed because the activity
     * starts from outside any activity's task. Beans with from == 1 also get the button-click
     * extra.
     */
    private static void setButtonClickIntent(NotificationBean bean, String clickUrl, int id, RemoteViews views, int clickBtnId) {
        Intent intent = HandleNotificationClickActivity.getIntent(bean, clickUrl, id, 0, 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_report_event", true);
        if (bean.getFrom() == 1) {
            intent.putExtra("notification_is_button_click", true);
        }
        intent.putExtra("notification_position", "notification");
        views.setOnClickPendingIntent(clickBtnId, PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(), id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Same as setButtonClickIntent, except that it passes the row's display-time and tips-interval
     * values. It adds neither the button-click nor the position extra.
     */
    private static void setItemClickIntent(NotificationBean bean, String clickUrl, int id, RemoteViews views, int clickBtnId, int displayTimes, int tipsInterval) {
        Intent intent = HandleNotificationClickActivity.getIntent(bean, clickUrl, id, displayTimes, tipsInterval);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_report_event", true);
        views.setOnClickPendingIntent(clickBtnId, PendingIntent.getActivity(YoYoApplication.instance.getApplicationContext(), id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * The && order means an empty title returns false without calling DeepLinkUtils.resolveAction.
     */
    private static boolean canResolveAction(String title, String clickUrl) {
        return !TextUtils.isEmpty(title)
                && DeepLinkUtils.resolveAction(YoYoApplication.instance.getApplicationContext(), clickUrl);
    }

    /**
     * Receives the RemoteViews once loadImagesInOrder has finished every task. This happens on the
     * main looper unless there were no tasks.
     */
    public interface ViewReadyCallback {
        void onViewReady(RemoteViews views);
    }

    /**
     * Receives the result of one loadBitmap call. errorDrawable is null when setup itself threw.
     */
    public interface ImageLoadCallback {
        void onLoadFailed(@Nullable Drawable errorDrawable);

        void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition);
    }

    /**
     * One image slot. url may be null or empty, and a placeholderRes of 0 means that on failure
     * the view keeps its layout image.
     */
    public static class ImageTask {
        public String url;
        public int viewId;
        public int placeholderRes;

        public ImageTask(String url, int viewId, int placeholderRes) {
            this.url = url;
            this.viewId = viewId;
            this.placeholderRes = placeholderRes;
        }
    }

}
