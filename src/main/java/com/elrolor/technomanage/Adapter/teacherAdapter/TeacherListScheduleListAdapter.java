/*
 * Lists a teacher's exam schedule as expandable RecyclerView rows. Each row shows the title, date,
 * duration, minimum and maximum marks, grade and section, and active status from a
 * TeacherExamListModel. Each row also gets a stripe view chosen by whether its position is odd or
 * even. A tap on a row's top layout passes that row's bottom layout and arrow icon to a new
 * ExpandLayout. Binding a recycled holder closes a panel that was left open, so an open panel does
 * not carry over to another exam.
 */
package com.elrolor.technomanage.Adapter.teacherAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.Teacher.TeacherExamListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class TeacherListScheduleListAdapter extends RecyclerView.Adapter<TeacherListScheduleListAdapter.MyViewHolder> {

    private List<TeacherExamListModel> itemList;
    /**
     * One field is shared by all holders, and each tap on any row overwrites it, so it only refers
     * to the ExpandLayout from the most recent tap.
     */
    ExpandLayout expandLayout;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView exam_title, exam_date, duration, min_marks, max_marks, grade_section, status;
        LinearLayout touch_layout, expand_layout;
        ImageView drop_down_icon;
        View view1, view2, view3, view4;

        public MyViewHolder(View view) {

            super(view);

            exam_title = (TextView) view.findViewById(R.id.tv_exam_title_fragment_teacher_list_schedule);
            exam_date = (TextView) view.findViewById(R.id.tv_exam_date_view_fragment_teacher_list_schedule);
            duration = (TextView) view.findViewById(R.id.tv_duration_view_fragment_teacher_list_schedule);
            min_marks = (TextView) view.findViewById(R.id.tv_min_marks_view_fragment_teacher_list_schedule);
            max_marks = (TextView) view.findViewById(R.id.tv_max_marks_view_fragment_teacher_list_schedule);
            grade_section = (TextView) view.findViewById(R.id.tv_grade_section_view_fragment_teacher_list_schedule);
            status = (TextView) view.findViewById(R.id.tv_status_view_fragment_teacher_list_schedule);
            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_teacher_list_schedule);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_teacher_list_schedule);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_teacher_list_schedule);
            view1 = view.findViewById(R.id.view1_teacher_list_schedule);
            view2 = view.findViewById(R.id.view2_teacher_list_schedule);
            view3 = view.findViewById(R.id.view3_teacher_list_schedule);
            view4 = view.findViewById(R.id.view4_teacher_list_schedule);

            // The listener is attached once per holder, not on each bind, so it acts on whichever
            // item the holder shows when tapped; it needs no position.
            touch_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Each tap builds a fresh ExpandLayout over this holder's bottom panel and
                    // arrow, using the row view's context.
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);

                }
            });
        }
    }

    public TeacherListScheduleListAdapter(List<TeacherExamListModel> itemList) {
        this.itemList = itemList;
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_teacher_list_schedule, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        TeacherExamListModel item = itemList.get(position);

        // Parity is one-based: position 0 gives 1 % 2 = 1 and shows view2, position 1 gives 2 % 2
        // = 0 and shows view1. Both views are set in each branch because a recycled holder keeps
        // the visibility from its last item.
        if ((position + 1) % 2 == 0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        // All seven text fields are set on every bind, so no text from an earlier exam stays in a
        // recycled row.
        holder.exam_title.setText(item.getExam_title());
        holder.exam_date.setText(item.getExam_date());
        holder.duration.setText(item.getExam_duration());
        holder.min_marks.setText(item.getMin_mark());
        holder.max_marks.setText(item.getMax_mark());
        holder.grade_section.setText(item.getGrade_section());
        holder.status.setText(item.getIs_active());

        // A holder whose panel was opened by a tap on an earlier item comes back here still open.
        // The panel is hidden and the arrow reset to -90 degrees, the rotation used with a hidden
        // panel.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {

            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);

        }

    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
