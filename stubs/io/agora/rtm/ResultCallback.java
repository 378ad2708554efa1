// Stand-in for Agora's RTM SDK, which no registry serves (see RtmClient.java).
package io.agora.rtm;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
