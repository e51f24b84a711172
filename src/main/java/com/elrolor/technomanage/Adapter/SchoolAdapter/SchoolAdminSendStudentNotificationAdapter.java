/*
 * Lists students from dashboard detail models as checkable rows showing name, grade-section and
 * batch, and keeps the chosen ones in commonCheckedDataModelList as CommonCheckedDataModel entries
 * holding student ids. The constructor seeds the list from each item's checked flag. Every click
 * then updates the item's flag and adds or removes its id. The first click of any kind rebuilds
 * the list from the flags before it applies the change. The fields item and selectedUserModel are
 * scratch slots shared by binding and every click, so each step re-reads its item from itemList.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardStudentDetailsListModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminSendStudentNotificationAdapter extends RecyclerView.Adapter<SchoolAdminSendStudentNotificationAdapter.MyViewHolder> {

    private List<SchoolAdminDashBoardStudentDetailsListModel> itemList;
    SchoolAdminDashBoardStudentDetailsListModel item;
    /**
     * Counts every checkbox click. Only the value 1 is tested, marking the first click.
     */
    int count= 0;
    String student_id;

    CommonCheckedDataModel selectedUserModel;
    /**
     * Public, so code outside the adapter can read the selected student ids.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    ExpandLayout expandLayout;
    /**
     * Holds one flag per position, sized to the list at construction and written by clicks.
     */
    boolean[] itemChecked;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_student;
        TextView grade_section,tv_batch;

        public MyViewHolder(View view) {
            super(view);

            chk_student = (CheckBox) view.findViewById(R.id.checkbox_view_fragment_school_admin_send_notification_student);
            grade_section = (TextView) view.findViewById(R.id.tv_view_fragment_school_admin_send_notification_student_grade_section);
            tv_batch = (TextView) view.findViewById(R.id.tv_view_fragment_school_admin_send_notification_student_batch);

        }
    }


    public SchoolAdminSendStudentNotificationAdapter(List<SchoolAdminDashBoardStudentDetailsListModel> itemList) {
        this.itemList = itemList;

        this.commonCheckedDataModelList = new ArrayList<>();
        this.itemChecked = new boolean[itemList.size()];

        // Students preset as checked are selected before any click.
        for(int i=0 ; i < itemList.size();i++){

            item = itemList.get(i);

            if (item.isChecked()) {
                selectedUserModel = new CommonCheckedDataModel();
                selectedUserModel.setStudent_id(item.getStudent_id());
                commonCheckedDataModelList.add(selectedUserModel);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout as the other student adapter. This layout also has the
        // batch view looked up in MyViewHolder.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_school_admin_send_notification_student, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        item = itemList.get(position);

        holder.chk_student.setText(item.getFull_name());
        holder.grade_section.setText(item.getGrade_section());
        // setChecked does not fire the click listener, so restoring the state leaves the selection
        // alone. The listener set below replaces the previous row's listener.
        holder.chk_student.setChecked(item.isChecked());
        holder.tv_batch.setText(item.getBatch_name());

        holder.chk_student.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count++;

                // The rebuild runs before the clicked item's flag changes. Example: item 1 is
                // preset and the first click checks item 4. The rebuild gives [id1] and id4 is
                // added, giving [id1, id4]. If the first click instead unchecks item 1, the
                // rebuild gives [id1] and the removal below empties it.
                if (count == 1) {
                    commonCheckedDataModelList.clear();
                    for(int i=0 ; i < itemList.size();i++){

                        item = itemList.get(i);

                        if (item.isChecked()) {
                            selectedUserModel = new CommonCheckedDataModel();
                            selectedUserModel.setStudent_id(item.getStudent_id());
                            commonCheckedDataModelList.add(selectedUserModel);
                        }
                    }
                }

                selectedUserModel = new CommonCheckedDataModel();

                // onClick runs after the checkbox toggles, so isChecked is the new state.
                if (holder.chk_student.isChecked()){

                    itemChecked[position] = true;

                    item = itemList.get(position);
                    item.setChecked(true);

                    // Ids here come from getStudent_id, so they are the same kind as those set in
                    // the constructor and the rebuild.
                    student_id = item.getStudent_id();
                    selectedUserModel.setStudent_id(student_id);

                    commonCheckedDataModelList.add(selectedUserModel);
                }

                else {
                    //if checkbox is unchecked

                    itemChecked[position] = false;

                    item = itemList.get(position);
                    item.setChecked(false);
                    student_id = item.getStudent_id();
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
