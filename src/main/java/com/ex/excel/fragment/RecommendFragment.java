/*
 * Shows a one-column list of fixed course articles below a header of four tiles. Tapping an
 * article opens its title and link in WebViewActivity. Tapping a tile goes through the ad flow of
 * AdBaseFragment first. initView builds the adapter, wires up the header and fills the list from
 * loadCourseList. A tile tap stores its view id in selectedViewId and calls showAd, and
 * onAdFinished reads that id to pick which video folder path to pass to OssVideosActivity, so the
 * two methods share that one field.
 */
package com.ex.excel.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ex.excel.R;
import com.ex.excel.activty.OssVideosActivity;
import com.ex.excel.activty.WebViewActivity;
import com.ex.excel.ads.AdBaseFragment;
import com.ex.excel.adapter.CourseAdapter;
import com.ex.excel.decoration.GridSpacingDecoration;
import com.ex.excel.entity.CourseItemVO;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends AdBaseFragment {

    /**
     * Filled by RecommendFragment_ViewBinding from the layout's R.id.list, and initView needs it
     * to be non-null.
     */
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Created in initView. It holds the header view and the course data, and onCourseClick reads
     * items back from it by position.
     */
    private CourseAdapter adapter;
    /**
     * Stays 0 until the first tile tap, so an onAdFinished call before any tap matches no case and
     * opens nothing.
     */
    private int selectedViewId;//用来存储用户点击的头部视图ID

    @Override
    protected void initView() {
        adapter = new CourseAdapter();
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onCourseClick(baseAdapter, view, position));
        // A grid with a span count of 1 lays the courses out one per row.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        list.addItemDecoration(new GridSpacingDecoration(1, 10, 10));
        // Passing list as the parent with attach set to false lets the header take its layout
        // params from the RecyclerView, while the adapter does the attaching when addHeaderView
        // adds it at header index 0.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_header_ui, list, false);
        View view1 = header.findViewById(R.id.view1);
        View view2 = header.findViewById(R.id.view2);
        View view3 = header.findViewById(R.id.view3);
        View view4 = header.findViewById(R.id.view4);
        // Each lambda passes the captured tile, which here is the same object as the clicked view,
        // so onViewClick reads the tile's id. The tile ids must be the four R.id values that
        // onAdFinished switches on, or a tap calls showAd and then matches no case.
        view1.setOnClickListener((view)->onFirstHeaderClick(view1, view));
        view2.setOnClickListener((view)->onSecondHeaderClick(view2, view));
        view3.setOnClickListener((view)->onThirdHeaderClick(view3, view));
        view4.setOnClickListener((view)->onFourthHeaderClick(view4, view));
        adapter.addHeaderView(header, 0);
        list.setAdapter(adapter);

        // Runs synchronously inside initView, so the course rows are appended after the header
        // before the fragment is first shown.
        loadCourseList();
    }

    /**
     * Builds fifteen CourseItemVO entries in code, each with a title, an image URL and a page URL,
     * in the order they appear on screen. It then appends them after the header in a single
     * addData call. It runs once from initView, so editing these entries is how the list's content
     * changes.
     */
    private void loadCourseList() {
        List<CourseItemVO> itemList = new ArrayList<>();
        CourseItemVO vo1 = new CourseItemVO();
        vo1.setTitle("这16个Excel函数，帮你完成90%的数据统计工作");
        vo1.setImgUrl("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2980498065,4257769126&fm=26&gp=0.jpg");
        vo1.setWebviewUrl("https://mp.weixin.qq.com/s/HKmOgGYdkiTT6BrMfIBAYw");
        itemList.add(vo1);

        CourseItemVO vo2 = new CourseItemVO();
        vo2.setTitle("Excel公式操作大全");
        vo2.setImgUrl("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2942942173,2803622862&fm=26&gp=0.jpg");
        vo2.setWebviewUrl("https://mp.weixin.qq.com/s/nZOF9nG0EAaT50VonyJkAw");
        itemList.add(vo2);

        CourseItemVO vo3 = new CourseItemVO();
        vo3.setTitle("Excel两列数据找不同，简单的要命啊！");
        vo3.setImgUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1167913875,867487348&fm=26&gp=0.jpg");
        vo3.setWebviewUrl("https://mp.weixin.qq.com/s/6DbvCiC_mQyqCPbmZU80rA");
        itemList.add(vo3);

        CourseItemVO vo4 = new CourseItemVO();
        vo4.setTitle("比 Vlookup 有用10倍，它才是Excel函数中的NO.1");
        vo4.setImgUrl("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1244504498,1341106180&fm=26&gp=0.jpg");
        vo4.setWebviewUrl("https://mp.weixin.qq.com/s/ct-HCATZVTyaS2CJQKGvZw");
        itemList.add(vo4);

        CourseItemVO vo5 = new CourseItemVO();
        vo5.setTitle("Excel技巧，全给我“拖”出来！");
        vo5.setImgUrl("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1837699502,882249406&fm=26&gp=0.jpg");
        vo5.setWebviewUrl("https://mp.weixin.qq.com/s/-vKxziUqg7v5LzEs5JqwWw");
        itemList.add(vo5);

        CourseItemVO vo6 = new CourseItemVO();
        vo6.setTitle("Excel | 甘特图——项目进度清晰可见");
        vo6.setImgUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3604524009,2589832736&fm=26&gp=0.jpg");
        vo6.setWebviewUrl("https://mp.weixin.qq.com/s/ClHTlaKZN1Whnuo9FaqMWg");
        itemList.add(vo6);

        CourseItemVO vo7 = new CourseItemVO();
        vo7.setTitle("一组常用Excel函数公式，效率提高3%");
        vo7.setImgUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2264344973,3781247527&fm=26&gp=0.jpg");
        vo7.setWebviewUrl("https://mp.weixin.qq.com/s/KuhkeVYSXZJYPUsnWHzQTw");
        itemList.add(vo7);

        CourseItemVO vo8 = new CourseItemVO();
        vo8.setTitle("Excel录入小技巧，帮你整理好了，分分钟学会！");
        vo8.setImgUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1449825717,3240799364&fm=26&gp=0.jpg");
        vo8.setWebviewUrl("https://mp.weixin.qq.com/s/bATgEWnEHG2vOZcuEwR2Gw");
        itemList.add(vo8);

        CourseItemVO vo9 = new CourseItemVO();
        vo9.setTitle("Excel玩得好，上班可以睡一会儿吗？");
        vo9.setImgUrl("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1834226352,2624211698&fm=26&gp=0.jpg");
        vo9.setWebviewUrl("https://mp.weixin.qq.com/s/UHDuLurkT-U89LhLyXhLMg");
        itemList.add(vo9);

        CourseItemVO vo10 = new CourseItemVO();
        vo10.setTitle("Excel的屏幕截图功能，真的很好用！");
        vo10.setImgUrl("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2692530030,418857471&fm=26&gp=0.jpg");
        vo10.setWebviewUrl("https://mp.weixin.qq.com/s/nuJMCzYKInR0uDjjHfMA_Q");
        itemList.add(vo10);

        CourseItemVO vo11 = new CourseItemVO();
        vo11.setTitle("Excel图表最缺的思维习惯，请逼自己养成");
        vo11.setImgUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2069097997,3609988469&fm=26&gp=0.jpg");
        vo11.setWebviewUrl("https://mp.weixin.qq.com/s/j5VU7TjLN0qeI121XplMcQ");
        itemList.add(vo11);

        CourseItemVO vo12 = new CourseItemVO();
        vo12.setTitle("Excel高手的牛×技巧，在空行面前都跪了！");
        vo12.setImgUrl("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1556166717,1376522677&fm=26&gp=0.jpg");
        vo12.setWebviewUrl("https://mp.weixin.qq.com/s/jAjvT0ZuIl5b8-8uiHGm5g");
        itemList.add(vo12);

        CourseItemVO vo13 = new CourseItemVO();
        vo13.setTitle("Excel里的数据验证，也太好用了叭");
        vo13.setImgUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1817801297,3204059106&fm=26&gp=0.jpg");
        vo13.setWebviewUrl("https://mp.weixin.qq.com/s/dyCegicF5Qqxp1-CHZiI0w");
        itemList.add(vo13);

        CourseItemVO vo14 = new CourseItemVO();
        vo14.setTitle("Excel气泡地图，简单上档次");
        vo14.setImgUrl("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2380105496,1641161332&fm=26&gp=0.jpg");
        vo14.setWebviewUrl("https://mp.weixin.qq.com/s/sJ8blbyu5YcaOtvwtR3IuQ");
        itemList.add(vo14);

        CourseItemVO vo15 = new CourseItemVO();
        vo15.setTitle("Excel图表画成这样，裁员就裁你了");
        vo15.setImgUrl("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=298774018,2291137392&fm=26&gp=0.jpg");
        vo15.setWebviewUrl("https://mp.weixin.qq.com/s/x5LrLwZ3J5tZXiPOCqYyfw");
        itemList.add(vo15);

        adapter.addData(itemList);
    }

    /**
     * The baseAdapter and view arguments are not used. The item is fetched by position from the
     * adapter field, and its title and webview URL are the two values WebViewActivity.start
     * receives.
     */
    private void onCourseClick(BaseQuickAdapter baseAdapter, View view, int position) {
        CourseItemVO item = adapter.getItem(position);
        WebViewActivity.start(getActivity(), item.getTitle(), item.getWebviewUrl());
    }

    /**
     * All four tile handlers reduce to onViewClick with their tile, so the tiles differ only in
     * the id that gets stored.
     */
    private void onFirstHeaderClick(View header, View view) {
        onViewClick(header);
    }

    private void onSecondHeaderClick(View header, View view) {
        onViewClick(header);
    }

    private void onThirdHeaderClick(View header, View view) {
        onViewClick(header);
    }


    private void onFourthHeaderClick(View header, View view) {
        onViewClick(header);
    }

    @Override
    protected int getLayoutId() {
        // The inflated layout must contain R.id.list, because the view binding looks it up as a
        // required view.
        return R.layout.fragment_course_ui;
    }

    @Override
    protected void onAdFinished() {
        // Maps the stored tile id to one folder path under video/Excel/3/ for OssVideosActivity.
        // For example, a tap on view2 stores R.id.view2, and the second case passes the second
        // path. Any other id falls through the switch with no action.
        switch (selectedViewId){
            case R.id.view1:
                OssVideosActivity.start(getActivity(), "video/Excel/3/80个常见Excel疑问解答");
                break;
            case R.id.view2:
                OssVideosActivity.start(getActivity(), "video/Excel/3/Excel 在财务中的应用");
                break;
            case R.id.view3:
                OssVideosActivity.start(getActivity(), "video/Excel/3/一小时学会Office系列");
                break;
            case R.id.view4:
                OssVideosActivity.start(getActivity(), "video/Excel/3/进阶教程");
                break;
        }
    }

    @Override
    protected void onAdDialogFinished() {

    }

    /**
     * 用户点击之后，先显示广告，然后再根据用户的选择执行相应的操作！
     */
    public void onViewClick(View view) {
        selectedViewId= view.getId(); // 保存选中的视图按钮id
        // The choice has to live in the field because onAdFinished takes no arguments. A second
        // tile tap before it runs overwrites the stored id, so the last tap wins.
        showAd(true, true);
    }
}
