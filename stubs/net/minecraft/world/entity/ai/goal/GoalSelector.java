/*
 * Stand-in for Minecraft's GoalSelector: each tick it stops running goals that can't continue,
 * starts usable goals in priority order (lower first) whose flags no running goal of equal or
 * higher priority holds, stopping lower-priority holders, then ticks every running goal.
 */
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** The goals running now, in priority order. */
    public List<Goal> getRunningGoals() {
        return goals.stream().filter(e -> e.running).map(e -> e.goal).toList();
    }

    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.canContinueToUse()) e.stop();
        }
        for (Entry e : goals) {
            if (e.running || goals.stream().anyMatch(o -> o.blocks(e))) continue;
            if (e.goal.canUse()) {
                goals.stream().filter(o -> o.running && o.shares(e)).forEach(Entry::stop);
                e.running = true;
                e.goal.start();
            }
        }
        for (Entry e : goals) {
            if (e.running) e.goal.tick();
        }
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean shares(Entry other) {
            return goal.getFlags().stream().anyMatch(other.goal.getFlags()::contains);
        }

        boolean blocks(Entry other) {
            return running && priority <= other.priority && shares(other);
        }

        void stop() {
            running = false;
            goal.stop();
        }
    }
}
