/*
 * Plain holder for a log upload destination: a URL and a file name, each null until its setter
 * runs, with no validation or link between the two.
 */
package com.belnonor.voice;

class LogDestinationDetails {

    private String logDestinationUrl;

    private String logDestinationFilename;

    public String getLogDestinationUrl() {
        return logDestinationUrl;
    }

    public void setLogDestinationUrl(String logDestinationUrl) {
        this.logDestinationUrl = logDestinationUrl;
    }

    public String getLogDestinationFilename() {
        return logDestinationFilename;
    }

    public void setLogDestinationFilename(String logDestinationFilename) {
        this.logDestinationFilename = logDestinationFilename;
    }

}
