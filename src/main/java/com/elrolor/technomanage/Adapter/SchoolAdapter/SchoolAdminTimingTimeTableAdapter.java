/*
 * Binds a list of SchoolAdminWeekDaysModel periods into the rows of a RecyclerView timetable, one
 * row per list entry. onCreateViewHolder inflates a row and caches its text views, and
 * onBindViewHolder fills in the start and end times, subject and teacher, and marks rows that have
 * no subject or no teacher. The adapter keeps the list it was given, so getItemCount and binding
 * follow whatever the caller later puts in that list.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminWeekDaysModel;

import java.util.List;

public class SchoolAdminTimingTimeTableAdapter extends RecyclerView.Adapter<SchoolAdminTimingTimeTableAdapter.MyViewHolder> {

    Context context;
    List<SchoolAdminWeekDaysModel> timingModelList;
    String teacher, subject;
    /**
     * Holds the entry of the row bound last. The teacher and subject fields above are also
     * overwritten on each bind, so all three are meaningful only inside onBindViewHolder.
     */
    SchoolAdminWeekDaysModel timingModel;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_start_time, tv_end_time, tv_subject, tv_teacher, tv_not_assigned;
        ColorStateList teacherColors;

        public MyViewHolder(View view) {
            super(view);
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            tv_subject = (TextView) view.findViewById(R.id.tv_subject_tableAdapter);
            tv_teacher = (TextView) view.findViewById(R.id.tv_teacher_tableAdapter);
            tv_not_assigned = (TextView) view.findViewById(R.id.tv_not_assigned);
            // Captures the layout's default teacher colors once per holder, so a recycled row can
            // be reset after it has shown the red "N/A".
            teacherColors = tv_teacher.getTextColors();
        }
    }

    public SchoolAdminTimingTimeTableAdapter(Context context, List<SchoolAdminWeekDaysModel> timingModelList) {
        this.context = context;
        this.timingModelList = timingModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_timing_time_table_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        timingModel = timingModelList.get(position);
        teacher = timingModel.getTeacher();
        subject = timingModel.getSubject_name();
        // The trailing " -" makes start and end read as a range; a start of 9:00 shows as "9:00 -"
        // beside the end time.
        holder.tv_start_time.setText(timingModel.getStart_time() + " -");
        holder.tv_end_time.setText(timingModel.getEnd_time());
        holder.tv_subject.setText(subject);
        holder.tv_teacher.setText(teacher);
        // The color is reset and the not-assigned label hidden first, because a recycled holder
        // may still carry the state of a row bound earlier.
        holder.tv_teacher.setTextColor(holder.teacherColors);
        holder.tv_not_assigned.setVisibility(View.GONE);
        // An empty subject shows the not-assigned label and leaves the teacher text as set. Only
        // when a subject exists does an empty teacher become "N/A" in red.
        if (subject.equals("")) {
            holder.tv_not_assigned.setVisibility(View.VISIBLE);
        }
        else {
            if (teacher.equals("")) {
                holder.tv_teacher.setText("N/A");
                holder.tv_teacher.setTextColor(Color.parseColor("#FF3A4C"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return timingModelList.size();
    }

}
