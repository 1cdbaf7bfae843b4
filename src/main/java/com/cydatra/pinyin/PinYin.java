/*
 * Builds and holds forms of a contact name derived from the tokens PinyinUtils returns: the tokens
 * themselves, their concatenation, the string of their first letters, a one-letter index key and
 * the type of the name's first character. buildPinYin is the entry point. The private constructor
 * then reclassifies the key, so any name that does not start with a letter or ideograph lands in
 * the "#" group that ContactComparator sorts last.
 */
package com.cydatra.pinyin;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 联系人拼音对象
 */
public class PinYin {
    // 汉字转换拼音

    private String pinyin;// 全拼
    private String simplePinyin;// 简拼
    private String[] nameArray;
    private String chineseName;
    private String indexKey;
    private int firstWordType;
    private final String TAG = PinYin.class.getSimpleName();
    private static final boolean DEBUG = ContactUtils.DEBUG;

    private PinYin(String words, String[] nameArray, String pinyin, String simplePinyin,
                   String indexKey) {
        setChineseName(words);
        setNameArray(nameArray);
        setPinyinString(pinyin);
        setSimplePinyin(simplePinyin);
        setIndexKey(indexKey);
        // Null or empty words count as other, so "" gets type 2 and key "#"; "123" does too,
        // because '1' is neither a letter nor an ideograph.
        setFirstWordType(TextUtils.isEmpty(words) ? ContactUtils.FIRST_WORD_IS_OTHER
                : ContactUtils.getFirstWordType(words.charAt(0)));
        if (getFirstWordType() == ContactUtils.FIRST_WORD_IS_OTHER) {
            //出现用户名称为N/A的情况，会导致设置为其他类，并显示字母索引#
            setIndexKey(ContactUtils.INDEX_OTHER_KEY_WORD);
        }
    }

    public static PinYin buildPinYin(String words) {
        ArrayList<String> tokens = PinyinUtils.getInstance().getPinyins(words);
        String[] nameArray = new String[tokens.size()];

        StringBuilder pinyingBuilder = new StringBuilder();
        StringBuilder simplePinyinBuilder = new StringBuilder();
        String temp;
        for (int i = 0; i < tokens.size(); i++) {
            temp = tokens.get(i);
            pinyingBuilder.append(temp);

            // Empty tokens add nothing to the full or simple strings but still occupy their slot
            // in nameArray, so its length always equals the token count.
            if (!TextUtils.isEmpty(temp)) {
                simplePinyinBuilder.append(temp.charAt(0));
            }

            nameArray[i] = temp;
        }

        String indexKey = "";

        // The key is the first character of the concatenated string, which is the first character
        // of the first non-empty token; with no non-empty tokens it stays empty.
        if (!TextUtils.isEmpty(simplePinyinBuilder)) {
            indexKey = pinyingBuilder.substring(0, 1);
        }
        PinYin py = new PinYin(words, nameArray, pinyingBuilder.toString(), simplePinyinBuilder
                .toString(), indexKey);
        return py;
    }

    public void setIndexKey(String sortKey) {
        this.indexKey = sortKey;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setFirstWordType(int firstWordType) {
        this.firstWordType = firstWordType;
    }

    public int getFirstWordType() {
        return firstWordType;
    }

    public String getSimplePinyin() {
        return simplePinyin;
    }

    public void setSimplePinyin(String samplePingyin) {
        this.simplePinyin = samplePingyin;
    }

    public void setNameArray(String[] nameArray) {
        this.nameArray = nameArray;

    }

    public String[] getNameArray() {
        return nameArray;
    }

    public void setPinyinString(String pingyin) {
        this.pinyin = pingyin;

    }

    public String getPinyinString() {
        return pinyin;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;

    }

    public String getChineseName() {
        return chineseName;
    }
}
