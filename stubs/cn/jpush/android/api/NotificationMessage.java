// Stand-in for JPush's NotificationMessage (cn.jpush.android.api): a notification's title and text.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
}
