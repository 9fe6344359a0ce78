/*
 * Stand-in for Minecraft's ModelPart: a posed part of a baked model, with its boxes as plain data
 * and its children by name.
 */
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public final List<Cube> cubes;
    public final Map<String, ModelPart> children;
    /** Size of the texture the cubes' offsets refer to. */
    public int textureWidth;
    public int textureHeight;
    private PartPose initialPose = PartPose.ZERO;

    /** A box of the given size with its corner at (x, y, z), textured from offset (u, v). */
    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth) {
    }

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** This part and every part below it. */
    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>();
        parts.add(this);
        children.values().forEach(child -> parts.addAll(child.getAllParts()));
        return parts;
    }

    public void loadPose(PartPose pose) {
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
    }

    public void setInitialPose(PartPose pose) {
        initialPose = pose;
    }

    public void resetPose() {
        loadPose(initialPose);
    }
}
