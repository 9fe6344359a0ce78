/*
 * Names the five golem body parts, each with a serialized name and a required count; TORSO needs 2
 * and the others 1, six in total.
 */
package net.valreren.golemforge.golem;

import net.minecraft.util.StringRepresentable;

public enum GolemPart implements StringRepresentable {
    HEAD("head", 1),
    TORSO("torso", 2),
    LEFT_ARM("left_arm", 1),
    RIGHT_ARM("right_arm", 1),
    LEGS("legs", 1);

    private final String serializedName;
    private final int requiredCount;

    GolemPart(String serializedName, int requiredCount) {
        this.serializedName = serializedName;
        this.requiredCount = requiredCount;
    }

    public int requiredCount() {
        return requiredCount;
    }

    public String translationKey() {
        // Built from the serialized name, e.g. LEFT_ARM gives golemforge.part.left_arm.
        return "golemforge.part." + serializedName;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }
}
