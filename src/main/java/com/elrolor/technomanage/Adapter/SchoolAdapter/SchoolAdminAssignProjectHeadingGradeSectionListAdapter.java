/*
 * Lists grade-sections as checkboxes in a RecyclerView and records each tick as a
 * CommonCheckedDataModel carrying the grade-section id. The itemChecked array, sized once in the
 * constructor, keeps the tick state for each position so that recycled rows are redrawn correctly.
 * The host screen reads the ticked entries from the public commonCheckedDataModelList. Unticking a
 * row clears its flag and then walks that list.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGradeSectionModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminAssignProjectHeadingGradeSectionListAdapter extends RecyclerView.Adapter<SchoolAdminAssignProjectHeadingGradeSectionListAdapter.MyViewHolder> {

    private List<SchoolAdminGradeSectionModel> itemList;
    /**
     * Grows by one entry for each tick; public so the hosting screen can read the chosen ids.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    CommonCheckedDataModel selectedGradeSectionModel;
    SchoolAdminGradeSectionModel item;

    /**
     * One flag per position; its length is fixed at construction, so it must match itemList's size
     * for the rows it binds.
     */
    boolean itemChecked[];
    String student_grd_sec_id;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView grade_section;
        public CheckBox chk_grade_section_name;
        public MyViewHolder(View view) {
            super(view);
            grade_section = (TextView) view.findViewById(R.id.tv_school_admin_view_fragment_school_admin_assign_projects);
            chk_grade_section_name = (CheckBox) view.findViewById(R.id.checkbox_school_admin_view_fragment_school_admin_assign_projects);

        }
    }


    /**
     * All flags start false, so no row is ticked at first.
     */
    public SchoolAdminAssignProjectHeadingGradeSectionListAdapter(List<SchoolAdminGradeSectionModel> itemList) {
        this.itemList = itemList;
        this.commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[itemList.size()];
    }

    @Override
    public SchoolAdminAssignProjectHeadingGradeSectionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())

                .inflate(R.layout.view_fragment_school_admin_assign_projects, parent, false);
        return new SchoolAdminAssignProjectHeadingGradeSectionListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SchoolAdminAssignProjectHeadingGradeSectionListAdapter.MyViewHolder holder, final int position) {
        item = itemList.get(position);
        holder.chk_grade_section_name.setText(item.getGrade_section_name());
        // Restores the saved state so that a recycled checkbox does not show another row's tick.
        holder.chk_grade_section_name.setChecked(itemChecked[position]);

        // A click listener is used rather than a check-change listener, so the setChecked call
        // above does not trigger it.
        holder.chk_grade_section_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGradeSectionModel = new CommonCheckedDataModel();
                // When onClick runs, the checkbox has already toggled, so isChecked gives the new
                // state.
                if (holder.chk_grade_section_name.isChecked()) {
                    itemChecked[position] = true;
                    item = itemList.get(position);
                    student_grd_sec_id = item.getGrade_section_id();
                    selectedGradeSectionModel.setStudent_grad_section_id(student_grd_sec_id);
                    // A fresh model is built on every click, so ticking, unticking and ticking the
                    // same row again goes through this add each time.
                    commonCheckedDataModelList.add(selectedGradeSectionModel);
                } else {
                    itemChecked[position] = false;
                    item = itemList.get(position);
                    student_grd_sec_id = item.getGrade_section_id();
                    for (int i = 0; i < commonCheckedDataModelList.size(); i++) {
                        if (student_grd_sec_id ==commonCheckedDataModelList.get(i).getStudent_grad_section_id())
                        {
                            commonCheckedDataModelList.remove(commonCheckedDataModelList.get(i));
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
