/*
 * Lists students as checkable rows and keeps the chosen ones in commonCheckedDataModelList, with
 * one CommonCheckedDataModel holding a student id per checked student. The constructor seeds that
 * list from each item's checked flag. Each checkbox click then updates the item's flag and adds or
 * removes its id. The first click in the adapter's life rebuilds the list from the flags before it
 * applies the change. The fields item and selectedUserModel are scratch slots shared by binding
 * and by every click, so each step re-reads the item it needs from itemList.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.Teacher.TeacherSendNotificationStudentList;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminSendNotificationStudentListAdapter extends RecyclerView.Adapter<SchoolAdminSendNotificationStudentListAdapter.MyViewHolder> {

    private List<TeacherSendNotificationStudentList> itemList;
    TeacherSendNotificationStudentList item;
    /**
     * Counts checkbox clicks over the adapter's life. Only the value 1 is tested, and it marks the
     * first click.
     */
    int count= 0;
    String student_id;

    CommonCheckedDataModel selectedUserModel;
    /**
     * Public, so code outside the adapter can read the current selection from it.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    /**
     * Holds one flag per position. It is sized to the list at construction and set by clicks next
     * to each item's own checked flag.
     */
    boolean[] itemChecked;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chk_student;
        public TextView grade_section;

        public MyViewHolder(View view) {
            super(view);

            chk_student = (CheckBox) view.findViewById(R.id.checkbox_view_fragment_school_admin_send_notification_student);
            grade_section = (TextView) view.findViewById(R.id.tv_view_fragment_school_admin_send_notification_student_grade_section);
        }
    }


    public SchoolAdminSendNotificationStudentListAdapter(List<TeacherSendNotificationStudentList> itemList) {
        this.itemList = itemList;

        this.commonCheckedDataModelList = new ArrayList<>();
        this.itemChecked = new boolean[itemList.size()];

        // Items already flagged as checked are selected before any click, so a preset selection is
        // in the list from the start.
        for(int i=0 ; i < itemList.size();i++){

            item = itemList.get(i);

            if (item.isChecked()) {
                selectedUserModel = new CommonCheckedDataModel();
                selectedUserModel.setStudent_id(item.getUser_id());
                commonCheckedDataModelList.add(selectedUserModel);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_school_admin_send_notification_student, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        item = itemList.get(position);

        holder.chk_student.setText(item.getStudent_name());
        holder.grade_section.setText(item.getGrade_section());
        // setChecked does not fire an OnClickListener, so restoring the state here leaves the
        // selection list unchanged. The listener set next replaces the one left by the holder's
        // previous row.
        holder.chk_student.setChecked(item.isChecked());

        holder.chk_student.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count++;

                // The rebuild runs before the clicked item's flag changes. Example: item 0 is
                // preset and the first click checks item 2. The rebuild gives [id0], and then id2
                // is added, giving [id0, id2]. If the first click instead unchecks item 0, the
                // rebuild gives [id0] and the removal below empties it.
                if (count == 1) {
                    commonCheckedDataModelList.clear();
                    for(int i=0 ; i < itemList.size();i++){

                        item = itemList.get(i);

                        if (item.isChecked()) {
                            selectedUserModel = new CommonCheckedDataModel();
                            selectedUserModel.setStudent_id(item.getUser_id());
                            commonCheckedDataModelList.add(selectedUserModel);
                        }
                    }
                }

                selectedUserModel = new CommonCheckedDataModel();

                // The checkbox has already toggled by the time onClick runs, so isChecked gives
                // the new state.
                if (holder.chk_student.isChecked()){

                    itemChecked[position] = true;

                    item = itemList.get(position);
                    item.setChecked(true);

                    student_id = item.getUser_id();
                    selectedUserModel.setStudent_id(student_id);

                    commonCheckedDataModelList.add(selectedUserModel);
                }

                else {
                    //if checkbox is unchecked

                    itemChecked[position] = false;

                    item = itemList.get(position);
                    item.setChecked(false);
                    student_id = item.getUser_id();
                    // Entries are matched on student id using ==.
                    for(int i=0;i<commonCheckedDataModelList.size();i++){
                        if(student_id == commonCheckedDataModelList.get(i).getStudent_id()){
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
