// Stand-in for FTB Quests' Quest: a quest of the quest file, known by its id.
package dev.ftb.mods.ftbquests.quest;

public record Quest(String id) {
}
