/*
 * Creates one RTM client from the agora_app_id string resource, with one inner listener that
 * passes each of its four callbacks on to every registered listener in registration order.
 * getRtmClient returns null until init has run. Listeners may be registered before or after init,
 * and only those present when an event is dispatched receive it.
 */
package com.livevideo.rtmtutorial;

import android.content.Context;

import com.dravivan.app.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * Owns one RTM client and hands its events on to every registered listener.
 */
public class ChatManager {

    private Context mContext;
    private RtmClient mRtmClient;
    /**
     * A copy-on-write list lets listeners register or unregister during a dispatch loop; the loop
     * walks a snapshot, so a listener added mid-dispatch misses that event.
     */
    private List<RtmClientListener> mListenerList = new CopyOnWriteArrayList<>();

    public ChatManager(Context context) {
        mContext = context;
    }

    public void init() {
        // Calling init again replaces the stored client with a new instance.
        mRtmClient = RtmClient.createInstance(mContext, mContext.getString(R.string.agora_app_id), new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
                for (RtmClientListener listener : mListenerList) {
                    listener.onConnectionStateChanged(state, reason);
                }
            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                for (RtmClientListener listener : mListenerList) {
                    listener.onMessageReceived(rtmMessage, peerId);
                }
            }

            @Override
            public void onTokenExpired() {
                for (RtmClientListener listener : mListenerList) {
                    listener.onTokenExpired();
                }
            }

            @Override
            public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                for (RtmClientListener listener : mListenerList) {
                    listener.onPeersOnlineStatusChanged(map);
                }
            }
        });
    }

    public RtmClient getRtmClient() {
        return mRtmClient;
    }

    public void registerListener(RtmClientListener listener) {
        // Duplicates are kept, so a listener registered twice receives each event twice.
        mListenerList.add(listener);
    }

    public void unregisterListener(RtmClientListener listener) {
        // Removes only one occurrence of a listener that was registered twice.
        mListenerList.remove(listener);
    }
}
