/*
 * A plain bean of string fields and one boolean, each with a getter and setter pair. The caller
 * fills it field by field and hands the whole object to serialisation. Strings that are never set
 * stay null.
 */
package com.rallevik.ets.models;

/**
 * Body of the indemnification submission: the period, the login/logout shift times (or the recorded time of the
 * trip the sheet was raised for), the reason (sent as travelMode) and whether the terms were accepted.
 */
public class IndemnificationRequest {

    /**
     * Start and end of the period, kept as strings in whatever format the caller writes; nothing
     * here parses or checks them.
     */
    private String startTime;

    private String endTime;

    private String login;

    private String logout;

    private String loginRecorded;

    private String logoutRecorded;

    private String travelMode;

    /**
     * A primitive field, so a request that never calls setAccepted is sent with false rather than
     * without the field.
     */
    private boolean accepted;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getLoginRecorded() {
        return loginRecorded;
    }

    public void setLoginRecorded(String loginRecorded) {
        this.loginRecorded = loginRecorded;
    }

    public String getLogoutRecorded() {
        return logoutRecorded;
    }

    public void setLogoutRecorded(String logoutRecorded) {
        this.logoutRecorded = logoutRecorded;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }
}
