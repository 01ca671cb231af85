/*
 * Loads images into ImageViews with Glide: plain images with an image placeholder, and user and
 * doctor avatars cropped to circles with an avatar placeholder. Both avatar methods go through one
 * private loader, so a change there affects both.
 */
package com.zalveza.jiayubiology.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalveza.jiayubiology.R;

/**
 * 图片加载工具类（Glide）
 */
public class ImageLoadUtil {

    /**
     * 加载普通图片
     *
     * @param imageView 目标控件
     * @param url       图片地址
     */
    public static void loadImage(ImageView imageView, String url) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host and replaces
        // any earlier request on the same view; one drawable is shown both while loading and on
        // failure.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_placeholder_image)
                        .error(R.mipmap.icon_placeholder_image))
                .into(imageView);
    }

    /**
     * 加载用户头像（圆形）
     *
     * @param imageView 目标控件
     * @param url       头像地址
     */
    public static void loadAvatar(ImageView imageView, String url) {
        loadCircleAvatar(imageView, url);
    }

    /**
     * 加载医生头像（圆形）
     *
     * @param imageView 目标控件
     * @param url       头像地址
     */
    public static void loadDoctorAvatar(ImageView imageView, String url) {
        loadCircleAvatar(imageView, url);
    }

    private static void loadCircleAvatar(ImageView imageView, String url) {
        // circleCropTransform crops the result to a circle, and the avatar placeholder is added to
        // those same options.
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.icon_placeholder_avatar)
                        .error(R.mipmap.icon_placeholder_avatar))
                .into(imageView);
    }
}
