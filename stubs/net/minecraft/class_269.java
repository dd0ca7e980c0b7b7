// Stand-in for Minecraft's scoreboard (class_269), not the real game: objectives, display slots and teams.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new HashMap<>();
    private final Map<Integer, class_266> slots = new HashMap<>();
    private final Map<String, class_268> teams = new HashMap<>();
    private final Map<String, class_268> entryTeams = new HashMap<>();

    public class_266 method_1170(String name) {
        return objectives.get(name);
    }

    /**
     * This stub replaces an objective of the same name, where the game throws. The criterion and
     * render type are ignored.
     */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        class_266 objective = new class_266(displayName);
        objectives.put(name, objective);
        return objective;
    }

    /** Removes an objective, as the game's command does, and takes it off any slot. */
    public void method_1194(class_266 objective) {
        objectives.values().remove(objective);
        slots.values().remove(objective);
    }

    public class_266 method_1189(int slot) {
        return slots.get(slot);
    }

    public void method_1158(int slot, class_266 objective) {
        slots.put(slot, objective);
    }

    /** The entry's score, created at 0 when missing. */
    public class_267 method_1180(String entry, class_266 objective) {
        return objective.scores.computeIfAbsent(entry, key -> new class_267());
    }

    public boolean method_1183(String entry, class_266 objective) {
        return objective.scores.containsKey(entry);
    }

    public void method_1155(String entry, class_266 objective) {
        objective.scores.remove(entry);
    }

    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    public class_268 method_1171(String name) {
        class_268 team = new class_268();
        teams.put(name, team);
        return team;
    }

    public void method_1172(String entry, class_268 team) {
        entryTeams.put(entry, team);
    }

    /** The entry's team or null, which the sidebar draws around the entry. */
    public class_268 teamOf(String entry) {
        return entryTeams.get(entry);
    }
}
