package com.dravivan.sdklib.yueyunsdk.component.file.tcp;

/**
 * Handed to FTransObserver with each event of a transfer.
 */
public class FileTransferParam {
}
