/*
 * Lists subject assignments, and each row shows the subject name, its teachers and an ACTIVE or
 * DEACTIVE label. Rows alternate between two decoration views and have a bottom section that can
 * be collapsed. Tapping the edit icon hands that row's model to the GetAssignedSubject callback
 * given at construction, and the caller decides what follows. Tapping the top section builds an
 * ExpandLayout from the row's bottom section and arrow icon.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignedSubjectModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchoolAdminTeacherAdapter extends RecyclerView.Adapter<SchoolAdminTeacherAdapter.MyViewHolder> {

    /**
     * Scratch field that is overwritten on every bind and every edit click, so it holds a
     * meaningful value only inside those calls.
     */
    SchoolAdminAssignedSubjectModel assignedSubjectModel;
    List<SchoolAdminAssignedSubjectModel> assignedSubjectModelList;
    Context context;
    ExpandLayout expandLayout;
    GetAssignedSubject getAssignedSubject;
    String status;
    /**
     * The callback is invoked on edit clicks without a null check, so it must not be null.
     */
    public SchoolAdminTeacherAdapter(Context context, List<SchoolAdminAssignedSubjectModel> assignedSubjectModelList,GetAssignedSubject getAssignedSubject) {
        this.context = context;
        this.assignedSubjectModelList = assignedSubjectModelList;
        this.getAssignedSubject = getAssignedSubject;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_assign_subjects,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        assignedSubjectModel = assignedSubjectModelList.get(position);
        // Even positions show view1 and odd positions show view2; for example, rows 0, 2 and 4 use
        // view1.
        if (position % 2 == 0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        // Binding collapses a holder that was left expanded and turns its arrow to -90 degrees, so
        // an open state never carries over to another subject.
        if (holder.expand_layout.getVisibility() == View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
        // is_active is read as text and must not be null, since equalsIgnoreCase is called on it;
        // only "true" in any letter case gives ACTIVE, while "false", "1" or "" give DEACTIVE.
        status =assignedSubjectModel.getIs_active();
        if(status.equalsIgnoreCase("true")){
            status = "ACTIVE";
        }else{
            status ="DEACTIVE";
        }
        holder.tv_name.setText(assignedSubjectModel.getSubject_name());
        holder.tv_teachers.setText(assignedSubjectModel.getTeachers());
        holder.tv_status.setText(status);
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is read again at click time, because the shared field holds whichever
                // row was bound last.
                assignedSubjectModel = assignedSubjectModelList.get(position);
                getAssignedSubject.assignedSubjectListner(assignedSubjectModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return assignedSubjectModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout touch_layout,expand_layout;
        public TextView tv_name,tv_code,tv_teachers,tv_status,tv_hod;
        View view1,view2,view3,view4;
        ImageView iv_edit,drop_down_icon;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_department);
            tv_code = itemView.findViewById(R.id.tv_code_department);
            tv_teachers = itemView.findViewById(R.id.tv_teachers_department);
            tv_status = itemView.findViewById(R.id.tv_status_department);
            iv_edit = itemView.findViewById(R.id.iv_edit_department);
            expand_layout = itemView.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_view_students);
            touch_layout = itemView.findViewById(R.id.linear_layout_top_view_fragment_school_admin_view_students);
            drop_down_icon = itemView.findViewById(R.id.iv_drop_down_view_fragment_school_admin_view_students);
            view1 = itemView.findViewById(R.id.view1_school_admin_view_students);
            view2 = itemView.findViewById(R.id.view2_school_admin_view_students);
            view3 = itemView.findViewById(R.id.view3_school_admin_view_students);
            view4 = itemView.findViewById(R.id.view4_school_admin_view_students);
            // The listener is set once per holder; each tap builds a new ExpandLayout for this
            // row's views and stores it in one field shared by the whole adapter.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandLayout = new ExpandLayout(itemView.getContext(),expand_layout,drop_down_icon);
                }
            });
        }
    }

    /**
     * Receives the model of the row whose edit icon was tapped.
     */
    public interface GetAssignedSubject{
        void assignedSubjectListner(SchoolAdminAssignedSubjectModel assignedSubjectModel);
    }
}
