/*
 * Turns Chinese text into plain pinyin using pinyin4j with one shared output format, which the
 * static block sets once.
 */
package com.dravivan.sdklib.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinUtil {

    /**
     * Shared by every call and never changed after the static block.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives lv.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Pinyin of each Chinese character (first reading, no tones), other characters as they are:
     * "张三a" gives "zhangsana". Null gives "".
     */
    public static String cn2py(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Goes char by char, so a character outside the BMP arrives as two surrogate halves, each
        // appended unchanged.
        for (char c : text.toCharArray()) {
            String[] py = null;
            try {
                // Returns null for a character that is not Chinese, so that character is kept as
                // it is.
                py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception ignored) {
                // keep the character itself
            }
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
