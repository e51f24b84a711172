/*
 * Shows a list of grade sections as checkboxes and collects the ids of the sections the user
 * ticks. It works like the grade list. A boolean array indexed by position keeps each row's check
 * state across view recycling. The public commonCheckedDataModelList receives one
 * CommonCheckedDataModel per tick, with only its grade section id set.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminAssignGradeSectionModel;

import java.util.ArrayList;
import java.util.List;

public class SuperAdminGradeSectionNameAssignGradeListAdapter extends RecyclerView.Adapter<SuperAdminGradeSectionNameAssignGradeListAdapter.MyViewHolder> {

    private List<SuperAdminAssignGradeSectionModel> itemList = null;
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    SuperAdminAssignGradeSectionModel item;
    CommonCheckedDataModel selectedGradeSectionModel;
    String grade_section_id;
    /**
     * Holds one flag per row and is sized from the list length at construction. The list must not
     * change length afterwards, or a position can fall outside the array.
     */
    boolean[] itemChecked;


    public SuperAdminGradeSectionNameAssignGradeListAdapter(List<SuperAdminAssignGradeSectionModel> itemList) {
        this.itemList = itemList;
        commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[itemList.size()];
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the grade assignment layout, so each row is the same checkbox view, labelled here
        // with the section name instead of a grade name.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_super_admin_assign_grade_fragment, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        item = itemList.get(position);

        holder.check_grade.setText(item.getGrade_section_name());
        // The stored flag is applied on every bind so a reused holder does not carry over the
        // previous row's tick.
        holder.check_grade.setChecked(itemChecked[position]);

        holder.check_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedGradeSectionModel = new CommonCheckedDataModel();
                // The CheckBox toggles before the listener fires, so this branch follows the state
                // the user just produced. Example: ticking row 1 of four sets itemChecked[1] and
                // appends one entry holding that row's section id.
                if(holder.check_grade.isChecked()){

                    itemChecked[position] = true;
                    item = itemList.get(position);
                    grade_section_id = item.getGrade_section_id();
                    selectedGradeSectionModel.setGrade_section_id(grade_section_id);
                    commonCheckedDataModelList.add(selectedGradeSectionModel);

                }else {
                    itemChecked[position] = false;
                    item = itemList.get(position);
                    grade_section_id = item.getGrade_section_id();
                    // Unticking scans the selection list and removes entries whose section id is
                    // the same String object as this row's, compared with ==.
                    for (int i = 0; i < commonCheckedDataModelList.size(); i++) {
                        if (grade_section_id == commonCheckedDataModelList.get(i).getGrade_section_id()){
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

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public CheckBox check_grade;

        public MyViewHolder(View view) {
            super(view);

            check_grade = (CheckBox) view.findViewById(R.id.checkbox_grade_super_admin_view_fragment_super_admin_assign_grade_fragment);

        }
    }
}
