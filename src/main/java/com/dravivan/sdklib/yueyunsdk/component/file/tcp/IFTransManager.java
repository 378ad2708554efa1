package com.dravivan.sdklib.yueyunsdk.component.file.tcp;

public interface IFTransManager {

    /**
     * Uploads the file fileName of the user dir under fileId; type and x tell the server what the
     * file is for (head picture: "3", 8).
     */
    void upload(String fileId, String type, int x, String fileName, FTransObserver observer);
}
