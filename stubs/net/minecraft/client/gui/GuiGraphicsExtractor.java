/*
 * Stand-in for Minecraft's GuiGraphicsExtractor: the surface a GUI draws onto. Here it records the
 * text, texture blits and tooltip drawn, at their screen positions, for a host to read.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    /** A string drawn at (x, y) on screen, after the pose transform. */
    public record Text(String text, float x, float y, int color) {
    }

    /** A width x height region of texture from (u, v) drawn at (x, y) on screen. */
    public record Blit(Identifier texture, float x, float y, float u, float v, int width, int height) {
    }

    public final List<Text> texts = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    /** The lines of the tooltip queued for this frame; empty when none. */
    public final List<Component> tooltip = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        addText(text.getString(), x, y, color);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        addText(text.text(), x, y, color);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        blits.add(new Blit(texture, at.x, at.y, u, v, width, height));
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip.clear();
        tooltip.addAll(lines);
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        tooltip.clear();
        tooltip.add(stack.getHoverName());
    }

    private void addText(String text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        texts.add(new Text(text, at.x, at.y, color));
    }
}
