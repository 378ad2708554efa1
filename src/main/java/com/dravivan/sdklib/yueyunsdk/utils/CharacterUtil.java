package com.dravivan.sdklib.yueyunsdk.utils;

public class CharacterUtil {

    /**
     * True for either half of a surrogate pair, which is how emoji are stored in a String.
     */
    public static boolean isEmojiCharacter(char c) {
        return Character.isSurrogate(c);
    }
}
