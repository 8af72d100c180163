package app.cache.model;

/**
 * What a conversation row shows under its name: the last message as text, and the colour to draw it in
 * (-1: the row's own secondary text colour).
 */
public class LastContent {

    private CharSequence text = "";
    private int color = -1;

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
