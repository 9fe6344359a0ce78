/*
 * Produces, for each golem configuration and damage stage, a texture id the renderer can bind. The
 * image is built on the first request, and later requests return the cached id. get is the entry:
 * it builds a key from the head and part materials, calls bake, registers the result with the
 * texture manager, and records that id, or the vanilla fallback, in CACHE. bake reads every source
 * image through image(), which keeps decoded images in IMAGES, and shades block textures against
 * the template's mean brightness held in templateMeanLuma. These three pieces of state are only
 * filled, never refreshed, until invalidate clears them.
 */
package net.valreren.golemforge.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Mth;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemPart;

/**
 * Bakes composite textures for modular golems, client-side, per golem configuration.
 * <p>
 * The vanilla iron golem UV layout is reused so each part is tinted by the matching
 * region of the vanilla texture — baking is resampling block textures through that
 * mask. Resulting textures are registered once as dynamic textures and cached by
 * configuration signature.
 */
public final class GolemTextureFactory {
    /** Vanilla iron golem texture — also the in-game fallback. */
    public static final Identifier FALLBACK = Identifier.withDefaultNamespace("textures/entity/iron_golem/iron_golem.png");

    /**
     * Indexed by the clamped crack level; level 0 maps to null, which means no overlay is stamped.
     */
    private static final String[] CRACKS = {null, "low", "medium", "high"};
    /**
     * Width and height of the baked image in pixels; both the regions and the overlay loop are cut
     * off at this edge.
     */
    private static final int SIZE = 128;

    /** [x, y, w, h] regions of the vanilla iron golem texture. */
    private static final Map<GolemPart, int[][]> PART_REGIONS = Map.of(
            GolemPart.HEAD, new int[][]{{0, 0, 32, 18}},
            GolemPart.TORSO, new int[][]{{0, 40, 58, 23}, {0, 70, 30, 11}},
            GolemPart.RIGHT_ARM, new int[][]{{60, 21, 20, 36}},
            GolemPart.LEFT_ARM, new int[][]{{60, 58, 20, 36}},
            GolemPart.LEGS, new int[][]{{37, 0, 22, 21}, {60, 0, 22, 21}});

    /**
     * Maps a config-plus-crack key to the registered id, or to FALLBACK when baking failed, so a
     * failure is not retried until invalidate.
     */
    private static final Map<String, Identifier> CACHE = new HashMap<>();
    /**
     * Holds decoded images per resource id, including null for missing or unreadable ones, so each
     * is read and warned about at most once.
     */
    private static final Map<Identifier, NativeImage> IMAGES = new HashMap<>();
    /**
     * A negative value means not yet computed; bake fills it from the template and invalidate
     * resets it.
     */
    private static float templateMeanLuma = -1.0f;

    private GolemTextureFactory() {
    }

    public static Identifier get(GolemConfig config, int crackLevel) {
        // Example key: "<head name>/golemforge.copper/.../c2"; the crack suffix keeps each damage
        // stage a separate texture.
        String key = cacheKey(config) + "/c" + crackLevel;
        Identifier cached = CACHE.get(key);
        if (cached != null) return cached;

        // Stays FALLBACK when bake returns null or throws, and that outcome is cached like a
        // success.
        Identifier result = FALLBACK;
        try {
            NativeImage image = bake(config, crackLevel);
            if (image != null) {
                // The key doubles as the texture path, which is why cacheKey reduces material ids
                // to lowercase letters, digits, dots, underscores and hyphens.
                Identifier id = GolemForge.id("dynamic/golem/" + key);
                Minecraft.getInstance().getTextureManager().register(id, texture(id, image));
                result = id;
            }
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught; the golem then renders with the vanilla texture.
            GolemForge.LOGGER.warn("Could not bake golem texture {}: {}", key, e.toString());
        }
        CACHE.put(key, result);
        return result;
    }

    // ---- NativeImage access lives in these methods ------

    private static DynamicTexture texture(Identifier id, NativeImage image) {
        return new DynamicTexture(id::toString, image);
    }

    private static int get(NativeImage image, int x, int y) {
        return image.getPixel(x, y);
    }

    private static void set(NativeImage image, int x, int y, int argb) {
        image.setPixel(x, y, argb);
    }

    // Swaps the red and blue channels (ABGR <-> ARGB).
    private static int swapRB(int abgr) {
        return (abgr & 0xFF00FF00) | ((abgr >> 16) & 0xFF) | ((abgr & 0xFF) << 16);
    }

    private static int alphaOf(int c) {
        return c >>> 24;
    }

    private static int redOf(int c) {
        return (c >> 16) & 0xFF;
    }

    private static int greenOf(int c) {
        return (c >> 8) & 0xFF;
    }

    private static int blueOf(int c) {
        return c & 0xFF;
    }

    private static int argb(int a, int r, int g, int b) {
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static String cacheKey(GolemConfig config) {
        // The head is keyed by its serialized name; the loop skips HEAD because materialId maps
        // HEAD to the torso id, which is already in the key.
        StringBuilder key = new StringBuilder(config.head().getSerializedName());
        for (GolemPart part : GolemPart.values()) {
            if (part == GolemPart.HEAD) continue;
            Identifier id = config.materialId(part);
            // Example: "minecraft:iron_block" becomes "minecraft.iron_block", with the dot built
            // here standing in for the colon.
            key.append('/').append((id.getNamespace() + "." + id.getPath()).replaceAll("[^a-z0-9._-]", "_"));
        }
        return key.toString();
    }

    private static NativeImage bake(GolemConfig config, int crackLevel) {
        // Without the vanilla texture there is no mask to paint through, so null tells get to use
        // FALLBACK.
        NativeImage template = image(FALLBACK);
        if (template == null) return null;
        // Computed once per template load, because paintRegion divides every texel's brightness by
        // it.
        if (templateMeanLuma < 0) templateMeanLuma = meanLuma(template);

        NativeImage out = new NativeImage(SIZE, SIZE, true);
        // Each part paints only inside its own regions; pixels outside every region keep whatever
        // the new image starts with.
        try {
            for (GolemPart part : GolemPart.values()) {
                // The head takes its texture from the head type and every other part from its
                // material; a null texture leaves that part in the template's own colours.
                Identifier texture = part == GolemPart.HEAD
                        ? config.head().headTexture()
                        : config.materialFor(part).texture();
                NativeImage source = texture == null ? null : image(blockTexture(texture));
                for (int[] region : PART_REGIONS.get(part)) {
                    paintRegion(out, template, source, region);
                }
            }
        } catch (RuntimeException e) {
            // A template smaller than SIZE throws while being read; get never receives the image,
            // so it is closed here.
            out.close();
            throw e;
        }

        // Cracks: stamp the vanilla damage layer (same UV layout).
        String crack = CRACKS[Mth.clamp(crackLevel, 0, 3)];
        // Example: crackLevel 5 clamps to 3 and loads the "high" overlay, while level 0 or below
        // gives null and skips stamping.
        NativeImage overlay = crack == null ? null
                : image(Identifier.withDefaultNamespace("textures/entity/iron_golem/iron_golem_crackiness_" + crack + ".png"));
        if (overlay != null) {
            // Bounds use the smaller of the overlay size and SIZE, so an overlay of a different
            // size never indexes outside either image.
            for (int y = 0; y < Math.min(SIZE, overlay.getHeight()); y++) {
                for (int x = 0; x < Math.min(SIZE, overlay.getWidth()); x++) {
                    int o = get(overlay, x, y);
                    // Cracks are drawn only where an opaque overlay pixel lands on an already
                    // painted pixel, and they are written fully opaque in the overlay's colour,
                    // replacing the material shade.
                    if (alphaOf(o) > 0 && alphaOf(get(out, x, y)) > 0) {
                        set(out, x, y, argb(255, redOf(o), greenOf(o), blueOf(o)));
                    }
                }
            }
        }
        return out;
    }

    /** {@code block/iron_block} -> {@code textures/block/iron_block.png}. */
    private static Identifier blockTexture(Identifier blockTexture) {
        return Identifier.fromNamespaceAndPath(blockTexture.getNamespace(),
                "textures/" + blockTexture.getPath() + ".png");
    }

    /**
     * Samples the block texture 1:1 (tiling with wrap, never stretching), then
     * multiplies each texel by the template's brightness relative to the mean
     * brightness of the whole template, clamped to 0.55–1.45.
     */
    private static void paintRegion(NativeImage out, NativeImage template, NativeImage source, int[] r) {
        // r is one [x, y, w, h] entry from PART_REGIONS.
        int rx = r[0];
        int ry = r[1];
        int rw = r[2];
        int rh = r[3];
        // Only the first square frame is sampled, so vertically stacked
        // animation frames are not mixed in.
        int tileW = source == null ? 0 : source.getWidth();
        // Example: a 16x64 animated strip gives tileW 16 and tileH 16, so only the top frame is
        // used.
        int tileH = source == null ? 0 : Math.min(source.getHeight(), tileW);
        // The loop limits stop at SIZE, so a region reaching past the image edge is clipped.
        for (int y = ry; y < Math.min(ry + rh, SIZE); y++) {
            for (int x = rx; x < Math.min(rx + rw, SIZE); x++) {
                int t = get(template, x, y);
                int alpha = alphaOf(t);
                // Transparent template pixels mark UV space that no face uses, so they stay as the
                // output already has them.
                if (alpha == 0) continue; // keep untouched transparency
                if (source == null) {
                    set(out, x, y, t);
                    continue;
                }
                // Coordinates are taken relative to the region's corner, so every region starts at
                // the tile's top left; with a 16-pixel tile, x = rx + 50 samples column 2.
                int s = get(source, (x - rx) % tileW, (y - ry) % tileH);
                // Example: a template luma of 150 against a mean of 100 gives 1.5, which is
                // clamped to 1.45; a source red of 200 then becomes 290 and is clamped to 255.
                float shade = Mth.clamp(luma(t) / templateMeanLuma, 0.55f, 1.45f);
                int nr = Mth.clamp(Math.round(redOf(s) * shade), 0, 255);
                int ng = Mth.clamp(Math.round(greenOf(s) * shade), 0, 255);
                int nb = Mth.clamp(Math.round(blueOf(s) * shade), 0, 255);
                set(out, x, y, argb(Math.min(alpha, alphaOf(s)), nr, ng, nb));
            }
        }
    }

    private static float luma(int c) {
        // Weighted brightness with green counting most, on the 0–255 scale of the channels.
        return 0.2126f * redOf(c) + 0.7152f * greenOf(c) + 0.0722f * blueOf(c);
    }

    private static float meanLuma(NativeImage image) {
        double sum = 0;
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int c = get(image, x, y);
                // Transparent pixels are left out so that empty UV space does not pull the mean
                // down.
                if (alphaOf(c) > 0) {
                    sum += luma(c);
                    n++;
                }
            }
        }
        // Floored at 1, and set to 1 for an image with no opaque pixel, so the division in
        // paintRegion never uses zero or a tiny mean.
        return n == 0 ? 1f : Math.max(1f, (float) (sum / n));
    }

    private static NativeImage image(Identifier id) {
        // Uses containsKey rather than a null check, because a cached null records a missing or
        // unreadable image.
        if (IMAGES.containsKey(id)) return IMAGES.get(id);
        NativeImage image = null;
        Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(id);
        if (resource.isEmpty()) {
            GolemForge.LOGGER.warn("Missing texture for golem baking: {}", id);
        } else {
            try (InputStream in = resource.get().open()) {
                image = NativeImage.read(in);
            } catch (IOException e) {
                GolemForge.LOGGER.warn("Could not read texture {} for golem baking: {}", id, e.toString());
            }
        }
        // Stored even when null, so later calls skip both the lookup and the warning.
        IMAGES.put(id, image);
        return image;
    }

    /** Drops cached textures and source images. */
    public static void invalidate() {
        for (Identifier id : CACHE.values()) {
            // FALLBACK is the vanilla texture and is never registered here, so it is not released.
            if (!id.equals(FALLBACK)) Minecraft.getInstance().getTextureManager().release(id);
        }
        CACHE.clear();
        // Cached images are closed before the map is cleared; null entries are skipped.
        IMAGES.values().forEach(image -> {
            if (image != null) image.close();
        });
        IMAGES.clear();
        // Forces the next bake to recompute the mean from a freshly loaded template.
        templateMeanLuma = -1.0f;
    }
}
