// Stand-in for Agora's RTM SDK (a channel of the in-process hub in RtmClient.java).
package io.agora.rtm;

public class RtmChannel {

    final RtmClient client;
    final String id;
    final RtmChannelListener listener;
    private volatile RtmChannelMember member;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    static int count(String channelId) {
        int n = 0;
        for (RtmChannel c : RtmClient.JOINED) {
            n += c.id.equals(channelId) ? 1 : 0;
        }
        return n;
    }

    public void join(ResultCallback<Void> callback) {
        if (client.userId == null) {
            RtmClient.fail(callback, 102);
            return;
        }
        member = new RtmChannelMember(client.userId, id);
        RtmClient.JOINED.add(this);
        RtmClient.succeed(callback, null);
        changed(true);
    }

    public void leave(ResultCallback<Void> callback) {
        if (RtmClient.JOINED.remove(this)) {
            changed(false);
        }
        RtmClient.succeed(callback, null);
    }

    /**
     * Does nothing in this stub, so the channel object stays usable and stays in the hub's joined
     * list if still joined, unlike the SDK, whose release frees the channel.
     */
    public void release() {
    }

    /** Tells the other members who came or went, and every member the new count. */
    private void changed(final boolean joined) {
        final int n = count(id);
        for (final RtmChannel c : RtmClient.JOINED) {
            if (c.id.equals(id)) {
                RtmClient.post(new Runnable() {
                    @Override
                    public void run() {
                        if (c != RtmChannel.this) {
                            if (joined) {
                                c.listener.onMemberJoined(member);
                            } else {
                                c.listener.onMemberLeft(member);
                            }
                        }
                        c.listener.onMemberCountUpdated(n);
                    }
                });
            }
        }
    }

    /** Reaches the other members of the channel; error 5 when this one has not joined. */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (!RtmClient.JOINED.contains(this)) {
            RtmClient.fail(callback, 5);
            return;
        }
        final String text = message.getText();
        for (final RtmChannel c : RtmClient.JOINED) {
            if (c != this && c.id.equals(id)) {
                RtmClient.post(new Runnable() {
                    @Override
                    public void run() {
                        RtmMessage copy = new RtmMessage();
                        copy.setText(text);
                        c.listener.onMessageReceived(copy, member);
                    }
                });
            }
        }
        RtmClient.succeed(callback, null);
    }
}
