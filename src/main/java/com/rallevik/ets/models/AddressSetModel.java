/*
 * Holds one address entry as plain strings (a coordinate string, a readable address and an
 * identifier), tagged with a kind from the nested AddressSetType enum. It has no logic: each
 * getter returns what its setter stored, and every field starts null.
 */
package com.rallevik.ets.models;

public class AddressSetModel {

    public String getGeoCord() {
        return geoCord;
    }

    public void setGeoCord(String geoCord) {
        this.geoCord = geoCord;
    }

    public String getAddressString() {
        return addressString;
    }

    public void setAddressString(String addressString) {
        this.addressString = addressString;
    }

    private String geoCord;
    private String addressString;


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    private String guid;

    public AddressSetType getAddressSetType() {
        return addressSetType;
    }

    public void setAddressSetType(AddressSetType addressSetType) {
        this.addressSetType = addressSetType;
    }

    private AddressSetType addressSetType;

    public enum AddressSetType {
        PRIMARY,
        SECONDARY,
        BUS_STOP
    }
}
