/*
 * Lists teachers assigned to grade sections, and each row shows the first name, grade, section and
 * batch. Rows alternate between two decoration views and have a bottom section that can be
 * collapsed. Tapping the delete icon passes only the row's assigned teacher id to the
 * DeleteAssignedTeacher callback. The adapter does not remove the row itself, so changing the list
 * and refreshing the view are up to the caller. Tapping the top section builds an ExpandLayout
 * from the row's bottom section and arrow icon.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignToGradeSectionTeacherListModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchoolAdminTeacherGradeSectionAssignToGradeSectionTeacherListAdapter extends RecyclerView.Adapter<SchoolAdminTeacherGradeSectionAssignToGradeSectionTeacherListAdapter.MyViewHolder>{

    private List<SchoolAdminAssignToGradeSectionTeacherListModel> itemList;
    SchoolAdminAssignToGradeSectionTeacherListModel item;
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    CommonCheckedDataModel selectedUserModel;
    String teacher_assinged_grade_section_id;
    boolean[] itemChecked;
    ExpandLayout expandLayout;
    /**
     * Keeps the caller's list by reference along with the callback; the row count follows that
     * list's current size.
     */
    public SchoolAdminTeacherGradeSectionAssignToGradeSectionTeacherListAdapter(List<SchoolAdminAssignToGradeSectionTeacherListModel> itemList, DeleteAssignedTeacher deleteAssignedTeacher) {
        this.itemList = itemList;
        this.deleteAssignedTeacher = deleteAssignedTeacher;
    }
    /**
     * Declared after the constructor, which Java allows; its value comes only from the constructor
     * argument.
     */
    DeleteAssignedTeacher deleteAssignedTeacher;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_school_admin_assign_to_grade_section_manage_teacher,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Even positions show view1 and odd positions show view2, so rows 0 and 1 look different.
        if (position % 2 == 0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        item = itemList.get(position);

        // The name row shows the model's first name.
        holder.tv_full_name.setText(item.getFirst_name());
        holder.tv_grade_name.setText(item.getGrade_name());
        holder.tv_section_name.setText(item.getSection_name());
        holder.tv_batch_name.setText(item.getBatch_name());

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is read at click time from the position captured at bind, since the
                // shared item field holds the last bound row.
                item = itemList.get(position);
                // Only the id goes out, and the list stays as it is; the row disappears only if
                // the caller removes it and notifies the adapter.
                deleteAssignedTeacher.deleteTeacherListner(item.getAssigned_teacher_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The implementer gets the assignment id of the tapped row and carries out the deletion.
     */
    public interface DeleteAssignedTeacher{
        void deleteTeacherListner(String assigned_teacher_id);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout touch_layout,expand_layout;
        TextView tv_full_name,tv_grade_name,tv_section_name,tv_batch_name;
        View view1,view2,view3,view4;
        ImageView drop_down_icon;
        ImageView img_profile,iv_delete;
        /**
         * Every view is looked up once per holder, and binding only fills the text fields and sets
         * decoration visibility.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_full_name = itemView.findViewById(R.id.tv_full_name_teacher_assign);
            tv_grade_name = itemView.findViewById(R.id.tv_course_teacher_assign);
            tv_section_name = itemView.findViewById(R.id.tv_section_teacher_assign);
            tv_batch_name = itemView.findViewById(R.id.tv_batch_teacher_assign);
            iv_delete = itemView.findViewById(R.id.iv_delete_teacher_assign);
            expand_layout = itemView.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_view_students);
            touch_layout = itemView.findViewById(R.id.linear_layout_top_view_fragment_school_admin_view_students);
            drop_down_icon = itemView.findViewById(R.id.iv_drop_down_view_fragment_school_admin_view_students);
            view1 = itemView.findViewById(R.id.view1_school_admin_view_students);
            view2 = itemView.findViewById(R.id.view2_school_admin_view_students);
            view3 = itemView.findViewById(R.id.view3_school_admin_view_students);
            view4 = itemView.findViewById(R.id.view4_school_admin_view_students);
            img_profile = itemView.findViewById(R.id.iv_profile_fragment_school_admin_view_students);
            // Each tap on the top section builds a new ExpandLayout for this row and stores it in
            // the adapter's single shared field.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandLayout = new ExpandLayout(itemView.getContext(),expand_layout,drop_down_icon);
                }
            });
        }
    }
}
