/*
 * Receives the events of one file transfer, each with its FileTransferParam: success, failure,
 * cancel, other event codes and byte progress.
 */
package com.dravivan.sdklib.yueyunsdk.component.file.tcp;

public interface FTransObserver {

    void onSuccess(FileTransferParam param, int errorCode);

    void onFailure(FileTransferParam param, int errorCode);

    void onCancel(FileTransferParam param, int errorCode);

    void onOtherEvent(FileTransferParam param, int eventCode);

    void onProgress(FileTransferParam param, long transferredSize, long totalSize);
}
