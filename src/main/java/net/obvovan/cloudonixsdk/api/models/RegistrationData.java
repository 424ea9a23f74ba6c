package net.obvovan.cloudonixsdk.api.models;

/**
 * Model class for registration data, incapsulating all possible data for different connection flows and scenarios
 */

public class RegistrationData {

    /**
     * Address of the server
     */
    String serverUrl = "";

    /**
     * SIP username
     */
    String username = "";

    /**
     * SIP password
     */
    String password = "";

    /**
     * Target port
     */
    int port;

    /**
     * Whether to use DNS SRV records
     */
    boolean useDnsSrv;

    /**
     * Display name of the user
     */
    String displayName = "";

    /**
     * Protocol to use when signaling to the server
     */
    TransportType transportType = TransportType.TRANSPORT_TYPE_TLS;

    /**
     * Defaults to autodetect, so the library chooses the flow unless the caller sets one.
     */
    WorkflowType workflowType = WorkflowType.WORKFLOW_TYPE_AUTODETECT;

    /**
     * The domain used in registration
     */
    String domain = "";

    /**
     * The setters store the value as passed; a null replaces the empty-string default.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The port defaults to 0 because it has no initializer.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * useDnsSrv defaults to false because it has no initializer.
     */
    public void setUseDnsSrv(boolean useDnsSrv) {
        this.useDnsSrv = useDnsSrv;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public boolean isUseDnsSrv() {
        return useDnsSrv;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Set the domain for registration.
     * @param domain Domain used in registration
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    /**
     * Defaults to TLS unless another transport is set here.
     */
    public void setTransportType(TransportType transportType) {
        this.transportType = transportType;
    }
    public WorkflowType getWorkflowType() {
        return workflowType;
    }

    public void setWorkflowType(WorkflowType workflowType) {
        this.workflowType = workflowType;
    }

    @Override
    public String toString() {
        // The output includes the password in plain text, so anything that logs this string also
        // logs the password.
        return "RegistrationData{" +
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

    /**
     * Flow in which to run the registration.
     */
    public enum WorkflowType {
        /**
         * Order of constants is kept as declared; only autodetect lets the library choose the
         * flow.
         */
        WORKFLOW_TYPE_AUTODETECT, // Flow is determined by the library
        WORKFLOW_TYPE_REGISTRATION, // Force SIP Registration flow
        WORKFLOW_TYPE_REGISTRATION_FREE, // Force SIP registration-free flow
        WORKFLOW_TYPE_REGISTRATION_LESS // Force flow with no explicit registration
    }

    public enum TransportType {
        TRANSPORT_TYPE_UDP,
        TRANSPORT_TYPE_TCP,
        TRANSPORT_TYPE_TLS
    }
}
