package com.hihonor.cloudservice.common;

import com.hihonor.cloudservice.support.api.clients.Status;

/**
 * defines an definition class based on the Exception class. This class is used to describe exceptions during the use of the API.
 *
 */
public class ApiException extends Exception {
    /**
     * Indicates a status object.
     */
    protected final Status status;

    /**
     * Public constructor for creating an exception.
     * Constructs an exception class with the specified status object.
     *
     * @param status status object used to construct the exception class
     */
    public ApiException(Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }

    /**
     * Obtains the status code in the status object.
     *
     * @return status code in the status object
     */
    public int getStatusCode() {
        return this.status.getStatusCode();
    }

    /**
     * Obtains the status message in the status object.
     *
     * @return status message in the status object
     * @deprecated Use {@link #getMessage()} instead
     *              to obtain the exception message.
     */
    @Deprecated
    public String getStatusMessage() {
        return this.status.getStatusMessage();
    }
}
