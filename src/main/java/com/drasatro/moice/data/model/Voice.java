/*
 * Holds one audio record and moves it between components through Parcelable or Serializable, with
 * identity resting on localId alone in equals and hashCode. The getters for categoryId,
 * syncTimestamp and userGuid turn null into "", so callers can test and query with non-null
 * strings. getCategory uses that category id to look up the matching Category row through the
 * app-wide greenDAO CategoryDao. The static names and widths lists give 13 column headings and 13
 * widths that match index for index, and toHtmlString builds a short HTML summary for debug
 * output.
 */
package com.drasatro.moice.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drasatro.moice.App;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.data.greendao.CategoryDao;
import com.drasatro.moice.utils.DataStatusUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model：音频信息对象
 */

public class Voice extends DebugPrint implements Serializable, Cloneable, Parcelable {
    /**
     * A fixed value stops Java serialization from deriving one from the class shape, so adding a
     * method does not make older serialized streams unreadable.
     */
    private static final long serialVersionUID = -518491063077709501L;

    private String localId;     // ID（本地）
    private String title;      // 标题
    private String url;         // 文件URL
    private String categoryId;  // 所属分类ID（接收的null要转为""）
    private String syncTimestamp;       // 同步时间戳（接收的null要转为""）
    private int isTop;          // 置顶
    private String userGuid;    // 用户ID
    private String createDate;  // 创建时间
    private String updateDate;  // 修改时间
    private int voiceSize;      // 大小
    private int voiceTime;      // 时长
    private int isCollect;         // 收藏
    private int isUploaded;     // 上传完成
    private int public1;        // 备用1
    private String public2;          // 备用2

    /**
     * Shown through DataStatusUtils.toString in toHtmlString, which defines what each value means.
     */
    private int dataStatus;     // 数据状态

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    /**
     * Assigns every argument as given, in declaration order, with no null-to-"" conversion; the
     * getters do that conversion on read.
     */
    public Voice(String localId, String title, String url, String categoryId,
                 String syncTimestamp, int isTop, String userGuid, String createDate,
                 String updateDate, int voiceSize, int voiceTime, int isCollect,
                 int isUploaded, int public1, String public2, int dataStatus) {
        this.localId = localId;
        this.title = title;
        this.url = url;
        this.categoryId = categoryId;
        this.syncTimestamp = syncTimestamp;
        this.isTop = isTop;
        this.userGuid = userGuid;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.voiceSize = voiceSize;
        this.voiceTime = voiceTime;
        this.isCollect = isCollect;
        this.isUploaded = isUploaded;
        this.public1 = public1;
        this.public2 = public2;
        this.dataStatus = dataStatus;
    }

    /**
     * Leaves every String null and every int 0, which is why getCategoryId, getSyncTimestamp and
     * getUserGuid guard against null.
     */
    public Voice() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returning "" for null lets getCategory test with TextUtils.isEmpty and lets callers compare
     * without a null check; a null categoryId reads as "", and getCategory then returns null.
     */
    public String getCategoryId() {
        return categoryId == null ? "" : categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSyncTimestamp() {
        return syncTimestamp == null ? "" : syncTimestamp;
    }

    public void setSyncTimestamp(String syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getUserGuid() {
        return userGuid == null ? "" : userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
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

    public int getVoiceSize() {
        return voiceSize;
    }

    public void setVoiceSize(int voiceSize) {
        this.voiceSize = voiceSize;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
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

    /**
     * A null or empty category id returns null without touching the database. Otherwise it queries
     * CategoryDao for the row whose Uuid equals the id, and unique() returns that row, or null
     * when no row matches.
     */
    public Category getCategory() {

        if (TextUtils.isEmpty(getCategoryId())) return null;

        return App.getCategoryDao().queryBuilder().where(CategoryDao.Properties.Uuid.eq(getCategoryId())).unique();
    }

    /**
     * Two Voice objects are equal when their localIds are equal, whatever their other fields hold,
     * so list lookups find an edited copy of the same record.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Voice) {
            return ((Voice) o).getLocalId().equals(this.localId);
        } else {
            return false;
        }
    }

    /**
     * Kept consistent with equals by hashing localId alone, with 0 for a null id.
     */
    @Override
    public int hashCode() {
        return localId == null ? 0 : localId.hashCode();
    }

    /**
     * A shallow field copy made by super.clone(); the String fields are shared but immutable, so
     * edits to the copy's fields do not reach the original. If cloning throws, the trace is
     * printed and null is returned.
     */
    @Override
    public Voice clone() {

        Voice clone = null;

        try {
            clone = (Voice) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return clone;
    }

    /**
     * Treats url as a name relative to Constants.PATH_AUDIO and joins them with no separator, so
     * url "a.mp3" gives PATH_AUDIO followed directly by "a.mp3".
     */
    public String getLocalUrl() {
        return Constants.PATH_AUDIO.concat(url);
    }


    /**
     * Shows only the last 6 characters of localId and the last 10 of url, and an empty url shows
     * nothing. For example, url "records/abcdefghij12" shows "cdefghij12".
     */
    @Override
    public String toHtmlString() {

        return new StringBuilder()
                .append("（ ")
                .append("ID【<font color=\"#FFFFF\"> ")
                .append(localId.substring(localId.length() - 6))
                .append("\t</font>】")
                .append(" 状态【<font color=\"#FFFFF\">")
                .append(DataStatusUtils.toString(dataStatus))
                .append("</font>】")
                .append("\tURL【<font color=\"#FFFFF\"> ")
                .append(url.length() > 0 ? url.substring(url.length() - 10) : "")
                .append("\t</font>】")
                .append("\t标题【<font color=\"#FFFFF\">")
                .append(title)
                .append("</font>】")
                .append("\tKB【<font color=\"#FFFFF\">")
                .append(voiceSize)
                .append("</font>】")
                .append("\t秒【<font color=\"#FFFFF\">")
                .append(voiceTime)
                .append("</font>】 ")
                .append("）").toString();
    }


    /**
     * Shared by all callers. Each getter fills its list on the first call that finds it empty,
     * then returns the same mutable instance, so a caller that edits the returned list changes
     * what later callers get.
     */
    static List<String> names = new ArrayList<>();
    static List<Integer> widths = new ArrayList<>();

    /**
     * Adds 13 headings in an order that getCellWidths mirrors: heading 1 is the title, and its
     * width is 110.
     */
    public static List<String> getNames() {

        if (names.size() == 0) {

            names.add("ID");
            names.add("标题");
            names.add("数据状态");
            names.add("URL");
            names.add("所属");
            names.add("置顶");
            names.add("收藏");
            names.add("文件大小(KB)");
            names.add("音频时间(秒)");
            names.add("上传完成");
            names.add("创建时间");
            names.add("修改时间");
            names.add("服务器时间戳");
        }

        return names;
    }

    /**
     * Each width lines up with the heading at the same index in getNames; for example, the last
     * width, 100, goes with the server timestamp heading.
     */
    public static List<Integer> getCellWidths() {

        if (widths.size() == 0) {

            widths.add(50);
            widths.add(110);
            widths.add(50);
            widths.add(80);
            widths.add(50);
            widths.add(30);
            widths.add(30);
            widths.add(80);
            widths.add(80);
            widths.add(50);
            widths.add(120);
            widths.add(120);
            widths.add(100);
        }

        return widths;
    }

    // --------------------------------- Parcelable --------------------------------------------- //


    public static final Creator<Voice> CREATOR = new Creator<Voice>() {
        @Override
        public Voice createFromParcel(Parcel in) {
            return new Voice(in);
        }

        @Override
        public Voice[] newArray(int size) {
            return new Voice[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them, string or int as written;
     * reordering either method without the other shifts every later field.
     */
    protected Voice(Parcel in) {
        localId = in.readString();
        title = in.readString();
        url = in.readString();
        categoryId = in.readString();
        syncTimestamp = in.readString();
        isTop = in.readInt();
        userGuid = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
        voiceSize = in.readInt();
        voiceTime = in.readInt();
        isCollect = in.readInt();
        isUploaded = in.readInt();
        public1 = in.readInt();
        public2 = in.readString();
        dataStatus = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(categoryId);
        dest.writeString(syncTimestamp);
        dest.writeInt(isTop);
        dest.writeString(userGuid);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeInt(voiceSize);
        dest.writeInt(voiceTime);
        dest.writeInt(isCollect);
        dest.writeInt(isUploaded);
        dest.writeInt(public1);
        dest.writeString(public2);
        dest.writeInt(dataStatus);
    }
}
