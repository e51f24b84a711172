/*
 * Shows each section name as a checkbox in a list and records which sections the user ticks. Check
 * state lives in a boolean array indexed by adapter position, so a recycled row can show the right
 * state again. The public commonCheckedDataModelList collects one CommonCheckedDataModel holding
 * only a section id for each ticked row. A click appends that entry on check and removes it on
 * uncheck, so the caller reads the list for the current selection.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminMangeSectionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SuperAdminSectionNameAssignGradeListAdapter extends RecyclerView.Adapter<SuperAdminSectionNameAssignGradeListAdapter.MyViewHolder> {


    private List<SuperAdminMangeSectionModel> itemList;
    CommonCheckedDataModel selectedSectionModel;
    SuperAdminMangeSectionModel item;
    /**
     * Public so the hosting screen can read the chosen section ids after the user is done; it
     * starts empty.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    boolean[] itemChecked;
    String  section_id;

    public SuperAdminSectionNameAssignGradeListAdapter(List<SuperAdminMangeSectionModel> itemList) {
        super();
        this.itemList = itemList;
        commonCheckedDataModelList = new ArrayList<>();
        // Sized from the list length at construction, with every entry false, so every row starts
        // unticked.
        itemChecked = new boolean[itemList.size()];
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_super_admin_assign_grade_fragment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The shared item field is overwritten on every bind, which is why the click handler
        // fetches the item by position again.
        item = itemList.get(position);

        holder.check_grade.setText(item.getSection_name());
        // Rows are recycled, so the checkbox must be reset from itemChecked on each bind or it
        // would keep the state of whatever row used the view before.
        holder.check_grade.setChecked(itemChecked[position]);

        holder.check_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox has already toggled when onClick runs, so isChecked() gives the new
                // state.
                selectedSectionModel = new CommonCheckedDataModel();

                if (holder.check_grade.isChecked()) {
                    itemChecked[position] = true;
                    item = itemList.get(position);

                    section_id = item.getSection_id();

                    selectedSectionModel.setSection_id(section_id);

                    commonCheckedDataModelList.add(selectedSectionModel);

                } else if (!holder.check_grade.isChecked()) {

                    itemChecked[position] = false;
                    item = itemList.get(position);

                    section_id = item.getSection_id();


                    // Removes every entry with this id, not just the first. For example, with ids
                    // [3, 5, 5] and id 5, entries at i=1 and then i=1 again are removed, leaving
                    // [3].
                    for (int i = 0; i < commonCheckedDataModelList.size(); i++) {

                        if (Objects.equals(section_id, commonCheckedDataModelList.get(i).getSection_id())) {
                            // Stepping i back after a removal keeps the entry that slid into slot
                            // i from being skipped.
                            commonCheckedDataModelList.remove(i--);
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
