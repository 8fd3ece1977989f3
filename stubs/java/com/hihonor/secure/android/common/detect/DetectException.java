package com.hihonor.secure.android.common.detect;

/**
 * Stand-in for the exception of the maker's security library, which can't be had here:
 * a check of the device that could not be made.
 */
public class DetectException extends Exception {
    public DetectException(String message) {
        super(message);
    }
}
