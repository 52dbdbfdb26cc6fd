/*
 * Holds the signed-in user in one process-wide instance, stored as Gson JSON under the key "user"
 * in the private "user_session" preferences. The first getInstance builds it from the app context
 * and restores the saved user; saveUser and logout change memory and preferences together.
 */
package com.ex.excel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ex.excel.App;
import com.ex.excel.ads.AdConfig;
import com.ex.excel.loginAndVip.model.User;
import com.google.gson.Gson;

/**
 * The signed-in user, kept as JSON in SharedPreferences so it survives restarts.
 */
public class UserSession {
    private static UserSession instance;

    private final SharedPreferences preferences;
    private User user;

    private UserSession(Context context) {
        this.preferences = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
        restoreUser();
    }

    /**
     * synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession(App.getAppContext());
        }
        return instance;
    }

    /** Reads the saved user back (null when nobody is signed in); a VIP starts with ads off. */
    public void restoreUser() {
        String json = preferences.getString("user", null);
        user = json == null ? null : new Gson().fromJson(json, User.class);
        // The ad switch is set only here, from the restored user; saveUser and logout leave it as
        // it is.
        AdConfig.adEnabled = !isVip();
    }

    public void saveUser(User user) {
        this.user = user;
        // apply updates the preferences in memory at once and writes the file in the background.
        preferences.edit().putString("user", new Gson().toJson(user)).apply();
    }

    public User getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isVip() {
        // Only an isVip value of exactly 1 counts.
        return user != null && user.getIsVip() == 1;
    }

    public void logout() {
        user = null;
        preferences.edit().remove("user").apply();
    }
}
