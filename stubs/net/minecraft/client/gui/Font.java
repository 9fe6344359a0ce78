/*
 * Stand-in for Minecraft's Font: measures text at 6 pixels per character and wraps it at spaces.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /**
     * Greedily fills lines word by word, breaking at spaces, so no line is wider than maxWidth
     * unless it is a single word too long to fit. Each line keeps the text's style.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = null;
        for (String word : text.getString().split(" ", -1)) {
            if (line == null) {
                line = word;
            } else if (width(line + " " + word) <= maxWidth) {
                line = line + " " + word;
            } else {
                lines.add(new FormattedCharSequence(line, text.getStyle()));
                line = word;
            }
        }
        lines.add(new FormattedCharSequence(line, text.getStyle()));
        return lines;
    }
}
