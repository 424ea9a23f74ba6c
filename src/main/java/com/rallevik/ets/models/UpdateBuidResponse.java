/*
 * Gson-mapped response holding an employee GUID and a registration page URL, made Serializable for
 * Java serialization.
 */
package com.rallevik.ets.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateBuidResponse implements Serializable {
    @SerializedName("empguid")
    public String empGuid;

    @SerializedName("RegistrationPage")
    public String registrationPageUrl;
}
