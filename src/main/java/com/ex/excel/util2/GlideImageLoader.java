package com.ex.excel.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.i_2;
import com.luck.picture.lib.o1.h_2;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image loader for the picture selector, built on Glide and kept as one shared instance.
 */
public class GlideImageLoader implements com.luck.picture.lib.d1.a {

    private static GlideImageLoader instance = null;

    private GlideImageLoader() {
    }


    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void a(final Context context, String url, final ImageView imageView) {
        com.bumptech.glide.b.t(context)
                .s(url)
                .t0(imageView);
    }

    /**
     * 加载长图
     *
     * @param context          上下文
     * @param url              资源url
     * @param imageView        图片承载控件
     * @param longImageView    长图承载控件
     * @param longImageListner 长图监听
     */
    @Override
    public void b(Context context, String url, final ImageView imageView, final SubsamplingScaleImageView longImageView, final com.luck.picture.lib.h1.e_2 longImageListner) {
        // Loaded as a Bitmap so its width and height can decide between the plain view and the
        // long-image view.
        i_2<Bitmap> builder = com.bumptech.glide.b.t(context).l();
        builder.w0(url);
        builder.q0(new com.bumptech.glide.q.j.e_2<Bitmap>(imageView) {
                    @Override
                    public void d(Drawable placeholder) {
                        super.d(placeholder);
                        // The long-image listener is optional; every callback checks it for null
                        // first.
                        if (longImageListner != null) {
                            longImageListner.a();
                        }
                    }

                    @Override
                    public void f(Drawable errorDrawable) {
                        super.f(errorDrawable);
                        if (longImageListner != null) {
                            longImageListner.b();
                        }
                    }

                    @Override
                    protected void q(Bitmap resource) {
                        if (longImageListner != null) {
                            longImageListner.b();
                        }
                        // Exactly one of the two views ends up visible, chosen from the bitmap's
                        // size. A null bitmap leaves both views as they were.
                        if (resource != null) {
                            boolean eqLongImage = h_2.r(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            if (eqLongImage) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.D0(com.luck.picture.lib.widget.longimage.e_2.b(resource),
                                        new com.luck.picture.lib.widget.longimage.f_2(0, new PointF(0, 0), 0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载gif
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void c(Context context, String url, ImageView imageView) {
        i_2<com.bumptech.glide.load.p.h.c> builder = com.bumptech.glide.b.t(context).n();
        builder.w0(url);
        builder.t0(imageView);
    }

    /**
     * 加载网格小图
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void d(Context context, String url, ImageView imageView) {
        com.bumptech.glide.b.t(context)
                .s(url)
                .R(200, 200)
                .d()
                .a(new com.bumptech.glide.q.f_2()
                        .S(com.ex.excel.R.drawable.picture_image_placeholder))
                .t0(imageView);
    }

    /**
     * @param context   上下文
     * @param url       资源url
     * @param imageView 图片承载控件
     */
    @Override
    public void e(Context context, String url, ImageView imageView) {
        i_2<Bitmap> builder = com.bumptech.glide.b.t(context).l();
        builder.w0(url);
        builder.R(180, 180)
                .d()
                .Z(0.5F)
                .a(new com.bumptech.glide.q.f_2()
                        .S(com.ex.excel.R.drawable.picture_image_placeholder))
                .q0(new com.bumptech.glide.q.j.b(imageView) {
                    @Override
                    protected void q(Bitmap resource) {
                        androidx.core.graphics.drawable.c circularBitmapDrawable =
                                androidx.core.graphics.drawable.d_2.a(context.getResources(), resource);
                        circularBitmapDrawable.e(8.0F);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
