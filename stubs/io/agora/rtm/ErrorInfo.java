// Stand-in for Agora's RTM SDK, which no registry serves (see RtmClient.java).
package io.agora.rtm;

public class ErrorInfo {

    private final int errorCode;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + "}";
    }
}
