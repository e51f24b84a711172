/*
 * Binds barcode list models into expandable rows that show student name, gender, grade/section and
 * two further model fields. Each bind alternates two views by row parity and collapses any reused
 * row that was left open. Tapping a row's top layout creates an ExpandLayout from that row's
 * context, bottom layout and drop-down icon, and stores it in a field shared by the adapter.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGenerateBarcodeListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchoolAdminGenerateBarcodeListAdapter extends RecyclerView.Adapter<SchoolAdminGenerateBarcodeListAdapter.MyViewHolder> {


    /**
     * The caller's list is kept by reference, and its size is the row count.
     */
    private List<SchoolAdminGenerateBarcodeListModel> itemList;
    /**
     * Each row tap replaces this, so only the latest ExpandLayout is held.
     */
    ExpandLayout expandLayout;


    public SchoolAdminGenerateBarcodeListAdapter(List<SchoolAdminGenerateBarcodeListModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public SchoolAdminGenerateBarcodeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_school_admin_generate_bar_code, parent, false);
        return new SchoolAdminGenerateBarcodeListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolAdminGenerateBarcodeListAdapter.MyViewHolder holder, int position) {
        SchoolAdminGenerateBarcodeListModel generateBarcodeListModel = itemList.get(position);

        // Parity is taken on position+1: position 0 gives 1 and shows view2, and position 1 gives
        // 0 and shows view1, so rows alternate as in the teacher list.
        if ((position + 1) % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else {
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.VISIBLE);
        }

        // Name and gender come through getters, while grade_section, email and batch are read
        // straight from model fields. The view looked up as mobile_no receives email, and the one
        // looked up as barcode receives batch. All values are set as given, without the "null"
        // blanking the dashboard lists apply.
        holder.student_name.setText(generateBarcodeListModel.getStudent_name());
        holder.gender.setText(generateBarcodeListModel.getGender());
        holder.grade_section.setText(generateBarcodeListModel.grade_section);
        holder.mobile_no.setText(generateBarcodeListModel.email);
        holder.barcode.setText(generateBarcodeListModel.batch);

        // Reused holders keep their expanded state, so a row left open is closed here and its
        // arrow reset to -90 degrees before it shows another student.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView student_name;
        public TextView grade_section;
        public TextView gender;
        public TextView mobile_no;
        public TextView barcode;
        LinearLayout expand_layout;
        LinearLayout touch_layout;
        ImageView drop_down_icon;
        Button printBarcode;


        View view1;
        View view2;
        View view3;
        View view4;

        /**
         * Looks up one row's views once, using the ids of the barcode row layout.
         */
        public MyViewHolder(final View view) {
            super(view);

            student_name = (TextView) view.findViewById(R.id.tv_student_name_view_fragment_school_admin_generate_bar_code);
            grade_section = (TextView) view.findViewById(R.id.tv_grade_section_view_fragment_school_admin_generate_bar_code);
            gender = (TextView) view.findViewById(R.id.tv_gender_view_fragment_school_admin_generate_bar_code);
            mobile_no = (TextView) view.findViewById(R.id.tv_mobile_no_fragment_school_admin_generate_bar_code);
            barcode = (TextView) view.findViewById(R.id.tv_bar_code_view_fragment_school_admin_generate_bar_code);
            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_generate_bar_code);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_generate_bar_code);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_generate_bar_code);

            view1 = view.findViewById(R.id.view1_school_admin_generate_bar_code);
            view2 = view.findViewById(R.id.view2_school_admin_generate_bar_code);
            view3 = view.findViewById(R.id.view3_school_admin_generate_bar_code);
            view4 = view.findViewById(R.id.view4_school_admin_generate_bar_code);


            // The listener is set once per holder, so each tap uses this holder's own bottom
            // layout and icon, whatever position is bound to it.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });


        }



    }
}
