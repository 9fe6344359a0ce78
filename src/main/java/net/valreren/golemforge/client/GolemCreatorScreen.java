/*
 * Draws the assembly station's GUI on the client and reads all of its state from the menu, keeping
 * nothing but the button. The background pass blits the texture and a ready lamp. The label pass
 * asks the menu for the config the current parts would build. It prints that config's stats, head
 * tier, purity and abilities, or, when there is none, a wrapped hint naming the first short part.
 * Hovering a part slot swaps the default tooltip for one built from the slot's head or material.
 * The Assemble button only sends a click to the server; its active flag is re-read from
 * menu.canAssemble() on init and on every tick.
 */
package net.valreren.golemforge.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.golem.GolemAbility;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemHead;
import net.valreren.golemforge.golem.GolemMaterial;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.golem.GolemPart;
import net.valreren.golemforge.menu.GolemCreatorMenu;

/**
 * The assembly station's GUI. The background is drawn from
 * {@code textures/gui/golem_creator.png}. The only widget is the "Assemble" button;
 * everything else is read-outs:
 *
 * <ul>
 *   <li>hovering a part slot shows what it wants, or what the item in it contributes;</li>
 *   <li>the panel shows the stats of the golem the current parts would build, or the
 *       first missing part.</li>
 * </ul>
 */
public class GolemCreatorScreen extends AbstractContainerScreen<GolemCreatorMenu> {

    /**
     * Both the panel and the ready lamp come from this one 256x256 sheet.
     */
    private static final Identifier BACKGROUND = GolemForge.id("textures/gui/golem_creator.png");

    /** The stats panel's left column. */
    private static final int PANEL_X = 116;
    private static final int TEXT_DARK = 0xFF40372B;
    private static final int TEXT_LABEL = 0xFF6B6154;

    /**
     * Created in init, so it is null until then; refreshButton checks for that.
     */
    private Button assembleButton;

    public GolemCreatorScreen(GolemCreatorMenu menu, Inventory inventory, Component title) {
        // The GUI is 216 by 240, the same region background() copies from the sheet.
        super(menu, inventory, title, 216, 240);
        this.inventoryLabelY = 146;
        this.titleLabelX = 8;
        this.titleLabelY = 6;
    }

    @Override
    protected void init() {
        super.init();
        // The button assembles nothing itself: it sends ASSEMBLE_BUTTON for this container to the
        // server, and the menu reacts to that id.
        this.assembleButton = Button.builder(Component.translatable("gui.golemforge.assemble"), b -> {
                    if (minecraft != null && minecraft.gameMode != null) {
                        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, GolemCreatorMenu.ASSEMBLE_BUTTON);
                    }
                })
                .bounds(leftPos + 14, topPos + 110, 96, 20)
                .tooltip(Tooltip.create(Component.translatable("gui.golemforge.assemble.tooltip")))
                .build();
        addRenderableWidget(assembleButton);
        // Sets the active state at once, since a new Button starts active and would otherwise look
        // enabled until the first tick.
        refreshButton();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Re-read every tick, because slot contents can change while the screen stays open.
        refreshButton();
    }

    private void refreshButton() {
        if (assembleButton != null) {
            assembleButton.active = menu.canAssemble();
        }
    }

    private static void blit(GuiGraphicsExtractor g, int x, int y, int u, int v, int w, int h) {
        // The last two arguments are the sheet size, so u and v are pixel offsets into the 256x256
        // texture.
        g.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, x, y, u, v, w, h, 256, 256);
    }

    private void text(GuiGraphicsExtractor g, Component text, int x, int y, int color) {
        g.text(font, text, x, y, color, false);
    }

    private void text(GuiGraphicsExtractor g, FormattedCharSequence text, int x, int y, int color) {
        g.text(font, text, x, y, color, false);
    }

    /**
     * Translates, then scales, so child coordinates are in scaled units measured from (x, y).
     * Every push must be matched by a pop.
     */
    private static void push(GuiGraphicsExtractor g, float x, float y, float scale) {
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale, scale);
    }

    private static void pop(GuiGraphicsExtractor g) {
        g.pose().popMatrix();
    }

    private void tooltip(GuiGraphicsExtractor g, List<Component> lines, int mx, int my) {
        g.setComponentTooltipForNextFrame(font, lines, mx, my);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mx, int my, float partialTick) {
        super.extractBackground(g, mx, my, partialTick);
        background(g);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int mx, int my) {
        super.extractLabels(g, mx, my);
        labels(g);
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor g, int mx, int my) {
        // A true result means the part-slot tooltip is already queued, so the default item tooltip
        // is skipped.
        if (!renderSlotHint(g, mx, my)) {
            super.extractTooltip(g, mx, my);
        }
    }

    private void background(GuiGraphicsExtractor g) {
        // Copies the whole 216x240 panel from the sheet's top-left corner. The lamp below takes
        // its 24x15 image from u 220, at v 20 when lit and v 0 when not.
        blit(g, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        // Ready indicator: the lit variant when the parts can be assembled.
        blit(g, leftPos + 120, topPos + 114, 220, menu.canAssemble() ? 20 : 0, 24, 15);
    }

    private void labels(GuiGraphicsExtractor g) {
        // Empty when the parts cannot build a golem; everything below the stats heading depends on
        // it.
        Optional<GolemConfig> built = menu.currentConfig();

        text(g, Component.translatable("gui.golemforge.stats"), PANEL_X, 18, TEXT_DARK);

        if (built.isEmpty()) {
            drawWrappedHint(g);
            return;
        }
        GolemConfig config = built.get();

        // --- computed stats ---
        drawStat(g, 30, "gui.golemforge.health", String.format("%.0f", config.maxHealth()), 0xFFB33A3A);
        // Health is rounded to a whole number (100.0 shows as 100), damage to one decimal and
        // speed to three (0.25 shows as 0.250). The rows sit 11 pixels apart, from y 30 to 52.
        drawStat(g, 41, "gui.golemforge.damage", String.format("%.1f", config.attackDamage()), 0xFFB07A22);
        drawStat(g, 52, "gui.golemforge.speed", String.format("%.3f", config.movementSpeed()), 0xFF2F7FA8);

        // --- head tier ---
        text(g, Component.translatable(config.head().translationKey())
                .append(Component.literal(String.format(" x%.1f", config.head().multiplier()))),
                PANEL_X, 65, TEXT_LABEL);

        // --- purity + abilities ---
        push(g, PANEL_X, 78, 0.65F);
        // Counts rows in scaled space: at 0.65 scale each 10-unit row is 6.5 screen pixels.
        int line = 0;
        // The purity line takes the first row only when present, which pushes the abilities down
        // by one row.
        if (config.isPure()) {
            text(g, Component.translatable("gui.golemforge.pure"), 0, 0, 0xFF8A3FC4);
            line++;
        }
        for (GolemAbility ability : config.abilities()) {
            text(g, Component.literal("\u2022 ").append(Component.translatable(ability.translationKey())),
                    0, line * 10, TEXT_LABEL);
            line++;
        }
        // Restores the matrix pushed above, so later label drawing is unscaled.
        pop(g);
    }

    /** Draws {@code Label value} on one line, label in {@code accent}, value in the dark text color. */
    private void drawStat(GuiGraphicsExtractor g, int y, String key, String value, int accent) {
        Component label = Component.translatable(key);
        text(g, label, PANEL_X, y, accent);
        // The value starts 3 pixels past the label's measured width, so it follows a translated
        // label of any length.
        text(g, Component.literal(value), PANEL_X + font.width(label) + 3, y, TEXT_DARK);
    }

    private void drawWrappedHint(GuiGraphicsExtractor g) {
        // Null means every part slot holds its required count and still no config came back, which
        // selects the output_blocked message.
        GolemPart missing = firstMissingPart();
        Component hint = missing == null
                ? Component.translatable("gui.golemforge.output_blocked")
                : Component.translatable("gui.golemforge.missing",
                        Component.translatable(missing.translationKey()));
        push(g, PANEL_X, 32, 0.8F);
        int line = 0;
        // Wraps at 112 units in the 0.8-scaled space, about 90 screen pixels. Each wrapped line
        // sits 10 units (8 pixels) below the last.
        for (FormattedCharSequence l : font.split(hint.copy().withStyle(ChatFormatting.DARK_GRAY), 112)) {
            text(g, l, 0, line * 10, TEXT_LABEL);
            line++;
        }
        pop(g);
    }

    private GolemPart firstMissingPart() {
        for (GolemPart part : GolemPart.values()) {
            // Parts are checked in GolemPart declaration order, so the hint names the earliest
            // short slot. A slot needing 4 that holds 3 counts as missing.
            if (menu.getSlotStack(part).getCount() < part.requiredCount()) {
                return part;
            }
        }
        return null;
    }

    /**
     * Tooltip behaviour for the part slots:
     * <ul>
     *   <li><b>Empty part slot</b> — shows the part's name and a hint for what it wants.</li>
     *   <li><b>Filled head slot</b> — shows the item's name, its head tier and multiplier.</li>
     *   <li><b>Filled material slot</b> — shows the item's name, the multipliers its material
     *       applies (highlighting the one this part feeds) and its ability.</li>
     * </ul>
     * Returns false to fall back to the default tooltip.
     */
    private boolean renderSlotHint(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // Assumes the part slots are menu slots 0..4 in GolemPart order, so a slot index maps
        // straight to its part. Any higher index (the output slot and the player inventory) falls
        // back to the default tooltip, as does hovering while a stack is carried.
        Slot hovered = hoveredSlot;
        // Part slots are indices 0..4; leave the output slot and any carried cursor alone.
        if (hovered == null || hovered.index >= GolemPart.values().length
                || !menu.getCarried().isEmpty()) {
            return false;
        }
        GolemPart part = GolemPart.values()[hovered.index];
        List<Component> lines = new ArrayList<>();

        if (!hovered.hasItem()) {
            lines.add(Component.translatable(part.translationKey()).withStyle(ChatFormatting.WHITE));
            // The key is built from the part's serialized name, so each part needs its own
            // slot_hint translation.
            lines.add(Component.translatable("gui.golemforge.slot_hint." + part.getSerializedName())
                    .withStyle(ChatFormatting.GRAY));
        } else if (part == GolemPart.HEAD) {
            GolemHead head = GolemHead.forItem(hovered.getItem());
            if (head == null) {
                // An item with no head tier gets the default tooltip rather than a partial one.
                return false;
            }
            lines.add(hovered.getItem().getHoverName().copy().withStyle(ChatFormatting.WHITE));
            lines.add(Component.translatable("gui.golemforge.head_tier",
                            Component.translatable(head.translationKey()),
                            String.format("%.1f", head.multiplier()))
                    .withStyle(ChatFormatting.GOLD));
        } else {
            // A material part — show what this specific item contributes.
            GolemMaterial material = GolemMaterials.get(hovered.getItem());
            if (material == null) {
                return false;
            }
            lines.add(hovered.getItem().getHoverName().copy().withStyle(ChatFormatting.WHITE));
            // Highlights the stat this part feeds: health for TORSO, damage for either arm, speed
            // for LEGS. The other two lines are dimmed.
            addMultiplier(lines, "gui.golemforge.health", material.healthMultiplier(), part == GolemPart.TORSO);
            addMultiplier(lines, "gui.golemforge.damage", material.damageMultiplier(),
                    part == GolemPart.LEFT_ARM || part == GolemPart.RIGHT_ARM);
            addMultiplier(lines, "gui.golemforge.speed", material.speedMultiplier(), part == GolemPart.LEGS);
            // A blank line separates the multipliers from the ability name and description.
            lines.add(Component.empty());
            lines.add(Component.translatable(material.ability().translationKey()).withStyle(ChatFormatting.LIGHT_PURPLE));
            lines.add(Component.translatable(material.ability().descriptionKey())
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        tooltip(g, lines, mouseX, mouseY);
        return true;
    }

    private static void addMultiplier(List<Component> lines, String key, float value, boolean active) {
        // Two decimals, so a multiplier of 1.5 reads " x1.50". The active line is yellow and the
        // rest are dark gray.
        lines.add(Component.translatable(key)
                .append(Component.literal(String.format(" x%.2f", value)))
                .withStyle(active ? ChatFormatting.YELLOW : ChatFormatting.DARK_GRAY));
    }
}
