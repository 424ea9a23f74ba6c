package com.belnonor.voice;

/** The type of error that occurred. */
public enum ErrorType {
    /**
     * An issue with the network resource is detected which is causing the operation to fail, please
     * inform the end user to check their connectivity or to switch to a different network like WiFi.
     */
    NETWORK_ERROR,
    /**
     * Internal bug in the SDK's code has been detected, please close the app and launch it again, if
     * the problem persists please contact our support team.
     */
    INTERNAL_ERROR,
    /** Authentication has failed because the token provided was invalid. */
    AUTHENTICATION_INVALID_TOKEN,
    /** Authentication has failed because the token provided was expired. */
    AUTHENTICATION_EXPIRED_TOKEN,
    /**
     * Invalid parameters were passed to a method, please check if the parameter exists and is valid
     * as per the specification.
     */
    INVALID_PARAMETER,
    /**
     * Missing permissions error, this error indicates that a certain permission we rely on has not
     * been provided to the application by the end user. Please guide the end user to provide this
     * permission.
     */
    MISSING_PERMISSION,

    /**
     * This error indicates that the log file upload has failed
     **/
    UPLOAD_LOG_FAILURE,

    /**
     * This error indicates that SDK's integrity test has failed
     **/
    DEVICE_INTEGRITY_TEST_FAILURE,
    /** The server encountered an error while processing this event, please try again later. */
    SERVER_ERROR
}
