/*
 * Holds the licence id and trial flag that Gson fills from the licence-check JSON; both fields
 * keep their defaults (null and false) when the JSON omits them.
 */
package net.obvovan.cloudonixsdk.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Licence details the native library reports with a successful licence check (JSON, read with Gson).
 */
public class LicenseKey {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("trial")
    @Expose
    private boolean trial;

    public String getId() {
        return id;
    }

    public boolean isTrial() {
        return trial;
    }
}
