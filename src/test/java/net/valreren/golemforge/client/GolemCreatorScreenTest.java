/*
 * The station's screen on a client: what it draws for the parts in the menu, its slot tooltips,
 * and its Assemble button reaching the server's menu.
 */
package net.valreren.golemforge.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.valreren.golemforge.GolemForge;
import net.valreren.golemforge.Host;
import net.valreren.golemforge.block.GolemCreatorBlockEntity;
import net.valreren.golemforge.golem.GolemConfig;
import net.valreren.golemforge.golem.GolemMaterials;
import net.valreren.golemforge.item.GolemCoreItem;
import net.valreren.golemforge.menu.GolemCreatorMenu;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GolemCreatorScreenTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    Player serverPlayer;
    GolemCreatorMenu menu;
    GolemCreatorScreen screen;
    Button assemble;

    @BeforeAll
    static void start() {
        Host.start();
    }

    @BeforeEach
    void open() {
        // The server side owns the real station and the menu that the client's button has to
        // reach.
        ServerLevel server = new ServerLevel();
        server.setBlock(POS, GolemForge.GOLEM_CREATOR.get().defaultBlockState(), 3);
        serverPlayer = Host.player(server, 0, 64, 2);
        server.getBlockState(POS).useWithoutItem(server, serverPlayer, new BlockHitResult(Vec3.ZERO, Direction.UP, POS, false));
        // The client's game mode wraps the server player, so button clicks from the screen go to
        // the server's open menu.
        Minecraft.getInstance().gameMode = new MultiPlayerGameMode(serverPlayer);

        Player player = Host.player(new ClientLevel(), 0, 64, 2);
        // The client menu uses the server menu's container id, as a client would when the server
        // opens it.
        menu = GolemForge.GOLEM_CREATOR_MENU.get().create(serverPlayer.containerMenu.containerId, player.getInventory());
        screen = (GolemCreatorScreen) MenuScreens.getConstructor(GolemForge.GOLEM_CREATOR_MENU.get())
                .create(menu, player.getInventory(), Component.translatable("container.golemforge.golem_creator"));
        // At 400x300 the 216x240 panel is centred at ((400 - 216) / 2, (300 - 240) / 2) = (92,
        // 30), the origin every coordinate below is counted from.
        screen.init(400, 300);
        assemble = (Button) screen.renderables().get(0);
    }

    /** Puts the same stacks into the server's station and the client's menu, as syncing would. */
    void put(int slot, ItemStack stack) {
        // The client gets a copy so the two menus never share one stack object.
        menu.getSlot(slot).set(stack.copy());
        serverPlayer.containerMenu.getSlot(slot).set(stack);
    }

    void fill() {
        put(0, new ItemStack(GolemForge.IRON_PUMPKIN.get()));
        put(1, GolemMaterials.DIAMOND.stack(2));
        put(2, GolemMaterials.GOLD.stack(1));
        // Unlike the station tests, the second arm is iron, so the arms differ.
        put(3, GolemMaterials.IRON.stack(1));
        put(4, GolemMaterials.REDSTONE.stack(1));
    }

    GuiGraphicsExtractor frame(int mouseX, int mouseY) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        screen.render(g, mouseX, mouseY, 0);
        return g;
    }

    static List<String> texts(GuiGraphicsExtractor g) {
        return g.texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    @Test
    void panelShowsTheStatsOfTheGolemThePartsWouldBuild() {
        GuiGraphicsExtractor g = frame(0, 0);
        // One blit draws the panel and the second the lamp, whose texture v is 0 when dark and 20
        // when lit.
        assertEquals(2, g.blits.size());
        assertEquals(new GuiGraphicsExtractor.Blit(GolemForge.id("textures/gui/golem_creator.png"), 92, 30, 0, 0, 216, 240), g.blits.get(0));
        assertEquals(0, g.blits.get(1).v(), "the lamp is dark");
        assertTrue(texts(g).contains("Missing: Head"));
        assertFalse(assemble.active);

        fill();
        // The button's active state follows a tick, so it stays inactive until the screen has
        // ticked after the slots change.
        screen.tick();
        assertTrue(assemble.active);
        g = frame(0, 0);
        assertEquals(20, g.blits.get(1).v(), "the lamp is lit");
        GolemConfig config = menu.currentConfig().orElseThrow();
        List<String> shown = texts(g);
        // The stats are formatted as health to 0 decimals, damage to 1 and speed to 3, and the
        // list is printed when the check fails.
        assertTrue(shown.containsAll(List.of("Golem Stats", "Health", String.format("%.0f", config.maxHealth()),
                "Damage", String.format("%.1f", config.attackDamage()), "Speed", String.format("%.3f", config.movementSpeed()),
                "Iron Pumpkin Head x2.0", "\u2022 Pristine", "\u2022 Piglin Pact", "\u2022 Vanilla Core", "\u2022 Overclocked")), shown.toString());
        GuiGraphicsExtractor.Text health = g.texts.stream().filter(t -> t.text().equals("Health")).findFirst().orElseThrow();
        // The Health label sits 116 right of the panel's left edge, in an opaque ARGB red.
        assertEquals(92 + 116, health.x(), 1e-3);
        assertEquals(0xFFB33A3A, health.color());
        // Abilities are listed at 0.65 scale, 10 scaled units apart, from y 78 of the panel.
        GuiGraphicsExtractor.Text first = g.texts.stream().filter(t -> t.text().equals("\u2022 Vanilla Core")).findFirst().orElseThrow();
        GuiGraphicsExtractor.Text third = g.texts.stream().filter(t -> t.text().equals("\u2022 Pristine")).findFirst().orElseThrow();
        assertEquals(30 + 78, first.y(), 1e-3);
        // The third ability line is two steps of 10 x 0.65 = 6.5 below the first, so 13.
        assertEquals(30 + 78 + 13, third.y(), 1e-3);

        put(1, GolemMaterials.IRON.stack(2));
        put(2, GolemMaterials.IRON.stack(1));
        put(4, GolemMaterials.IRON.stack(1));
        shown = texts(frame(0, 0));
        // With every material part iron, the line just after the head line is the pure bonus.
        assertEquals("Pure: +25% health and damage", shown.get(shown.indexOf("Iron Pumpkin Head x2.0") + 1));

        // Every slot full but no recipe (a stack no slot rule would take) selects output_blocked.
        put(4, new ItemStack(net.minecraft.world.item.Items.EMERALD));
        shown = texts(frame(0, 0));
        assertTrue(shown.containsAll(List.of("Take the finished", "core out first")), shown.toString());
    }

    @Test
    void partSlotsExplainThemselves() {
        // Hovering 4 pixels into the slot at panel offset (52, 30), the head slot, gives its name
        // and what it accepts while empty.
        List<Component> lines = frame(92 + 52 + 4, 30 + 30 + 4).tooltip;
        assertEquals(List.of("Head", "A carved or metal pumpkin"), lines.stream().map(Component::getString).toList());

        fill();
        lines = frame(92 + 52 + 4, 30 + 30 + 4).tooltip;
        // A filled head slot shows the item name and the head tier it gives.
        assertEquals(List.of("Iron Pumpkin", "Tier: Iron Pumpkin Head (x2.0)"), lines.stream().map(Component::getString).toList());

        // The slot at panel offset (30, 52) holds gold: its tooltip has the block's name, three
        // multipliers, a blank line, then the ability's name and description.
        lines = frame(92 + 30 + 4, 30 + 52 + 4).tooltip;
        assertEquals(List.of("block.minecraft.gold_block", "Health x0.80", "Damage x1.15", "Speed x1.35", "",
                "Piglin Pact", "Piglins are never attacked, and those hunting the golem or its owner calm down."),
                lines.stream().map(Component::getString).toList());
        // The three multiplier lines have their own colours, yellow for damage and dark grey for
        // health and speed.
        assertEquals(List.of(ChatFormatting.DARK_GRAY, ChatFormatting.YELLOW, ChatFormatting.DARK_GRAY),
                lines.subList(1, 4).stream().map(l -> l.getStyle().getColor()).toList());

        put(5, GolemCoreItem.create(GolemConfig.DEFAULT));
        // The output slot at panel offset (152, 112) shows the core's own item tooltip rather than
        // a part description.
        assertEquals("Golem Core", frame(92 + 152 + 4, 30 + 112 + 4).tooltip.get(0).getString(), "the output keeps the item tooltip");
    }

    @Test
    void assembleButtonClicksTheServersMenu() {
        fill();
        screen.tick();
        // The press goes through the game mode to the server's menu, which assembles: the server
        // station ends with a core in its output and an empty head slot.
        assemble.onPress();
        GolemCreatorBlockEntity station = (GolemCreatorBlockEntity) serverPlayer.level().getBlockEntity(POS);
        assertTrue(station.getInventory().getItem(GolemCreatorBlockEntity.OUTPUT_SLOT).is(GolemForge.GOLEM_CORE.get()));
        assertTrue(station.getInventory().getItem(0).isEmpty());
    }
}
