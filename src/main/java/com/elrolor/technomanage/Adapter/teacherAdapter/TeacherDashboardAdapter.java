/*
 * Shows a teacher's dashboard rows in a RecyclerView. Each row is inflated from
 * view_teacher_dashboard and filled with the grade and section, project name and batch name of the
 * model at its position. The constructor keeps the given list by reference, so the row count and
 * text follow that list, and the owner must call the adapter's notify methods after changing it.
 */
package com.elrolor.technomanage.Adapter.teacherAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.Teacher.TeacherDashBoardListModel;

import java.util.List;

public class TeacherDashboardAdapter extends RecyclerView.Adapter<TeacherDashboardAdapter.MyViewHolder> {

    /**
     * The list is read on every bind and on every count, so it must not be null.
     */
    private List<TeacherDashBoardListModel> itemList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView grade_section, project_name,tv_batch;

        public MyViewHolder(View view) {
            super(view);

            grade_section = (TextView)view.findViewById(R.id.tv_teacherDashBoardGradeSection);
            project_name = (TextView)view.findViewById(R.id.tv_teacherDashBoardProjectName);
            tv_batch = view.findViewById(R.id.tv_batch_teacherDashboardAdapter);
        }
    }

    public TeacherDashboardAdapter(List<TeacherDashBoardListModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public TeacherDashboardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_teacher_dashboard, parent, false);
        return new TeacherDashboardAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TeacherDashboardAdapter.MyViewHolder holder, int position) {
        TeacherDashBoardListModel item = itemList.get(position);

        holder.grade_section.setText(item.getGrade_section());
        holder.project_name.setText(item.getProject_name());
        // The batch comes from the model's public batch_name field rather than from a getter,
        // unlike the two lines above.
        holder.tv_batch.setText(item.batch_name);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

}
