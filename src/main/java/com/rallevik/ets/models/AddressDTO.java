/*
 * Four optional address slots of one address set, each an AddressModel read and written through a
 * plain getter and setter. A caller fills only the slots it changes, so a serialised set carries
 * just those.
 */
package com.rallevik.ets.models;

/**
 * One address set (primary or secondary) of an address-change request; holds only the parts edited, the rest stay
 * null and Gson leaves them out.
 */
public class AddressDTO {

    private AddressModel home;

    private AddressModel pickup;

    /**
     * The login and logout shuttle stops are separate slots, so one can change while the other
     * stays null.
     */
    private AddressModel loginShuttleStop;

    private AddressModel logoutShuttleStop;

    public AddressModel getHome() {
        return home;
    }

    public void setHome(AddressModel home) {
        this.home = home;
    }

    public AddressModel getPickup() {
        return pickup;
    }

    public void setPickup(AddressModel pickup) {
        this.pickup = pickup;
    }

    public AddressModel getLoginShuttleStop() {
        return loginShuttleStop;
    }

    public void setLoginShuttleStop(AddressModel loginShuttleStop) {
        this.loginShuttleStop = loginShuttleStop;
    }

    public AddressModel getLogoutShuttleStop() {
        return logoutShuttleStop;
    }

    public void setLogoutShuttleStop(AddressModel logoutShuttleStop) {
        this.logoutShuttleStop = logoutShuttleStop;
    }
}
