/*
 * Immutable name and value pair for one extra SIP header; the values are stored as given, with no
 * checks.
 */
package net.obvovan.cloudonixsdk.appinterface;

/**
 * One extra SIP header of a dialled call, sent as name=value.
 */
public class SIPHeader {
    private final String name;
    private final String value;

    public SIPHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
