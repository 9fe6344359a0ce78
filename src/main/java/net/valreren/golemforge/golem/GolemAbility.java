/*
 * Lists the special traits a material can give a golem, each carrying translation keys for its
 * name and its description.
 */
package net.valreren.golemforge.golem;

import java.util.Locale;

/** Special traits contributed by individual materials. */
public enum GolemAbility {
    VANILLA_CORE, CONDUCTIVE, PIGLIN_PACT, PRISTINE, ANCIENT_RESILIENCE, MERCHANTS_GUARD, RESONANCE,
    UNBREAKABLE, LAMENT, OVERCLOCKED, ENCHANTED, AQUATIC_GUARDIAN, CALCITE_ECHO, VOID_BORN,
    MALLEABLE, NATURAL_SYMBIOSIS, MOLTEN_FISTS, FROSTBITE, BOUNCY, ECHO_ROAR, BONECRUSHER,
    RADIANT, VOLATILE, BLESSED, STICKY, THORNS, LEVITATION, SOUL_HARVEST, WITHERING, BEACON_LIGHT;

    /**
     * Example: MOLTEN_FISTS gives "golemforge.ability.molten_fists", and its description key
     * appends ".desc".
     */
    private final String key = "golemforge.ability." + name().toLowerCase(Locale.ROOT);

    public String translationKey() {
        return key;
    }

    public String descriptionKey() {
        return key + ".desc";
    }
}
