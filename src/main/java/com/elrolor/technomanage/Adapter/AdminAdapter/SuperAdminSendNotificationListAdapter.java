/*
 * Lists schools as name and checkbox rows and tracks which school admins are selected, for example
 * as notification recipients. Selection is held in two places: the checked flag on each
 * SuperAdminViewSchoolListModel and the public commonCheckedDataModelList of school admin ids. The
 * constructor seeds the id list from items already flagged. On the first click, the list is
 * rebuilt from the flags before that click's change is applied. From then on, each check sets the
 * flag and appends the id, and each uncheck clears the flag and removes matching ids.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolListModel;

import java.util.ArrayList;
import java.util.List;

public class SuperAdminSendNotificationListAdapter extends RecyclerView.Adapter<SuperAdminSendNotificationListAdapter.MyViewHolder> {
    private List<SuperAdminViewSchoolListModel> itemList;

/**
 * Shared scratch reference reused by the constructor, bind and click code; its value only matters
 * just after it is assigned.
 */
SuperAdminViewSchoolListModel item;
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    CommonCheckedDataModel selectedUserModel;
    String school_admin_id;
    boolean[] itemChecked;
/**
 * Counts checkbox clicks over the adapter's lifetime; only the value 1 is acted on.
 */
int count = 0;

    public SuperAdminSendNotificationListAdapter(List<SuperAdminViewSchoolListModel> itemList) {
        super();
        this.itemList = itemList;
        commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[itemList.size()];

        // Preloads the selection so items already flagged checked are included before any click.
        for(int i = 0; i<itemList.size()  ; i++)
        {
            item = itemList.get(i);

          if( item.isChecked())
          {
              selectedUserModel = new CommonCheckedDataModel();
              selectedUserModel.setSchool_admin_id(item.getSchool_admin_id());
              commonCheckedDataModelList.add(selectedUserModel);
          }
       }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_super_admin_send_notification, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        item = itemList.get(position);
        holder.tv_school.setText(item.getSchool_name());

          // The row's tick comes from the model's own flag, which the click handler keeps up to
          // date.
          holder.chk_school.setChecked(item.isChecked());

        holder.chk_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    count++;

                    // On the first click, rebuild the selection from the items' checked state
                    if(count ==1 )
                    {
                        // Example: A flagged, B not, so the list is [A]. The first click, on B,
                        // clears and rebuilds [A], then adds B, giving [A, B].
                        commonCheckedDataModelList.clear();
                       for (int i = 0; i< itemList.size(); i++)
                        {
                            item = itemList.get(i);
                            if(item.isChecked())
                            {
                                selectedUserModel = new CommonCheckedDataModel();
                                selectedUserModel.setSchool_admin_id(item.getSchool_admin_id());
                                commonCheckedDataModelList.add(selectedUserModel);
                            }
                        }
                    }
                        selectedUserModel = new CommonCheckedDataModel();

                    if (holder.chk_school.isChecked()) {
                        itemChecked[position] = true;
                        item = itemList.get(position);
                        // The model flag is updated as well as itemChecked, so a later rebind and
                        // the first-click rebuild both see the new state.
                        item.setChecked(true);
                        school_admin_id = item.getSchool_admin_id();

                        selectedUserModel.setSchool_admin_id(school_admin_id);

                        commonCheckedDataModelList.add(selectedUserModel);

                    } else if (!holder.chk_school.isChecked()) {

                        itemChecked[position] = false;
                        item = itemList.get(position);
                        item.setChecked(false);
                        school_admin_id = item.getSchool_admin_id();


                        // Matches on the clicked school's admin id against each stored entry.
                        for (int i = 0; i < commonCheckedDataModelList.size(); i++) {

                            if (school_admin_id.equals(commonCheckedDataModelList.get(i).getSchool_admin_id())) {

                                // Removes by object rather than by index, and i is not stepped
                                // back afterwards.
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

        TextView tv_school;
        CheckBox chk_school;

        public MyViewHolder(View view) {
            super(view);
            tv_school = (TextView) view.findViewById(R.id.tv_school_name_view_fragment_super_admin_send_notification);
            chk_school = (CheckBox) view.findViewById(R.id.chk_school_superAdminSendNotificationView);

        }
    }
}
