/*
 * Stand-in for Minecraft's weathering copper block, for the set of its weathering stages; only the
 * unaffected stage, the block itself, is asked for.
 */
package net.minecraft.world.level.block;

public class WeatheringCopperFullBlock extends Block {
    public WeatheringCopperFullBlock(Properties properties) {
        super(properties);
    }

    public Stages weathering() {
        return new Stages(this);
    }

    public record Stages(Block unaffected) {
    }
}
