/*
 * Contract for fetching a file from a URL into a local path, with the outcome reported through
 * FHttpCallback.
 */
package com.dravivan.sdklib.yueyunsdk.component.file.http;

public interface IFileHttpManager {

    void download(String fileName, String localPath, String url, Object param, FHttpCallback callback);
}
