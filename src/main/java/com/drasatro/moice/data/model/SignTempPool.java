/*
 * Mirrors Sign field for field, adding a public isAdded flag. Equality and hashing go by localId
 * alone, and a SignTempPool equals a Sign with the same localId, so the two can be matched against
 * each other in lists and hash sets. The static getNames and getCellWidths keep their own lists,
 * separate from Sign's, filled once on first call with the same nine headers and widths.
 */
package com.drasatro.moice.data.model;

import com.drasatro.moice.utils.DataStatusUtils;

import java.util.ArrayList;
import java.util.List;

public class SignTempPool extends DebugPrint {
    /**
     * Public field with no accessor that starts false; the constructors never set it, so whoever
     * builds a record must set it directly.
     */
    public boolean isAdded;
    /**
     * 标记的ID，id之间有唯一性用于与服务器对照表、本地“语音数据库”的高速索引key
     */
    private String localId;
    /**
     * 用户ID
     */
    private String userGuid;
    /**
     * 语音id，代表标签属于哪一个语音
     */
    private String voiceId;
    /**
     * 标签类型, 	1 ：原始标签，2：词语（尚未定义，待定）
     */
    private int signType;
    /**
     * 标签图片url
     */
    private String url;
    /**
     * 标签图片大小
     */
    private int imgSize;
    /**
     * 标签名称
     */
    private String signContent;
    /**
     * 同步时间
     */
    private String syncTimestamp;
    /**
     * 标记时间(秒)
     */
    private int signTime;
    /**
     * 数据在服务器上的创建时间
     */
    private String createDate;
    /**
     * 数据在本地的最后一次修改的时间（用于同步时判断冲突）
     */
    private String updateDate;
    /**
     * 预留字段1
     */
    private int public1;
    /**
     * 预留字段2
     */
    private String public2;
    /**
     *  数据的同步状态(由于本地修改后将提交服务器，而服务器暂未更新的情况）（0-同步成功，数据无需同步，1-数据尚未更新服务器，2-服务器删除本地修改更新，3-数据本地删除，等待同步服务器删除。。。）
     */
    private int dataStatus;

    /**
     * Assigns every argument unchanged, in the same parameter order as the Sign constructor, so a
     * Sign's getters can feed it directly; isAdded is not touched and stays false.
     */
    public SignTempPool(String localId, String userGuid, String voiceId, int signType, String url, int imgSize, String signContent, String syncTimestamp, int signTime, String createDate, String updateDate, int public1, String public2, int dataStatus) {
        this.localId = localId;
        this.userGuid = userGuid;
        this.voiceId = voiceId;
        this.signType = signType;
        this.url = url;
        this.imgSize = imgSize;
        this.signContent = signContent;
        this.syncTimestamp = syncTimestamp;
        this.signTime = signTime;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.public1 = public1;
        this.public2 = public2;
        this.dataStatus = dataStatus;
    }
    public SignTempPool() {
    }
    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getUserGuid() {
        // Returns an empty string for a null userGuid without changing the field; getSyncTimestamp
        // does the same, while the other String getters may return null.
        return userGuid == null ? "" : userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public String getSignContent() {
        return signContent;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    public String getSyncTimestamp() {
        return syncTimestamp == null ? "" : syncTimestamp;
    }

    public void setSyncTimestamp(String syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public int getSignTime() {
        return signTime;
    }

    public void setSignTime(int signTime) {
        this.signTime = signTime;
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


    @Override
    public boolean equals(Object obj) {
        // Matches on localId only, for either a Sign or a SignTempPool argument, so records that
        // differ in content, status or isAdded still compare equal when their IDs match.
        if (obj instanceof Sign){
            return ((Sign) obj).getLocalId().equals(this.localId);
        }else if (obj instanceof SignTempPool){
            return ((SignTempPool) obj).getLocalId().equals(this.localId);
        }
        return false;
    }

    /**
     * From localId alone, as in Sign, so a Sign and a SignTempPool that are equal hash
     * alike.
     */
    @Override
    public int hashCode() {
        return localId == null ? 0 : localId.hashCode();
    }
    @Override
    public String toHtmlString() {
        // Cuts localId and voiceId to their last six characters, so an ID ending in abc123 prints
        // as abc123; both must be non-null with at least six characters or substring throws, and
        // DataStatusUtils.toString supplies the status text.
        return "<font color=\"#FFFFF\">（ ID【 "+localId.substring(localId.length() - 6)+"\t】 " +
                "状态【"+ DataStatusUtils.toString(dataStatus)+"】 " +
                "所属【"+voiceId.substring(voiceId.length() - 6) +"\t】 "+
                "名称【"+signContent+"】"+
                " ）</font>";
    }
    /**
     * Distinct from Sign's static list but filled with the same headers; getNames returns this
     * list itself, so a caller's edits persist, and an emptied list is refilled on the next call.
     */
    static List<String> names = new ArrayList<>();
    public  static List<String> getNames(){
        if(names.size() == 0){
            names.add("ID");
            names.add("内容");
            names.add("数据状态");
            names.add("所属");
            names.add("类型");
            names.add("标记时间(秒)");
            names.add("创建时间");
            names.add("修改时间");
            names.add("服务器时间戳");
        }
        return names;
    }
    static List<Integer> widths = new ArrayList<>();
    /**
     * Each width matches the header at the same index in getNames, so the two date columns get 120
     * and the content column 100; a new header needs a width in the same position.
     */
    public  static List<Integer> getCellWidths(){
        if(widths.size() == 0){
            widths.add(50);
            widths.add(100);
            widths.add(50);
            widths.add(50);
            widths.add(50);
            widths.add(50);
            widths.add(120);
            widths.add(120);
            widths.add(100);
        }
        return widths;
    }
}
