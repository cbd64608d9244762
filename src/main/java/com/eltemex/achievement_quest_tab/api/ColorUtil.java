/*
 * Converts configured hex color strings into packed ARGB ints and wraps text in a colored chat
 * Component; input it cannot use falls back to opaque white, 0xFFFFFFFF, with a log message
 * instead of an exception.
 */
package com.eltemex.achievement_quest_tab.api;

import com.eltemex.achievement_quest_tab.AchievementQuestTab;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class ColorUtil {
    public static int parseHexColor(String hexColor) {
        if (hexColor == null || hexColor.isEmpty()) {
            AchievementQuestTab.LOGGER.warn("Received null or empty color string, using default white color");
            return 0xFFFFFFFF;
        }

        try {
            // One leading # is optional, so "FFD700" and "#FFD700" parse the same.
            String color = hexColor.startsWith("#") ? hexColor.substring(1) : hexColor;

            if (color.length() == 6) {
                // Prepending FF makes the color opaque; parsing as a long and casting keeps the
                // low 32 bits, so "#FFD700" gives 0xFFFFD700, which is a negative int.
                String argb = "FF" + color;
                return (int) Long.parseLong(argb, 16);
            } else if (color.length() == 3) {
                // The short form doubles each digit: "#0F8" becomes FF00FF88.
                String r = color.substring(0, 1);
                String g = color.substring(1, 2);
                String b = color.substring(2, 3);
                String argb = "FF" + r + r + g + g + b + b;
                return (int) Long.parseLong(argb, 16);
            } else {
                AchievementQuestTab.LOGGER.warn("Invalid color format '{}', expected #RRGGBB or #RGB. Using default white color", hexColor);
                return 0xFFFFFFFF;
            }
        } catch (NumberFormatException e) {
            AchievementQuestTab.LOGGER.error("Failed to parse color '{}': {}. Using default white color", hexColor, e.getMessage());
            return 0xFFFFFFFF;
        } catch (Exception e) {
            AchievementQuestTab.LOGGER.error("Unexpected error parsing color '{}', using default white color", hexColor, e);
            return 0xFFFFFFFF;
        }
    }

    /**
     * The int is passed to Style.withColor unchanged.
     */
    public static Component formatText(String text, int hexColor) {
        return Component.literal(text).withStyle(Style.EMPTY.withColor(hexColor));
    }
}
