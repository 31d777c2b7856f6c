package moice.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One account of the stand-in server (see MoiceServer). Its public fields are the User JSON the
 * app stores; the transient ones stay on the server.
 */
public final class Account {

    public String guid;
    public String nickname;
    public String email;
    public String wxUnionId;
    public String privacyPwd;
    public String createDate;
    public String lastLoginDate;
    public String vipEndDate;
    public String voiceDomain;
    public int registerPlatform;
    public int isTouchId;
    public int isNewUser;
    /** Nothing here makes an account paid: the billing stand-in never is. */
    public int isVip;
    public int vipType;
    /** Cloud space in KB (the app sums Voice.voiceSize in KB against it). */
    public int vipSpace = 1024 * 1024;

    transient String password;
    transient String lastUseDate;
    /** Folders by uuid (deleted ones are removed), voices and marks by localId (deleted ones stay,
     * with dataStatus 4, for the apps' delete lists). */
    transient final Map<String, JsonObject> categories = new LinkedHashMap<>();
    transient final Map<String, JsonObject> voices = new LinkedHashMap<>();
    transient final Map<String, JsonObject> signs = new LinkedHashMap<>();
    /** Notification JSON, oldest first. */
    transient final List<JsonObject> notices = new ArrayList<>();
    transient final Set<Long> readAnnouncements = new HashSet<>();
}
