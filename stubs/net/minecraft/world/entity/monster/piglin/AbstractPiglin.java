/*
 * Stand-in for Minecraft's AbstractPiglin, the base of the piglins, hostile mobs; their behaviour
 * is not part of the stand-in.
 */
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public abstract class AbstractPiglin extends PathfinderMob implements Enemy {
    protected AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) {
        super(type, level);
    }
}
