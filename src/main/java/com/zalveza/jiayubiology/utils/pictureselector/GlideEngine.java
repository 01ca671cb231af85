/*
 * Image engine that the PictureSelector library calls to draw thumbnails, folder covers and
 * previews, all through Glide, using one shared instance created lazily. Each method first asks
 * ImageLoaderUtils.assertValidRequest about the context and returns silently when it says no. The
 * preview method loads a bitmap, reports the start and end of loading through the optional
 * callback, and shows the result in the plain ImageView or, for a long image, in the subsampling
 * view.
 */
package com.zalveza.jiayubiology.utils.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的 Glide 图片加载引擎
 */
public class GlideEngine implements ImageEngine {

    /**
     * Set once under the class lock in createGlideEngine and reused afterwards.
     */
    private static GlideEngine sInstance;

    private GlideEngine() {
    }

    /**
     * synchronized, so two threads calling at once still get the same instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (sInstance == null) {
            sInstance = new GlideEngine();
        }
        return sInstance;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // When assertValidRequest returns false, nothing is loaded and no error is raised.
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载预览大图，长图交给 longImageView 显示
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          @Nullable SubsamplingScaleImageView longImageView,
                          @Nullable OnImageCompleteCallback callback) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        if (callback != null) {
            // onHideLoading is called in both onResourceReady and onLoadFailed, so the indicator
            // closes on either outcome; onLoadCleared does not close it.
            callback.onShowLoading();
        }
        // asBitmap provides the decoded width and height needed to tell a long image from a normal
        // one.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        // Without longImageView, every image goes to the plain ImageView, however
                        // long it is.
                        boolean isLong = longImageView != null
                                && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        if (isLong) {
                            // Only one of the two views is visible at a time; the other is hidden
                            // so they do not overlap.
                            longImageView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            // With CENTER_CROP as the minimum scale type, the image cannot be
                            // zoomed out past the point where it fills the view.
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            // cachedBitmap tells the view not to recycle a bitmap that Glide still
                            // owns; the state starts the view at scale 0, centre (0, 0) and
                            // orientation 0.
                            longImageView.setImage(ImageSource.cachedBitmap(resource),
                                    new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            if (longImageView != null) {
                                longImageView.setVisibility(View.GONE);
                            }
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure only the indicator closes; both views keep what they showed
                        // before.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    // CustomTarget requires this method; here, clearing the load changes neither
                    // view.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * 加载相册目录封面
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // override(180, 180) decodes a small square and centerCrop fills it, which keeps folder
        // covers cheap in memory.
        Glide.with(context)
                .load(url)
                .override(180, 180)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载图片列表缩略图
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // Grid thumbnails are decoded at 200 by 200 pixels and cropped the same way as folder
        // covers.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }
}
