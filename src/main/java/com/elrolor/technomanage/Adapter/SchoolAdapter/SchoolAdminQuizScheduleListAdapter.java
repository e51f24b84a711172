/*
 * Shows quiz schedules as RecyclerView rows, one per model in the list given to the constructor.
 * onCreateViewHolder inflates the row layout, and MyViewHolder looks up its views and wires a tap
 * on the top section. onBindViewHolder copies the model's title, date, duration, marks, creator
 * and status into the text views. It also picks one of two separator views by position, and it
 * hides a bottom section left visible, because holders are reused across positions.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminQuizScheduleListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchoolAdminQuizScheduleListAdapter extends RecyclerView.Adapter<SchoolAdminQuizScheduleListAdapter.MyViewHolder> {

    /**
     * The list is held by reference, not copied, so later changes the caller makes to it show up
     * once the adapter is notified.
     */
    private List<SchoolAdminQuizScheduleListModel> itemList;
    /**
     * A single field shared by every row. Each tap replaces it with a new instance, so it refers
     * to whichever row was tapped last.
     */
    ExpandLayout expandLayout;

    public SchoolAdminQuizScheduleListAdapter(List<SchoolAdminQuizScheduleListModel> itemList) {
        this.itemList = itemList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView exam, exam_date, exam_duration, marks, teacher, status;
        LinearLayout expand_layout, touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;

        /**
         * The view lookups run once per holder rather than on every bind, so binding only sets
         * values on views already found.
         */
        public MyViewHolder(View view) {
            super(view);

            exam = (TextView) view.findViewById(R.id.tv_exam_view_fragment_school_admin_quiz_schedules);
            exam_date = (TextView) view.findViewById(R.id.tv_exam_date_view_fragment_school_admin_quiz_schedules);
            exam_duration = (TextView) view.findViewById(R.id.tv_exam_duration_view_fragment_school_admin_quiz_schedules);
            marks = (TextView) view.findViewById(R.id.tv_mark_view_fragment_school_admin_quiz_schedules);
            teacher = (TextView) view.findViewById(R.id.tv_teacher_view_fragment_school_admin_quiz_schedules);
            status = (TextView) view.findViewById(R.id.tv_status_view_fragment_school_admin_quiz_schedules);
            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_quiz_schedules);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_quiz_schedules);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_quiz_schedules);
            view1 = view.findViewById(R.id.view1_school_admin_quiz_schedules);
            view2 = view.findViewById(R.id.view2_school_admin_quiz_schedules);
            view3 = view.findViewById(R.id.view3_school_admin_quiz_schedules);
            view4 = view.findViewById(R.id.view4_school_admin_quiz_schedules);
            // Each tap builds a new ExpandLayout from this row's bottom layout and arrow icon. Any
            // expanding or collapsing is left to that class.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_school_admin_quiz_schedules, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SchoolAdminQuizScheduleListModel quizSchedule = itemList.get(position);

        // Alternates by position parity. Position 0 gives 1 % 2 = 1, so view2 shows and view1
        // hides. Position 1 gives 2 % 2 = 0, so view1 shows.
        if((position+1)% 2==0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);

        }else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        // Every text field is set again on each bind, so a recycled holder never keeps the
        // previous row's values.
        holder.exam.setText(quizSchedule.getTitle());
        holder.exam_date.setText(quizSchedule.getExam_date());
        holder.exam_duration.setText(quizSchedule.getExam_duration());
        holder.marks.setText(quizSchedule.getMarks());
        holder.teacher.setText(quizSchedule.getCreated_by());
        holder.status.setText(quizSchedule.getStatus());

        // A holder reused from a row whose bottom section was showing would come back open. This
        // hides the section and sets the arrow to -90 degrees so each bound row starts in that
        // state.
        if(holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list, so it follows the caller's list as that list
        // changes.
        return itemList.size();
    }
}
