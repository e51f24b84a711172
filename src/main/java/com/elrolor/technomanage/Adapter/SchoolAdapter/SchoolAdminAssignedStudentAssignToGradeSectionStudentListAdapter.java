/*
 * Shows a checkable list of students and keeps a public list of grade-section ids for the rows the
 * user has ticked, for the hosting screen to read. The constructor sizes one boolean per row,
 * onBindViewHolder restores each checkbox from that array, and each row's click listener updates
 * both the array and the selection list together.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignToGradeSectionStudentListModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter extends RecyclerView.Adapter<SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter.MyViewHolder> {
    private List<SchoolAdminAssignToGradeSectionStudentListModel> itemList;
    SchoolAdminAssignToGradeSectionStudentListModel item;
    /**
     * Public so the host can read the selection: each tick appends a new entry holding the row's
     * grade-section id, and each untick removes entries matched against that id.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    CommonCheckedDataModel selectedUserModel;
    /**
     * One flag per adapter position, the source of truth for checkbox state; sized once in the
     * constructor from the list length at that moment.
     */
    boolean itemChecked[];
    String student_grd_sec_id;

    public SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter(List<SchoolAdminAssignToGradeSectionStudentListModel> itemList) {
        this.itemList = itemList;
        commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[itemList.size()];
    }

    @Override
    public SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_school_admin_assign_to_grade_section_student, parent, false);
        return new SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter.MyViewHolder holder, final int position) {
        item = itemList.get(position);
        holder.chkAssignedStudent.setText(item.getStudent_name());
        // A recycled holder may still show another row's tick, so the state is always reloaded
        // from itemChecked before the listener is replaced.
        holder.chkAssignedStudent.setChecked(itemChecked[position]);
        holder.chkAssignedStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh model is built on every click but only added to the list when the box
                // ends up ticked.
                selectedUserModel = new CommonCheckedDataModel();
                // isChecked is read after the click has toggled the box, so true means the user
                // has just ticked this row.
                if (holder.chkAssignedStudent.isChecked()) {
                    itemChecked[position] = true;
                    item = itemList.get(position);
                    student_grd_sec_id = item.getGrade_section_id();
                    selectedUserModel.setStudent_grad_section_id(student_grd_sec_id);
                    commonCheckedDataModelList.add(selectedUserModel);
                } else
                {
                    itemChecked[position] = false;
                    item = itemList.get(position);
                    student_grd_sec_id = item.getGrade_section_id();

                    // Unticking scans the whole selection list and drops entries whose stored id
                    // is compared equal to this row's grade-section id.
                    for(int i=0;i<commonCheckedDataModelList.size();i++)
                    {
                        if(student_grd_sec_id==commonCheckedDataModelList.get(i).getStudent_grad_section_id())
                            commonCheckedDataModelList.remove(commonCheckedDataModelList.get(i));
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
        public TextView assigned_student;
        public CheckBox chkAssignedStudent;

        public MyViewHolder(View view) {
            super(view);
            chkAssignedStudent = view.findViewById(R.id.checkbox_school_admin_view_fragment_school_admin_assign__to_grade_section_student);
        }
    }
}
