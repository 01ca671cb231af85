/*
 * Shows a single line of knowledge text: the constructor inflates the item layout into this frame
 * and keeps its text child, and setText replaces that child's text. No XML attributes are read, so
 * the text stays as the layout defines it until setText is called.
 */
package com.zalveza.jiayubiology.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;

public class HomeKnowledgeItemView extends FrameLayout {

    private TextView mTv;

    public HomeKnowledgeItemView(Context context) {
        this(context, null);
    }

    public HomeKnowledgeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeKnowledgeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(LayoutInflater.from(context).inflate(
                R.layout.layout_home_knowledge_item_view,
                this,
                true));
    }

    private void initViews(View view) {
        this.mTv = view.findViewById(R.id.tv);
    }

    public void setText(CharSequence text) {
        this.mTv.setText(text);
    }

}
