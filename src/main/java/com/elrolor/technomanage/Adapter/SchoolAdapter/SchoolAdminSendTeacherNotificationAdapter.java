/*
 * Shows teachers as a list of checkboxes and keeps the public commonCheckedDataModelList in step
 * with the ticks, one entry holding a teacher id for each ticked teacher. The constructor fills
 * that list from items already flagged as checked. Each bind sets the box from the item's own
 * checked flag and attaches a click listener. The listener writes the new state back onto the item
 * and adds or removes the matching entry. Because the models belong to the caller's list, their
 * checked flags keep the ticks after the list is closed.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardTeacherDetailsListModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminSendTeacherNotificationAdapter extends RecyclerView.Adapter<SchoolAdminSendTeacherNotificationAdapter.MyViewHolder>{

    /**
     * The caller's list is held by reference, so setChecked calls in the click listener change the
     * caller's models.
     */
    private List<SchoolAdminDashBoardTeacherDetailsListModel> itemList;
    SchoolAdminDashBoardTeacherDetailsListModel item;
    /**
     * Read by the caller to get the selection; each entry has only its teacher id set.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    CommonCheckedDataModel selectedUserModel;
    String teacher_id;
    /**
     * Counts clicks across all rows since construction; only the value 1 matters, because it
     * triggers the rebuild below.
     */
    int count =0;
    boolean[] itemChecked;
    ExpandLayout expandLayout;
    public SchoolAdminSendTeacherNotificationAdapter(List<SchoolAdminDashBoardTeacherDetailsListModel> itemList) {
        this.itemList = itemList;
        commonCheckedDataModelList = new ArrayList<>();
        // The array is sized once from the starting list, so the list must not grow later, or a
        // new position would index past the array.
        itemChecked = new boolean[itemList.size()];

        // Seeds the selection; for example, items A (checked), B and C (checked) give two entries
        // holding the ids of A and C.
        for (int i = 0; i<itemList.size(); i++) {
            item = itemList.get(i);
            if(item.isChecked()){
                selectedUserModel = new CommonCheckedDataModel();
                selectedUserModel.setTeacher_id(item.getTeacher_id());
                commonCheckedDataModelList.add(selectedUserModel);
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_school_admin_send_notification_teacher,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The box takes its state from the model rather than from itemChecked, so a recycled
        // holder shows this item's tick and not the previous row's.
        item = itemList.get(position);
        holder.chk_teacher.setText(item.getFull_name());
        holder.chk_teacher.setChecked(item.isChecked());
        // Each bind replaces the listener, and the listener keeps the position captured at bind
        // time.
        holder.chk_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count++;
                // On the first click, rebuild the selection from the items' checked state.
                if(count==1){
                    // Clearing first stops the constructor's entries from being counted twice, and
                    // the rebuild picks up flags changed on the models since construction.
                    commonCheckedDataModelList.clear();
                    for (int i = 0; i<itemList.size(); i++) {
                        item = itemList.get(i);
                        if(item.isChecked()){
                            selectedUserModel = new CommonCheckedDataModel();
                            selectedUserModel.setTeacher_id(item.getTeacher_id());
                            commonCheckedDataModelList.add(selectedUserModel);
                        }
                    }
                }


                // A fresh entry is made on every click but is added only when ticking.
                selectedUserModel = new CommonCheckedDataModel();
                // CheckBox toggles itself before click listeners run, so this already reads the
                // new state.
                if(holder.chk_teacher.isChecked()){
                    // Array of item checked.
                    itemChecked[position] = true;
                    // Passing the item value from the list.
                    item = itemList.get(position);
                    item.setChecked(true);
                    teacher_id = item.getTeacher_id();
                    selectedUserModel.setTeacher_id(teacher_id);
                    commonCheckedDataModelList.add(selectedUserModel);

                }else{
                    itemChecked[position] = false;
                    item = itemList.get(position);
                    item.setChecked(false);
                    teacher_id = item.getTeacher_id();
                    // Unticking scans the selection and drops the entries that carry this
                    // teacher's id.
                    for (int i = 0; i<commonCheckedDataModelList.size(); i++) {
                        if(teacher_id==commonCheckedDataModelList.get(i).getTeacher_id()){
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
     * Holds only the checkbox, whose label is the teacher's full name.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chk_teacher;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            chk_teacher = itemView.findViewById(R.id.checkbox_view_fragment_send_notification_teacher);
        }
    }
}
