/*
 * A serializable reply: a seq, the request code it answers, a result string, and a result code
 * that defaults to -1.
 */
package com.hihonor.appmarketjointsdk.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class ApiResult implements Serializable {
    private static final long serialVersionUID = -8825642948574895639L;

    public String seq;

    public int requestCode;

    public String result;

    /**
     * Stays -1 unless it is passed to the four-argument constructor or set with setResultCode.
     */
    public int resultCode = -1;

    /**
     * Every constructor needs seq and requestCode, so a result is never built without the sequence
     * and code it belongs to.
     */
    public ApiResult(String seq, int requestCode) {
        this.seq = seq;
        this.requestCode = requestCode;
    }

    public ApiResult(String seq, int requestCode, String result) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.result = result;
    }

    public ApiResult(String seq, int requestCode, String result, int resultCode) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.result = result;
        this.resultCode = resultCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }


    @NonNull
    @Override
    public String toString() {
        return "ApiRequest{" +
                "seq=" + seq +
                ", requestCode=" + requestCode +
                ", params='" + result + '\'' +
                ", resultCode=" + resultCode +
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
        ApiResult other = (ApiResult) obj;
        return Objects.equals(seq, other.seq)
                && requestCode == other.requestCode
                && resultCode == other.resultCode
                && Objects.equals(result, other.result);
    }

    @Override
    public int hashCode() {
        return Objects.hash(seq, requestCode, result, resultCode);
    }
}
