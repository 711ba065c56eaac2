/*
 * Forwards notifications posted on the phone to the connected watch through
 * WatchApplication.getWatchInstance(). onNotificationPosted maps the posting package to a
 * NotifaceMsg type code and a localized label, checks that app's switch in getMessageUtils(), and
 * calls sendMessage. sendMessage builds one line of text from the ticker text or the title and
 * text extras, filters it, and picks the send call by watch type. A foreground notification under
 * NOTI_ID is posted from onStartCommand and onListenerConnected, and setAlive re-initialises the
 * watch SDK whenever the adapter service it checks for is not found running.
 */
package com.evritro.lenovo.smart.ui.mywatch.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.W4WatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.WS2ProWatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.WS8WatchAdapter;
import com.evritro.lenovo.smart.ui.welcome.WelcomeActivity;
import com.evritro.lenovo.smart.util.EmojiUtil;
import com.yc.pedometer.utils.LogUtils;

import java.util.List;

/**
 * Runs both as a notification listener and as a started sticky service; onListenerConnected calls
 * startService on this same class, so once the listener is connected onStartCommand also runs.
 */
public class NotificationCollectorService extends NotificationListenerService {

    //QQ
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    //微信
    private static final String PACKAGE_WECHAT1 = "com.tencent.mm";
    /**
     * These two extra package names share the case of PACKAGE_WECHAT1 in onNotificationPosted, so
     * they use the same switch, type code and label.
     */
    private static final String PACKAGE_WECHAT2 = "com.weipin1.mm";
    private static final String PACKAGE_WECHAT3 = "com.weipin2.mm";
    //手机
    private static final String PACKAGE_PHONE = "com.android.incallui";
    private static final String PACKAGE_GOOGLE_PHONE = "com.google.android.dialer";
    //skype
    private static final String PACKAGE_SKYPE1 = "com.skype.raider";
    private static final String PACKAGE_SKYPE2 = "com.skype.rover";
    //短信
    private static final String PACKAGE_MMS = "com.android.mms";
    private static final String PACKAGE_MMS_SAMSUNG = "com.samsung.android.messaging";//三星短信
    private static final String PACKAGE_MMS_ZUI = "com.zui.mms";//老联想短信
    private static final String PACKAGE_MMS_LENOVO_ANDROID = "com.android.messaging";//新联想短信
    private static final String PACKAGE_MMS_VIVO = "com.android.mms.service";//VIVO
    private static final String PACKAGE_MMS_NUBIA = "cn.nubia.mms";//NUBIA
    private static final String PACKAGE_MMS_NOKIA = "com.google.android.apps.messaging";//NOKIA系列手机
    //facebook短信还是程序
    private static final String PACKAGE_FACEBOOK1 = "com.facebook.katana";
    private static final String PACKAGE_FACEBOOK2 = "com.facebook.orca";
    //twitter
    private static final String PACKAGE_TWITTER = "com.twitter.android";
    //whatspp
    private static final String PACKAGE_WHATSAPP = "com.whatsapp";
//    LINE
    private static final String PACKAGE_LINE = "jp.naver.line.android";
//    VIBER
    private static final String PACKAGE_VIBER = "com.viber.voip";
//    ICQ
    private static final String PACKAGE_ICQ = "com.icq.mobile.client";
//    OUTLOOK
    private static final String PACKAGE_OUTLOOK = "com.microsoft.office.outlook";
//    KaKaoTalk
    private static final String PACKAGE_KAKAOTALK = "com.kakao.talk";
//    HANGOUTS
    private static final String PACKAGE_HANGOUTS = "com.google.android.talk";
//    INSTAGRAM
    private static final String PACKAGE_INSTAGRAM = "com.instagram.android";
//    VKONTAKTE
    private static final String PACKAGE_VK = "com.vkontakte.android";
//    OK
    private static final String PACKAGE_OK = "ru.ok.android";
//    TELEGRAM
    private static final String PACKAGE_TELEGRAM = "org.telegram.messenger";

    private static final String PACKAGE_LINKEDIN = "com.linkedin.android";
    private static final String PACKAGE_ZALO    = "com.zing.zalo";
//    WhatsApp for Business 与 whatsapp 通用
    private static final String PACKAGE_WA_BUSINESS="com.whatsapp.w4b";
    private static final String PACKAGE_SKYPE3 = "com.skype.insiders";
    private static final String PACKAGE_YOUTUBE = "com.google.android.youtube";
    private static final String PACKAGE_SNAPCHAT = "com.snapchat.android";
    private static final String PACKAGE_PINTEREST = "com.pinterest";
    private static final String PACKAGE_FLICKR = "com.imprologic.flickr";
    private static final String PACKAGE_TUMBLR = "com.tumblr";
    private static final String PACKAGE_GMAIL = "com.google.android.gm";

    /**
     * Type codes passed to sendMessage and then unchanged to the watch's sendMessage; only
     * NotifaceMsgWx and NotifaceMsgMsg also change how sendMessage formats the text.
     */
    public static final int NotifaceMsgPhone = 0x01;
    public static final int NotifaceMsgQq = 0x02;
    public static final int NotifaceMsgWx = 0x03;
    public static final int NotifaceMsgMsg = 0x04;
    public static final int NotifaceMsgSkype = 0x05;
    public static final int NotifaceMsgWhatsapp = 0x06;
    public static final int NotifaceMsgFacebook = 0x07;
    public static final int NotifaceMsgLink = 8;
    public static final int NotifaceMsgTwitter = 0x09;
    public static final int NotifaceMsgViber = 0x0a;
    public static final int NotifaceMsgLine = 0x0b;
    public static final int NotifaceMsgHangouts = 0x0c;
    public static final int NotifaceMsgInstagram = 0x0d;
    public static final int NotifaceMsgKakaoTalk = 0x0e;
    public static final int NotifaceMsgVkontakte = 15;
    public static final int NotifaceMsgSnapchat =16;
    public static final int NotifaceMsgGooglePlus = 17;
    public static final int NotifaceMsgGmail = 18;
    public static final int NotifaceMsgFlickr = 19;
    public static final int NotifaceMsgTumblr = 20;
    public static final int NotifaceMsgPinterest = 21;
    public static final int NotifaceMsgYouTube = 22;
    public static final int NotifaceMsgOther = 23;

    /**
     * Used for resource lookups in onNotificationPosted; onCreate sets the application context,
     * but every buildNotification call replaces it with the context it receives.
     */
    private Context mContext;
    private MediaPlayer bgmediaPlayer = null;
    /**
     * Static cache filled lazily by getNotificationManager from the first context that reaches it,
     * then shared by every instance.
     */
    private static NotificationManager mNotificationManager;
    private static final String PRIMARY_CHANNEL = "default";
    /**
     * The same id is used for every startForeground call, so repeated starts from onStartCommand
     * and onListenerConnected update one notification instead of adding more.
     */
    private static int NOTI_ID = 1100;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any notification can arrive, whichever way the service was started.
        mContext = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        /*--- 开启保活机制 ---*/
        applyNotiKeepMech();
        /** 检测消息提醒sdk服务*/
        setAlive();
        LogUtils.e("wsfffffaaas1", "TelephonyManager");
        // START_STICKY lets the system recreate the service after it is killed; the new start runs
        // this method again and restores the foreground notification and the SDK check.
        return START_STICKY;
    }


    /** 开启保活机制 */
    protected void applyNotiKeepMech() {
        // Passes the base context, so buildNotification also makes it the new mContext; NOTI_ID
        // makes this the same notification that onListenerConnected posts.
        startForeground(NOTI_ID, buildNotification(getBaseContext()));
    }

    /** 取消保活机制 */
    public void unApplyNotiKeepMech() {
        // Passing true also removes the foreground notification; onDestroy is the caller here.
        stopForeground(true);
    }

    /** 构建前台通知 */
    public Notification buildNotification(Context context) {
        // Overwrites the context chosen in onCreate; the labels looked up later in
        // onNotificationPosted come from this context.
        this.mContext  = context ;
        Notification noti;
        // Default importance is chosen on API 26 and above, where it becomes the importance of the
        // channel created below.
        final int NOTI_LEVEL_IMPORTANCE = android.os.Build.VERSION.SDK_INT >= 26 ? NotificationManager.IMPORTANCE_DEFAULT
                : NotificationManager.IMPORTANCE_MAX;
        Intent intent = new Intent(mContext, WelcomeActivity.class);
        PendingIntent pendingIntent=null;
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there;
        // request code 0 with FLAG_UPDATE_CURRENT reuses and refreshes one intent each time the
        // notification is rebuilt.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getActivity(mContext, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getActivity(mContext, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The app name is both the notification text and, on API 26 and above, the channel name.
        final String notifyContent = getResources().getString(R.string.app_name);
        // Channels exist only from API 26; because the id is always PRIMARY_CHANNEL, calling this
        // on every start updates one channel instead of creating another.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelName = getResources().getString(R.string.app_name);
            NotificationChannel primaryChannel = new NotificationChannel(PRIMARY_CHANNEL, channelName, NOTI_LEVEL_IMPORTANCE);
            primaryChannel.setLightColor(Color.GREEN);
            primaryChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE); // 锁屏时隐藏通知内容
            getNotificationManager(context).createNotificationChannel(primaryChannel);

            // Tapping opens WelcomeActivity; auto-cancel is off, so a tap does not remove the
            // foreground notification.
            Notification.Builder mBuilder = new Notification.Builder(context, primaryChannel.getId())
                    .setContentText(notifyContent)
                    .setSmallIcon(R.drawable.logo).setColor(Color.parseColor("#91C0E8")).setContentIntent(pendingIntent).setAutoCancel(false);
            noti = mBuilder.build();
        } else {
            // Before API 26 no channel is used and no content intent is set, so tapping this
            // notification launches nothing; the time is set explicitly.
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentText(notifyContent).setWhen(System.currentTimeMillis());
            noti = builder.build();
        }
        return noti;
    }

    /**
     * Whichever context first reaches this supplies the manager; later calls ignore their argument
     * and return the cached one.
     */
    private static NotificationManager getNotificationManager(Context context) {
        if (null == mNotificationManager)
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return mNotificationManager;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        com.evritro.lenovo.smart.util.LogUtils.i("NotificationCollectorService", "open getPackageName-----" + sbn.getPackageName());
        com.evritro.lenovo.smart.util.LogUtils.i("NotificationCollectorService", "open tickerText-----" + sbn.getNotification().tickerText);
        com.evritro.lenovo.smart.util.LogUtils.i("NotificationCollectorService", "open android.title-----" + sbn.getNotification().extras.get(Notification.EXTRA_TITLE));
        com.evritro.lenovo.smart.util.LogUtils.i("NotificationCollectorService", "open android.text-----" + sbn.getNotification().extras.get(Notification.EXTRA_TEXT));
        // The SDK liveness check runs for every posted notification, even for packages that are
        // not forwarded.
        setAlive();
        if (sbn.getPackageName() != null) {
            // Stores the package of every notification, forwarded or not, before the switch; the
            // TYPE_S6Pro calls in sendMessage read the stored package back through isSavePageName.
            WatchApplication.getMessageUtils().setSavePageName(sbn.getPackageName());
            // Each case checks the user's switch for that app in getMessageUtils() and passes a
            // type code and a label from mContext; packages that share a case share both, and
            // mContext is already set by onCreate.
            switch (sbn.getPackageName()) {
                case PACKAGE_SKYPE1:case PACKAGE_SKYPE2:case PACKAGE_SKYPE3:
                    if (WatchApplication.getMessageUtils().getSkype()) {
                        sendMessage(sbn, NotifaceMsgSkype, mContext.getResources().getString(R.string.message_skype));
                    }
                    break;
                case PACKAGE_WECHAT1:
                case PACKAGE_WECHAT2:
                case PACKAGE_WECHAT3:
                    if (WatchApplication.getMessageUtils().getWechat()) {
                        sendMessage(sbn, NotifaceMsgWx, mContext.getResources().getString(R.string.message_wechat));
                    }
                    break;
                case PACKAGE_QQ:
                    if (WatchApplication.getMessageUtils().getQQ()) {
                        sendMessage(sbn, NotifaceMsgQq, mContext.getResources().getString(R.string.message_qq));
                    }
                    break;

                case PACKAGE_FACEBOOK1:
                case PACKAGE_FACEBOOK2:
                    if (WatchApplication.getMessageUtils().getFacebook()) {
                        sendMessage(sbn, NotifaceMsgFacebook, mContext.getResources().getString(R.string.message_facebook));
                    }
                    break;
                case PACKAGE_TWITTER:
                    if (WatchApplication.getMessageUtils().getTwitter()) {
                        sendMessage(sbn, NotifaceMsgTwitter, mContext.getResources().getString(R.string.message_twitter));
                    }
                    break;
                case PACKAGE_WHATSAPP:case PACKAGE_WA_BUSINESS:
                    // These two packages are forwarded only when the notification has no ticker
                    // text, so sendMessage always takes its extras branch for them.
                    if (sbn.getNotification().tickerText == null) {
                        if (WatchApplication.getMessageUtils().getWhatsApp()) {
                            sendMessage(sbn, NotifaceMsgWhatsapp, mContext.getResources().getString(R.string.message_whatsapp));
                        }
                    }
                    break;
                case PACKAGE_LINE:
                    if (WatchApplication.getMessageUtils().getLine()) {
                        sendMessage(sbn, NotifaceMsgLine, mContext.getResources().getString(R.string.message_line));
                    }
                    break;
                case PACKAGE_VIBER:
                    if (WatchApplication.getMessageUtils().getViber()) {
                        sendMessage(sbn, NotifaceMsgViber, mContext.getResources().getString(R.string.message_viber));
                    }
                    break;
                case PACKAGE_VK:
                    if (WatchApplication.getMessageUtils().getVkontakte()) {
                        sendMessage(sbn, NotifaceMsgVkontakte, mContext.getResources().getString(R.string.message_vkontakte_prompt));
                    }
                    break;
                case PACKAGE_INSTAGRAM:
                    if (WatchApplication.getMessageUtils().getInstagram()) {
                        sendMessage(sbn, NotifaceMsgInstagram, mContext.getResources().getString(R.string.message_instagram_prompt));
                    }
                    break;
                case PACKAGE_KAKAOTALK:
                    if (WatchApplication.getMessageUtils().getKaKaoTalk()) {
                        sendMessage(sbn, NotifaceMsgKakaoTalk, mContext.getResources().getString(R.string.message_kakaotalk_prompt));
                    }
                    break;
                case PACKAGE_YOUTUBE:
                    if (WatchApplication.getMessageUtils().getYouTube()) {
                        sendMessage(sbn, NotifaceMsgYouTube, mContext.getResources().getString(R.string.message_youtube_prompt));
                    }
                    break;
                case PACKAGE_LINKEDIN:
                    if (WatchApplication.getMessageUtils().getLinkedIn()) {
                        sendMessage(sbn, NotifaceMsgLink, mContext.getResources().getString(R.string.message_linkedin));
                    }
                    break;
                case PACKAGE_SNAPCHAT:
                    if (WatchApplication.getMessageUtils().getSnapchat()) {
                        sendMessage(sbn, NotifaceMsgSnapchat, mContext.getResources().getString(R.string.message_snapchat_prompt));
                    }
                    break;
                case PACKAGE_PINTEREST:
                    if (WatchApplication.getMessageUtils().getPinterest()) {
                        sendMessage(sbn, NotifaceMsgPinterest, mContext.getResources().getString(R.string.message_pinterest_prompt));
                    }
                    break;
                case PACKAGE_FLICKR:
                    if (WatchApplication.getMessageUtils().getFlickr()) {
                        sendMessage(sbn, NotifaceMsgFlickr, mContext.getResources().getString(R.string.message_flickr_prompt));
                    }
                    break;
                case PACKAGE_TUMBLR:
                    if (WatchApplication.getMessageUtils().getTumblr()) {
                        sendMessage(sbn, NotifaceMsgTumblr, mContext.getResources().getString(R.string.message_tumblr_prompt));
                    }
                    break;
                case PACKAGE_GMAIL:
                    if (WatchApplication.getMessageUtils().getGmail()) {
                        sendMessage(sbn, NotifaceMsgGmail, mContext.getResources().getString(R.string.message_gmail_prompt));
                    }
                    break;
                case PACKAGE_HANGOUTS:
                    if (WatchApplication.getMessageUtils().getHangouts()) {
                        sendMessage(sbn, NotifaceMsgHangouts, mContext.getResources().getString(R.string.message_hangouts_prompt));
                    }
                    break;
                // Packages with no case, including several of the declared constants such as the
                // phone and SMS packages, end up here and are not forwarded.
                default:
                    break;
            }
        }

        // The superclass call runs last for every package, after any forwarding.
        super.onNotificationPosted(sbn);
    }

    /**
     * 将通知内容转发到手表
     */
    private void sendMessage(StatusBarNotification sbn, int NotifaceMsgType, String packerName) {

        // Ticker text is used when present, otherwise the title and text extras. Every path ends
        // in one of two calls: the six-argument form for TYPE_S6Pro, which carries the type, the
        // label packerName, the stored package name and the text, or the two-argument form with
        // only text and type for every other watch.
        if (sbn.getNotification().tickerText != null) {
            // Only NotifaceMsgWx gets a length cap; every other type goes to the outer else, where
            // the ticker text has no limit.
            if (NotifaceMsgType==NotifaceMsgWx) {
                // Past 50 chars the ticker is cut to its first 50 and "..." is appended, so a
                // 60-char ticker goes out as 53 chars; this path applies neither the emoji filter
                // nor filterCharToNormal.
                if (sbn.getNotification().tickerText.length() > 50) {
                    Log.e("Notificationwsf0", sbn.getNotification().tickerText + "");
                    if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                        WatchApplication.getWatchInstance().sendMessage(NotifaceMsgType, packerName, WatchApplication.getMessageUtils().isSavePageName(), null, sbn.getNotification().tickerText.toString().substring(0, 50) + "...", null);
                    } else {
                        WatchApplication.getWatchInstance().sendMessage(sbn.getNotification().tickerText.toString().substring(0, 50) + "...", NotifaceMsgType);
                    }
                } else {
                    String contentString = sbn.getNotification().tickerText + "";
                    // Emoji are removed first, then filterCharToNormal drops unsupported
                    // characters and adds a leading space, so "hi", if filterEmoji leaves it
                    // unchanged, goes out as " hi".
                    String text = filterCharToNormal(EmojiUtil.getInstance().filterEmoji(contentString));//过滤emoji表情
                    if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                        WatchApplication.getWatchInstance().sendMessage(NotifaceMsgType, packerName, WatchApplication.getMessageUtils().isSavePageName(), null, text, null);
                    } else {
                        WatchApplication.getWatchInstance().sendMessage(text, NotifaceMsgType);
                    }
                    Log.e("Notificationwsf00", sbn.getNotification().tickerText + "");
                }
            }else {
                // Same filtering as the short NotifaceMsgWx ticker path, applied at any length.
                String contentString = sbn.getNotification().tickerText + "";
                String text = filterCharToNormal(EmojiUtil.getInstance().filterEmoji(contentString));//过滤emoji表情
                if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                    WatchApplication.getWatchInstance().sendMessage(NotifaceMsgType, packerName, WatchApplication.getMessageUtils().isSavePageName(), null, text, null);
                } else {
                    WatchApplication.getWatchInstance().sendMessage(text, NotifaceMsgType);
                }
                Log.e("Notificationwsf00", sbn.getNotification().tickerText + "");
            }
        } else {

            // Without ticker text the extras are read; a notification with neither a title nor a
            // text extra sends nothing.
            if (sbn.getNotification().extras.get(Notification.EXTRA_TITLE)==null) {
                if (sbn.getNotification().extras.get(Notification.EXTRA_TEXT) !=null) {
                    // Only the text is sent; it goes through the emoji filter but not through
                    // filterCharToNormal, so it gets no leading space.
                    String title = sbn.getNotification().extras.get(Notification.EXTRA_TEXT) + "";
                    String text1 = EmojiUtil.getInstance().filterEmoji(title);//过滤emoji表情
                    if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                        WatchApplication.getWatchInstance().sendMessage(NotifaceMsgType, packerName, WatchApplication.getMessageUtils().isSavePageName(), null, text1 + "", null);
                    } else {
                        WatchApplication.getWatchInstance().sendMessage(text1 + "", NotifaceMsgType);
                    }
                    Log.e("Notificationwsf1", sbn.getNotification().extras.get(Notification.EXTRA_TEXT) + "" + text1);
                }
            }else {
                if (sbn.getNotification().extras.get(Notification.EXTRA_TEXT) !=null) {
                    String title = sbn.getNotification().extras.get(Notification.EXTRA_TEXT) + "";
                    String text1 = EmojiUtil.getInstance().filterEmoji(title);//过滤emoji表情
                    // Title and text are both filtered, so each gains a leading space: title "Ann"
                    // and text "hi" give " Ann:  hi" with NotifaceMsgMsg and " Ann hi" with any
                    // other type.
                    String content = filterCharToNormal(text1);
                     title = sbn.getNotification().extras.get(Notification.EXTRA_TITLE) + "";
                    String text5 = filterCharToNormal(EmojiUtil.getInstance().filterEmoji(title));//过滤emoji表情
                    String filterChar = filterCharToNormal(sbn.getNotification().extras.get(Notification.EXTRA_TEXT) + "");
                    if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                        WatchApplication.getWatchInstance().sendMessage(NotifaceMsgType, packerName, WatchApplication.getMessageUtils().isSavePageName(), null, text5 + (NotifaceMsgType == NotifaceMsgMsg ? ": " : "") + content + "", null);
                    } else {
                        WatchApplication.getWatchInstance().sendMessage(text5 + (NotifaceMsgType == NotifaceMsgMsg ? ": " : "") + content + "", NotifaceMsgType);
                    }
                    Log.e("Notificationwsf2", sbn.getNotification().extras.get(Notification.EXTRA_TITLE) + (NotifaceMsgType == NotifaceMsgMsg ? ": " : "") + sbn.getNotification().extras.get(Notification.EXTRA_TEXT) + "");
                    Log.e("Notificationwsf22", sbn.getNotification().extras.get(Notification.EXTRA_TITLE) + (NotifaceMsgType == NotifaceMsgMsg ? ": " : "") + text1 + "");
                    Log.e("Notificationwsf222", text5 + text1 );
                    Log.e("Notificationwsf2222", filterChar + "--" );
                }else {
                    // With no text extra, concatenating null with an empty string yields the
                    // literal four-character string "null".
                    String title = sbn.getNotification().extras.get(Notification.EXTRA_TEXT) + "";
                    String text1 = EmojiUtil.getInstance().filterEmoji(title);//过滤emoji表情
                    String content = filterCharToNormal(title);

                     title = sbn.getNotification().extras.get(Notification.EXTRA_TITLE) + "";
                    String text5 = filterCharToNormal(EmojiUtil.getInstance().filterEmoji(title));//过滤emoji表情
                    Log.e("Notificationwsf22222", text1);
                    // When that literal comes through the emoji filter unchanged, the number from
                    // getMessageUtils().isSaveNumber() takes the place of the missing text and is
                    // joined to the title with a full-width colon, not the ASCII ": " used above.
                    if (text1.equals("null")){
                        String number = WatchApplication.getMessageUtils().isSaveNumber();
                        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                            WatchApplication.getWatchInstance().sendMessage(NotifaceMsgType, packerName, WatchApplication.getMessageUtils().isSavePageName(), null, text5 + "："+number , null);
                        } else {
                            WatchApplication.getWatchInstance().sendMessage(text5 + "："+number, NotifaceMsgType);
                        }
                    }else {
                        Log.e("Notificationwsf222222", "来到这边了");
                        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {

                            // Uses the same full-width colon as the number case, with content
                            // derived from the text extra's string form.
                            WatchApplication.getWatchInstance().sendMessage(NotifaceMsgType, packerName, WatchApplication.getMessageUtils().isSavePageName(), null, text5 + "：" +content, null);
                        } else {
                            WatchApplication.getWatchInstance().sendMessage( text5 + "：" +content, NotifaceMsgType);
                        }
                    }
                    Log.e("Notificationwsf3",text5 +  text1);
                }
            }

        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Wrapped so that a failure in getDeviceTools() cannot stop the foreground start that
        // follows.
        try {
            WatchApplication.getDeviceTools().setNotificationConnected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*--- 开启保活机制 ---*/
        startForeground(NOTI_ID, buildNotification(getApplicationContext()));

        com.evritro.lenovo.smart.util.LogUtils.e("NotificationCollectorService", "onListenerConnected");
        // Starting itself as a regular service makes onStartCommand run, which posts the same
        // NOTI_ID notification again and runs setAlive.
        Intent intent = new Intent(this, NotificationCollectorService.class);
        startService(intent);
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        try {
            // Only clears the flag; the foreground notification and the service itself stay in
            // place.
            WatchApplication.getDeviceTools().setNotificationConnected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.evritro.lenovo.smart.util.LogUtils.e("NotificationCollectorService", "onListenerDisconnected");
    }

    /**
     * Compares serviceName with the class names of up to 100 running services from
     * ActivityManager; an empty list or no match returns false, and the first match ends the loop.
     */
    private boolean serviceAlive(String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService =
                myManager.getRunningServices(100);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    @Override
    public void onDestroy() {
        // Switches the component to disabled and then back to enabled without killing the app's
        // process; the enable call must come second, or the listener would be left disabled.
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(NotificationCollectorService.this, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(NotificationCollectorService.this, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        LogUtils.v("NotificationCollectorService", "onDestroy");
        /*--- 取消保活机制 ---*/
        unApplyNotiKeepMech();
        super.onDestroy();
    }

    /**
     * 过滤掉手机不识别的字符
     */
    public static String filterCharToNormal(String str) {
        // Output always starts with one space, so an empty input returns " " and a null input
        // throws at str.length(). Each char is handled on its own, so surrogate halves (0xD800 to
        // 0xDFFF) fall outside the kept ranges and are dropped, which removes characters beyond
        // the basic plane; other control characters and 0xFFFE and 0xFFFF are dropped too.
        // Example: "a", a tab, the char 0x01, then "b" gives " a", the tab, then "b".
        StringBuilder stringBuilder = new StringBuilder();
        int len = str.length();
        stringBuilder.append(' ');
        char tempChar;
        for (int i = 0; i < len; i++) {
            tempChar = str.charAt(i);
            Log.e("NotificationwsfChat",""+tempChar);
            if (tempChar  == '\u2068' || tempChar  == '\u2069'||
                    tempChar  == '\u2b1b'||
                            tempChar  == '\ufffd'||
            tempChar == '\uFE0F'){
                // The space then passes the 0x20 range check below, so these five code units turn
                // into spaces instead of being dropped.
                tempChar =  ' ';
            }
            // Keeps tab, line feed and carriage return, plus the ranges from 0x20 up to 0xD7FF and
            // from 0xE000 up to 0xFFFD.
            if (tempChar == 0x09 || tempChar == 0x0A || tempChar == 0x0D ||
                    (tempChar >= 0x20 && tempChar <= 0xD7FF) ||
                    (tempChar >= 0xE000 && tempChar <= 0xFFFD) ||
                    (tempChar >= 0x10000 && tempChar <= 0x10FFFF)) {

                stringBuilder.append(tempChar);
            }
        }
        return stringBuilder.toString();
    }




    /**
     * 检测消息提醒sdk服务
     */
    private void setAlive() {
        // Each watch type is checked against the adapter class whose running service it needs; if
        // no running service has that class name, initSDK runs again with the application
        // instance.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
            boolean isAlive = serviceAlive(W4WatchAdapter.class.getName());
            com.evritro.lenovo.smart.util.LogUtils.e("NotificationCollectorService", "通知服务存活：" + isAlive);
            if (!isAlive) {
                WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
            }
        }
        // TYPE_S8 and TYPE_WD006 are checked here against WS2ProWatchAdapter and again below
        // against WS8WatchAdapter, so for them initSDK can run twice in one call.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro ||
                WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8||
                WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
            boolean isAlive = serviceAlive(WS2ProWatchAdapter.class.getName());
            com.evritro.lenovo.smart.util.LogUtils.e("NotificationCollectorService", "通知服务存活：" + isAlive);
            if (!isAlive) {
                WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
            }
        }
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
            boolean isAlive = serviceAlive(WS8WatchAdapter.class.getName());
            com.evritro.lenovo.smart.util.LogUtils.e("NotificationCollectorService", "通知服务存活：" + isAlive);
            if (!isAlive) {
                WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
            }
        }
        // TYPE_WD006 uses the same WS8WatchAdapter check as TYPE_S8 above.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
            boolean isAlive = serviceAlive(WS8WatchAdapter.class.getName());
            com.evritro.lenovo.smart.util.LogUtils.e("NotificationCollectorService", "通知服务存活：" + isAlive);
            if (!isAlive) {
                WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
            }
        }
    }
}
