/*
 * Lists projects as checkboxes in a RecyclerView and records each tick as a CommonCheckedDataModel
 * holding the project's AssocID as its school project id. The itemChecked array, sized once from
 * the list in the constructor, keeps each position's tick so that recycled rows are redrawn with
 * the right state. The host screen reads the public commonCheckedDataModelList for the selection.
 * Ticking adds an entry; unticking clears the flag and walks that list.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminProjectsModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminAssignProjectHeadingProjectListAdapter extends RecyclerView.Adapter<SchoolAdminAssignProjectHeadingProjectListAdapter.MyViewHolder> {

    private List<SchoolAdminProjectsModel> itemList;
    /**
     * One entry is added per tick; the hosting screen reads it to get the selected project ids.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;

    /**
     * A new instance is made on each click and added only when the box ends up ticked.
     */
    CommonCheckedDataModel selectedProjectModel;
    SchoolAdminProjectsModel item;
    /**
     * Indexed by adapter position, which onBindViewHolder uses directly, so the list must not grow
     * past this length.
     */
    boolean [] itemChecked;
    String project_id;



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView project_name;
        public CheckBox chkProject;
        public MyViewHolder(View view) {
            super(view);
            project_name = (TextView) view.findViewById(R.id.tv_school_admin_view_fragment_school_admin_assign_projects);
            chkProject = (CheckBox) view.findViewById(R.id.checkbox_school_admin_view_fragment_school_admin_assign_projects);

        }
    }


    public SchoolAdminAssignProjectHeadingProjectListAdapter(List<SchoolAdminProjectsModel> itemList) {
        this.itemList = itemList;
        this.commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[itemList.size()]; // a boolean array to hold check box checked state
    }
    @Override
    public SchoolAdminAssignProjectHeadingProjectListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())

                .inflate(R.layout.view_fragment_school_admin_assign_projects, parent, false);
        return new SchoolAdminAssignProjectHeadingProjectListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SchoolAdminAssignProjectHeadingProjectListAdapter.MyViewHolder holder, final int position) {
        item = itemList.get(position);
        // The project name goes onto the checkbox label, so the whole label toggles the box.
        holder.chkProject.setText(item.getProject_name());
        // Without this, a recycled checkbox would keep the tick of whichever row it showed last.
        holder.chkProject.setChecked(itemChecked[position]);
        // Setting the listener on each bind replaces the previous row's listener, so the captured
        // position always matches the row being shown.
        holder.chkProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedProjectModel = new CommonCheckedDataModel();
                // The checkbox has already toggled when onClick runs, so checked here means the
                // user just ticked it.
                if (holder.chkProject.isChecked()) {
                    itemChecked[position] = true;
                    item = itemList.get(position);
                    // The id stored is the model's AssocID, set through setSchool_project_id.
                    project_id = item.getAssocID();
                    selectedProjectModel.setSchool_project_id(project_id);
                    commonCheckedDataModelList.add(selectedProjectModel);
                } else {
                    itemChecked[position] = false;
                    item = itemList.get(position);
                    project_id = item.getAssocID();
                    for (int i = 0; i < commonCheckedDataModelList.size(); i++) {
                        if (project_id ==commonCheckedDataModelList.get(i).getSchool_project_id())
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
