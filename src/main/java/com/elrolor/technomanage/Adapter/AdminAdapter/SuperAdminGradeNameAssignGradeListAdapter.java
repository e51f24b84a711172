/*
 * Shows a list of grades as checkboxes and records which ones the user ticks. Each row's check
 * state lives in a boolean array indexed by adapter position, so a recycled row gets its own state
 * back when it is bound. The public commonCheckedDataModelList is where other code reads the
 * result. Each tick appends one CommonCheckedDataModel carrying that grade's id.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageGradeModel;

import java.util.ArrayList;
import java.util.List;

public class SuperAdminGradeNameAssignGradeListAdapter extends RecyclerView.Adapter<SuperAdminGradeNameAssignGradeListAdapter.MyViewHolder> {

    private List<SuperAdminManageGradeModel> itemList = null;
    /**
     * Starts empty. Each tick appends a new entry, and each untick removes matching entries, so it
     * holds the ticked grade ids for whoever reads it.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    SuperAdminManageGradeModel item;
    CommonCheckedDataModel selectedGradeModel;
    String grade_id;
    /**
     * Holds one flag per row and is sized once from the list length in the constructor. The list
     * must keep that length while the adapter is in use, or indexing by position leaves the
     * array's range.
     */
    boolean[] itemChecked;


    public SuperAdminGradeNameAssignGradeListAdapter(List<SuperAdminManageGradeModel> itemList) {
        this.itemList = itemList;
        commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[itemList.size()];
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_super_admin_assign_grade_fragment, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        item = itemList.get(position);

        holder.check_grade.setText(item.getGrade_name());
        // Restoring the flag on every bind matters because a recycled holder still shows the check
        // state of the row it last displayed.
        holder.check_grade.setChecked(itemChecked[position]);

        holder.check_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGradeModel = new CommonCheckedDataModel();
                // The CheckBox has already toggled when the click listener runs, so isChecked()
                // gives the new state. Example: with three grades, ticking rows 0 and 2 leaves
                // itemChecked as {true, false, true} and two entries in the list.
                if(holder.check_grade.isChecked()){

                    itemChecked[position] = true;
                    item = itemList.get(position);
                    grade_id = item.getGrade_id();
                    selectedGradeModel.setGrade_id(grade_id);
                    commonCheckedDataModelList.add(selectedGradeModel);

                }else {
                    itemChecked[position] = false;
                    item = itemList.get(position);
                    grade_id = item.getGrade_id();
                    // Unchecking removes entries whose grade id is the same String object as this
                    // row's id, since they are compared with ==.
                    for (int i = 0; i < commonCheckedDataModelList.size(); i++) {
                        if (grade_id == commonCheckedDataModelList.get(i).getGrade_id()){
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
