/*
 * Stand-in for Qiniu's upload result: the HTTP status of the upload to the stand-in server.
 */
package com.qiniu.android.http;

public class ResponseInfo {

    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}
