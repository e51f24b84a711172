/*
 * Lists projects as checkboxes and keeps the public commonCheckedDataModelList, one entry per
 * selected project id, in step with the user's clicks. The constructor seeds that list from every
 * model already flagged as checked. On the adapter's first click the list is rebuilt from the
 * models' flags; each click then sets the clicked model's flag and either appends an entry with
 * its project id or removes matching entries. A shared model field and a shared selection field
 * are reused as scratch by the constructor, bind and click code.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;

import java.util.ArrayList;
import java.util.List;

public class SuperAdminProjectListAdapter extends RecyclerView.Adapter<SuperAdminProjectListAdapter.MyViewHolder> {

    Context context;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    /**
     * Scratch reference to whichever model was last read by the constructor, bind or a click
     * handler.
     */
    SuperAdminManageProjectModel superAdminManageProjectModel;
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    CommonCheckedDataModel selectedProjectModel;
    public List<SuperAdminManageProjectModel> all_checked_list;
    /**
     * Sized once from the list length at construction and indexed by position on each click, so
     * the list must not grow afterwards.
     */
    boolean[] itemChecked;
    String project_id;
    /**
     * Counts clicks over the adapter's whole life; only the value 1 triggers the rebuild.
     */
    int count = 0;

    public SuperAdminProjectListAdapter(Context context, List<SuperAdminManageProjectModel> superAdminManageProjectModelList) {
        this.context = context;
        this.superAdminManageProjectModelList = superAdminManageProjectModelList;
        superAdminManageProjectModel = new SuperAdminManageProjectModel();
        commonCheckedDataModelList = new ArrayList<>();
        // Seed pass: for example, models A checked and B unchecked leave the list as [A's id].
        itemChecked = new boolean[superAdminManageProjectModelList.size()];
        for (int i = 0; i < superAdminManageProjectModelList.size(); i++) {
            superAdminManageProjectModel = superAdminManageProjectModelList.get(i);
            if (superAdminManageProjectModel.isChecked()) {
                selectedProjectModel = new CommonCheckedDataModel();
                selectedProjectModel.setProject_id(superAdminManageProjectModel.getProject_id());
                commonCheckedDataModelList.add(selectedProjectModel);
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_projects;

        public MyViewHolder(View view) {
            super(view);
            chk_projects = itemView.findViewById(R.id.chk_project_superAdminProjectList);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_super_admin_project_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
        holder.chk_projects.setText(superAdminManageProjectModel.getProject_name());
        // The checked state is set before the listener is attached, and setChecked does not fire
        // an OnClickListener, so binding and recycling never change the list.
        holder.chk_projects.setChecked(superAdminManageProjectModel.isChecked());
        holder.chk_projects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count++;
                // On the first click, rebuild the checked list from the models' current state
                if (count == 1) {
                    // The rebuild reads the flags before this click updates them, so it reflects
                    // the state just before the click; for example, with A checked, a first click
                    // on B rebuilds [A] and then appends B, giving [A, B].
                    commonCheckedDataModelList.clear();
                    for (int i = 0; i < superAdminManageProjectModelList.size(); i++) {
                        superAdminManageProjectModel = superAdminManageProjectModelList.get(i);
                        if (superAdminManageProjectModel.isChecked()) {
                            selectedProjectModel = new CommonCheckedDataModel();
                            selectedProjectModel.setProject_id(superAdminManageProjectModel.getProject_id());
                            commonCheckedDataModelList.add(selectedProjectModel);
                        }
                    }
                }
                selectedProjectModel = new CommonCheckedDataModel();
                // The CheckBox toggles before its click listeners run, so isChecked is already the
                // new state.
                if (holder.chk_projects.isChecked()) {
                    // Model flags are kept in step so that a later rebind or the first-click
                    // rebuild sees this choice.
                    itemChecked[position] = true;
                    superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
                    superAdminManageProjectModel.setChecked(true);
                    project_id = superAdminManageProjectModel.getProject_id();
                    selectedProjectModel.setProject_id(project_id);
                    commonCheckedDataModelList.add(selectedProjectModel);
                } else {
                    itemChecked[position] = false;
                    superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
                    superAdminManageProjectModel.setChecked(false);
                    project_id = superAdminManageProjectModel.getProject_id();
                    // Every entry whose project id matches is removed, not only the first.
                    for (int j = 0; j < commonCheckedDataModelList.size(); j++) {
                        if (project_id == commonCheckedDataModelList.get(j).getProject_id()) {
                            commonCheckedDataModelList.remove(commonCheckedDataModelList.get(j));
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Rows come from the model list; itemChecked keeps the length it had at construction.
        return superAdminManageProjectModelList.size();
    }
}
