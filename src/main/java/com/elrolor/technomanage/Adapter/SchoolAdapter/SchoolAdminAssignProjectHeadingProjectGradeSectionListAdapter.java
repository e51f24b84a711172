/*
 * Lists project and grade-section assignments as checkboxes in a RecyclerView and records each
 * tick as a CommonCheckedDataModel holding the assignment's assigned_id. The itemChecked array,
 * sized from the list in the constructor, keeps each position's tick so that recycled rows show
 * the right state. The host screen reads the selection from the public commonCheckedDataModelList.
 * A tick appends a new entry, and an untick clears the position's flag and then walks that list.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignProjectListModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter extends RecyclerView.Adapter<SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter.MyViewHolder>  {
    private List<SchoolAdminAssignProjectListModel> itemList;
    /**
     * Grows by one entry per tick; public so the caller can read the chosen assignment ids.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;

    /**
     * Replaced by a new object on every checkbox click.
     */
    CommonCheckedDataModel selectedProjectAssignModel;
    SchoolAdminAssignProjectListModel item;

    /**
     * Its length is fixed at construction, so list growth after that is not reflected here.
     */
    boolean [] itemChecked;
    String assigned_id;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView project_grade_section;
        public CheckBox chkProjectGradeSection;
        public MyViewHolder(View view) {
            super(view);
            project_grade_section = (TextView) view.findViewById(R.id.tv_school_admin_view_fragment_school_admin_assign_projects);
            chkProjectGradeSection = (CheckBox) view.findViewById(R.id.checkbox_school_admin_view_fragment_school_admin_assign_projects);

        }
    }


    public SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter(List<SchoolAdminAssignProjectListModel> itemList) {
        this.itemList = itemList;
        this.commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[itemList.size()];  // a boolean array to hold check box checked state
    }


    @Override
    public SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())

                .inflate(R.layout.view_fragment_school_admin_assign_projects, parent, false);
        return new SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter.MyViewHolder holder, final int position) {
        item = itemList.get(position);
        // The label is set on the checkbox itself, so tapping the text also toggles it.
        holder.chkProjectGradeSection.setText(item.getProject_grad_section());
        // Reapplies the stored state so that a recycled holder does not keep the tick of the row
        // it showed before.
        holder.chkProjectGradeSection.setChecked(itemChecked[position]);
        // onClick fires only for user taps, not for the setChecked call above, and by then
        // isChecked already gives the new state.
        holder.chkProjectGradeSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedProjectAssignModel = new CommonCheckedDataModel();
                if (holder.chkProjectGradeSection.isChecked()) {
                    itemChecked[position] = true;
                    item = itemList.get(position);
                    // The assigned_id from the tapped row is what goes into the selection, stored
                    // through setSchool_project_assign.
                    assigned_id = item.getAssigned_id();
                    selectedProjectAssignModel.setSchool_project_assign(assigned_id);
                    commonCheckedDataModelList.add(selectedProjectAssignModel);
                } else {
                    // Clears the flag before the list is scanned, so a rebind shows the row
                    // unticked either way.
                    itemChecked[position] = false;
                    item = itemList.get(position);
                    assigned_id = item.getAssigned_id();
                    for (int i = 0; i < commonCheckedDataModelList.size(); i++) {
                        if (assigned_id ==commonCheckedDataModelList.get(i).getSchool_project_assign())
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
