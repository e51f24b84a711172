/*
 * Shows SuperAdminViewSchoolListModel entries as a checkbox list and keeps
 * commonCheckedDataModelList for the caller to read. That public list holds one
 * CommonCheckedDataModel carrying the value of each checked entry. The constructor seeds the list
 * from entries already flagged as checked. Each checkbox click updates the entry's own flag, the
 * itemChecked array and the list. The fields item, selectedUserModel and student_id are scratch
 * state shared by the constructor, every bind and every click listener, and each use overwrites
 * them.
 */
package com.elrolor.technomanage.Adapter.studentAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolListModel;

import java.util.ArrayList;
import java.util.List;

public class StudentSendNotificationAdapter extends RecyclerView.Adapter<StudentSendNotificationAdapter.MyViewHolder> {
    private List<SuperAdminViewSchoolListModel> itemList;
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    CommonCheckedDataModel selectedUserModel;
    /**
     * Has one slot per entry, sized to the list's length at construction. Click positions index
     * into it.
     */
    boolean itemChecked[];
    SuperAdminViewSchoolListModel item;
    String student_id;
    /**
     * Counts checkbox clicks across all rows for the adapter's lifetime. Only the first click,
     * when it reaches 1, changes behaviour below.
     */
    int count = 0;


    public StudentSendNotificationAdapter(List<SuperAdminViewSchoolListModel> itemList) {
        this.itemList = itemList;
        commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[itemList.size()];

        //To preload data into the ArrayList
        for (int i = 0; i < itemList.size(); i++) {
            item = itemList.get(i);
            // Only entries already flagged add their getValue() as a student id, so a freshly
            // shown list starts with the pre-checked selection.
            if (item.isChecked()) {
                selectedUserModel = new CommonCheckedDataModel();
                selectedUserModel.setStudent_id(item.getValue());
                commonCheckedDataModelList.add(selectedUserModel);
            }
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_super_admin_send_notification, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        item = itemList.get(position);
        // Checkbox state comes from the model's flag rather than the holder, so a recycled row
        // shows its own entry's state.
        holder.chk_school.setChecked(item.isChecked());
        holder.tv_school.setText(item.getText());

        // A new listener replaces the old one on every bind and captures the position it was bound
        // with.
        holder.chk_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                count = count + 1;
                // On the first click only, the list is rebuilt from the current model flags before
                // this click's change is applied. For example, with entries 0 and 2 flagged, the
                // list becomes exactly their two ids, and the click then adds or removes its own.
                if (count == 1) {
                    commonCheckedDataModelList.clear();
                    for (int i = 0; i < itemList.size(); i++) {
                        item = itemList.get(i);
                        if (item.isChecked()) {
                            selectedUserModel = new CommonCheckedDataModel();
                            selectedUserModel.setStudent_id(item.getValue());
                            commonCheckedDataModelList.add(selectedUserModel);
                        }
                    }

                }

                selectedUserModel = new CommonCheckedDataModel();

                // By the time onClick runs, CheckBox has already toggled, so isChecked gives the
                // new state.
                if (holder.chk_school.isChecked()) {
                    itemChecked[position] = true;
                    item = itemList.get(position);
                    student_id = item.getValue();
                    // Writing the flag back into the model keeps the box correct when the row is
                    // bound again, and keeps it correct for the first-click rebuild.
                    item.setChecked(true);
                    selectedUserModel.setStudent_id(student_id);
                    commonCheckedDataModelList.add(selectedUserModel);
                } else {
                    // Unchecking clears the array slot and the model flag before the list is
                    // searched for entries carrying this entry's value.
                    itemChecked[position] = false;
                    item = itemList.get(position);
                    item.setChecked(false);
                    student_id = item.getValue();

                    for (int i = 0; i < commonCheckedDataModelList.size(); i++) {
                        if (student_id == commonCheckedDataModelList.get(i).getStudent_id()) {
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
     * Holds the name label and checkbox of one row, looked up once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_school;
        CheckBox chk_school;

        public MyViewHolder(View view) {
            super(view);
            tv_school = (TextView) view.findViewById(R.id.tv_school_name_view_fragment_super_admin_send_notification);
            chk_school = (CheckBox) view.findViewById(R.id.chk_school_superAdminSendNotificationView);
        }

    }
}
