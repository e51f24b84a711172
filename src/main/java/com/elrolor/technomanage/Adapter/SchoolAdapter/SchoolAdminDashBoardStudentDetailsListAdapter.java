/*
 * Binds a list of student detail models into the rows of the admin dashboard layout, one row per
 * list entry. Each bind picks one of two views by row parity and fills in name, grade/section,
 * city, mobile and email, showing the literal text "null" as blank. It also closes any recycled
 * row that was left expanded. A tap on a row's top layout builds an ExpandLayout from that row's
 * context, bottom layout and arrow icon, and stores it in a field shared by the whole adapter.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardStudentDetailsListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchoolAdminDashBoardStudentDetailsListAdapter extends RecyclerView.Adapter<SchoolAdminDashBoardStudentDetailsListAdapter.MyViewHolder> {


    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up on the
     * next bind or count, and getItemCount reads its size.
     */
    private List<SchoolAdminDashBoardStudentDetailsListModel> itemList;
    /**
     * Holds only the most recent ExpandLayout created by any row's tap; each tap replaces it.
     */
    ExpandLayout expandLayout;

    public SchoolAdminDashBoardStudentDetailsListAdapter(List<SchoolAdminDashBoardStudentDetailsListModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public SchoolAdminDashBoardStudentDetailsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_school_admin_dash_board, parent, false);

        return new SchoolAdminDashBoardStudentDetailsListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolAdminDashBoardStudentDetailsListAdapter.MyViewHolder holder, int position) {

        // RecyclerView only binds positions from 0 to getItemCount()-1, so this get stays within
        // the list.
        SchoolAdminDashBoardStudentDetailsListModel adminDashBoardStudentDetailsListModel = itemList.get(position);

        // Even positions show view1 and hide view2, and odd positions do the reverse: position 0
        // shows view1, position 1 shows view2, position 2 shows view1 again, so the two alternate
        // down the list.
        if (position % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }


        String full_name = adminDashBoardStudentDetailsListModel.getFull_name();
        String grade_section = adminDashBoardStudentDetailsListModel.getGrade_section();
        String city = adminDashBoardStudentDetailsListModel.getCity();
        String mobile_no = adminDashBoardStudentDetailsListModel.getMobile_no();
        String email_id = adminDashBoardStudentDetailsListModel.getEmail_id();

        // Any field holding the four-letter text "null" is shown blank, while every other value,
        // including an empty string, passes through unchanged.
        if (full_name.equals("null")) {
            full_name = "";
        }
        if (grade_section.equals("null")) {
            grade_section = "";
        }
        if (city.equals("null")) {
            city = "";
        }
        if (mobile_no.equals("null")) {
            mobile_no = "";
        }
        if (email_id.equals("null")) {
            email_id = "";
        }

        holder.full_name.setText(full_name);
        holder.grade_section.setText(grade_section);
        holder.city.setText(city);
        holder.mobile_no.setText(mobile_no);
        holder.email_id.setText(email_id);

        // Holders are reused for other positions, so a row expanded before it scrolled away would
        // come back open under another student. This closes it and turns the arrow to -90 degrees,
        // and a collapsed row is left as it is.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up all the views of one inflated row once, so each bind only sets text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView full_name;
        public TextView grade_section;
        public TextView city;
        public TextView mobile_no;
        public TextView email_id;
        LinearLayout expand_layout;
        LinearLayout touch_layout;
        ImageView drop_down_icon;

        /**
         * view1 and view2 are the pair that onBindViewHolder toggles by parity.
         */
        View view1;
        View view2;
        View view3;
        View view4;

        public MyViewHolder(View view) {
            super(view);

            full_name = (TextView) view.findViewById(R.id.tv_full_name_view_fragment_school_admin_dash_board);
            grade_section = (TextView) view.findViewById(R.id.tv_grade_section_view_fragment_school_admin_dash_board);
            city = (TextView) view.findViewById(R.id.tv_city_view_fragment_school_admin_dash_board);
            mobile_no = (TextView) view.findViewById(R.id.tv_mobile_no_view_fragment_school_admin_dash_board);
            email_id = (TextView) view.findViewById(R.id.tv_email_id_view_fragment_school_admin_dash_board);

            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_dash_board);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_dash_board);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_dash_board);

            view1 = view.findViewById(R.id.view1_school_admin_dash_board);
            view2 = view.findViewById(R.id.view2_school_admin_dash_board);
            view3 = view.findViewById(R.id.view3_school_admin_dash_board);
            view4 = view.findViewById(R.id.view4_school_admin_dash_board);


            // The listener is set once per holder, not per bind, so it always acts on this
            // holder's own bottom layout and icon, whatever position the holder shows now.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);

                }
            });


        }

    }
}
