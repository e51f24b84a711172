/*
 * Lists teachers as checkable rows, each showing only the teacher's name, and keeps the chosen
 * ones in commonCheckedDataModelList, with one CommonCheckedDataModel holding a teacher id per
 * checked teacher. The constructor seeds that list from the items' checked flags. Each click sets
 * the item's flag and adds or removes its id. The first click that checks a box rebuilds the list
 * from the flags beforehand. The fields item and selectedUserModel are scratch slots shared by
 * binding and every click.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.Teacher.TeacherSendNotificationTeacherList;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdminSendNotificationTeacherListAdapter extends RecyclerView.Adapter<SchoolAdminSendNotificationTeacherListAdapter.MyViewHolder> {

    private List<TeacherSendNotificationTeacherList> itemList;
    TeacherSendNotificationTeacherList item;
    /**
     * Counts only clicks that check a box; an uncheck leaves it as it is.
     */
    int count= 0;
    String teacher_id;
    CommonCheckedDataModel selectedUserModel;

    /**
     * Public, so code outside the adapter can read the selected teacher ids from it.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    ExpandLayout expandLayout;
    /**
     * Holds one flag per position, sized to the list at construction and written by clicks.
     */
    boolean[] itemChecked;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chk_teacher;

        public MyViewHolder(View view) {
            super(view);

            chk_teacher = (CheckBox) view.findViewById(R.id.checkbox_view_fragment_send_notification_teacher);

        }
    }


    public SchoolAdminSendNotificationTeacherListAdapter(List<TeacherSendNotificationTeacherList> itemList) {
        this.itemList = itemList;

        this.commonCheckedDataModelList = new ArrayList<>();
        this.itemChecked = new boolean[itemList.size()];

        // Items preset as checked are selected before any click happens.
        for(int i=0 ; i < itemList.size();i++){

            item = itemList.get(i);

            if (item.isChecked()) {
                selectedUserModel = new CommonCheckedDataModel();
                selectedUserModel.setTeacher_id(item.getUser_id());
                commonCheckedDataModelList.add(selectedUserModel);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_school_admin_send_notification_teacher, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        item = itemList.get(position);

        item = itemList.get(position);

        holder.chk_teacher.setText(item.getTeacher_name());

        // setChecked does not trigger the click listener below, so restoring the state does not
        // alter the selection list.
        holder.chk_teacher.setChecked(item.isChecked());

        // The listener set here replaces the one left by the holder's previous row, so clicks act
        // on this position.
        holder.chk_teacher.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Here count and the rebuild sit inside the checked branch only. A first click
                // that unchecks a box therefore removes the id from the list seeded by the
                // constructor, with no rebuild.
                if (holder.chk_teacher.isChecked()) {
                    count++;

                    // The rebuild runs before the clicked item's flag is set. Example: items 1 and
                    // 3 are preset and the first check is on item 0. The rebuild gives [id1, id3],
                    // and then id0 is added.
                    if (count == 1) {
                        commonCheckedDataModelList.clear();
                        for (int i = 0; i < itemList.size(); i++) {

                            item = itemList.get(i);

                            if (item.isChecked()) {
                                selectedUserModel = new CommonCheckedDataModel();
                                selectedUserModel.setTeacher_id(item.getUser_id());
                                commonCheckedDataModelList.add(selectedUserModel);
                            }
                        }
                    }

                    selectedUserModel = new CommonCheckedDataModel();

                    itemChecked[position] = true;

                    item = itemList.get(position);
                    item.setChecked(true);

                    teacher_id = item.getUser_id();
                    selectedUserModel.setTeacher_id(teacher_id);

                    commonCheckedDataModelList.add(selectedUserModel);
                }

                else {
                    //if checkbox is unchecked

                    itemChecked[position] = false;

                    item = itemList.get(position);
                    item.setChecked(false);

                    teacher_id = item.getUser_id();
                    // Entries are matched on teacher id using ==.
                    for(int i=0;i<commonCheckedDataModelList.size();i++){
                        if(teacher_id == commonCheckedDataModelList.get(i).getTeacher_id()){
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
