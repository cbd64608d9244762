/*
 * Checks that ColorUtil.parseHexColor reads six- and three-digit hex, with or without a leading
 * hash, in either case, and gives opaque white for a wrong length, non-hex digits or an empty
 * string.
 */
package com.eltemex.achievement_quest_tab;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.eltemex.achievement_quest_tab.api.ColorUtil;

import org.junit.jupiter.api.Test;

class ColorUtilTest {
    @Test
    void parsesLongAndShortHexWithOrWithoutHashAndFallsBackToOpaqueWhite() {
        assertEquals(0xFFFFD700, ColorUtil.parseHexColor("#FFD700"));
        assertEquals(0xFF00FFFF, ColorUtil.parseHexColor("00ffff"));
        // In the three-digit form each digit is doubled and full alpha is added, so "ABC" becomes
        // 0xFFAABBCC.
        assertEquals(0xFFAABBCC, ColorUtil.parseHexColor("#ABC"));
        assertEquals(0xFF112233, ColorUtil.parseHexColor("123"));
        assertEquals(0xFFFFFFFF, ColorUtil.parseHexColor("#FFD7"));
        assertEquals(0xFFFFFFFF, ColorUtil.parseHexColor("#GGHHII"));
        assertEquals(0xFFFFFFFF, ColorUtil.parseHexColor(""));
    }
}
