// Stand-in for Agora's RTM SDK, which no registry serves (see RtmClient.java).
package io.agora.rtm;

public class RtmChannelMemberCount {

    private final String channelID;
    private final int memberCount;

    RtmChannelMemberCount(String channelID, int memberCount) {
        this.channelID = channelID;
        this.memberCount = memberCount;
    }

    public String getChannelID() {
        return channelID;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
