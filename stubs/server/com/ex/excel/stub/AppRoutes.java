package com.ex.excel.stub;

import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.loginAndVip.model.VipGoodsModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own API server (ApiConfig.baseUrl, under /m/api/) and for WeChat's OAuth
 * sign-in (sns/oauth2/access_token, sns/userinfo); not part of the app. Users live in memory,
 * keyed by username, with the password as the app sends it (its MD5). Answers follow the app's
 * models: ApiModel {code, msg, obj: User} (200 ok, 1 name exists, 0 error), AdConfigModel {code,
 * msg, obj: map}, VipConfigModel {code, msg, obj: goods}. Tests may add users, change the config
 * or make a route fail (HTTP 500) through the public members.
 */
public final class AppRoutes {
    /** Users by username. */
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** queryConfigByKey answers, by key. */
    public static final Map<String, Map<String, String>> CONFIG = new ConcurrentHashMap<>();
    /** Routes named here (e.g. "api/updateVip", "sns/userinfo") answer HTTP 500. */
    public static final Set<String> FAILING = ConcurrentHashMap.newKeySet();
    /** WeChat access tokens handed out, to their openid. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private AppRoutes() {
    }

    static {
        reset();
    }

    /** Forgets users, tokens and failures; the config goes back to its start values. */
    public static void reset() {
        USERS.clear();
        TOKENS.clear();
        FAILING.clear();
        CONFIG.clear();
        // the ad config (key = the ad app id): an entry equal to "1.3" for the channel blocks ads
        CONFIG.put("5146412", new LinkedHashMap<>(Map.of("official", "1.0")));
        CONFIG.put("kefuQq", new LinkedHashMap<>(Map.of("kefuQq", "800800800")));
    }

    /** Adds an account user (loginType "1") with the given plain password; returns it. */
    public static User addUser(String username, String password) {
        User user = newUser(username, md5(password), "1", null);
        USERS.put(username, user);
        return user;
    }

    static void register(StubServer s) {
        route(s, "/m/api/dologin", p -> {
            User user = USERS.get(p.getOrDefault("username", ""));
            if (user == null || !user.getPassword().equals(p.get("pwd"))) {
                return answer(0, "用户名或密码错误", null);
            }
            refreshVip(user);
            return answer(200, "登录成功", user);
        });
        route(s, "/m/api/doRegister", p -> {
            String username = p.getOrDefault("username", "");
            if (username.isEmpty() || p.getOrDefault("pwd", "").isEmpty()) {
                return answer(0, "用户名或密码为空", null);
            }
            User user = newUser(username, p.get("pwd"), p.getOrDefault("loginType", "1"), p.get("nickName"));
            if (USERS.putIfAbsent(username, user) != null) {
                return answer(1, "用户名已存在", null);
            }
            return answer(200, "注册成功", user);
        });
        route(s, "/m/api/updatePsw", p -> {
            User user = USERS.get(p.getOrDefault("username", ""));
            if (user == null) return answer(0, "用户不存在", null);
            if (!user.getPassword().equals(p.get("oldPsw"))) return answer(0, "旧密码错误", null);
            user.setPassword(p.get("newPsw"));
            return answer(200, "修改成功", user);
        });
        route(s, "/m/api/updateVip", p -> {
            User user = USERS.get(p.getOrDefault("username", ""));
            String type = p.getOrDefault("vipType", "");
            long days = "0".equals(type) ? 0 : "1".equals(type) ? 365 : "2".equals(type) ? 30 : -1;
            if (user == null) return answer(0, "用户不存在", null);
            if (days < 0) return answer(0, "会员类型错误", null);
            user.setIsVip(1);
            user.setVipType(type);
            user.setOrderNo(p.get("orderNo"));
            user.setVipDeadline(days == 0 ? "" : LocalDate.now().plusDays(days).toString());
            refreshVip(user);
            return answer(200, "开通成功", user);
        });
        route(s, "/m/api/delAccount", p -> {
            User user = USERS.get(p.getOrDefault("username", ""));
            if (user == null || !user.getPassword().equals(p.get("password"))) {
                return answer(0, "注销失败", null);
            }
            USERS.remove(user.getUsername());
            return answer(200, "注销成功", null);
        });
        route(s, "/m/api/queryConfigByKey", p -> {
            Map<String, String> config = CONFIG.get(p.getOrDefault("key", ""));
            return config == null ? answer(0, "没有该配置", null) : answer(200, "", config);
        });
        route(s, "/m/api/queryVipPriceByKey", p -> {
            List<Map<String, String>> goods = new ArrayList<>();
            goods.add(goods(VipGoodsModel.FOREVER_VIP, "98", "198"));
            goods.add(goods(VipGoodsModel.YEAR_VIP, "68", "128"));
            goods.add(goods(VipGoodsModel.MONTH_VIP, "18", "38"));
            return answer(200, "", goods);
        });
        // WeChat OAuth: an auth code gives a token for the openid "wx_" + code
        route(s, "/sns/oauth2/access_token", p -> {
            String code = p.getOrDefault("code", "");
            if (code.isEmpty()) return Map.of("errcode", 40029, "errmsg", "invalid code");
            String token = "token_" + code;
            TOKENS.put(token, "wx_" + code);
            return Map.of("access_token", token, "expires_in", 7200, "openid", "wx_" + code, "scope", "snsapi_userinfo");
        });
        route(s, "/sns/userinfo", p -> {
            String openid = TOKENS.get(p.getOrDefault("access_token", ""));
            if (openid == null || !openid.equals(p.get("openid"))) {
                return Map.of("errcode", 40001, "errmsg", "invalid credential");
            }
            return Map.of("openid", openid, "nickname", "微信用户" + openid.substring(3), "sex", 0);
        });
    }

    private interface Handler {
        Object answer(Map<String, String> params);
    }

    private static void route(StubServer s, String path, Handler handler) {
        String name = path.startsWith("/m/") ? path.substring(3) : path.substring(1);
        HttpHandler http = (HttpExchange ex) -> {
            if (FAILING.contains(name)) {
                StubServer.send(ex, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = StubServer.params(ex);
            Object body;
            synchronized (AppRoutes.class) {
                body = handler.answer(params);
            }
            StubServer.json(ex, body);
        };
        s.route(path, http);
    }

    private static Map<String, Object> answer(int code, String msg, Object obj) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        if (obj != null) map.put("obj", obj);
        return map;
    }

    private static Map<String, String> goods(String name, String price, String originalPrice) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("appName", "Excel教程");
        map.put("productName", name);
        map.put("productPrice", price);
        map.put("productOriginalPrice", originalPrice);
        map.put("productState", "1");
        return map;
    }

    private static User newUser(String username, String pwd, String loginType, String nickName) {
        User user = new User();
        user.setUsername(username);
        user.setPassword(pwd);
        user.setLoginType(loginType);
        user.setNickName(nickName);
        user.setCreateDate(LocalDate.now().toString());
        user.setIsVip(0);
        return user;
    }

    /** A timed VIP ends at its deadline; vipDay is the days left ("" for the lifelong type). */
    private static void refreshVip(User user) {
        user.setVipDay("");
        if (user.getIsVip() != 1 || "0".equals(user.getVipType())) return;
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(user.getVipDeadline()));
        if (left > 0) {
            user.setVipDay(String.valueOf(left));
        } else {
            user.setIsVip(0);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
