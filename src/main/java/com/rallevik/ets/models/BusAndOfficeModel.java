/*
 * Groups three lists of AddressModel entries: offices, plus the shuttle stops used for login and
 * for logout. It is a plain holder with no behaviour.
 */
package com.rallevik.ets.models;

import java.util.List;

public class BusAndOfficeModel {

    public List<AddressModel> getOffices() {
        return offices;
    }

    public void setOffices(List<AddressModel> offices) {
        this.offices = offices;
    }

    /**
     * Each setter keeps the list it is given by reference, so later changes to that list show
     * through the getter; all three lists start null.
     */
    private List<AddressModel> offices;

    public List<AddressModel> getLoginShuttleStops() {
        return loginShuttleStops;
    }

    public void setLoginShuttleStops(List<AddressModel> loginShuttleStops) {
        this.loginShuttleStops = loginShuttleStops;
    }

    private List<AddressModel> loginShuttleStops;

    public List<AddressModel> getLogoutShuttleStops() {
        return logoutShuttleStops;
    }

    public void setLogoutShuttleStops(List<AddressModel> logoutShuttleStops) {
        this.logoutShuttleStops = logoutShuttleStops;
    }

    private List<AddressModel> logoutShuttleStops;

}
