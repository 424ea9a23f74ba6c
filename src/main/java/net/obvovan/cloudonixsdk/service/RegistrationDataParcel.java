package net.obvovan.cloudonixsdk.service;

import android.os.Parcel;
import android.os.Parcelable;

import net.obvovan.cloudonixsdk.api.models.RegistrationData;

/**
 * Data holder for cloudonix registration data,
 * passed on from service to SDK Client
 */
public class RegistrationDataParcel implements Parcelable {
    private String serverUrl;
    private String username;
    private String password;
    private int port;
    private boolean useDnsSrv;
    private String displayName;
    private RegistrationData.TransportType transportType;
    private RegistrationData.WorkflowType workflowType;
    private String domain;

    /**
     * Construct a registration data object from an existing RegistrationData object instance
     * @param data data to parcelize
     */
    public RegistrationDataParcel(RegistrationData data) {
        this.serverUrl = data.getServerUrl();
        this.username = data.getUsername();
        this.password = data.getPassword();
        this.port = data.getPort();
        this.useDnsSrv = data.isUseDnsSrv();
        this.displayName = data.getDisplayName();
        this.transportType = data.getTransportType();
        this.workflowType = data.getWorkflowType();
        this.domain = data.getDomain();
    }

    /**
     * Get platform server URL
     * @return platform base url string
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Get SIP username provided for registration
     * @return username string
     */
    public String getUsername() {
        return username;
    }

    /**
     * Get SIP password provided for registration
     * @return password string
     */
    public String getPassword() {
        return password;
    }

    /**
     * Get displayName provided for registration
     * @return displayName string
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Get SIP port number
     * @return port number
     */
    public int getPort() {
        return port;
    }

    /**
     * Report usage of DNS SRV or A records for this registration
     * @return true to look up SIP server IP in DNS, false otherwise
     */
    public boolean isUseDnsSrv() {
        return useDnsSrv;
    }

    /**
     * Reported SIP transport type to use
     * @return SIP transport type
     */
    public RegistrationData.TransportType getTransportType() {
        return transportType;
    }

    public RegistrationData.WorkflowType getWorkflowType() {
        return workflowType;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side only shifts every later read and corrupts the object.
     */
    protected RegistrationDataParcel(Parcel in) {
        serverUrl = in.readString();
        username = in.readString();
        password = in.readString();
        port = in.readInt();
        // The boolean travels as a single byte, 1 for true and 0 for false, so any nonzero byte
        // reads back as true.
        useDnsSrv = in.readByte() != 0;
        displayName = in.readString();
        // readValue returns null when null was written, so a missing transport or workflow type
        // survives the round trip as null instead of failing.
        transportType = (RegistrationData.TransportType) in.readValue(RegistrationData.TransportType.class.getClassLoader());
        workflowType = (RegistrationData.WorkflowType) in.readValue(RegistrationData.WorkflowType.class.getClassLoader());
        domain = in.readString();
    }

    public static final Creator<RegistrationDataParcel> CREATOR = new Creator<RegistrationDataParcel>() {
        @Override
        public RegistrationDataParcel createFromParcel(Parcel in) {
            return new RegistrationDataParcel(in);
        }

        @Override
        public RegistrationDataParcel[] newArray(int size) {
            return new RegistrationDataParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the constructor taking a Parcel field for field; the two are the only contract
     * between service and client.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverUrl);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeInt(port);
        dest.writeByte((byte) (useDnsSrv ? 1 : 0));
        dest.writeString(displayName);
        // writeValue stores the enums through the generic value path, which is why the reader
        // casts the result and supplies the enum's class loader.
        dest.writeValue(transportType);
        dest.writeValue(workflowType);
        dest.writeString(domain);
    }

    @Override
    public String toString() {
        // The output includes the password in plain text, so anything that logs this string also
        // logs the credential.
        return "RegistrationDataParcel{" +
                "serverUrl='" + serverUrl + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", port=" + port +
                ", useDnsSrv=" + useDnsSrv +
                ", displayName='" + displayName + '\'' +
                ", transportType=" + transportType +
                ", workflowType=" + workflowType +
                ", domain='" + domain + '\'' +
                '}';
    }
}
