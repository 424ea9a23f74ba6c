/*
 * Serializable record of one notification; isNotificationRead starts as true unless a caller sets
 * it.
 */
package com.rallevik.ets.notification;

import java.io.Serializable;

public class NotificationModel implements Serializable{
    public long incomingTime;
    public String url,_extras;
    public boolean isNotificationRead = true;
    public String title;
    public String message;
    public int notificationId;
}
