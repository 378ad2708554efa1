// Stand-in for Agora's RTM SDK, which no registry serves (see RtmClient.java).
package io.agora.rtm;

public class ChannelAttributeOptions {

    final boolean enableNotificationToChannelMembers;

    public ChannelAttributeOptions(boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }
}
