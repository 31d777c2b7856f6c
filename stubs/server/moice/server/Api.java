package moice.server;

import com.drasatro.moice.utils.AES;
import com.drasatro.moice.utils.MD5;
import com.drasatro.moice.utils.MD5Util;
import com.drasatro.moice.utils.MD5Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * The stand-in server's state and every answer it gives (see MoiceServer): the ResultBean
 * endpoints of net/ApiService.java, the Qiniu form upload, the WeChat calls. One lock for all.
 */
final class Api {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Object UNKNOWN = new Object();
    /** Second part of the sync calls' mtoken (SyncManager). */
    private static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
    /** A cookie built from one value (CookieHelper.getCookie(String)). */
    private static final String SELF = "\u0000";
    private static final String UPLOAD_SECRET = "moice stand-in upload";
    private static final int PAGE = 50;
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * The newest published version: the one the app is (MainFragment compares with 135), unless
     * the start names another with the property moice.latestVersion, e.g. 136 (shown as 1.3.6).
     */
    private static final String LATEST_VERSION = "moice.latestVersion";
    /** 订单类型 → price: month, half year, year, forever; 11/21/31/41 are the discount prices. */
    private static final Map<Integer, String> PRICES = new HashMap<>();
    private static final String[][] FAQ = {
            {"如何把录音备份到云端？", "登录并开通会员后，文件夹、录音和标记会自动同步到云端，首页下拉也可以手动同步。"},
            {"忘记密码怎么办？", "在“管理账号”中点击“忘记密码”，输入注册邮箱，收到验证码后即可重设密码。"},
            {"如何导出录音？", "长按录音，选择“导出”，可以导出原始音质的 wav 或压缩后的 m4a，标记会一并导出为文本。"},
            {"换了手机，录音还在吗？", "会员的录音已备份在云端，在新手机上登录同一账号，同步后即可下载播放。"},
    };

    static {
        String[] prices = {"1", "12.00", "11", "10.00", "2", "58.00", "21", "48.00",
                "3", "98.00", "31", "78.00", "4", "198.00", "41", "168.00"};
        for (int i = 0; i < prices.length; i += 2) {
            PRICES.put(Integer.parseInt(prices[i]), prices[i + 1]);
        }
    }

    private final File files;
    /** By guid. */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** e-mail (lower case) → the last code sent to it; e-mails whose code was verified. */
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final List<JsonObject> announcements = new ArrayList<>();
    private final Map<String, String> installIds = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /** WeChat access token → the code it was given for. */
    private final Map<String, String> weChatTokens = new HashMap<>();
    private final Random random = new Random();
    private long lastStamp;
    private long lastId;

    Api(File files) {
        this.files = files;
        JsonObject a = new JsonObject();
        a.addProperty("id", ++lastId);
        a.addProperty("type", 6);
        a.addProperty("title", "云端同步");
        a.addProperty("content", "开通会员后，录音、文件夹和标记会自动备份到云端，换手机也不丢。");
        a.addProperty("leftButtonText", "知道了");
        a.addProperty("rightButtonText", "去看看");
        announcements.add(a);
    }

    /** One request, as the app's ResultBean JSON; null for a path this server doesn't have. */
    synchronized String answer(String path, JsonObject body, String mtoken, String host) {
        Call c = new Call(path, body, mtoken, host);
        JsonObject bean = new JsonObject();
        try {
            Object result = call(c);
            if (result == UNKNOWN) {
                return null;
            }
            bean.addProperty("status", 1);
            bean.addProperty("message", c.message);
            if (result != null) {
                bean.addProperty("result", AES.encryptByBase64(
                        result instanceof String ? (String) result : GSON.toJson(result)));
            }
        } catch (Fail f) {
            bean.addProperty("status", f.status);
            bean.addProperty("message", f.getMessage());
        }
        return GSON.toJson(bean);
    }

    private Object call(Call c) throws Fail {
        Account a;
        switch (c.path) {
            // User
            case "User/PostUserRegister":
                return register(c);
            case "User/PostUserLogin":
                return login(c);
            case "User/PostSendCode":
                return sendCode(c);
            case "User/PostBindSendCode":
                return bindSendCode(c);
            case "User/PostVerifCode":
                return verifyCode(c);
            case "User/PostChangeEmail":
                return changeEmail(c);
            case "User/PostBind":
                return bind(c);
            case "User/PostUnBund":
                return unbind(c);
            case "User/PostUserInfo":
                a = find(c.id(SELF));
                if (a == null) {
                    throw new Fail(404, "用户不存在");
                }
                a.lastUseDate = c.str("lastUseDate");
                return withDomain(c, a);
            case "User/PostUpdateIsTouchID":
                user(c, null).isTouchId = c.integer("isTouchId");
                return null;
            case "User/PostUpdatePrivacyPwd":
                a = user(c, SELF);
                if (!c.str("privacyPwd").matches("\\d{4}")) {
                    throw new Fail("隐私密码为4位数字");
                }
                a.privacyPwd = c.str("privacyPwd");
                c.message = "隐私密码已设置";
                return null;
            case "User/PostRemovePrivacyPwd":
                user(c, null).privacyPwd = null;
                c.message = "隐私密码已关闭";
                return null;
            case "User/PostSetPassword":
                return setPassword(c);
            case "User/PostUpdatePassword":
                a = user(c, SELF);
                if (a.password == null || !a.password.equals(plain(c.str("oldPassword")))) {
                    throw new Fail("原密码错误");
                }
                a.password = newPassword(c.str("newPassword"));
                notify(a, "密码已修改", "您的登录密码已修改，如非本人操作请及时重设密码。");
                c.message = "密码已修改";
                return null;
            case "User/PostVerifyPassword":
                a = user(c, SELF);
                if (a.password == null || !a.password.equals(plain(c.str("password")))) {
                    throw new Fail("密码错误");
                }
                return null;
            case "User/PostUserCancel":
                a = user(c, SELF);
                if (a.email != null) {
                    checkCode(a.email, c.str("code"));
                }
                accounts.remove(a.guid);
                delete(new File(files, a.guid));
                MoiceServer.log("account cancelled: " + a.guid + " (" + c.str("reason") + ")");
                c.message = "账号已注销";
                return null;
            // SysSetting
            case "SysSetting/PostStrWords":
            case "SysSetting/PostManager":
                return null;
            case "SysSetting/PostHelper":
                JsonArray list = new JsonArray();
                for (int i = 0; i < FAQ.length; i++) {
                    JsonObject q = new JsonObject();
                    q.addProperty("question", FAQ[i][0]);
                    q.addProperty("answerUrl", "http://" + c.host + "/faq/" + i);
                    list.add(q);
                }
                return list;
            case "SysSetting/PostVersionCheck":
                c.id(c.str("type"));
                JsonObject version = new JsonObject();
                String latest = System.getProperty(LATEST_VERSION, "135");
                version.addProperty("versionNum", latest);
                version.addProperty("versionStr", String.join(".", latest.split("")));
                return version;
            case "SysSetting/PostInsertIDFA":
                installIds.put(c.str("IDFA"), c.str("dataFrom"));
                return null;
            case "SysSetting/PostOpinion":
                String from = c.id(c.str("opinionType"));
                if (c.str("content").trim().isEmpty()) {
                    throw new Fail("反馈内容不能为空");
                }
                feedback.add(c.body);
                MoiceServer.log("feedback from " + (from.isEmpty() ? "guest" : from) + " <"
                        + c.str("contactEmail") + ">: " + c.str("content"));
                c.message = "感谢您的反馈";
                return null;
            case "SysSetting/PostAnnouncement":
                a = user(c, c.str("dataTo"));
                for (int i = announcements.size() - 1; i >= 0; i--) {
                    if (!a.readAnnouncements.contains(announcements.get(i).get("id").getAsLong())) {
                        return announcements.get(i);
                    }
                }
                throw new Fail("暂无公告");
            case "SysSetting/PostNotification":
                a = user(c, c.str("dataTo"));
                List<JsonObject> notices = new ArrayList<>(a.notices);
                Collections.reverse(notices);
                return notices;
            case "SysSetting/PostUnReadCount":
                a = user(c, c.str("dataTo"));
                int unread = 0;
                for (JsonObject n : a.notices) {
                    unread += n.get("isReaded").getAsInt() == 0 ? 1 : 0;
                }
                JsonObject count = new JsonObject();
                count.addProperty("notificationCount", unread);
                return count;
            case "SysSetting/PostSetReading":
                return setReading(c);
            case "SysSetting/PostDeleteNotice":
                a = user(c, SELF);
                for (Iterator<JsonObject> it = a.notices.iterator(); it.hasNext(); ) {
                    if (it.next().get("id").getAsLong() == c.body.get("notificationId").getAsLong()) {
                        it.remove();
                        c.message = "删除成功";
                        return null;
                    }
                }
                throw new Fail("消息不存在");
            // Voice: folders, voices, marks
            case "Voice/PostCategoryList":
                return live(user(c, CLIENT_KEY).categories);
            case "Voice/PostAddCategory":
            case "Voice/PostUpdateCategory":
                return category(c);
            case "Voice/PostDeleteCategory":
                return deleteCategories(c);
            case "Voice/PostFetchVoiceChanges":
                return changes(user(c, CLIENT_KEY).voices, c.str("syncTimestamp"));
            case "Voice/PostFetchSignChanges":
                return changes(user(c, CLIENT_KEY).signs, c.str("syncTimestamp"));
            case "Voice/PostAddVoice":
            case "Voice/PostUpdateVoice":
                return voice(c);
            case "Voice/PostAddSign":
            case "Voice/PostUpdateSign":
                a = user(c, CLIENT_KEY);
                JsonObject edit = new JsonObject();
                edit.add("editSign", store(a, a.signs, c.json("signModel")));
                edit.add("updateSignList", GSON.toJsonTree(since(a.signs, c.str("signTimestamp"))));
                edit.add("deleteSignList", GSON.toJsonTree(deleted(a.signs)));
                return edit;
            case "Voice/PostDeleteSign":
                a = user(c, CLIENT_KEY);
                for (String id : c.str("signIds").split(",")) {
                    tombstone(a.signs.get(id));
                }
                return null;
            case "Voice/PostDeleteVoice":
                a = user(c, CLIENT_KEY);
                for (String id : c.str("voiceIds").split(",")) {
                    deleteVoice(a, id);
                }
                return null;
            case "Voice/PostCollectVoice":
                a = user(c, null);
                JsonObject v = a.voices.get(c.str("voiceId"));
                if (v == null || deleted(v)) {
                    throw new Fail("录音不存在");
                }
                v.addProperty("isCollect", c.integer("isCollect"));
                v.addProperty("updateDate", c.str("updateDate"));
                stamp(v);
                return null;
            // Pay (never paid) and upload token
            case "Pay/PostAmount":
                c.id(SELF);
                JsonObject amount = new JsonObject();
                String[] names = {"month", "halfYear", "year", "forever"};
                for (int i = 0; i < names.length; i++) {
                    amount.addProperty(names[i] + "Price", PRICES.get(i + 1));
                    amount.addProperty(names[i] + "PrePrice", PRICES.get((i + 1) * 10 + 1));
                }
                amount.addProperty("tip", "开通会员，录音云端同步");
                amount.addProperty("seconds", 0);
                return amount;
            case "Pay/PostAliPay":
                a = user(c, c.str("OrderType"));
                String price = PRICES.get(c.integer("OrderType"));
                if (price == null) {
                    throw new Fail("订单类型错误");
                }
                String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++lastId);
                MoiceServer.log("order " + tradeNo + " for " + a.guid + ": type " + c.str("OrderType")
                        + ", " + price + " yuan (never paid)");
                return "app_id=moice-stand-in&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                        + "&total_amount=" + price + "&subject=Moice VIP&sign=unsigned";
            case "QiniuManage/PostQiniuOperation":
                if (!"upload".equals(c.str("tokenType"))) {
                    throw new Fail("参数错误");
                }
                String policy = Base64.getUrlEncoder().encodeToString(("{\"scope\":\"moice-voice\",\"deadline\":"
                        + (System.currentTimeMillis() / 1000 + 24 * 3600) + "}").getBytes(StandardCharsets.UTF_8));
                JsonObject token = new JsonObject();
                token.addProperty("voiceUpToken", "moice:" + MD5.get32MD5Str(UPLOAD_SECRET + policy) + ":" + policy);
                return token;
            default:
                return UNKNOWN;
        }
    }

    // ---- accounts ----

    private Object register(Call c) throws Fail {
        int type = c.integer("type");
        String id = c.id(c.str("type"));
        Account a = new Account();
        if (type == 1) {
            JsonObject q = c.json("emailRegisterQuery");
            String email = str(q, "email").trim();
            if (!EMAIL.matcher(email).matches() || !email.equalsIgnoreCase(id)) {
                throw new Fail("邮箱格式不正确");
            }
            if (find(email) != null) {
                throw new Fail("该邮箱已注册");
            }
            a.password = newPassword(str(q, "password"));
            a.email = email;
            a.nickname = email.substring(0, email.indexOf('@'));
            a.registerPlatform = 5;
        } else if (type == 2) {
            String unionId = weChatUnionId(c, id);
            if (byWeChat(unionId) != null) {
                throw new Fail("该微信已注册");
            }
            return create(c, a, unionId);
        } else {
            throw new Fail("暂不支持该注册方式");
        }
        return create(c, a, null);
    }

    private Object login(Call c) throws Fail {
        int type = c.integer("type");
        String id = c.id(c.str("type"));
        Account a;
        if (type == 1) {
            JsonObject q = c.json("emailRegisterQuery");
            a = find(str(q, "email").trim());
            if (a == null || a.email == null || !a.email.equalsIgnoreCase(id)) {
                throw new Fail("该邮箱未注册");
            }
            if (a.password == null || !a.password.equals(plain(str(q, "password")))) {
                throw new Fail("密码错误");
            }
        } else if (type == 2) {
            // A WeChat user signing in for the first time gets an account.
            String unionId = weChatUnionId(c, id);
            a = byWeChat(unionId);
            if (a == null) {
                return create(c, new Account(), unionId);
            }
        } else {
            throw new Fail("暂不支持该登录方式");
        }
        a.isNewUser = 0;
        a.lastLoginDate = now();
        c.message = "登录成功";
        return withDomain(c, a);
    }

    private Account create(Call c, Account a, String wxUnionId) {
        if (wxUnionId != null) {
            a.wxUnionId = wxUnionId;
            a.nickname = "微信用户";
            a.registerPlatform = 2;
        }
        a.guid = UUID.randomUUID().toString().replace("-", "");
        a.createDate = now();
        a.lastLoginDate = a.createDate;
        a.isNewUser = 1;
        accounts.put(a.guid, a);
        notify(a, "欢迎使用", "注册成功！登录后录音可以按文件夹整理，开通会员可备份到云端。");
        MoiceServer.log("registered " + (a.email != null ? a.email : "WeChat " + wxUnionId) + ": " + a.guid);
        c.message = "注册成功";
        return withDomain(c, a);
    }

    private String weChatUnionId(Call c, String id) throws Fail {
        String unionId = str(c.json("wxRegisterQuery"), "wxUnionId");
        if (unionId.isEmpty() || !unionId.equals(id)) {
            throw new Fail("微信授权失败");
        }
        return unionId;
    }

    private Object sendCode(Call c) throws Fail {
        String id = c.id(SELF);
        Account a = find(id);
        if (a == null) {
            throw new Fail(id.contains("@") ? "该邮箱未注册" : "用户不存在");
        }
        if (a.email == null) {
            throw new Fail("请先绑定邮箱");
        }
        send(a.email);
        c.message = "验证码已发送";
        return null;
    }

    private Object bindSendCode(Call c) throws Fail {
        user(c, SELF);
        String email = c.str("email").trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new Fail("邮箱格式不正确");
        }
        if (find(email) != null) {
            throw new Fail("该邮箱已被绑定");
        }
        send(email);
        c.message = "验证码已发送";
        return null;
    }

    private Object verifyCode(Call c) throws Fail {
        String id = c.id(c.str("code"));
        Account a = find(id);
        String email = id.contains("@") ? id : a != null ? a.email : null;
        checkCode(email, c.str("code"));
        verified.add(email.toLowerCase());
        c.message = "验证成功";
        return null;
    }

    private Object changeEmail(Call c) throws Fail {
        Account a = user(c, c.str("code"));
        String email = c.str("email").trim();
        if (find(email) != null) {
            throw new Fail("该邮箱已被绑定");
        }
        checkCode(email, c.str("code"));
        a.email = email;
        notify(a, "邮箱已更换", "您的账号邮箱已更换为 " + email + "。");
        c.message = "邮箱已更换";
        return null;
    }

    private Object bind(Call c) throws Fail {
        Account a = user(c, c.str("type"));
        int type = c.integer("type");
        if (type == 1) {
            JsonObject q = c.json("emailRegisterQuery");
            String email = str(q, "email").trim();
            if (find(email) != null) {
                throw new Fail("该邮箱已被绑定");
            }
            String password = newPassword(str(q, "password"));
            if (!verified.remove(email.toLowerCase())) {
                throw new Fail("请先验证邮箱");
            }
            a.password = password;
            a.email = email;
            notify(a, "邮箱已绑定", "您的账号已绑定邮箱 " + email + "，可用邮箱和密码登录。");
        } else if (type == 2) {
            String unionId = str(c.json("wxRegisterQuery"), "wxUnionId");
            if (unionId.isEmpty()) {
                throw new Fail("微信授权失败");
            }
            Account other = byWeChat(unionId);
            if (other != null && other != a) {
                throw new Fail("该微信已绑定其他账号");
            }
            a.wxUnionId = unionId;
            notify(a, "微信已绑定", "您的账号已绑定微信，可用微信登录。");
        } else {
            throw new Fail("暂不支持该绑定方式");
        }
        c.message = "绑定成功";
        return null;
    }

    private Object unbind(Call c) throws Fail {
        Account a = user(c, c.str("type"));
        int type = c.integer("type");
        if (type == 2) {
            if (a.wxUnionId == null) {
                throw new Fail("未绑定微信");
            }
            if (a.email == null) {
                throw new Fail("解绑后将无法登录，请先绑定邮箱");
            }
            a.wxUnionId = null;
        } else if (type == 1) {
            if (a.password == null || !a.password.equals(plain(c.str("password")))) {
                throw new Fail("密码错误");
            }
            if (a.wxUnionId == null) {
                throw new Fail("解绑后将无法登录，请先绑定微信");
            }
            a.email = null;
            a.password = null;
        } else {
            throw new Fail("暂不支持该解绑方式");
        }
        c.message = "解绑成功";
        return null;
    }

    private Object setPassword(Call c) throws Fail {
        Account a = find(c.id(c.str("type")));
        if (a == null || a.email == null) {
            throw new Fail("该邮箱未注册");
        }
        String password = newPassword(c.str("password")); // refused before the verification is used up
        if (!verified.remove(a.email.toLowerCase())) {
            throw new Fail("请先验证邮箱");
        }
        a.password = password;
        notify(a, "密码已重置", "您已通过邮箱验证码重设登录密码。");
        c.message = "密码已重置";
        return null;
    }

    private Object setReading(Call c) throws Fail {
        Account a = user(c, c.str("readedId"));
        long id = c.body.get("readedId").getAsLong();
        if (c.integer("type") == 1) {
            for (JsonObject n : a.notices) {
                if (n.get("id").getAsLong() <= id) {
                    n.addProperty("isReaded", 1);
                }
            }
        } else if (c.integer("type") == 2) {
            a.readAnnouncements.add(id);
        } else {
            throw new Fail("参数错误");
        }
        return null;
    }

    /** Writes the code to the log, standing in for the e-mail. */
    private void send(String email) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email.toLowerCase(), code);
        MoiceServer.log("code for " + email + ": " + code);
    }

    private void checkCode(String email, String code) throws Fail {
        if (email == null || code.isEmpty() || !code.equals(codes.get(email.toLowerCase()))) {
            throw new Fail("验证码错误");
        }
        codes.remove(email.toLowerCase());
    }

    private void notify(Account a, String title, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", ++lastId);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("createDate", now());
        n.addProperty("isReaded", 0);
        n.addProperty("type", 0);
        a.notices.add(n);
    }

    private Account withDomain(Call c, Account a) {
        a.voiceDomain = "http://" + c.host + "/voice/" + a.guid;
        return a;
    }

    /** The account the mtoken names (guid or e-mail after ';'), its MD5 checked against second. */
    private Account user(Call c, String second) throws Fail {
        Account a = find(c.id(second));
        if (a == null) {
            throw new Fail("登录已失效，请重新登录");
        }
        return a;
    }

    Account find(String guidOrEmail) {
        Account a = accounts.get(guidOrEmail);
        for (Iterator<Account> it = accounts.values().iterator(); a == null && it.hasNext(); ) {
            Account next = it.next();
            a = next.email != null && next.email.equalsIgnoreCase(guidOrEmail) ? next : null;
        }
        return a;
    }

    synchronized String code(String email) {
        return codes.get(email.toLowerCase());
    }

    private Account byWeChat(String unionId) {
        for (Account a : accounts.values()) {
            if (unionId.equals(a.wxUnionId)) {
                return a;
            }
        }
        return null;
    }

    /** Passwords arrive AES-encrypted, as utils.AES does it. */
    private static String plain(String encrypted) throws Fail {
        String password = encrypted.isEmpty() ? null : AES.decryptByBase64(encrypted);
        if (password == null) {
            throw new Fail("密码错误");
        }
        return password;
    }

    private static String newPassword(String encrypted) throws Fail {
        String password = plain(encrypted);
        if (password.length() < 6) {
            throw new Fail("密码不能少于6位");
        }
        return password;
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    // ---- folders, voices, marks ----

    private Object category(Call c) throws Fail {
        Account a = user(c, CLIENT_KEY);
        JsonObject category = c.json("categoryModel");
        String uuid = str(category, "uuid");
        if (uuid.isEmpty()) {
            throw new Fail("参数错误");
        }
        if (c.path.equals("Voice/PostUpdateCategory") && !a.categories.containsKey(uuid)) {
            throw new Fail("文件夹不存在");
        }
        category.addProperty("userGuid", a.guid);
        category.addProperty("dataStatus", 0);
        a.categories.put(uuid, category);
        return category;
    }

    /** delType 1 keeps the folders' voices, unfiled; otherwise they are deleted with them. */
    private Object deleteCategories(Call c) throws Fail {
        Account a = user(c, CLIENT_KEY);
        for (String uuid : c.str("uuids").split(",")) {
            if (a.categories.remove(uuid) == null) {
                continue;
            }
            for (JsonObject v : live(a.voices)) {
                if (uuid.equals(str(v, "categoryId"))) {
                    if (c.integer("delType") == 1) {
                        v.addProperty("categoryId", "");
                        stamp(v);
                    } else {
                        deleteVoice(a, str(v, "localId"));
                    }
                }
            }
        }
        return null;
    }

    private Object voice(Call c) throws Fail {
        Account a = user(c, CLIENT_KEY);
        JsonObject voice = c.json("voiceModel");
        if (!voice.has("categoryId") || voice.get("categoryId").isJsonNull()) {
            voice.addProperty("categoryId", "");
        }
        voice.addProperty("isUploaded", file(a, str(voice, "url")).isFile() ? 1 : 0);
        JsonObject edit = new JsonObject();
        edit.add("editVoice", store(a, a.voices, voice));
        if (c.path.endsWith("AddVoice")) {
            List<JsonObject> signs = new ArrayList<>();
            for (JsonElement sign : JsonParser.parseString(c.str("signList")).getAsJsonArray()) {
                signs.add(store(a, a.signs, sign.getAsJsonObject()));
            }
            edit.add("editSignList", GSON.toJsonTree(signs));
            edit.add("updateSignList", GSON.toJsonTree(since(a.signs, c.str("signTimestamp"))));
            edit.add("deleteSignList", GSON.toJsonTree(deleted(a.signs)));
        }
        edit.add("updateVoiceList", GSON.toJsonTree(since(a.voices, c.str("voiceTimestamp"))));
        edit.add("deleteVoiceList", GSON.toJsonTree(deleted(a.voices)));
        return edit;
    }

    /**
     * Stores the app's copy as synced (dataStatus 0) with a new syncTimestamp. One deleted here
     * stays deleted: the delete list the answer carries removes it from the app.
     */
    private JsonObject store(Account a, Map<String, JsonObject> map, JsonObject item) throws Fail {
        String id = str(item, "localId");
        if (id.isEmpty()) {
            throw new Fail("参数错误");
        }
        JsonObject old = map.get(id);
        if (old != null && deleted(old)) {
            return old;
        }
        item.addProperty("userGuid", a.guid);
        item.addProperty("dataStatus", 0);
        stamp(item);
        map.put(id, item);
        return item;
    }

    private void deleteVoice(Account a, String localId) {
        JsonObject voice = a.voices.get(localId);
        if (voice == null || deleted(voice)) {
            return;
        }
        tombstone(voice);
        for (JsonObject sign : live(a.signs)) {
            if (localId.equals(str(sign, "voiceId"))) {
                tombstone(sign);
            }
        }
        file(a, str(voice, "url")).delete();
    }

    private void tombstone(JsonObject item) {
        if (item != null && !deleted(item)) {
            item.addProperty("dataStatus", 4);
            stamp(item);
        }
    }

    /**
     * A change feed page: updates after the cursor, oldest first, PAGE at a time, and the
     * deletions after the cursor up to the page's last update (all the rest on the last page).
     */
    private JsonObject changes(Map<String, JsonObject> map, String cursor) {
        List<JsonObject> updates = since(map, cursor);
        boolean next = updates.size() > PAGE;
        String end = next ? str(updates.get(PAGE - 1), "syncTimestamp") : null;
        List<JsonObject> deletes = new ArrayList<>();
        for (JsonObject item : deleted(map)) {
            String stamp = str(item, "syncTimestamp");
            if (stamp.compareTo(cursor) > 0 && (end == null || stamp.compareTo(end) <= 0)) {
                deletes.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.add("updateList", GSON.toJsonTree(updates.subList(0, Math.min(PAGE, updates.size()))));
        page.add("deleteList", GSON.toJsonTree(deletes));
        page.addProperty("isGetNext", next ? 1 : 0);
        return page;
    }

    /** syncTimestamps are milliseconds, all 13 digits, so the app's string order is time order. */
    private void stamp(JsonObject item) {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        item.addProperty("syncTimestamp", String.valueOf(lastStamp));
    }

    private static List<JsonObject> since(Map<String, JsonObject> map, String cursor) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : live(map)) {
            if (str(item, "syncTimestamp").compareTo(cursor) > 0) {
                list.add(item);
            }
        }
        list.sort(Comparator.comparing(item -> str(item, "syncTimestamp")));
        return list;
    }

    private static List<JsonObject> live(Map<String, JsonObject> map) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : map.values()) {
            if (!deleted(item)) {
                list.add(item);
            }
        }
        return list;
    }

    private static List<JsonObject> deleted(Map<String, JsonObject> map) {
        List<JsonObject> list = new ArrayList<>(map.values());
        list.removeAll(live(map));
        return list;
    }

    private static boolean deleted(JsonObject item) {
        return item.has("dataStatus") && item.get("dataStatus").getAsInt() == 4;
    }

    // ---- Qiniu form upload, audio files ----

    /**
     * The fields of the Qiniu SDK's form upload; null when stored, else the error. The voice
     * x:localId names must be one the server has, x:mtoken as QiniuManager makes it.
     */
    synchronized String upload(Map<String, byte[]> form) throws IOException {
        String token = text(form, "token");
        String key = text(form, "key");
        String localId = text(form, "x:localId");
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[1].equals(MD5.get32MD5Str(UPLOAD_SECRET + parts[2]))
                || JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8))
                .getAsJsonObject().get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "invalid upload token"; // the signature is checked first, so the policy parsed is ours
        }
        if (!text(form, "x:mtoken").equals(MD5Util.getMd5(localId, 1, "Moice"))) {
            return "invalid x:mtoken";
        }
        byte[] data = form.get("file");
        if (data == null || key.isEmpty() || key.contains("/") || key.contains("..")) {
            return "no file or bad key";
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        if (form.containsKey("crc32") && !text(form, "crc32").equals(String.valueOf(crc.getValue()))) {
            return "crc32 mismatch";
        }
        for (Account a : accounts.values()) {
            JsonObject voice = a.voices.get(localId);
            if (voice != null && !deleted(voice)) {
                File file = file(a, key);
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
                if (key.equals(str(voice, "url"))) {
                    voice.addProperty("isUploaded", 1);
                    stamp(voice);
                }
                MoiceServer.log("stored " + file + " (" + data.length + " bytes)");
                return null;
            }
        }
        return "no voice " + localId;
    }

    /** Where an account's audio file lives: files/<guid>/<name>, served as voiceDomain/<name>. */
    File file(Account a, String name) {
        return new File(new File(files, a.guid), new File(name).getName());
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    // ---- WeChat sign-in stand-in ----

    /**
     * sns/oauth2/access_token answers a token for any code, and sns/userinfo a user that the code
     * names: the same code is always the same WeChat user.
     */
    synchronized String weChat(String path, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        String code = "/sns/oauth2/access_token".equals(path) ? query.get("code") : weChatTokens.get(query.get("access_token"));
        String openid = code == null ? null : "o" + MD5.get32MD5Str("open" + code).substring(0, 27);
        if ("/sns/oauth2/access_token".equals(path) && code != null && !code.isEmpty()
                && "authorization_code".equals(query.get("grant_type"))) {
            String token = UUID.randomUUID().toString().replace("-", "");
            weChatTokens.put(token, code);
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", 7200);
            answer.addProperty("openid", openid);
            answer.addProperty("scope", "snsapi_userinfo");
        } else if ("/sns/userinfo".equals(path) && openid != null && openid.equals(query.get("openid"))) {
            answer.addProperty("openid", openid);
            answer.addProperty("nickname", "微信用户" + openid.substring(1, 5));
            answer.addProperty("unionid", "u" + MD5.get32MD5Str("union" + code).substring(0, 27));
        } else {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code or access_token");
        }
        return GSON.toJson(answer);
    }

    static String faq(int i) {
        return i >= 0 && i < FAQ.length ? "<html><meta charset=\"utf-8\"><body><h3>" + FAQ[i][0]
                + "</h3><p>" + FAQ[i][1] + "</p></body></html>" : null;
    }

    private static String text(Map<String, byte[]> form, String name) {
        return form.containsKey(name) ? new String(form.get(name), StandardCharsets.UTF_8) : "";
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** One request: the decrypted body and the mtoken header. */
    private static final class Call {
        final String path;
        final JsonObject body;
        final String mtoken;
        final String host;
        String message = "成功";

        Call(String path, JsonObject body, String mtoken, String host) {
            this.path = path;
            this.body = body;
            this.mtoken = mtoken;
            this.host = host;
        }

        String str(String name) {
            return Api.str(body, name);
        }

        int integer(String name) {
            String value = str(name);
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        /** A field that is a JSON object, or a string holding one (RegisterParams). */
        JsonObject json(String name) throws Fail {
            JsonElement e = body.get(name);
            if (e != null && e.isJsonPrimitive()) {
                e = JsonParser.parseString(e.getAsString());
            }
            if (e == null || !e.isJsonObject()) {
                throw new Fail("参数错误");
            }
            return e.getAsJsonObject();
        }

        /**
         * The identity after ';' in the mtoken (MD5Utils: MD5(MD5(id)+MD5(second)+"Moice");id).
         * second null: the caller's form of the cookie is unknown, so its MD5 isn't checked.
         */
        String id(String second) throws Fail {
            String token = mtoken == null ? "" : mtoken;
            String id = token.substring(token.indexOf(';') + 1);
            if (token.indexOf(';') < 0 || second != null
                    && !MD5Utils.getMD5(id, SELF.equals(second) ? id : second).equals(token)) {
                throw new Fail("登录已失效，请重新登录");
            }
            return id;
        }
    }

    static final class Fail extends Exception {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }

        Fail(String message) {
            this(0, message);
        }
    }
}
