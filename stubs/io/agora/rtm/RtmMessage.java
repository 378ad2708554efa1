// Stand-in for Agora's RTM SDK, which no registry serves (see RtmClient.java).
package io.agora.rtm;

public class RtmMessage {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
