/*
 * Holds the parts, head and kill count of a golem and derives every stat from them. Material ids
 * are resolved through GolemMaterials on each call, falling back to iron, so an unresolvable id
 * still yields a working golem. The level comes from kills and, together with a purity multiplier,
 * feeds health and damage. The same fields travel three ways: CODEC for saved data, STREAM_CODEC
 * for the network, and write/read for flat string key-value stores, which use the same key names
 * as CODEC.
 */
package net.valreren.golemforge.golem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * The complete recipe of a modular golem. Immutable.
 *
 * @param kills accumulated kills; level {@code n} needs
 *              {@link #killsForLevel(int) 2n²} of them, up to {@link #MAX_LEVEL}.
 *              Health and attack damage grow by {@value #LEVEL_BONUS} per level.
 */
public record GolemConfig(GolemHead head, Identifier torso, Identifier leftArm,
                          Identifier rightArm, Identifier legs, int kills) {
    public static final double BASE_HEALTH = 100.0;
    public static final double BASE_DAMAGE = 15.0;
    public static final double BASE_SPEED = 0.25;

    /** Level cap. */
    public static final int MAX_LEVEL = 10;
    /** Multiplier for golems built from a single material. */
    public static final float PURE_BONUS = 1.25f;
    /** Per-level growth of health and attack damage (+5 % each). */
    public static final float LEVEL_BONUS = 0.05f;

    /**
     * Built with the five-argument constructor, so it starts at 0 kills.
     */
    public static final GolemConfig DEFAULT = new GolemConfig(
            GolemHead.NORMAL, GolemMaterials.IRON.id(), GolemMaterials.IRON.id(),
            GolemMaterials.IRON.id(), GolemMaterials.IRON.id());

    /**
     * Only head and kills may be missing from saved data; the four part ids are required.
     */
    public static final Codec<GolemConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            GolemHead.CODEC.optionalFieldOf("head", GolemHead.NORMAL).forGetter(GolemConfig::head),
            Identifier.CODEC.fieldOf("torso").forGetter(GolemConfig::torso),
            Identifier.CODEC.fieldOf("left_arm").forGetter(GolemConfig::leftArm),
            Identifier.CODEC.fieldOf("right_arm").forGetter(GolemConfig::rightArm),
            Identifier.CODEC.fieldOf("legs").forGetter(GolemConfig::legs),
            // optional: defaults to 0 when missing
            Codec.INT.optionalFieldOf("kills", 0).forGetter(GolemConfig::kills)
    ).apply(instance, GolemConfig::new));

    /**
     * The field order here must match the canonical constructor's order, because composite passes
     * the decoded values to GolemConfig::new by position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GolemConfig> STREAM_CODEC = StreamCodec.composite(
            GolemHead.STREAM_CODEC, GolemConfig::head,
            Identifier.STREAM_CODEC, GolemConfig::torso,
            Identifier.STREAM_CODEC, GolemConfig::leftArm,
            Identifier.STREAM_CODEC, GolemConfig::rightArm,
            Identifier.STREAM_CODEC, GolemConfig::legs,
            ByteBufCodecs.VAR_INT, GolemConfig::kills,
            GolemConfig::new);

    /** Convenience constructor for freshly built golems (no kills). */
    public GolemConfig(GolemHead head, Identifier torso, Identifier leftArm,
                       Identifier rightArm, Identifier legs) {
        this(head, torso, leftArm, rightArm, legs, 0);
    }

    public GolemConfig withKills(int kills) {
        // Negative kill counts are raised to 0.
        return new GolemConfig(head, torso, leftArm, rightArm, legs, Math.max(0, kills));
    }

    public GolemConfig withHead(GolemHead head) {
        return new GolemConfig(head, torso, leftArm, rightArm, legs, kills);
    }

    public Identifier materialId(GolemPart part) {
        return switch (part) {
            // HEAD shares the torso's id, so a lookup by part always returns an id for the head.
            case TORSO, HEAD -> torso;
            case LEFT_ARM -> leftArm;
            case RIGHT_ARM -> rightArm;
            case LEGS -> legs;
        };
    }

    /** Resolved material; falls back to iron if an id no longer exists. */
    public GolemMaterial materialFor(GolemPart part) {
        GolemMaterial material = GolemMaterials.byId(materialId(part));
        // Keeps stats working when a saved id is one byId cannot resolve.
        return material != null ? material : GolemMaterials.IRON;
    }

    /** A golem built from a single material everywhere counts as pure. */
    public boolean isPure() {
        GolemMaterial torso = materialFor(GolemPart.TORSO);
        // Resolved materials are compared by identity; two different unresolvable ids both become
        // iron and so count as the same material.
        return torso == materialFor(GolemPart.LEFT_ARM)
                && torso == materialFor(GolemPart.RIGHT_ARM)
                && torso == materialFor(GolemPart.LEGS);
    }

    /**
     * Level derived from {@link #kills}: level {@code n} is reached at
     * {@code 2n²} kills, capped at {@link #MAX_LEVEL}.
     */
    public int level() {
        // Example: 50 kills gives sqrt(25) = 5, while 49 gives about 4.95, floored to 4; 200 or
        // more reaches the cap of 10.
        return Math.min(MAX_LEVEL, (int) Math.floor(Math.sqrt(kills / 2.0)));
    }

    /** Total kills required to reach {@code level}: {@code 2n²}. */
    public static int killsForLevel(int level) {
        // The inverse of level(): level 5 needs 50 kills and level 10 needs 200.
        return 2 * level * level;
    }

    /** Rank name translation key for the current level. */
    public String rankKey() {
        int level = level();
        // Bands: 0 is fresh, 1–2 recruit, 3–4 soldier, 5–6 veteran, 7–9 champion, 10 legend.
        String rank = level >= MAX_LEVEL ? "legend" : level >= 7 ? "champion"
                : level >= 5 ? "veteran" : level >= 3 ? "soldier"
                : level >= 1 ? "recruit" : "fresh";
        return "golemforge.rank." + rank;
    }

    /** Combined multiplier from purity and the level bonus. */
    private float bonus(boolean withLevel) {
        // Example: a pure golem at level 4 gets 1.25 * 1.2 = 1.5.
        return (isPure() ? PURE_BONUS : 1.0f)
                * (withLevel ? 1.0f + LEVEL_BONUS * level() : 1.0f);
    }

    public double maxHealth() {
        // Example: with torso and head multipliers of 1 and the bonus above, health is 100 * 1.5 =
        // 150.
        return BASE_HEALTH * materialFor(GolemPart.TORSO).healthMultiplier()
                * head.multiplier() * bonus(true);
    }

    public double attackDamage() {
        // The two arms are averaged, so arm multipliers of 1.0 and 1.5 give 1.25, a base of 18.75
        // before the head and bonus apply.
        float arms = (materialFor(GolemPart.LEFT_ARM).damageMultiplier()
                + materialFor(GolemPart.RIGHT_ARM).damageMultiplier()) / 2.0f;
        return BASE_DAMAGE * arms * head.multiplier() * bonus(true);
    }

    /**
     * The golem's movement speed. Only {@code 0.08} of the head factor applies
     * here, no level bonus, and pure golems get {@code 1.1} instead of the full
     * purity bonus.
     */
    public double movementSpeed() {
        // Example: a head multiplier of 1.5 adds 0.5 * 0.08 = 4 percent speed.
        return BASE_SPEED * materialFor(GolemPart.LEGS).speedMultiplier()
                * (1.0f + (head.multiplier() - 1.0f) * 0.08f)
                * (isPure() ? 1.1f : 1.0f);
    }

    public Set<GolemAbility> abilities() {
        // The set ignores duplicates, so parts of the same material give one entry; the head
        // contributes no ability.
        EnumSet<GolemAbility> abilities = EnumSet.noneOf(GolemAbility.class);
        for (GolemPart part : GolemPart.values()) {
            if (part != GolemPart.HEAD) {
                abilities.add(materialFor(part).ability());
            }
        }
        return abilities;
    }

    public boolean has(GolemAbility ability) {
        for (GolemPart part : GolemPart.values()) {
            // Same test as abilities(), but without building the set.
            if (part != GolemPart.HEAD && materialFor(part).ability() == ability) return true;
        }
        return false;
    }

    /**
     * Material that gives the golem its overall nature — the torso, unless both
     * arms and the legs share one other material.
     */
    public GolemMaterial dominantMaterial() {
        GolemMaterial torso = materialFor(GolemPart.TORSO);
        GolemMaterial left = materialFor(GolemPart.LEFT_ARM);
        GolemMaterial right = materialFor(GolemPart.RIGHT_ARM);
        GolemMaterial legs = materialFor(GolemPart.LEGS);
        // Example: an iron torso with gold arms and legs gives gold; if the three differ from each
        // other, or they match the torso, the torso wins.
        return left == right && left == legs && left != torso ? left : torso;
    }

    // ---- flat string form --------------------------

    /** Writes all fields into the given sink (key, value). */
    public void write(BiConsumer<String, String> out) {
        out.accept("head", head.getSerializedName());
        out.accept("torso", torso.toString());
        out.accept("left_arm", leftArm.toString());
        out.accept("right_arm", rightArm.toString());
        out.accept("legs", legs.toString());
        out.accept("kills", Integer.toString(kills));
    }

    /** Reads a config from a source (key -> value), tolerating missing fields. */
    public static GolemConfig read(UnaryOperator<String> in) {
        int kills;
        try {
            // A missing kills field reaches parseInt as null, which throws NumberFormatException
            // just like bad text, so both cases end at 0.
            kills = Integer.parseInt(in.apply("kills"));
        } catch (NumberFormatException e) {
            kills = 0;
        }
        return new GolemConfig(
                GolemHead.byName(in.apply("head")),
                parseId(in.apply("torso")),
                parseId(in.apply("left_arm")),
                parseId(in.apply("right_arm")),
                parseId(in.apply("legs")),
                kills);
    }

    public static Identifier parseId(String raw) {
        // Null, empty or unparseable text all resolve to the iron material's id.
        Identifier parsed = raw == null || raw.isEmpty() ? null : Identifier.tryParse(raw);
        return parsed != null ? parsed : GolemMaterials.IRON.id();
    }
}
