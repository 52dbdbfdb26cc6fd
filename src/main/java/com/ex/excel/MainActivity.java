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

import f.e.a.g_2;
import f.f.a.p.e_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Main screen with four pages. The fragment list order, the tab order and the title branches must
 * list pages in the same order, or tabs, pages and titles stop matching.
 */
public class MainActivity extends BaseActivity {

    @BindView
    QMUITopBarLayout topBar;
    @BindView
    QMUITabSegment tabSegment;
    @BindView
    QMUIViewPager viewPager;

    @BindView
    FrameLayout bannerView;

    private ArrayList<BaseFragment> fragments;
    private HashMap<String, Integer> fragmentMenu = new HashMap<>();

    private void initViewPager() {
        // List position is the page index: 0 course, 1 template, 2 table, 3 settings.
        fragments = new ArrayList<>();
        VideoCourseFragment videoCourseFragment = new VideoCourseFragment();
        fragments.add(videoCourseFragment);
        MubanFragment mubanFragment = new MubanFragment();
        fragments.add(mubanFragment);
        fragments.add(new TableFragment());
        fragments.add(new SettingFragment());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.c(new ViewPager.j_2() {

            @Override
            public void a(int i, float v, int i1) {

            }

            @Override
            public void b(int i) {

            }

            @Override
            public void c(int i) {
                // 根据当前页面更新标题
                if (i == 0) {
                    topBar.u("首页");
                } else if (i == 1) {
                    topBar.u("模板");
                } else if (i == 2) {
                    topBar.u("表格");
                } else {
                    topBar.u("我的");
                }
            }


        });
        // initView runs initTabSegment before this method, so all four tabs already exist when the
        // pager is passed to the segment.
        tabSegment.M(viewPager, false);
    }

    private void initTabSegment() {
        // Swiping between pages is turned off.
        viewPager.setSwipeable(false);

        QMUITabBuilder tabBuilder = tabSegment.G();
        tabBuilder.k(null, Typeface.DEFAULT_BOLD);
        tabBuilder.h(1.0f);
        tabBuilder.j(e_2.k(this, 13), e_2.k(this, 13));


        // The same builder is reused for all four tabs. Each tab sets its text, colours and icons
        // again before it is built, so no tab keeps a value left over from the previous one.
        tabBuilder.c(false);
        tabBuilder.i("首页");
        tabBuilder.b(Color.parseColor("#989898"), Color.parseColor("#3C9E88"));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.tab1_normal));
        tabBuilder.g(ContextCompat.getDrawable(this, R.mipmap.tab1_selected));
        tabBuilder.c(false);
        tabBuilder.l(false);
        QMUITab tab1 = tabBuilder.a(this);

        tabBuilder.i("模板");
        tabBuilder.b(Color.parseColor("#989898"), Color.parseColor("#3C9E88"));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.tab2_normal));
        tabBuilder.g(ContextCompat.getDrawable(this, R.mipmap.tab2_selected));
        tabBuilder.c(false);
        tabBuilder.l(false);
        QMUITab tab2 = tabBuilder.a(this);

        tabBuilder.i("表格");
        tabBuilder.b(Color.parseColor("#989898"), Color.parseColor("#3C9E88"));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        tabBuilder.g(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        tabBuilder.c(false);
        tabBuilder.l(false);
        QMUITab tab3 = tabBuilder.a(this);

        tabBuilder.i("我的");
        tabBuilder.b(Color.parseColor("#989898"), Color.parseColor("#3C9E88"));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        tabBuilder.g(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        tabBuilder.c(false);
        tabBuilder.l(false);
        QMUITab tab4 = tabBuilder.a(this);

        tabSegment.p(tab1);
        tabSegment.p(tab2);
        tabSegment.p(tab3);
        tabSegment.p(tab4);
        tabSegment.A();
    }


    /**
     * Both branches below do the same two steps. The ad is shown and the ad permission check runs
     * whether permissions were granted or denied.
     */
    private void requestPermissions() {
        g_2 request = g_2.e(activity);
        request.c(f.e.a.c.a);
        request.d(new f.e.a.b() {
                    @Override
                    public void a(List<String> granted, boolean all) {
                        showAd();
                        AdSdkHelper.getAdManager().requestPermissionIfNecessary(context);
                    }

                    @Override
                    public void b(List<String> denied, boolean never) {
                        showAd();
                        AdSdkHelper.getAdManager().requestPermissionIfNecessary(context);
                    }
                });
    }

    /**
     * Returns the fragment instances held in the list rather than creating new ones, so the page
     * count and order always follow that list.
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

        // Title for page 0, the page shown first.
        topBar.u("首页");
        initTabSegment();
        initViewPager();

        // The privacy dialog is started before any ad is loaded and before permissions are
        // requested.
        PrivacyDialog.showIfFirstLaunch(this);

        InterstitialAdManager ins = InterstitialAdManager.getInstance();
        ins.setActivity(this);
        ins.loadFullScreenAd(false);

        InterstitialAdManager banner = InterstitialAdManager.getInstance();
        banner.setActivity(this);
        banner.showBannerAd(this.bannerView);

        // Runs last, after the tabs, the pager and the ads are set up.
        requestPermissions();
    }

}
