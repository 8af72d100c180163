// Stand-in for Agora RTM's RtmMessage (io.agora.rtm; not served): a text message.
package io.agora.rtm;

/** A channel or peer message; the app sends JSON text. */
public class RtmMessage {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
