/*
 * Declares the mod's COMMON config spec and keeps ready-to-use copies of its color settings. A
 * static initializer builds SPEC once, grouping keys into the display, emoji, colors, f3_display
 * and filtering sections, and stores each returned handle in a static field so other code reads
 * the loaded value through get(). On config events, onLoad parses the three hex color strings into
 * packed ARGB ints, so code that draws colored text can use the int fields without parsing again.
 */
package com.eltemex.achievement_quest_tab;

import com.eltemex.achievement_quest_tab.api.ColorUtil;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.ModConfigSpec.BooleanValue;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

@EventBusSubscriber(modid = AchievementQuestTab.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class AQTConfig {
    /**
     * Defaults shared by the spec definitions below and by any code that needs a fallback; the F3
     * and filtering keys use inline literals instead.
     */
    public static final String DEFAULT_ACHIEVEMENT_EMOJI = "🏆";
    public static final String DEFAULT_QUEST_EMOJI = "🎯";
    public static final boolean DEFAULT_SHOW_IN_TAB = true;
    public static final String DEFAULT_ACHIEVEMENT_COLOR = "#FFD700";
    public static final String DEFAULT_QUEST_COLOR = "#00FFFF";
    public static final String DEFAULT_BRACKETS_COLOR = "#808080";

    /**
     * Each handle is assigned exactly once in the static initializer and read through get().
     */
    public static BooleanValue SHOW_IN_F3;
    public static BooleanValue F3_SHOW_ACHIEVEMENTS;
    public static BooleanValue F3_SHOW_QUESTS;
    public static BooleanValue EXCLUDE_ROOT_ADVANCEMENTS;

    public static final ModConfigSpec SPEC;

    public static BooleanValue SHOW_IN_TAB;
    public static ConfigValue<String> ACHIEVEMENT_EMOJI;
    public static ConfigValue<String> QUEST_EMOJI;
    public static ConfigValue<String> ACHIEVEMENT_COLOR;
    public static ConfigValue<String> QUEST_COLOR;
    public static ConfigValue<String> BRACKETS_COLOR;

    /**
     * Parsed ARGB forms of the three color strings, written only by onLoad; before the first
     * config event they hold 0, which is fully transparent black.
     */
    public static int achievementColorValue;
    public static int questColorValue;
    public static int bracketsColorValue;

    static {
        // Each push opens a section and the matching pop closes it, so keys are stored nested, for
        // example display.showInTab; leaving out a pop would nest every later section inside the
        // previous one.
        final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

        BUILDER.comment("Settings for controlling the display of progress in the tab list.")
                .push("display");

        SHOW_IN_TAB = BUILDER
                .comment("Whether to show achievement and quest progress in the player tab list.")
                .define("showInTab", DEFAULT_SHOW_IN_TAB);

        BUILDER.pop();

        BUILDER.comment("Emoji settings for the tab list.")
                .push("emoji");

        ACHIEVEMENT_EMOJI = BUILDER
                .comment("Emoji for achievements.")
                .define("achievementEmoji", DEFAULT_ACHIEVEMENT_EMOJI);

        QUEST_EMOJI = BUILDER
                .comment("Emoji for quests.")
                .define("questEmoji", DEFAULT_QUEST_EMOJI);

        BUILDER.pop();

        BUILDER.comment("Color settings for the tab list. Use HEX format (#RRGGBB).")
                .push("colors");

        // Colors are stored as raw strings and not validated here; a bad value is only caught
        // later by ColorUtil.parseHexColor, which falls back to opaque white.
        ACHIEVEMENT_COLOR = BUILDER
                .comment("Color for achievements counter in HEX format (#RRGGBB).")
                .define("achievementColor", DEFAULT_ACHIEVEMENT_COLOR);

        QUEST_COLOR = BUILDER
                .comment("Color for quests counter in HEX format (#RRGGBB).")
                .define("questColor", DEFAULT_QUEST_COLOR);

        BRACKETS_COLOR = BUILDER
                .comment("Color for brackets and separators in HEX format (#RRGGBB).")
                .define("bracketsColor", DEFAULT_BRACKETS_COLOR);

        BUILDER.pop();

        BUILDER.comment("Settings for F3 debug screen display.")
                .push("f3_display");

        SHOW_IN_F3 = BUILDER
                .comment("Whether to show achievement and quest progress in F3 debug screen.")
                .define("showInF3", true);

        F3_SHOW_ACHIEVEMENTS = BUILDER
                .comment("Whether to show achievements count in F3.")
                .define("f3ShowAchievements", true);

        F3_SHOW_QUESTS = BUILDER
                .comment("Whether to show quests count in F3.")
                .define("f3ShowQuests", true);

        BUILDER.pop();

        BUILDER.comment("Settings for filtering which advancements to count.")
                .push("filtering");

        EXCLUDE_ROOT_ADVANCEMENTS = BUILDER
                .comment("If true, excludes root/auto-granted advancements (advancements with no parent).",
                         "This prevents counting achievements that are automatically granted when entering a world.",
                         "Recommended: true when using Progressive Border (border_quest) mod.",
                         "Set to false if you want to count root advancements.")
                .define("excludeRootAdvancements", true);

        BUILDER.pop();

        // build() has to come after the last pop; the resulting SPEC is the one the mod
        // constructor registers.
        SPEC = BUILDER.build();
    }


    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        AchievementQuestTab.LOGGER.debug("Loading config values...");

        // For example "#FFD700" becomes 0xFFFFD700 here, while an unparsable string yields
        // 0xFFFFFFFF instead of throwing.
        achievementColorValue = ColorUtil.parseHexColor(ACHIEVEMENT_COLOR.get());
        questColorValue = ColorUtil.parseHexColor(QUEST_COLOR.get());
        bracketsColorValue = ColorUtil.parseHexColor(BRACKETS_COLOR.get());

        AchievementQuestTab.LOGGER.info(
                "Config loaded successfully - Achievement emoji: '{}', Quest emoji: '{}'",
                ACHIEVEMENT_EMOJI.get(),
                QUEST_EMOJI.get()
        );
    }

}
