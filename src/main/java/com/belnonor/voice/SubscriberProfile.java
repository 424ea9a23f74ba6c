/*
 * Binds the subscriber profile JSON through Jackson, mapping snake_case keys onto fields and
 * skipping unknown keys. SIP port and transport arrive as strings, while their typed forms and the
 * SIP domain sit in separate private fields that only their setters fill, with no snake_case key
 * of their own. Boxed Integer fields stay null when their key is absent.
 */
package com.belnonor.voice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import net.obvovan.cloudonixsdk.api.models.RegistrationData;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SubscriberProfile {
    @JsonProperty("sip_uri")
    String sipUri;
    @JsonProperty("sip_password")
    String sipPassword;
    @JsonProperty("sip_server")
    String sipServer;
    /**
     * Raw string form of the port; getSipPort returns the separately set Integer, which stays null
     * until setSipPort runs.
     */
    @JsonProperty("sip_port")
    String sipPortStr;
    /**
     * Raw transport text; the typed RegistrationData.TransportType value is held in sipTransport.
     */
    @JsonProperty("sip_transport")
    String sipTransportStr;

    @JsonProperty("log_destination_base_url")
    String logDestinationBaseUrl;

    @JsonProperty("client_events_base_url")
    String clientEventBaseUrl;
    /**
     * console_log_level lands in logcatLogLevel and file_log_level in logLevel, which are two
     * separate settings.
     */
    @JsonProperty("console_log_level")
    String logcatLogLevel;

    /**
     * Boxed so that an absent key stays null; unboxing it into an int throws NullPointerException.
     */
    @JsonProperty("media_timeout")
    Integer mediaTimeout;

    @JsonProperty("call_connection_timeout")
    Integer callConnectionTimeout;

    @JsonProperty("file_log_level")
    String logLevel;

    @JsonProperty("log_rotate_days")
    Integer logRotoateDays;

    // Extra params
    private String sipDomain;
    private Integer sipPort;
    private RegistrationData.TransportType sipTransport;

    @JsonProperty("event_thread_interval")
    Integer eventThreadInterval;

    @JsonProperty("incoming_call_timeout")
    Integer incomingCallTimeout;

    /**
     * Read-only after binding: it has a getter but no setter.
     */
    @JsonProperty("provider_license_key")
    String cloudonixSdkLicenseKey;



    public String getSipUri() {
        return sipUri;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public String getSipServer() {
        return sipServer;
    }

    public String getSipPortStr() {
        return sipPortStr;
    }

    public String getSipTransportStr() {
        return sipTransportStr;
    }

    public String getLogDestinationBaseUrl() {
        return logDestinationBaseUrl;
    }

    public String getClientEventBaseUrl() {
        return clientEventBaseUrl;
    }

    public Integer getMediaTimeout() {
        return mediaTimeout;
    }

    public Integer getCallConnectionTimeout() {
        return callConnectionTimeout;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public Integer getLogRotoateDays() {
        return logRotoateDays;
    }

    public String getSipDomain() {
        return sipDomain;
    }

    public void setSipDomain(String sipDomain) {
        this.sipDomain = sipDomain;
    }

    public Integer getSipPort() {
        return sipPort;
    }

    /**
     * Typed port, kept apart from the sip_port string; nothing in this class converts one to the
     * other.
     */
    public void setSipPort(Integer sipPort) { this.sipPort = sipPort; }

    public String getLogcatLogLevel() {
        return logcatLogLevel;
    }

    public void setLogcatLogLevel(String logcatLogLevel) {
        this.logcatLogLevel = logcatLogLevel;
    }

    public RegistrationData.TransportType getSipTransport() { return sipTransport; }

    public void setSipTransport(RegistrationData.TransportType sipTransport) { this.sipTransport = sipTransport; }

    /**
     * Overwrites the value bound from sip_uri.
     */
    public void setSipUri(String sipUri) {
        this.sipUri = sipUri;
    }

    public Integer getEventThreadInterval() {
        return eventThreadInterval;
    }

    public void setEventThreadInterval(Integer eventThreadInterval) {
        this.eventThreadInterval = eventThreadInterval;
    }

    public Integer getIncomingCallTimeout() {
        return incomingCallTimeout;
    }

    public void setIncomingCallTimeout(Integer incomingCallTimeout) {
        this.incomingCallTimeout = incomingCallTimeout;
    }

    public String getCloudonixSdkLicenseKey() {
        return cloudonixSdkLicenseKey;
    }

    /**
     * Prints the typed sipPort and sipTransport, not the raw strings, and leaves out
     * logcatLogLevel, callConnectionTimeout and the license key.
     */
    @Override
    public String toString() {
        return "sipUri: "+sipUri + " sipPassword: "+sipPassword+" sipServer: "+sipServer+" sipPort: "+sipPort
                +"sipTransport: "+sipTransport+" logDestination: "+logDestinationBaseUrl+" clientEventUrl: "
                +clientEventBaseUrl+"mediaTimeout: "+ mediaTimeout+ "logLevel: "+logLevel+" logRotateDays: "+logRotoateDays
                +" sipDomain: "+sipDomain+ "incomingCallTimeout: "+incomingCallTimeout+ " eventThreadInterval: "+eventThreadInterval;
    }
}
