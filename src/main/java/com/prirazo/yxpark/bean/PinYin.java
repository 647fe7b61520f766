package com.prirazo.yxpark.bean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

public class PinYin {

    // Characters whose first reading in pinyin4j is not the one city names use (长沙, 重庆, 厦门, 蚌埠).
    private static final Map<Character, String> PLACE_READINGS = new HashMap<Character, String>();

    static {
        PLACE_READINGS.put('长', "CHANG");
        PLACE_READINGS.put('重', "CHONG");
        PLACE_READINGS.put('厦', "XIA");
        PLACE_READINGS.put('蚌', "BENG");
    }

    /**
     * The full pinyin of a name, upper case and without tones, each Chinese character by its first reading
     * (or its place-name reading above); other characters are kept: "玉溪" gives "YUXI", "长沙" "CHANGSHA".
     * Upper case because CityListActivity matches the nick name against the upper-cased search text.
     */
    public static String getPinYin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (PLACE_READINGS.containsKey(c)) {
                sb.append(PLACE_READINGS.get(c));
                continue;
            }
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
