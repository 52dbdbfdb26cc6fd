/*
 * Hosts the main screen: a top bar, a bottom tab segment with four tabs over a pager of four
 * fragments, and a banner container. initView builds the tabs first and then the pager. The tab
 * order, the fragment order and the title switch in onPageSelected must all line up by index.
 * After the UI is built, initView shows the privacy dialog, loads a full-screen ad, shows a banner
 * through InterstitialAdManager, and finally requests the storage permission.
 */
package com.ex.excel;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ex.excel.ads.AdSdkHelper;
import com.ex.excel.ads.InterstitialAdManager;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.base.BaseFragment;
import com.ex.excel.fragment.MubanFragment;
import com.ex.excel.fragment.SettingFragment;
import com.ex.excel.fragment.TableFragment;
import com.ex.excel.fragment.VideoCourseFragment;
import com.ex.excel.privacy.PrivacyDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Fragment order fixes page indices: 0 video course, 1 templates, 2 tables, 3 settings;
     * initTabSegment and onPageSelected assume this order.
     */
    private ArrayList<BaseFragment> fragments;
    private HashMap<String, Integer> fragmentMenu = new HashMap<>();

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new VideoCourseFragment());
        fragments.add(new MubanFragment());
        fragments.add(new TableFragment());
        fragments.add(new SettingFragment());
        // The adapter holds this same list, so the pager serves these four instances rather than
        // creating new ones.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // 根据当前页面更新标题
                if (position == 0) {
                    topBar.setTitle("首页");
                } else if (position == 1) {
                    topBar.setTitle("模板");
                } else if (position == 2) {
                    topBar.setTitle("表格");
                } else {
                    topBar.setTitle("我的");
                }
            }


        });
        // Passing false keeps the tabs added in initTabSegment instead of building them from
        // adapter page titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabSegment() {
        // With swiping disabled, pages change only when a tab is tapped.
        viewPager.setSwipeable(false);

        // One builder is reused for all four tabs; its settings carry over between build calls, so
        // each tab sets its own text, colors and drawables again.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1.0f);
        // The same 13sp size for normal and selected text, so labels do not resize when a tab is
        // selected.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));


        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.setText("首页");
        // Gray when unselected, green when selected; the icon color is not tinted, so the
        // drawables supply their own colors.
        tabBuilder.setColor(Color.parseColor("#989898"), Color.parseColor("#3C9E88"));
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_normal));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_selected));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab1 = tabBuilder.build(this);

        tabBuilder.setText("模板");
        tabBuilder.setColor(Color.parseColor("#989898"), Color.parseColor("#3C9E88"));
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_normal));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_selected));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab2 = tabBuilder.build(this);

        tabBuilder.setText("表格");
        tabBuilder.setColor(Color.parseColor("#989898"), Color.parseColor("#3C9E88"));
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab3 = tabBuilder.build(this);

        tabBuilder.setText("我的");
        tabBuilder.setColor(Color.parseColor("#989898"), Color.parseColor("#3C9E88"));
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab4 = tabBuilder.build(this);

        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        // Needed after addTab so the segment redraws with the four new tabs.
        tabSegment.notifyDataChanged();
    }


    /**
     * Asks for all-files storage access; both callbacks do the same thing, so the ad and the ad
     * manager's permission request follow whether access is granted or denied.
     */
    private void requestPermissions() {
        XXPermissions request = XXPermissions.with(activity);
        request.permission(Permission.MANAGE_EXTERNAL_STORAGE);
        request.request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showAd();
                        AdSdkHelper.getAdManager().requestPermissionIfNecessary(context);
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        showAd();
                        AdSdkHelper.getAdManager().requestPermissionIfNecessary(context);
                    }
                });
    }

    /**
     * Returns fragments by position from the shared list; getCount follows the list size, which is
     * 4 here.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Set directly because onPageSelected is not called for the initial page 0.
        topBar.setTitle("首页");
        // Tabs must exist before initViewPager calls setupWithViewPager.
        initTabSegment();
        initViewPager();

        PrivacyDialog.showIfFirstLaunch(this);

        // The instance is obtained from getInstance, and setActivity is called before
        // loadFullScreenAd.
        InterstitialAdManager fullScreenAdManager = InterstitialAdManager.getInstance();
        fullScreenAdManager.setActivity(this);
        fullScreenAdManager.loadFullScreenAd(false);

        // getInstance is called again here, and setActivity again, before the banner is shown in
        // bannerView.
        InterstitialAdManager bannerAdManager = InterstitialAdManager.getInstance();
        bannerAdManager.setActivity(this);
        bannerAdManager.showBannerAd(this.bannerView);

        // Runs last, after the layout, privacy dialog and ad setup.
        requestPermissions();
    }

}
