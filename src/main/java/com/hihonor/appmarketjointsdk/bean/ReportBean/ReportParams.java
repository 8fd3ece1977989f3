/*
 * A serializable report event with an integer event type and an optional parameter string,
 * compared by both fields.
 */
package com.hihonor.appmarketjointsdk.bean.ReportBean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class ReportParams implements Serializable {

    private static final long serialVersionUID = 5999432363020891981L;
    /**
     * 事件类型
     */
    public int EventType;
    /**
     * 事件的参数
     */
    public String params;


    /**
     * Leaves params null, so toString prints params='null'.
     */
    public ReportParams(int EventType) {
        this.EventType = EventType;
    }

    public ReportParams(int EventType, String params) {
        this.EventType = EventType;
        this.params = params;
    }


    @NonNull
    @Override
    public String toString() {
        return "ReportParams{" +
                "EventType=" + EventType +
                ", params='" + params + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ReportParams other = (ReportParams) obj;
        return EventType == other.EventType
                && Objects.equals(params, other.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(EventType, params);
    }
}
