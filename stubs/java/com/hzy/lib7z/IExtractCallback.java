/*
 * Stands in for com.hzy.lib7z.IExtractCallback, the listener of the native 7z extractor (lib7z),
 * which is not served. Z7Extractor, the stand-in next to this file, calls it. The members are those
 * DatabaseExtractCallback overrides.
 */
package com.hzy.lib7z;

public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
