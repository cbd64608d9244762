// Stand-in for FTB Quests' server quest file: the quests of <game>/config/ftbquests/quests.txt (one quest id a
// line) and every team's progress, saved in the world as "ftbquests".
package dev.ftb.mods.ftbquests.quest;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class ServerQuestFile extends SavedData {
    public static ServerQuestFile INSTANCE;
    private final List<Quest> quests = new ArrayList<>();
    private final Map<UUID, TeamData> teamData = new LinkedHashMap<>();

    public static ServerQuestFile load(MinecraftServer server) {
        ServerQuestFile file = server.overworld().getDataStorage().computeIfAbsent(new Factory<>(ServerQuestFile::new, (tag, registries) -> {
            ServerQuestFile loaded = new ServerQuestFile();
            tag.getAllKeys().forEach(team -> loaded.getOrCreateTeamData(UUID.fromString(team)).completed.addAll(tag.getCompound(team).getAllKeys()));
            return loaded;
        }, null), "ftbquests");
        // FTB Quests reads its quest book from SNBT files under config/ftbquests/quests. This stub
        // reads a plain list of ids.
        Path questList = server.getServerDirectory().resolve("config").resolve("ftbquests").resolve("quests.txt");
        try {
            if (Files.exists(questList)) {
                Files.readAllLines(questList).stream().map(String::trim).filter(id -> !id.isEmpty()).forEach(id -> file.quests.add(new Quest(id)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        teamData.forEach((team, data) -> {
            CompoundTag completed = new CompoundTag();
            data.completed.forEach(quest -> completed.putInt(quest, 1));
            tag.put(team.toString(), completed);
        });
        return tag;
    }

    public void forAllQuests(Consumer<Quest> action) {
        quests.forEach(action);
    }

    /**
     * Quests are found by a string id here; FTB Quests identifies them by numeric long ids.
     */
    public Quest getQuest(String id) {
        return quests.stream().filter(quest -> quest.id().equals(id)).findFirst().orElse(null);
    }

    public Collection<TeamData> getAllTeamData() {
        return teamData.values();
    }

    public TeamData getOrCreateTeamData(UUID teamId) {
        return teamData.computeIfAbsent(teamId, id -> new TeamData(this, id));
    }
}
