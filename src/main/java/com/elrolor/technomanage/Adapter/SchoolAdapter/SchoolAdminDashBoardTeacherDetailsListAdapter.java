/*
 * Binds teacher detail models into the same dashboard row layout as the student list and lets the
 * caller narrow the rows by grade/section text. The constructor keeps the caller's list as the
 * displayed list and copies its entries into a second list that filter searches. filter empties
 * the displayed list, refills it from that copy and then tells RecyclerView to rebind. Binding
 * alternates two views by row parity, blanks the literal text "null" and collapses reused rows
 * that were left expanded. Tapping a row's top layout creates an ExpandLayout for that row's
 * bottom layout and arrow icon.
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
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardTeacherDetailsListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SchoolAdminDashBoardTeacherDetailsListAdapter extends RecyclerView.Adapter<SchoolAdminDashBoardTeacherDetailsListAdapter.MyViewHolder> {


    /**
     * The list shown on screen is the caller's own list object, so filter clears and refills the
     * caller's list as well.
     */
    private List<SchoolAdminDashBoardTeacherDetailsListModel> itemList;
    /**
     * Snapshot of the entries present when the adapter was built, and filter always searches this
     * copy. Entries hidden by one search come back on the next, but entries added to itemList
     * after construction are dropped by the next filter call.
     */
    private ArrayList<SchoolAdminDashBoardTeacherDetailsListModel> arraylist;
    ExpandLayout expandLayout;

    public SchoolAdminDashBoardTeacherDetailsListAdapter(List<SchoolAdminDashBoardTeacherDetailsListModel> itemList) {
        this.itemList = itemList;
        // This copy must be taken before any filtering, because filter clears itemList first;
        // without it the full set would be lost after the first narrowing search.
        this.arraylist = new ArrayList<>();
        arraylist.addAll(itemList);
    }

    @Override
    public SchoolAdminDashBoardTeacherDetailsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_school_admin_dash_board, parent, false);

        return new SchoolAdminDashBoardTeacherDetailsListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolAdminDashBoardTeacherDetailsListAdapter.MyViewHolder holder, int position) {

        SchoolAdminDashBoardTeacherDetailsListModel adminDashBoardTeacherDetailsListModel = itemList.get(position);


        // Parity is taken on position+1, the reverse of the student list: position 0 gives 1 and
        // shows view2, and position 1 gives 0 and shows view1.
        if ((position + 1) % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        String full_name = adminDashBoardTeacherDetailsListModel.getFull_name();
        String grade_section = adminDashBoardTeacherDetailsListModel.getGrade_section();
        String city = adminDashBoardTeacherDetailsListModel.getCity();
        String mobile_no = adminDashBoardTeacherDetailsListModel.getMobile_no();
        String email_id = adminDashBoardTeacherDetailsListModel.getEmail_id();

        // A field holding the text "null" is shown blank, and any other value is shown as it is.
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

        // Recycled holders keep their last expanded state, so this collapses such a row and resets
        // the arrow to -90 degrees before it shows another teacher.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
    }

    // Filters the list by grade/section
    public void filter(String charText) {
        // The query and each grade_section are both lowercased with the default locale, which
        // makes the match case-insensitive: "5a" matches "Grade 5A".
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means the displayed list always ends as a subset of the snapshot, in
        // snapshot order, with nothing left over from earlier searches.
        itemList.clear();
        // An empty query restores every snapshot entry.
        if (charText.length() == 0) {
            itemList.addAll(arraylist);
        } else {
            for (SchoolAdminDashBoardTeacherDetailsListModel teacher : arraylist) {
                // Only grade_section is searched, with a substring test, so name, city, phone and
                // email play no part. A query with no hits leaves the list empty, and getItemCount
                // then returns 0.
                if (teacher.grade_section.toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemList.add(teacher);
                }
            }
        }
        // Rows may have been removed or restored anywhere in the list, so the whole data set is
        // reported changed instead of single items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Holds one row's views, looked up once when the holder is created.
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


            // The listener is set once per holder and uses this holder's own bottom layout and
            // icon. The ExpandLayout it creates goes into the adapter field shared by every row.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);

                }
            });


        }

    }
}
