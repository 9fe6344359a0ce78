/*
 * Stand-in for Minecraft's PathNavigation: records where the mob was sent. A path is found to
 * anywhere within the mob's follow range; the mob is not moved along it.
 */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        destination = mob.distanceToSqr(x, y, z) <= range * range ? new Vec3(x, y, z) : null;
        return destination != null;
    }

    public boolean moveTo(Entity target, double speed) {
        return moveTo(target.getX(), target.getY(), target.getZ(), speed);
    }

    /** Where the current path leads; null when there is none. */
    public Vec3 getDestination() {
        return destination;
    }

    public boolean isDone() {
        return destination == null;
    }

    public void stop() {
        destination = null;
    }
}
