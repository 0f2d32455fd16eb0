package com.fenralia.appcloud.project.gxapp.model.beans;

/**
 * A matrix account in the A-Z list: the list is sorted by the pinyin initials of its name, and
 * the first initial is its section header. A top account opens an image section (resId) instead.
 */
public class AllMatrixBean extends MatrixBean {

    public boolean top;
    public int resId;
    private String name;
    private String pinyin;

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * The section letter: the first pinyin initial, or "#" when it is not a letter.
     */
    public String getHeader() {
        // A null or empty pinyin goes under "#".
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        // Only the first character counts: "beijing" gives "B", and a pinyin starting with a digit
        // gives "#".
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
