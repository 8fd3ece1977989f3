package com.hihonor.cloudservice.support.api.clients;

/**
 * Status of an API call: a status code and its message
 */
public class Status {
    private final int statusCode;

    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
