/*
 * Wraps the PictureSelector library in four picker entry points: one opens the camera for a single
 * photo, one picks a single image from the gallery, and two overloads pick several images from an
 * Activity or a Fragment. Each builds a similar image-only, Glide-backed, Chinese-language picker.
 * Each turns every returned LocalMedia into a LocalMediaModel whose path comes from
 * getLocalMediaPath. Results arrive asynchronously through OnResultCallbackListener and are passed
 * on to a OnePickerListener or MultiPickerListener. A null listener is allowed and simply gets no
 * callbacks.
 */
package com.zalveza.jiayubiology.utils.pictureselector;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zalveza.jiayubiology.R;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 图片选择
 **/
public class ImagePickerUtil {

    /**
     * Receives the outcome of a single-image pick; onCancel defaults to doing nothing, so callers
     * only have to implement onFinish.
     */
    public interface OnePickerListener {

        void onFinish(LocalMediaModel localMedia);

        default void onCancel() {

        }
    }


    /**
     * Multi-image counterpart of OnePickerListener; onFinish receives the whole converted list at
     * once, and onCancel again defaults to a no-op.
     */
    public interface MultiPickerListener {

        void onFinish(List<LocalMediaModel> localMedia);

        default void onCancel() {

        }
    }

    /**
     * 拍照一张图片并裁剪
     */
    public static void takeOnePicture(AppCompatActivity activity, boolean enableCrop, OnePickerListener pickerListener) {
        // Opens the camera directly rather than the gallery; compression is always on here, while
        // the gallery methods take it as a parameter. Single mode with a minimum and maximum of 1
        // means one captured photo is expected.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())//保存类型，全部保存用ofAll()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)//风格配置
                .setLanguage(LanguageConfig.CHINESE)//国际化语言配置
                .isUseCustomCamera(false)//是否使用自定义相机
                .isReturnEmpty(true)//未选择数据时点击按钮是否可以返回
                .isEnableCrop(enableCrop)//是否裁剪
                .maxSelectNum(1)//允许选择数量，如果是单图模式大于1时会变成多选
                .minSelectNum(1)//最小选择数量
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//orientation
                .selectionMode(PictureConfig.SINGLE)//单选
                .isGif(false)
                .isPreviewImage(true)//是否可预览图片
                .isCompress(true)//是否压缩
                .isAndroidQTransform(true)//适配Android10,使用IO流传入给到C++处理
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Exactly one item counts as success; any other size, including an empty
                        // list that isReturnEmpty(true) lets through, is reported as a cancel, so
                        // the caller still gets a callback.
                        if (result.size() == 1) {
                            if (pickerListener != null) {
                                LocalMediaModel model = new LocalMediaModel();
                                // The path follows getLocalMediaPath's priority, so with cropping
                                // on, the crop file is used when its path is present.
                                model.setLocalPath(getLocalMediaPath(result.get(0)));
                                pickerListener.onFinish(model);
                            }
                        } else {
                            if (pickerListener != null) {
                                pickerListener.onCancel();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (pickerListener != null) {
                            pickerListener.onCancel();
                        }
                    }
                });
    }

    /**
     * 从相册选择一张图片并裁剪
     */
    public static void selectOnePicture(AppCompatActivity activity, boolean enableCrop, boolean compress, OnePickerListener pickerListener) {
        // Gallery picker for one image, with a camera button in the grid and four thumbnails per
        // row; cropping and compression are both chosen by the caller.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//保存类型，全部保存用ofAll()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)//风格配置
                .setLanguage(LanguageConfig.CHINESE)//国际化语言配置
                .isUseCustomCamera(false)//是否使用自定义相机
                .isCamera(true) //是否显示拍照按钮
                .isWithVideoImage(false)//是否能选择视频并混选
                .isMaxSelectEnabledMask(false)
                .maxSelectNum(1)//允许选择数量，如果是单图模式大于1时会变成多选
                .minSelectNum(1)
                .imageSpanCount(4)//每行显示个数
                .isReturnEmpty(true)//未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//orientation
                .selectionMode(PictureConfig.SINGLE)//单选
                .isPreviewImage(true)//是否可预览图片
                .isEnableCrop(enableCrop)//是否裁剪
                .isCompress(compress)//是否压缩
                .isGif(false)
                .isAndroidQTransform(true)//适配Android10,使用IO流传入给到C++处理
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A result whose size is not exactly one triggers neither onFinish nor
                        // onCancel here, unlike takeOnePicture, so the listener receives no
                        // callback in that case.
                        if (result.size() == 1 && pickerListener != null) {
                            LocalMediaModel model = new LocalMediaModel();
                            model.setLocalPath(getLocalMediaPath(result.get(0)));
                            pickerListener.onFinish(model);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (pickerListener != null) {
                            pickerListener.onCancel();
                        }
                    }
                });
    }

    /**
     * 选择图片
     *
     * @param activity
     * @param maxNum        最大数量
     * @param enableCrop    是否裁剪
     * @param compress      是否压缩
     * @param pickerListener
     */
    public static void selectPictures(AppCompatActivity activity, int maxNum, boolean enableCrop, boolean compress, MultiPickerListener pickerListener) {
        // Multi-select gallery allowing up to maxNum images with no minimum. It shows no camera
        // button and offers no videos, since maxVideoSelectNum is 0 and isWithVideoImage is false.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//保存类型，全部保存用ofAll()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)//风格配置
                .setLanguage(LanguageConfig.CHINESE)//国际化语言配置
                .isUseCustomCamera(false)//是否使用自定义相机
                .isCamera(false) //是否显示拍照按钮
                .isWithVideoImage(false)//是否能选择视频并混选
                .isMaxSelectEnabledMask(false)
                .maxSelectNum(maxNum)//允许选择数量，如果是单图模式大于1时会变成多选
                .minSelectNum(0)
                .maxVideoSelectNum(0)
                .imageSpanCount(4)//每行显示个数
                .isReturnEmpty(true)//未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//orientation
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .isPreviewImage(true)//是否可预览图片
                .isEnableCrop(enableCrop)//是否裁剪
                .isCompress(compress)//是否压缩
                .isGif(false)
                .isAndroidQTransform(true)//适配Android10,使用IO流传入给到C++处理
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Every returned item is converted, so the list passed on has the same
                        // size and order as the library's result. For example, two picks where
                        // only the first was cropped give the crop path first, then the second
                        // item's first non-empty path.
                        if (pickerListener != null) {
                            List<LocalMediaModel> localMediaModels = result.stream().map(localMedia -> {
                                        LocalMediaModel model = new LocalMediaModel();
                                        model.setLocalPath(getLocalMediaPath(localMedia));
                                        return model;
                                    })
                                    .collect(Collectors.toList());
                            // With minSelectNum(0) and isReturnEmpty(true), this can be reached
                            // with an empty list instead of going through onCancel.
                            pickerListener.onFinish(localMediaModels);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (pickerListener != null) {
                            pickerListener.onCancel();
                        }
                    }
                });
    }

    /**
     * 选择图片
     *
     * @param fragment
     * @param maxNum        最大数量
     * @param enableCrop    是否裁剪
     * @param compress      是否压缩
     * @param pickerListener
     */
    public static void selectPictures(Fragment fragment, int maxNum, boolean enableCrop, boolean compress, MultiPickerListener pickerListener) {

        // Same configuration as the Activity overload; the only difference is that
        // PictureSelector.create receives the Fragment, so the picker is launched from it.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())//保存类型，全部保存用ofAll()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)//风格配置
                .setLanguage(LanguageConfig.CHINESE)//国际化语言配置
                .isUseCustomCamera(false)//是否使用自定义相机
                .isCamera(false) //是否显示拍照按钮
                .isWithVideoImage(false)//是否能选择视频并混选
                .isMaxSelectEnabledMask(false)
                .maxSelectNum(maxNum)//允许选择数量，如果是单图模式大于1时会变成多选
                .minSelectNum(0)
                .maxVideoSelectNum(0)
                .imageSpanCount(4)//每行显示个数
                .isReturnEmpty(true)//未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//orientation
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .isPreviewImage(true)//是否可预览图片
                .isEnableCrop(enableCrop)//是否裁剪
                .isCompress(compress)//是否压缩
                .isGif(false)
                .isAndroidQTransform(true)//适配Android10,使用IO流传入给到C++处理
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Same conversion as the Activity overload; a change to one should be
                        // mirrored in the other to keep both entry points consistent.
                        if (pickerListener != null) {
                            List<LocalMediaModel> localMediaModels = result.stream().map(localMedia -> {
                                        LocalMediaModel model = new LocalMediaModel();
                                        model.setLocalPath(getLocalMediaPath(localMedia));
                                        return model;
                                    })
                                    .collect(Collectors.toList());
                            pickerListener.onFinish(localMediaModels);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (pickerListener != null) {
                            pickerListener.onCancel();
                        }
                    }
                });
    }

    /**
     * Chooses the most processed file available, checking in this order: crop path (only when
     * isCut is true), compressed path, the Android Q copy path, the real path, and finally
     * getPath. For example, an image that was cropped and compressed returns the crop path, and
     * one compressed but not cropped returns the compressed path.
     */
    public static String getLocalMediaPath(LocalMedia localMedia) {
        if (localMedia.isCut() && !TextUtils.isEmpty(localMedia.getCutPath())) {
            return localMedia.getCutPath();
        } else if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
            return localMedia.getCompressPath();
        } else if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
            return localMedia.getAndroidQToPath();
        } else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
            return localMedia.getRealPath();
        }
        // Reached when every earlier path is empty; getPath is returned as is, with no emptiness
        // check.
        return localMedia.getPath();
    }
}
