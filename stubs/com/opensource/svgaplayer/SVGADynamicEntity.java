// Stands in for com.opensource.svgaplayer.SVGADynamicEntity (SVGAPlayer, not served): the texts and images put into an animation's slots.
package com.opensource.svgaplayer;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/** Texts and image urls to show in the named slots of an SVGA animation. */
public class SVGADynamicEntity {
    public final Map<String, String> texts = new HashMap<>();
    public final Map<String, TextPaint> textPaints = new HashMap<>();
    public final Map<String, String> imageUrls = new HashMap<>();

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
        textPaints.put(forKey, textPaint);
    }

    public void setDynamicImage(String url, String forKey) {
        imageUrls.put(forKey, url);
    }
}
