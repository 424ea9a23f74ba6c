/*
 * Holds two lists of LoginAndLogoutModel entries, one for login shifts and one for logout shifts.
 * Each list starts null and is stored by reference by its setter.
 */
package com.rallevik.ets.models;

import java.util.List;

public class LoginAndLogoutTimings {

    public List<LoginAndLogoutModel> getLogoutShifts() {
        return logoutShifts;
    }

    public void setLogoutShifts(List<LoginAndLogoutModel> logoutShifts) {
        this.logoutShifts = logoutShifts;
    }

    private List<LoginAndLogoutModel> logoutShifts;
    private List<LoginAndLogoutModel> loginShifts;

    public List<LoginAndLogoutModel> getLoginShifts() {
        return loginShifts;
    }

    public void setLoginShifts(List<LoginAndLogoutModel> loginShifts) {
        this.loginShifts = loginShifts;
    }
}
