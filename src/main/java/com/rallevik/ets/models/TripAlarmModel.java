/*
 * Describes one alarm for a trip: a boxed trip identifier, an alarm time as a long, message text
 * and a snooze count.
 */
package com.rallevik.ets.models;

public class TripAlarmModel {
    public Integer getTripId() {
        return tripId;
    }

    public void setTripId(Integer tripId) {
        this.tripId = tripId;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public int getSnoozeCount() {
        return snoozeCount;
    }

    public void setSnoozeCount(int snoozeCount) {
        this.snoozeCount = snoozeCount;
    }

    /**
     * This is the only constructor, so every instance starts with all four values supplied. tripId
     * may be null because it is an Integer; alarmTime and snoozeCount cannot be.
     */
    public TripAlarmModel(Integer tripId, long alarmTime, String messageBody, int snoozeCount) {

        this.tripId = tripId;
        this.alarmTime = alarmTime;
        this.messageBody = messageBody;
        this.snoozeCount = snoozeCount;
    }

    private Integer tripId;
    private long alarmTime;
    private String messageBody;
    private int snoozeCount;
}
