/*
 * Binds doctor entries into BaseQuickAdapter rows, filling the avatar, name, title, hospital,
 * department and treated diseases, and draws a separator under every row except the last.
 */
package com.zalveza.jiayubiology.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.response.Doctor;
import com.zalveza.jiayubiology.utils.ImageLoadUtil;

public class HomeDoctorAdapter extends BaseQuickAdapter<Doctor, BaseViewHolder> {

    public HomeDoctorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Doctor item) {
        ImageView avatar = helper.findView(R.id.iv_avatar);
        TextView name = helper.findView(R.id.tv_name);
        TextView position = helper.findView(R.id.tv_position);
        TextView hospital = helper.findView(R.id.tv_hospital);
        TextView department = helper.findView(R.id.tv_department);
        TextView skills = helper.findView(R.id.tv_skills);
        TextView inquiry = helper.findView(R.id.tv_inquiry);
        View separator = helper.findView(R.id.separator);

        ImageLoadUtil.loadDoctorAvatar(avatar, item.getAvatar());
        name.setText(item.getName());
        position.setText(item.getTitle());
        hospital.setText(item.getHospital());
        department.setText(item.getDepartment());
        skills.setText(item.getDisease());
        // The separator is hidden only when the row's adapter position equals getItemCount() - 1.
        // With five rows, position 4 gives 5 - 1 == 4, so it is GONE, while positions 0 to 3 show
        // it.
        separator.setVisibility(getItemCount() - 1 != helper.getAdapterPosition() ? View.VISIBLE : View.GONE);
    }
}
