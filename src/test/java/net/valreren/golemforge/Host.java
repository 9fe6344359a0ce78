/*
 * The tests' host: starts the mod once through its Fabric entrypoint as a client would, and makes
 * what the game would make for the mod: players, hostile mobs and golems placed from a core.
 */
package net.valreren.golemforge;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.valreren.golemforge.fabric.GolemForgeFabric;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemHead;
import net.valreren.golemforge.golem.GolemMaterial;
import net.valreren.golemforge.golem.ModularGolemEntity;
import net.valreren.golemforge.item.GolemCoreItem;

public final class Host {
    public static final EntityType<Zombie> ZOMBIE;

    static {
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        new GolemForgeFabric().onInitialize();
        ZOMBIE = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("host", "zombie"),
                EntityType.Builder.of(Zombie::new, MobCategory.MONSTER).build(null));
    }

    private Host() {
    }

    /** Runs the start once; every test class calls it first. */
    public static void start() {
    }

    public static Player player(Level level, double x, double y, double z) {
        Player player = new Player(level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    public static Zombie zombie(Level level, double x, double z) {
        Zombie zombie = ZOMBIE.create(level, null);
        zombie.setPos(x, 64, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    public static GolemConfig config(GolemHead head, GolemMaterial torso, GolemMaterial left, GolemMaterial right, GolemMaterial legs) {
        return new GolemConfig(head, torso.id(), left.id(), right.id(), legs.id());
    }

    public static GolemConfig pure(GolemMaterial material) {
        return config(GolemHead.NORMAL, material, material, material, material);
    }

    /** A golem placed by its owner from a core, on top of the block at the origin. */
    public static ModularGolemEntity golem(ServerLevel level, GolemConfig config, Player owner) {
        ItemStack core = GolemCoreItem.create(config);
        owner.setItemInHand(InteractionHand.MAIN_HAND, core);
        core.getItem().useOn(new UseOnContext(level, owner, InteractionHand.MAIN_HAND, core,
                new BlockHitResult(Vec3.ZERO, Direction.UP, new BlockPos(0, 63, 0), false)));
        return (ModularGolemEntity) level.getEntities().get(level.getEntities().size() - 1);
    }

    /** A hostile mob the host makes from the stand-in's classes. */
    public static class Zombie extends PathfinderMob implements Enemy {
        public Zombie(EntityType<? extends Zombie> type, Level level) {
            super(type, level);
        }
    }
}
