/*
 * Shows a one-column list of course videos under a header of seven course icons, and calls showAd
 * before opening anything. A click only records the choice: an icon stores its view id in
 * clickedViewId and a list row stores its position in clickedPosition, each clearing the other to
 * -1, and then showAd runs. onAdFinished, overridden from AdBaseFragment, later reads these fields
 * and opens either a folder listing in OssVideosActivity or the chosen video in SimplePlayer.
 * initView builds the adapter and header and starts the listing, whose callback attaches cover
 * URLs from imageUrls, sorts by leading number and appends to the adapter.
 */
package com.ex.excel.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ex.excel.R;
import com.ex.excel.activty.OssVideosActivity;
import com.ex.excel.activty.SimplePlayer;
import com.ex.excel.ads.AdBaseFragment;
import com.ex.excel.adapter.VideoCourseAdapter;
import com.ex.excel.cloud.OssFile;
import com.ex.excel.cloud.OssManager;
import com.ex.excel.cloud.ListCallback;
import com.ex.excel.decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoCourseFragment extends AdBaseFragment {
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Cover image URLs, filled once by initImageUrls and handed out by index to the listed files.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Created in initView; the listing callback appends rows to it, and onAdFinished reads a row
     * from it by the clicked position.
     */
    private VideoCourseAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_course_ui;
    }

    @Override
    protected void onAdFinished() {
        // Checked before clickedPosition, so an icon click wins whenever clickedViewId is not -1;
        // before any click both fields hold 0, which takes this branch and matches no case.
        if (clickedViewId != -1) {
            switch (clickedViewId) {
                case R.id.iv1:
                    // Each icon id maps to one fixed folder prefix in the video store, and
                    // OssVideosActivity receives that prefix.
                    OssVideosActivity.start(getActivity(),"video/Excel/3/入门教程");
                    break;
                case R.id.iv2:
                    OssVideosActivity.start(getActivity(),"video/Excel/3/Excel数据透视表全攻略");
                    break;
                case R.id.iv3:
                    OssVideosActivity.start(getActivity(),"video/Excel/3/进阶教程");
                    break;
                case R.id.iv4:
                    OssVideosActivity.start(getActivity(),"video/Excel/3/Excel图表制作攻略");
                    break;
                case R.id.iv5:
                    OssVideosActivity.start(getActivity(),"video/Excel/3/80个常见Excel疑问解答");
                    break;
                case R.id.iv6:
                    OssVideosActivity.start(getActivity(),"video/Excel/3/Excel 在财务中的应用");
                    break;
                case R.id.iv7:
                    OssVideosActivity.start(getActivity(),"video/Excel/3/一小时学会Office系列");
                    break;
            }
        } else if (clickedPosition != -1) {
            // The position comes straight from the item click listener; the row's storage key is
            // turned into a URL by OssManager and passed to the player along with the title.
            OssFile ossFile = adapter.getItem(clickedPosition);
            String signedUrl = OssManager.getInstance().getSignedUrl(ossFile.getKey());
            SimplePlayer.start(getActivity(),ossFile.getTitle(),signedUrl);
        }
    }

    @Override
    protected void onAdDialogFinished() {

    }

    @Override
    protected void initView() {
        // Runs before the listing starts, so the cover URLs are present when the callback hands
        // them out.
        initImageUrls();
        adapter = new VideoCourseAdapter();
        // Row clicks go through onItemClick, which records the position instead of opening the
        // video directly.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        list.addItemDecoration(new GridSpacingDecoration(1, 16, 10));
        // Inflated with the RecyclerView as parent but not attached (false), so it takes the
        // list's layout params and is added later as an adapter header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.course_header_ui, list, false);
        View iv1 = headerView.findViewById(R.id.iv1);
        View iv2 = headerView.findViewById(R.id.iv2);
        View iv3 = headerView.findViewById(R.id.iv3);
        View iv4 = headerView.findViewById(R.id.iv4);
        View iv5 = headerView.findViewById(R.id.iv5);
        View iv6 = headerView.findViewById(R.id.iv6);
        View iv7 = headerView.findViewById(R.id.iv7);
        // Each icon passes itself to its handler, which forwards it to onViewClick where its id is
        // stored.
        iv1.setOnClickListener(v -> onIcon1Click(iv1, v));
        iv2.setOnClickListener(v -> onIcon2Click(iv2, v));
        iv3.setOnClickListener(v -> onIcon3Click(iv3, v));
        iv4.setOnClickListener(v -> onIcon4Click(iv4, v));
        iv5.setOnClickListener(v -> onIcon5Click(iv5, v));
        iv6.setOnClickListener(v -> onIcon6Click(iv6, v));
        iv7.setOnClickListener(v -> onIcon7Click(iv7, v));
        // The header goes in at index 0 before the adapter is set on the list.
        adapter.addHeaderView(headerView, 0);
        list.setAdapter(adapter);
        // Called last, so the adapter field already holds the new adapter when loadVideoList
        // captures it.
        loadVideoList();
    }

    /**
     * All seven icon handlers are identical: each forwards only the icon view it was attached to.
     */
    private void onIcon1Click(View icon, View view) {
        onViewClick(icon);
    }

    private void onIcon2Click(View icon, View view) {
        onViewClick(icon);
    }

    private void onIcon3Click(View icon, View view) {
        onViewClick(icon);
    }

    private void onIcon4Click(View icon, View view) {
        onViewClick(icon);
    }

    private void onIcon5Click(View icon, View view) {
        onViewClick(icon);
    }

    private void onIcon6Click(View icon, View view) {
        onViewClick(icon);
    }

    private void onIcon7Click(View icon, View view) {
        onViewClick(icon);
    }

    /**
     * Header icon id from the last icon click, or -1 after a row click.
     */
    private int clickedViewId;
    /**
     * Adapter position from the last row click, or -1 after an icon click.
     */
    private int clickedPosition;
    public void onViewClick(View iv) {
        this.clickedViewId = iv.getId();
        clickedPosition = -1;
        // Icon clicks and row clicks call showAd with different flags; the choice is recorded
        // before the call.
        showAd(true,true);
    }
    private void initImageUrls() {
        String images[] = {
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1596944594,1599692270&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3069963974,203718604&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3976390220,110445033&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3272609382,759441134&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2914040401,2364069094&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1094244189,2798443753&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=342618130,3221585076&fm=26&gp=0.jpg",
                "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2712624221,786031984&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2527328824,2691554916&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1545664117,2906614155&fm=26&gp=0.jpg",
                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2656835502,1088030346&fm=26&gp=0.jpg",
                "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2906124372,1867384525&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3207423733,2616655528&fm=26&gp=0.jpg",
                "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1548994902,2840579965&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3746650315,1485105088&fm=26&gp=0.jpg",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1748160831,1733464336&fm=26&gp=0.jpg",
                "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2071800249,4458509&fm=26&gp=0.jpg"
        };
        // Order is kept, so the i-th URL becomes the cover of the i-th file in listing order.
        imageUrls.addAll(Arrays.asList(images));
    }

    /**
     * Mirrors onViewClick for list rows: the position is stored and the icon id cleared before
     * showAd is called.
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        clickedViewId = -1;
        clickedPosition = position;
        showAd(false,false);
    }

    private void loadVideoList() {
        // The list is filled into the adapter of this load, even if the view was made anew since.
        VideoCourseAdapter target = adapter;
        // The dialog is dismissed on the UI thread once the callback runs with a live activity.
        showLoadingDialog("加载中");
        // Lists one fixed folder; the result arrives in onResult.
        OssManager.getInstance().listFiles("video/Excel/3/张三Excel1800分钟视频教程", new ListCallback() {
            @Override
            public void onResult(Object files) {
                android.app.Activity activity = getActivity();
                // The screen may be gone by the time the listing returns.
                if (activity == null) {
                    return;
                }
                // The dialog and the adapter are changed inside runOnUiThread because both are
                // view state.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // A null result only dismisses the dialog and leaves the list as it was.
                        if (files != null) {
                            // The result must be a List of OssFile; the cast is unchecked.
                            List<OssFile> ossFiles = (List<OssFile>) files;
                            // Only the first 17 files get a cover image; the rest show the
                            // placeholder.
                            for (int i = 0;i < ossFiles.size() && i < imageUrls.size();i++){
                                ossFiles.get(i).setUrl(imageUrls.get(i));
                            }
                            // Covers were assigned above in listing order, before sorting, so each
                            // cover moves with its file.
                            sortByNumberPrefix(ossFiles);
                            // addData appends after any rows already present.
                            target.addData(ossFiles);
                        }
                    }

                });
            }
        });
    }

    /**
     * Sorts in place by the integer before the first dot of each name, so "2.Intro.mp4" comes
     * before "10.Charts.mp4", which plain string order would reverse.
     */
    private void sortByNumberPrefix(List<OssFile> ossFiles) {
        Collections.sort(ossFiles, new Comparator<OssFile>() {
            @Override
            public int compare(OssFile prev, OssFile next) {
                String prevName = prev.getName();
                String nextName = next.getName();
                // 提取文件名前面的数字进行比较
                String prevNumber[] = prevName.split("\\.");
                String nextNumber[] = nextName.split("\\.");
                // The text before the first dot must be an integer, such as 7 in "7.Sum.mp4";
                // otherwise Integer.valueOf throws NumberFormatException out of the sort.
                int prevNumInt = Integer.valueOf(prevNumber[0]);
                int nextNumInt = Integer.valueOf(nextNumber[0]);
                if (prevNumInt > nextNumInt){
                    return 1;
                } else if(prevNumInt < nextNumInt){
                    return -1;
                }else {
                    // Equal numbers compare as 0, and Collections.sort is stable, so such files
                    // keep their listing order.
                    return 0;
                }
            }
        });
    }

}
