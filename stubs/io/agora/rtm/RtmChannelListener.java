// Stand-in for Agora's RTM SDK, which no registry serves (see RtmClient.java).
package io.agora.rtm;

import java.util.List;

public interface RtmChannelListener {

    void onMemberCountUpdated(int memberCount);

    void onAttributesUpdated(List<RtmChannelAttribute> attributes);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);
}
