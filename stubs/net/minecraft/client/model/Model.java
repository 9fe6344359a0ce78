/*
 * Stand-in for Minecraft's Model: a tree of model parts under one root.
 */
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model {
    protected final ModelPart root;

    protected Model(ModelPart root) {
        this.root = root;
    }

    public final ModelPart root() {
        return root;
    }

    /** The root and every part below it. */
    public final List<ModelPart> allParts() {
        return root.getAllParts();
    }

    public final void resetPose() {
        allParts().forEach(ModelPart::resetPose);
    }
}
