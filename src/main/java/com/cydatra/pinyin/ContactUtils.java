/*
 * Classifies characters as ASCII letters, CJK ideographs or other, and orders ContactName objects
 * by the index key, character type and syllables held in their PinYin. PinYin's constructor uses
 * getFirstWordType and INDEX_OTHER_KEY_WORD to set each contact's type and section key.
 * ContactComparator then reads those values back, so every contact must have its PinYin set before
 * it is sorted. The comparator groups contacts by index key and puts the "#" group last.
 */
package com.cydatra.pinyin;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 处理数据集
 */
public final class ContactUtils {

    /**
     * 首字符为英文类型
     */
    public final static int FIRST_WORD_IS_ENGLISH = 0;
    /**
     * 首字符为中文类型
     */
    public final static int FIRST_WORD_IS_CHINESE = 1;
    /**
     * 首字符为数字或者标点类
     */
    public final static int FIRST_WORD_IS_OTHER = 2;

    /**
     * 数字或者标点类使用关键字
     */
    public final static String INDEX_OTHER_KEY_WORD = "#";

    private static String TAG = ContactUtils.class.getSimpleName();
    public final static boolean DEBUG = false;

    /**
     * 获取首字母的类型
     *
     * @param word
     * @return
     * @see: {@link #FIRST_WORD_IS_CHINESE} or {@link #FIRST_WORD_IS_ENGLISH}
     * or {@link #FIRST_WORD_IS_OTHER}
     */
    public static int getFirstWordType(char word) {
        int typeCode;
        if (isChinese(word)) {
            typeCode = FIRST_WORD_IS_CHINESE;
        } else if (isEnglish(word)) {
            typeCode = FIRST_WORD_IS_ENGLISH;
        } else {
            typeCode = FIRST_WORD_IS_OTHER;
        }
        return typeCode;
    }

    /**
     * 一个字符是否为英文
     *
     * @param c
     * @return
     */
    public static boolean isEnglish(char c) {
        // Only ASCII letters count; accented Latin letters or full-width forms such as 'Ａ' return
        // false and are classed as other.
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    /**
     * 一个字符串是否包含英文
     *
     * @param s
     * @return
     */
    public static boolean isContainEnglish(String s) {
        // A null or empty string is rejected with NullPointerException instead of returning false.
        if (TextUtils.isEmpty(s)) {
            throw new NullPointerException("string is null");
        }
        boolean result = false;
        // Returns true as soon as one ASCII letter is found; for "张3a" the loop stops at index 2.
        for (int i = 0; i < s.length(); i++) {
            if (isEnglish(s.charAt(i))) {
                result = true;
                break;
            }

        }
        return result;
    }

    /**
     * 一个字符是否是中文
     *
     * @param c
     * @return
     */

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Only these three blocks count; full-width punctuation and CJK symbols fall outside them
        // and are classed as other.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    /**
     * 一个字符串是否包含中文
     *
     * @param s
     * @return
     */
    public static boolean isContainChinese(String s) {

        if (TextUtils.isEmpty(s)) {
            throw new NullPointerException("string is null");
        }
        boolean result = false;
        // Stops at the first ideograph, so only the characters before it are examined.
        for (int i = 0; i < s.length(); i++) {
            if (isChinese(s.charAt(i))) {
                result = true;
                break;
            }

        }
        return result;

    }

    /**
     * Reads every contact's PinYin, so both arguments need a non-null PinYin with an index key;
     * when keys and types match, a non-empty name array and name are needed as well.
     */
    public static final class ContactComparator implements Comparator<ContactName>, Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * 大于
         */
        private static final int BIGGER = 1;
        /**
         * 等于
         */
        private static final int EQUALS = 0;
        /**
         * 小于
         */
        private static final int SMALLER = -1;

        @Override
        public int compare(ContactName c1, ContactName c2) {

            int word = 0;
            // The "#" group always sorts after every other group, and two "#" contacts compare
            // equal whatever their names, so a stable sort keeps their input order.
            if (c1.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)
                    && c2.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)) {
                word = EQUALS;
            } else if (c1.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)
                    && !c2.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)) {
                word = BIGGER;
            } else if (!c1.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)
                    && c2.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)) {
                word = SMALLER;
            } else {
                // Different keys compare as plain case-sensitive strings, so "A" precedes "B" and
                // also precedes "a".
                final int res = c1.getPinyin().getIndexKey()
                        .compareTo(c2.getPinyin().getIndexKey());
                if (res == 0) {
                    // Within one key a lower type sorts first: an English-led name (0) comes
                    // before a Chinese-led one (1).
                    if (c1.getPinyin().getFirstWordType() > c2.getPinyin().getFirstWordType()) {
                        word = BIGGER;
                    } else if (c1.getPinyin().getFirstWordType() == c2.getPinyin()
                            .getFirstWordType()) {
                        // With equal types the first syllables decide, e.g. "li" before "liu". The
                        // raw first characters of the names come next, so different characters
                        // with the same reading are kept apart. This tier returns String.compareTo
                        // results and char differences, so values are not limited to -1, 0 and 1.
                        word = c1.getPinyin().getNameArray()[0].compareTo(c2.getPinyin()
                                .getNameArray()[0]);

                        if (word == EQUALS) {
                            word = c1.getName().charAt(0) - c2.getName().charAt(0);
                            if (word == EQUALS) {

                                // If still tied, a one-syllable name precedes a longer one,
                                // otherwise the second syllables decide; syllables after the
                                // second are never compared.
                                if (c1.getPinyin().getNameArray().length < 2
                                        && c2.getPinyin().getNameArray().length >= 2) {
                                    word = SMALLER;
                                } else if (c1.getPinyin().getNameArray().length >= 2
                                        && c2.getPinyin().getNameArray().length < 2) {
                                    word = BIGGER;
                                } else if (c1.getPinyin().getNameArray().length < 2
                                        && c2.getPinyin().getNameArray().length < 2) {
                                    word = EQUALS;
                                } else {
                                    word = c1.getPinyin().getNameArray()[1].compareTo(c2
                                        .getPinyin().getNameArray()[1]);
                                }
                            }
                        }
                    } else {
                        word = SMALLER;
                    }
                } else {
                    word = res;
                }
            }

            return word;
        }
    }

}
