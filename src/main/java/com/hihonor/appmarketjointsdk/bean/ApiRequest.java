/*
 * A serializable request: a seq string, a request code, a params string, and a result code that
 * stays -1 until it is set.
 */
package com.hihonor.appmarketjointsdk.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class ApiRequest implements Serializable {

    /**
     * Fixed, so serialized copies stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = -5450273332617811458L;
    public String seq;
    public int requestCode;

    public String params;

    /**
     * No constructor sets this, so it is -1 until setResultCode is called.
     */
    public int resultCode = -1;


    public ApiRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public ApiRequest(int requestCode, String params) {
        this.requestCode = requestCode;
        this.params = params;
    }

    /**
     * The only constructor that sets seq; the others leave it null until setSeq is called.
     */
    public ApiRequest(String seq, int requestCode, String params) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.params = params;
    }

    public void setParams(String params) {
        this.params = params;
    }


    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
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
                ", params='" + params + '\'' +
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
        ApiRequest other = (ApiRequest) obj;
        return Objects.equals(seq, other.seq)
                && requestCode == other.requestCode
                && resultCode == other.resultCode
                && Objects.equals(params, other.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(seq, requestCode, params, resultCode);
    }
}
