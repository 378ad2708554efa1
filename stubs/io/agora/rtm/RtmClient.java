// Stand-in for Agora's RTM SDK, which no registry serves. It has no server: an in-process hub
// delivers logins, channel joins and leaves, channel and peer messages, channel attributes and
// member counts between the clients of one JVM (enough for local runs and tests of host and
// viewers). Callbacks arrive on one background thread, as the SDK's arrive on its own.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RtmClient {

    static final List<RtmClient> CLIENTS = new CopyOnWriteArrayList<>();
    static final List<RtmChannel> JOINED = new CopyOnWriteArrayList<>();
    private static final Map<String, Map<String, String>> ATTRIBUTES = new LinkedHashMap<>();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "rtm-events");
            t.setDaemon(true);
            return t;
        }
    });

    private final RtmClientListener listener;
    volatile String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores context and appId and cannot fail, whereas the SDK's createInstance throws when the
     * app ID is invalid.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        RtmClient client = new RtmClient(listener);
        CLIENTS.add(client);
        return client;
    }

    static void post(Runnable event) {
        EVENTS.execute(event);
    }

    static <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    static void fail(final ResultCallback<?> callback, final int code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(new ErrorInfo(code));
                }
            });
        }
    }

    /**
     * Never calls onConnectionStateChanged, unlike the SDK, whose login reports the client
     * connecting and then connected to the listener.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (token == null || token.isEmpty() || userId == null || userId.isEmpty()) {
            fail(callback, 2);
            return;
        }
        this.userId = userId;
        succeed(callback, null);
    }

    /** Leaves every channel this client joined, as a logout does. */
    public void logout(ResultCallback<Void> callback) {
        for (RtmChannel channel : JOINED) {
            if (channel.client == this) {
                channel.leave(null);
            }
        }
        userId = null;
        succeed(callback, null);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return userId == null || channelId == null || channelId.isEmpty() ? null : new RtmChannel(this, channelId, listener);
    }

    /** Reaches every client logged in as peerId; options are not used. */
    public void sendMessageToPeer(String peerId, RtmMessage message, Object options, ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, 102);
            return;
        }
        final String from = userId;
        final String text = message.getText();
        for (final RtmClient client : CLIENTS) {
            if (peerId.equals(client.userId) && client.listener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        RtmMessage copy = new RtmMessage();
                        copy.setText(text);
                        client.listener.onMessageReceived(copy, from);
                    }
                });
            }
        }
        // Succeeds even when no client is logged in as peerId, whereas the SDK reports an
        // unreachable peer through onFailure.
        succeed(callback, null);
    }

    /**
     * Works without a login, as does getChannelAttributes, unlike the SDK, which refuses channel
     * attribute calls from a client that has not logged in.
     */
    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes,
                                             ChannelAttributeOptions options, ResultCallback<Void> callback) {
        synchronized (ATTRIBUTES) {
            Map<String, String> map = ATTRIBUTES.get(channelId);
            if (map == null) {
                ATTRIBUTES.put(channelId, map = new LinkedHashMap<>());
            }
            for (RtmChannelAttribute attribute : attributes) {
                map.put(attribute.getKey(), attribute.getValue());
            }
        }
        if (options != null && options.enableNotificationToChannelMembers) {
            final List<RtmChannelAttribute> now = attributesOf(channelId);
            for (final RtmChannel channel : JOINED) {
                if (channel.id.equals(channelId)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            channel.listener.onAttributesUpdated(now);
                        }
                    });
                }
            }
        }
        succeed(callback, null);
    }

    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> callback) {
        succeed(callback, attributesOf(channelId));
    }

    private static List<RtmChannelAttribute> attributesOf(String channelId) {
        List<RtmChannelAttribute> list = new ArrayList<>();
        synchronized (ATTRIBUTES) {
            Map<String, String> map = ATTRIBUTES.get(channelId);
            if (map != null) {
                for (Map.Entry<String, String> e : map.entrySet()) {
                    list.add(new RtmChannelAttribute(e.getKey(), e.getValue()));
                }
            }
        }
        return list;
    }

    /** Needs a login (error 102 otherwise), as the SDK does. */
    public void getChannelMemberCount(List<String> channelIds, ResultCallback<List<RtmChannelMemberCount>> callback) {
        if (userId == null) {
            fail(callback, 102);
            return;
        }
        List<RtmChannelMemberCount> counts = new ArrayList<>();
        for (String id : channelIds) {
            counts.add(new RtmChannelMemberCount(id, RtmChannel.count(id)));
        }
        succeed(callback, counts);
    }
}
