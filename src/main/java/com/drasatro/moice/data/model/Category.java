/*
 * A serializable category record whose identity is its uuid, with a transient voice count and a
 * debug rendering. equals and hashCode use only uuid, and pureClone makes a shallow copy.
 * toHtmlString and the static getNames and getCellWidths supply a short HTML summary plus column
 * labels and widths for a debug table, following the pattern set by DebugPrint.
 */
package com.drasatro.moice.data.model;

import com.drasatro.moice.utils.DataStatusUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category extends DebugPrint implements Cloneable, Serializable {

    /**
     * Serialized Category data can only be read back while this value matches; changing it makes
     * previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 2L;

    /**
     * These lists are static and shared by every instance. They are filled lazily on the first
     * getter call, and that same list object is returned each time, so a caller who modifies a
     * returned list changes it for everyone.
     */
    static List<String> names = new ArrayList<>();
    static List<Integer> widths = new ArrayList<>();

    /**
     * Transient and absent from the constructor, so the count is 0 after construction or
     * deserialization until setVoiceCount is called.
     */
    private transient long voiceCount;

    private String uuid;
    private String userGuid;
    private String name;
    private String colorHex;
    private String sort;
    private String createDate;
    private String updateDate;
    private int public1;
    private String public2;
    private int dataStatus;

    public Category(String uuid, String userGuid, String name, String colorHex, String sort, String createDate, String updateDate, int public1, String public2, int dataStatus) {
        this.uuid = uuid;
        this.userGuid = userGuid;
        this.name = name;
        this.colorHex = colorHex;
        this.sort = sort;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.public1 = public1;
        this.public2 = public2;
        this.dataStatus = dataStatus;
    }

    public Category() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserGuid() {

        // Returns "" in place of null so callers can compare or concatenate without checking; the
        // field itself may still be null.
        return userGuid == null ? "" : userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getPublic1() {
        return public1;
    }

    public void setPublic1(int public1) {
        this.public1 = public1;
    }

    public String getPublic2() {
        return public2;
    }

    public void setPublic2(String public2) {
        this.public2 = public2;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }


    public Category pureClone() {
        // super.clone() copies fields shallowly, so the Strings are shared and voiceCount is
        // copied. The class implements Cloneable, so the catch branch is not taken in practice; if
        // it were, null would be returned.
        Category cloneObj = null;
        try {
            cloneObj = (Category) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObj;
    }

    public void setVoiceCount(long voiceCount) {
        this.voiceCount = voiceCount;
    }

    public long getVoiceCount() {
        return voiceCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Category) {
            // Identity rests on uuid alone: two categories with the same uuid are equal even if
            // their name or status differ, and hashCode uses the same field, so they also land
            // together in a HashSet.
            return ((Category) obj).getUuid().equals(this.getUuid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getUuid() == null ? 0 : getUuid().hashCode();
    }

    @Override
    public String toHtmlString() {
        // Shows the last six characters of the uuid; for a 36-character uuid that is
        // substring(30). The status is shown as text via DataStatusUtils.
        return "<font color=\"#FFFFF\">" + "（ ID【 " + getUuid().substring((getUuid().length() - 6)) + "\t】 状态【" + DataStatusUtils.toString(dataStatus) + "】\t名称【" + name + "】 ）</font>";
    }

    /**
     * The seven labels are index-aligned with the seven widths from getCellWidths. These static
     * methods hide DebugPrint's versions rather than override them, so they must be called on
     * Category itself.
     */
    public static List<String> getNames() {
        if (names.size() == 0) {
            names.add("uuid");
            names.add("名字");
            names.add("颜色");
            names.add("排序");
            names.add("数据状态");
            names.add("创建时间");
            names.add("修改时间");
        }
        return names;
    }

    public static List<Integer> getCellWidths() {
        if (widths.size() == 0) {
            // Same order as names: 50 for uuid, 100 for name, 50 for color, and so on.
            widths.add(50);
            widths.add(100);
            widths.add(50);
            widths.add(100);
            widths.add(50);
            widths.add(100);
            widths.add(100);
        }
        return widths;
    }
}
