package com.hihonor.appmarketjointsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import dispatcher.AmJointUtils;

/**
 * AmJointLog
 *
 */
@Keep
public class AmJointLog {

    private static final String TAG = "HonorAmJoint";

    private static final String EMPTY = "";

    private static boolean LOG_ENABLE = false;

    /**
     * Read once when the class loads; only LOG_ENABLE can change afterwards.
     */
    private static boolean isDevelop = AmJointUtils.isDevelop();

    /**
     * Computed at class load from the two fields above, so those must stay declared first.
     */
    private static boolean OPEN_LOG = LOG_ENABLE || isDevelop;

    /**
     * enabled This function is used to enable log in APK environment and print. important information
     *
     * @param enable boolean
     */
    public static void enable(Boolean enable) {
        // A null Boolean throws NullPointerException on unboxing.
        LOG_ENABLE = enable;
        // OPEN_LOG has to be recomputed here because print() reads only it.
        OPEN_LOG = LOG_ENABLE || isDevelop;
    }

    /**
     * debug, prints nothing
     *
     * @param tag        tagInfo string
     * @param infoString infoString
     */
    public static void d(String tag, String infoString) {
    }

    /**
     * d with default TAG
     *
     * @param infoString infoString
     */
    public static void d(String infoString) {
        d(TAG, infoString);
    }

    /**
     * w
     *
     * @param tag        tagInfo string
     * @param infoString infoString
     */
    public static void w(String tag, String infoString) {
        w(tag, infoString, null);
    }

    /**
     * w with default TAG
     *
     * @param infoString infoString
     */
    public static void w(String infoString) {
        w(TAG, infoString);
    }

    /**
     * i
     *
     * @param tag        tagInfo string
     * @param infoString infoString
     */
    public static void i(String tag, String infoString) {
        print(tag, Log.INFO, infoString);
    }

    /**
     * i with default TAG
     *
     * @param infoString infoString
     */
    public static void i(String infoString) {
        i(TAG, infoString);
    }

    /**
     * e
     *
     * @param tag        tagInfo string
     * @param infoString infoString
     */
    public static void e(String tag, String infoString) {
        print(tag, Log.ERROR, infoString);
    }

    /**
     * e with default TAG
     *
     * @param infoString infoString
     */
    public static void e(String infoString) {
        e(TAG, infoString);
    }

    /**
     * w
     *
     * @param tag         tagInfo string
     * @param infoString  infoString
     * @param throwable Throwable info
     */
    public static void w(String tag, String infoString, Throwable throwable) {
        if (throwable != null) {
            // A null throwable message appends the text "null"; no separator is added.
            infoString += throwable.getMessage();
        }
        print(tag, Log.WARN, infoString);
    }

    /**
     * v
     *
     * @param tag        tagInfo string
     * @param infoString infoString
     */
    public static void v(String tag, String infoString) {
        print(tag, Log.VERBOSE, infoString);
    }

    /**
     * v with default TAG
     *
     * @param infoString infoString
     */
    public static void v(String infoString) {
        v(TAG, infoString);
    }

    /**
     * e
     *
     * @param tag        tagInfo string
     * @param infoString infoString
     * @param throwable  throwable info
     */
    public static void e(String tag, String infoString, Throwable throwable) {
        if (throwable != null) {
            infoString += throwable.getMessage();
        }
        print(tag, Log.ERROR, infoString);
    }

    /**
     * e
     *
     * @param tag       tagInfo string
     * @param throwable throwable info
     */
    public static void e(String tag, Throwable throwable) {
        // With a null throwable an empty message is logged.
        String message = EMPTY;
        if (throwable != null) {
            message = message + throwable.getMessage();
        }
        print(tag, Log.ERROR, message);
    }

    /**
     * w
     *
     * @param tag       tagInfo string
     * @param throwable throwable info
     */
    public static void w(String tag, Throwable throwable) {
        String message = EMPTY;
        if (throwable != null) {
            message = message + throwable.getMessage();
        }
        print(tag, Log.WARN, message);
    }

    private static void print(String tag, int priority, String... infoStrings) {
        // When disabled, nothing below runs, including the stack walk.
        if (!OPEN_LOG) {
            return;
        }

        String tagInfo = tag;
        // Tags without the shared prefix get it, e.g. "GsonUtil" becomes "HonorAmJoint-GsonUtil";
        // a null tag throws here.
        if (!tagInfo.contains(TAG)) {
            tagInfo = TAG + "-" + tagInfo;
        }
        StringBuilder infoString = new StringBuilder();
        // Joins the parts with ", "; the last part gets no trailing separator.
        for (int i = 0; i < infoStrings.length; i++) {
            infoString.append(infoStrings[i]);
            if (i == infoStrings.length - 1) {
                break;
            }
            infoString.append(", ");
        }
        String outMessage;
        String position = getPosition(tagInfo);
        // Without a position the tag is repeated in the text, and the ": " separator appears only
        // when there is message text.
        if (TextUtils.isEmpty(position)) {
            StringBuilder message = new StringBuilder();
            if (!TextUtils.isEmpty(tagInfo)) {
                message.append(tagInfo);
                if (!TextUtils.isEmpty(infoString.toString())) {
                    message.append(": ");
                    message.append(infoString);
                }
            } else {
                message.append(infoString);
            }
            outMessage = message.toString();
        } else {
            // With a position found, the text is the message followed by "(File.java:NN)", without
            // the tag.
            outMessage = infoString + getStartLine(position);
        }

        switch (priority) {
            case Log.ERROR:
                Log.e(tagInfo, outMessage);
                break;
            case Log.WARN:
                Log.w(tagInfo, outMessage);
                break;
            case Log.VERBOSE:
                Log.v(tagInfo, outMessage);
                break;
            case Log.INFO:
                Log.i(tagInfo, outMessage);
                break;
            case Log.DEBUG:
                Log.d(tagInfo, outMessage);
                break;
            // Priorities not listed, such as ASSERT, are dropped without output.
            default:
        }
    }

    private static String getPosition(String tagInfo) {
        StackTraceElement target = getTargetStack(tagInfo);
        if (target == null) {
            return null;
        }
        return "(" + target.getFileName() + ":" + target.getLineNumber() + ")";
    }

    /**
     * Returns the first frame whose class name contains the full prefixed tag, or null if none
     * does.
     */
    private static StackTraceElement getTargetStack(String tagInfo) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        for (StackTraceElement stack : stacks) {
            if (stack.getClassName().contains(tagInfo)) {
                return stack;
            }
        }

        return null;
    }

    private static String getStartLine(String location) {
        return location;
    }

}
