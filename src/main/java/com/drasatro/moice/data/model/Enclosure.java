/*
 * Describes a file attachment tied to another item by linkedId, with a type, size, data status and
 * creation date. Its identity is the file name: equals and hashCode compare only fileName, and
 * getId builds its result from fileName and linkedId instead of reading the stored id.
 * setCreateDate converts the given local time to UTC before storing it, and clone stamps the copy
 * with the current time through that same setter. toHtmlString, toString and the static column
 * lists feed a debug table.
 */
package com.drasatro.moice.data.model;

import com.drasatro.moice.common.Constants;
import com.drasatro.moice.utils.DataStatusUtils;
import com.drasatro.moice.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Enclosure extends DebugPrint implements Cloneable {

    static List<String> names = new ArrayList<>();
    static List<Integer> widths = new ArrayList<>();

    private String id;

    private String fileName;
    private int dataStatus;
    /*文件类型*/
    private int type;
    /*文件对应的id*/
    private String linkedId;

    private String userGuid;

    private int size;

    private String createDate;

    /**
     * The constructor stores createDate as given, without the UTC conversion that setCreateDate
     * applies, so the two paths can store the same input differently.
     */
    public Enclosure(String id, String fileName, int dataStatus, int type, String linkedId, String userGuid, int size, String createDate) {
        this.id = id;
        this.fileName = fileName;
        this.dataStatus = dataStatus;
        this.type = type;
        this.linkedId = linkedId;
        this.userGuid = userGuid;
        this.size = size;
        this.createDate = createDate;
    }

    public Enclosure() {
    }

    /* The id is derived from the file name and the linked id */
    public String getId() {
        // The stored id field is not read here: fileName "a.mp3" with linkedId "x1" gives
        // "a.mp3x1", and a null part is joined in as the text "null".
        return fileName + linkedId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserGuid() {

        // Returns "" in place of null; the field itself may still be null.
        return userGuid == null ? "" : userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getCreateDate() {
        return createDate;

    }

    public void setCreateDate(String createDate) {
        // The argument is treated as local time, converted to UTC and then reformatted by
        // DateUtils.simpleFormat. Every setter call therefore stores a UTC string, and
        // getCreateDate returns it without converting it back.
        this.createDate = DateUtils.simpleFormat(DateUtils.localToUTC(createDate));
    }

    public String getLinkedId() {
        return linkedId;
    }

    public void setLinkedId(String linkedId) {
        this.linkedId = linkedId;
    }

    public long getSize() {
        // Stored as an int but returned widened to long; setSize still accepts only an int.
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "（文件名【" + fileName.substring((fileName.length()) - 10) + "】" + " 状态【" + DataStatusUtils.toString(dataStatus) + "】" + " " + "所属【" + linkedId.substring(linkedId.length() - 6) + "】）";
    }


    @Override
    public Enclosure clone() {
        Enclosure clone = null;
        try {
            // The copy is shallow. createDate is then replaced with the current full time through
            // setCreateDate, so the clone carries a fresh UTC timestamp and shares every other
            // field with the original.
            clone = (Enclosure) super.clone();

            clone.setCreateDate(DateUtils.getCurrentFullTime());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

  
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Enclosure) {
            // Equal file names mean equal enclosures whatever linkedId or status they hold;
            // hashCode hashes the same field, so the two stay consistent.
            return ((Enclosure) obj).getFileName().equals(this.fileName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return fileName == null ? 0 : fileName.hashCode();
    }

    public String getLocalUrl() {
        // The local path is Constants.PATH_AUDIO followed directly by the file name; no separator
        // is added here.
        return Constants.PATH_AUDIO.concat(getFileName());
    }

    @Override
    public String toHtmlString() {
        // Splits the last ten characters of the file name into a stem and a four-character
        // extension. For "abcdefghij.mp3" (length 14), substring(4, 10) gives "efghij" and
        // substring(10) gives ".mp3". Only the last six characters of linkedId are shown.
        return "<font color=\"#FFFFF\">" + "（文件名【 " + fileName.substring((fileName.length()) - 10, fileName.length() - 4) + " \t" + fileName.substring(this.fileName.length() - 4) + "\t】 状态【" + DataStatusUtils.toString(dataStatus) + "】 所属【" + linkedId.substring(linkedId.length() - 6) + "】)" + "</font>";
    }


    public static List<String> getNames() {
        // The seven labels line up by index with the seven widths from getCellWidths.
        if (names.size() == 0) {
            names.add("ID");
            names.add("文件名");
            names.add("数据状态");
            names.add("类型");
            names.add("所属");
            names.add("大小");
            names.add("创建时间");
        }
        return names;
    }

    public static List<Integer> getCellWidths() {
        if (widths.size() == 0) {
            // Same order as names: 50 for ID, 100 for file name, and 100 for creation time at the
            // end.
            widths.add(50);
            widths.add(100);
            widths.add(50);
            widths.add(50);
            widths.add(50);
            widths.add(50);
            widths.add(100);

        }
        return widths;
    }
}
