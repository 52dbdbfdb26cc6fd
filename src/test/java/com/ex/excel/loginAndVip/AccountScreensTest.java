/*
 * Exercises the login, register, user-centre, password and rules screens under Robolectric. After
 * TestSupport.useStubServer, server calls are answered by AppRoutes, and tests read and change its
 * USERS map directly. Each test starts from TestSupport.freshProcess and a logged-out UserSession
 * singleton. Helpers open activities with an explicit component, click and then idle the main
 * looper, and read texts from views and from the latest dialog through scan. The helpers are
 * static and package-visible because VipActivityTest imports them.
 */
package com.ex.excel.loginAndVip;

import static com.ex.excel.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ex.excel.R;
import com.ex.excel.TestSupport;
import com.ex.excel.activty.PrivacyActivity;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.loginAndVip.ui.*;
import com.ex.excel.stub.AppRoutes;
import com.ex.excel.util.Md5Util;
import com.ex.excel.util.UserSession;
import com.ex.excel.wxapi.WXEntryActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    static UserSession session() {
        return UserSession.getInstance();
    }

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        TestSupport.useStubServer();
        // With the session logged out, a test that needs an account must call signIn or log in
        // through a screen.
        session().logout();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // An Intent built in a test has no component, so one is set from the class before the
        // activity is built and set up.
        return Robolectric.buildActivity(c, i.setClassName("com.ex.excel", c.getName())).setup().get();
    }

    /** Clicks, then lets ButterKnife's debounce re-enable clicks. */
    static void click(View v) {
        v.performClick();
        // Idling runs the work posted after the click, including the debounce reset, so the next
        // click in the same test is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The texts in a view tree, or the view showing exactly {@code label}. */
    static Object scan(View v, String label) {
        // Only TextViews contribute text; any other view starts from an empty string.
        String t = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (t.equals(label)) return v;
        // With a label, the first match in depth-first order is returned. Without one, each
        // child's result is appended after a bar, so a layout holding TextViews A and B yields
        // |A|B, while a lone TextView yields just its text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Object r = scan(((ViewGroup) v).getChildAt(i), label);
            if (label != null && r != null) return r;
            if (label == null) t += "|" + r;
        }
        return label == null ? t : null;
    }

    static String text(Activity a, int id) {
        return (String) scan(a.findViewById(id), null);
    }

    /** The texts of the latest dialog: tips, warnings and confirms. */
    static String dialog() {
        // Returning an empty string when no dialog has been shown keeps the contains checks from
        // throwing.
        return ShadowDialog.getLatestDialog() == null ? "" : (String) scan(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null);
    }

    /** An account on the stand-in server, signed in with a copy of its record, as after a login. */
    static User signIn(String name) {
        // addUser registers the account with password secret1 and returns its record; saveUser and
        // restoreUser then load it into the session as a login would.
        session().saveUser(AppRoutes.addUser(name, "secret1"));
        session().restoreUser();
        // The returned user is the session's own object, so a test that changes it changes what
        // the screens read.
        return session().getUser();
    }

    static String next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // launches.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void privacyPageShowsTheAssetOfItsType() throws Exception {
        // Each case holds the type extra, the expected title and the asset file the web view
        // loads.
        String[][] cases = {{"0", "隐私政策", "privacy_policy.html"}, {"2", "购买须知", "vip.html"}, {"7", "用户协议", "user_agreement.html"}};
        for (String[] c : cases) {
            PrivacyActivity a = open(PrivacyActivity.class, new Intent().putExtra("type", Integer.parseInt(c[0])));
            assertEquals(c[1], ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
            assertEquals("file:///android_asset/" + c[2], shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
            String page = new Scanner(a.getAssets().open(c[2]), "UTF-8").useDelimiter("\\A").next();
            // Each asset must also define setCompany and textModify functions.
            assertTrue(page.contains("function setCompany(") && page.contains("function textModify("));
            // The right top-bar button closes the page.
            click(a, R.id.topbar_right_btn);
            assertTrue(a.isFinishing());
        }
    }

    private static void weChat(Activity a, int errCode, String code) {
        click(a, R.id.wechat);
        // Pressing wechat and then starting WXEntryActivity with the intent from
        // TestSupport.weChatAuthAnswer plays out the sign-in callback with the given error code
        // and auth code.
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.weChatAuthAnswer(a, errCode, code)).setup();
    }

    @Test
    public void loginMiddleGatesWeChatAndSignsInWithIt() {
        LoginMiddleActivity a = open(LoginMiddleActivity.class, new Intent());
        click(a, R.id.wechat);
        // With the agreement unticked, WeChat sign-in only shows a tip.
        assertTrue(dialog().contains("请阅读并勾选用户协议"));
        // Opening the privacy rules also ticks the agreement and starts the rules page with type
        // 0; the user rules use type 1.
        click(a, R.id.privateRule);
        assertTrue(a.findViewById(R.id.agree).isSelected());
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
        // agreeLayout toggles the tick off again.
        click(a, R.id.agreeLayout);
        assertFalse(a.findViewById(R.id.agree).isSelected());
        click(a, R.id.userRule);
        assertTrue(a.findViewById(R.id.agree).isSelected());
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
        click(a, R.id.login);
        assertEquals(LoginActivity.class.getName(), next(a));
        click(a, R.id.register);
        assertEquals(RegisterActivity.class.getName(), next(a));
        weChat(a, BaseResp.ErrCode.ERR_OK, "c1");
        waitFor(session()::isLoggedIn);
        // Auth code c1 with no matching account signs in as wx_c1 with login type 2.
        assertEquals("wx_c1/2", session().getUser().getUsername() + "/" + session().getUser().getLoginType());
        assertTrue(a.isFinishing());
    }

    @Test
    public void weChatCancelAndKnownUser() {
        LoginMiddleActivity a = open(LoginMiddleActivity.class, new Intent());
        click(a, R.id.agreeLayout);
        weChat(a, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        weChat(a, BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // With wx_c2 already registered, the same sign-in gives login type 1, which tells a known
        // WeChat user from a new one.
        AppRoutes.addUser("wx_c2", "wx_c2");
        weChat(a, BaseResp.ErrCode.ERR_OK, "c2");
        waitFor(session()::isLoggedIn);
        assertEquals("1", session().getUser().getLoginType());
    }

    @Test
    public void loginChecksThePasswordOnTheServer() {
        AppRoutes.addUser("login01", "secret1");
        // The isBuy extra makes a successful login also open the VIP screen.
        LoginActivity a = open(LoginActivity.class, new Intent().putExtra("isBuy", true));
        click(a, R.id.agreeLayout);
        type(a, R.id.et_account, "login01");
        type(a, R.id.et_pass, "wrong11");
        click(a, R.id.login);
        // The server rejects the wrong password, and a dialog reports it while the screen stays
        // open.
        waitFor(() -> dialog().contains("用户名或密码错误"));
        type(a, R.id.et_pass, "secret1");
        click(a, R.id.login);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("login01", session().getUser().getUsername());
        assertEquals(VipActivity.class.getName(), next(a));
    }

    @Test
    public void registerCreatesAnAccountOnce() {
        // Round 0 creates newbie01 and finishes. Round 1 repeats the same form and must be refused
        // as an existing account.
        for (int round = 0; round < 2; round++) {
            RegisterActivity a = open(RegisterActivity.class, new Intent());
            type(a, R.id.et_account, "newbie01");
            type(a, R.id.et_pass, "secret1");
            type(a, R.id.et_pass1, "secret1");
            click(a, R.id.agreeLayout);
            click(a, R.id.register);
            waitFor(round == 0 ? a::isFinishing : () -> dialog().contains("账号已存在"));
        }
        // The first round's registration also signed the user in.
        assertEquals("newbie01", session().getUser().getUsername());
    }

    @Test
    public void userCentreShowsVipStateRenewsAndLogsOut() {
        // A WeChat user (login type 2) sees the nickname, and the change-password entry is hidden.
        signIn("wx_c3").setLoginType("2");
        session().getUser().setNickName("微信用户c3");
        UserActivity w = open(UserActivity.class, new Intent());
        assertEquals("微信用户c3", text(w, R.id.username));
        assertEquals(View.GONE, w.findViewById(R.id.changePassword).getVisibility());
        User u = signIn("user0001");
        UserActivity a = open(UserActivity.class, new Intent());
        assertEquals("未开通会员|普通用户", text(a, R.id.vipState) + "|" + text(a, R.id.vipType));
        assertEquals(View.VISIBLE, a.findViewById(R.id.changePassword).getVisibility());
        click(a, R.id.continueVip);
        Intent vip = shadowOf(a).getNextStartedActivity();
        // u is the session's user, so setting its VIP fields before the result arrives changes
        // what the screen shows once it refreshes on RESULT_OK. VIP type 0 reads as permanent.
        u.setIsVip(1);
        u.setVipType("0");
        shadowOf(a).receiveResult(vip, Activity.RESULT_OK, null);
        assertEquals("已开通会员|永久会员|长期", text(a, R.id.vipState) + "|" + text(a, R.id.vipType) + "|" + text(a, R.id.vipAvailableDays));
        click(a, R.id.loginOut);
        assertFalse(session().isLoggedIn());
        assertTrue(a.isFinishing());
    }

    @Test
    public void deleteAccountAsksFirst() {
        signIn("gone0001");
        UserActivity a = open(UserActivity.class, new Intent());
        click(a, R.id.delAccount);
        // The account is removed only after the dialog's confirm button, found by its label, is
        // pressed.
        click((View) scan(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注销"));
        waitFor(() -> !session().isLoggedIn());
        assertFalse(AppRoutes.USERS.containsKey("gone0001"));
    }

    @Test
    public void changePasswordSavesTheNewOne() {
        signIn("chpw0001");
        ChangePasswordActivity a = open(ChangePasswordActivity.class, new Intent());
        type(a, R.id.et_pass, "secret1");
        type(a, R.id.et_pass1, "secret22");
        type(a, R.id.et_pass2, "secret22");
        click(a, R.id.edit);
        waitFor(a::isFinishing);
        // The session keeps the MD5 of the new password, not the plain text.
        assertEquals(Md5Util.md5("secret22"), session().getUser().getPassword());
    }

    /** Each rule of the three forms in turn: the fields typed, the agreement box ticked or not, the tip. */
    @Test
    public void formRulesGiveTheirTips() {
        // Field ids are listed in the order their values appear in each case string.
        int[] login = {R.id.et_account, R.id.et_pass}, reg = {R.id.et_account, R.id.et_pass, R.id.et_pass1};
        int[] change = {R.id.et_pass, R.id.et_pass1, R.id.et_pass2};
        // Each row gives the screen, its submit button, the field ids, bar-separated values,
        // whether to tick the agreement, and the tip the dialog must contain.
        Object[][] cases = {
                {LoginActivity.class, R.id.login, login, "|", true, "请输入账号"},
                {LoginActivity.class, R.id.login, login, "abcdef|", true, "请输入密码"},
                {LoginActivity.class, R.id.login, login, "abcdef|secret1", false, "请阅读并勾选用户协议"},
                {RegisterActivity.class, R.id.register, reg, "||", true, "请输入账号"},
                {RegisterActivity.class, R.id.register, reg, "abc||", true, "账号的长度不能少于6个字符"},
                {RegisterActivity.class, R.id.register, reg, "abcdef||", true, "请输入密码"},
                {RegisterActivity.class, R.id.register, reg, "abcdef|12345|", true, "密码的长度不能少于6个字符"},
                {RegisterActivity.class, R.id.register, reg, "abcdef|123456|123457", true, "密码不一致"},
                {RegisterActivity.class, R.id.register, reg, "abcdef|123456|123456", false, "请阅读并勾选用户协议"},
                {ChangePasswordActivity.class, R.id.edit, change, "||", false, "请输入旧密码"},
                {ChangePasswordActivity.class, R.id.edit, change, "old||", false, "请输入新密码"},
                {ChangePasswordActivity.class, R.id.edit, change, "old|12345|", false, "新密码的长度不能少于6个字符"},
                {ChangePasswordActivity.class, R.id.edit, change, "old|123456|", false, "密码不一致"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) c[0], new Intent());
            // The -1 limit keeps trailing empty values, so abcdef| gives two values and both login
            // fields are set, the second to empty.
            String[] values = ((String) c[3]).split("\\|", -1);
            for (int i = 0; i < values.length; i++) type(a, ((int[]) c[2])[i], values[i]);
            if ((Boolean) c[4]) click(a, R.id.agreeLayout);
            click(a.findViewById((Integer) c[1]));
            // The failure message prints the dialog text when the expected tip is missing.
            assertTrue(c[5] + " in " + dialog(), dialog().contains((String) c[5]));
            // A broken rule leaves the form open.
            assertFalse(a.isFinishing());
        }
    }
}
