/*
 * Lists students as checkboxes for assigning them to a grade section, and gathers the chosen
 * student ids in the public commonCheckedDataModelList. Tick state lives only in the itemChecked
 * array, indexed by position. Every row therefore starts unticked, whatever the models hold.
 * Binding restores a box from the array, and clicking updates both the array and the selection
 * list.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewStudentsListModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminStudentAssignToGradeSectionStudentListAdapter extends RecyclerView.Adapter<SchoolAdminStudentAssignToGradeSectionStudentListAdapter.MyViewHolder>{
    /**
     * Held by reference; itemChecked is sized from it at construction, so positions must stay
     * below that original size.
     */
    private List<SchoolAdminViewStudentsListModel> itemList;
    SchoolAdminViewStudentsListModel item;
    /**
     * Starts empty and is read by the caller; each entry has only its student id set.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    CommonCheckedDataModel selectedUserModel;
    String student_id;
    boolean[] itemChecked;

    public SchoolAdminStudentAssignToGradeSectionStudentListAdapter(List<SchoolAdminViewStudentsListModel> itemList) {
        this.itemList = itemList;
        commonCheckedDataModelList = new ArrayList<>();
        // Java initialises the array to all false, so no student is selected until the user ticks
        // one.
        itemChecked = new boolean[itemList.size()];
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_school_admin_assign_to_grade_section_student,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        item = itemList.get(position);
        holder.chkStudent.setText(item.getFull_name());
        // Restoring from the array keeps a recycled holder from showing another row's tick.
        holder.chkStudent.setChecked(itemChecked[position]);

        holder.chkStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tick appends a new entry holding that student's id.
                selectedUserModel = new CommonCheckedDataModel();
                // The box has already toggled when the listener runs, so true here means the user
                // just ticked it.
                if(holder.chkStudent.isChecked()){
                    // Array of item checked.
                    itemChecked[position] = true;
                    item = itemList.get(position);
                    // The student id sent on is the model's user id.
                    student_id = item.getUser_id();
                    selectedUserModel.setStudent_id(student_id);
                    commonCheckedDataModelList.add(selectedUserModel);

                }else{
                    itemChecked[position] = false;
                    item = itemList.get(position);
                    student_id = item.getUser_id();
                    // Unticking removes the entries whose student id matches this row's.
                    for (int i = 0; i<commonCheckedDataModelList.size(); i++) {
                        if(student_id==commonCheckedDataModelList.get(i).getStudent_id()){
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

    /**
     * Only the checkbox is looked up; it carries the student's full name as its label.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chkStudent;
        public TextView student_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            chkStudent = itemView.findViewById(R.id.checkbox_school_admin_view_fragment_school_admin_assign__to_grade_section_student);
        }
    }
}
