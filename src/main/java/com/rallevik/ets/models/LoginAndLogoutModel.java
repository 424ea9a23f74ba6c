/*
 * A bean of two strings with getters and setters. Callers must parse them into numbers themselves,
 * because nothing here checks their format or range.
 */
package com.rallevik.ets.models;

/**
 * One shift time of the indemnification timings, hours (24 h) and minutes as the backend sends them (strings).
 */
public class LoginAndLogoutModel {

    private String hours;

    private String minutes;

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
}
