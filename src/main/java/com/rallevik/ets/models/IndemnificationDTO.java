/*
 * Pairs a LoginAndLogoutTimings with a list of reason strings. Both arrive through the
 * constructor, are kept by reference, and can be replaced later through the setters.
 */
package com.rallevik.ets.models;

import java.util.List;

public class IndemnificationDTO {
    private LoginAndLogoutTimings timings;
    private List<String> reasonList;

    public IndemnificationDTO(LoginAndLogoutTimings timings, List<String> reasonList) {
        this.timings = timings;
        this.reasonList = reasonList;
    }

    public LoginAndLogoutTimings getTimings() {
        return timings;
    }

    public void setTimings(LoginAndLogoutTimings timings) {
        this.timings = timings;
    }

    public List<String> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<String> reasonList) {
        this.reasonList = reasonList;
    }
}
