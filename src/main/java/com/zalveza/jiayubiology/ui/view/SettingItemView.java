/*
 * Builds a settings row with a title, a value shown either as text or as an avatar image, and an
 * optional arrow. The constructor inflates the layout, caches the children, then applies the
 * title, value type and arrow flag from XML attributes. The value type decides which value view is
 * visible, and setValue, setAvatar and setAvatarUrl only write when their view is visible, so
 * setValueType must be called before them for the value to appear.
 */
package com.zalveza.jiayubiology.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.utils.ImageLoadUtil;

public class SettingItemView extends FrameLayout {

    /**
     * Values of the value type attribute; any other number hides both the text value and the
     * avatar.
     */
    public static final int VALUE_TYPE_TEXT = 0;
    public static final int VALUE_TYPE_IMAGE = 1;

    private TextView mTvTitle;
    private TextView mTvValue;
    private CardView mCvAvatarContainer;
    private ImageView mIvAvatar;
    private ImageView mIvArrow;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(LayoutInflater.from(context).inflate(
                R.layout.layout_item_setting,
                this,
                true));

        TypedArray array=context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SettingItemView,
                defStyleAttr,0);

        initViews(array);

        array.recycle();
    }

    private void initViews(View view){
        this.mTvTitle=view.findViewById(R.id.tv_title);
        this.mTvValue=view.findViewById(R.id.tv_value);
        this.mCvAvatarContainer=view.findViewById(R.id.cv_avatar_container);
        this.mIvAvatar=view.findViewById(R.id.iv_avatar);
        this.mIvArrow=view.findViewById(R.id.iv_arrow);
    }

    private void initViews(TypedArray array){
        String title = array.getString(R.styleable.SettingItemView_setting_title);
        this.setTitle(title);

        // Text is the default when the attribute is absent, and the arrow defaults to shown.
        int valueType=array.getInt(R.styleable.SettingItemView_setting_value_type,VALUE_TYPE_TEXT);
        this.setValueType(valueType);

        boolean showArrow=array.getBoolean(R.styleable.SettingItemView_setting_show_arrow,true);
        this.setShowArrow(showArrow);
    }

    private void setTitle(String title) {
        this.mTvTitle.setText(title);
    }

    public void setValue(String value){
        this.setValue(value,null);
    }

    /**
     * When the value type hides the text view, the text is cleared and the value is ignored. An
     * empty value falls back to defaultValue, and to an empty string when that is empty too; for
     * example setValue(null, "Not set") shows Not set.
     */
    public void setValue(String value,String defaultValue){
        if (this.mTvValue.getVisibility()!=VISIBLE){
            this.mTvValue.setText("");
            return;
        }
        if (TextUtils.isEmpty(value)){
            this.mTvValue.setText(TextUtils.isEmpty(defaultValue)?"":defaultValue);
        }else{
            this.mTvValue.setText(value);
        }
    }

    public void setAvatar(Bitmap bitmap) {
        // Ignored unless the value type is image, the only case that makes the avatar container
        // visible.
        if (this.mCvAvatarContainer.getVisibility() != VISIBLE) return;
        this.mIvAvatar.setImageBitmap(bitmap);
    }

    public void setAvatarUrl(String url){
        if (this.mCvAvatarContainer.getVisibility()!=VISIBLE)return;
        // Same visibility guard as setAvatar, so no load is started for a row that shows text.
        ImageLoadUtil.loadAvatar(this.mIvAvatar,url);
    }

    public void setValueType(int valueType){
        if (valueType==VALUE_TYPE_TEXT){
            this.mTvValue.setVisibility(VISIBLE);
            this.mCvAvatarContainer.setVisibility(GONE);
        }else if (valueType==VALUE_TYPE_IMAGE){
            this.mTvValue.setVisibility(GONE);
            this.mCvAvatarContainer.setVisibility(VISIBLE);
        }else{
            this.mTvValue.setVisibility(GONE);
            this.mCvAvatarContainer.setVisibility(GONE);
        }
    }

    public void setShowArrow(boolean showArrow){
        this.mIvArrow.setVisibility(showArrow?VISIBLE:GONE);
    }

}
