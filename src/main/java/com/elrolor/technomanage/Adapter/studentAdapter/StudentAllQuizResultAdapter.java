/*
 * Shows one card per quiz result in a RecyclerView. onCreateViewHolder inflates the card,
 * MyViewHolder looks up eleven text fields plus the section, icon and divider views once and
 * listens for taps on the top section, and onBindViewHolder fills them from one
 * StudentQuizResultListModel. Each bind picks a divider by position parity and closes the bottom
 * section, since holders are reused across positions. Taps store a new ExpandLayout in the
 * expandLayout field shared by all holders.
 */
package com.elrolor.technomanage.Adapter.studentAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.student.StudentQuizResultListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class StudentAllQuizResultAdapter extends RecyclerView.Adapter<StudentAllQuizResultAdapter.MyViewHolder> {

    private List<StudentQuizResultListModel> itemList;
    /**
     * Each tap in any row overwrites this field, so it holds only the most recent ExpandLayout.
     */
    ExpandLayout expandLayout;

    /**
     * It is an inner class, so its click listener can assign the adapter's expandLayout field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_exam_title,tv_exam_date,tv_exam_duration,tv_min_marks,tv_max_marks,tv_teacher,tv_total_qn,tv_total_atpt,tv_time_taken,tv_total_marks,tv_result;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;
        public MyViewHolder(View view) {
            super(view);
            tv_exam_title = view.findViewById(R.id.tv_exam_view_fragment_student_quiz_result);
            tv_exam_date = view.findViewById(R.id.tv_exam_date_view_fragment_student_quiz_result);
            tv_exam_duration = view.findViewById(R.id.tv_exam_duration_view_fragment_student_quiz_result);
            tv_min_marks = view.findViewById(R.id.tv_min_marks_view_fragment_student_quiz_result);
            tv_max_marks = view.findViewById(R.id.tv_max_marks_view_fragment_student_quiz_result);
            tv_teacher = view.findViewById(R.id.tv_teacher_view_fragment_student_quiz_result);
            tv_total_qn = view.findViewById(R.id.tv_total_questions_view_fragment_student_quiz_result);
            tv_total_atpt = view.findViewById(R.id.tv_total_attempted_view_fragment_student_quiz_result);
            tv_time_taken = view.findViewById(R.id.tv_time_taken_view_fragment_student_quiz_result);
            tv_total_marks = view.findViewById(R.id.tv_total_marks_view_fragment_student_quiz_result);
            tv_result = view.findViewById(R.id.tv_result_view_fragment_student_quiz_result);
            expand_layout = view.findViewById(R.id.linear_layout_bottom_view_fragment_student_quiz_result);
            touch_layout = view.findViewById(R.id.linear_layout_top_view_fragment_student_quiz_result);
            drop_down_icon = view.findViewById(R.id.iv_drop_down_view_fragment_student_quiz_result);

            // view1 and view2 alternate by row parity in onBindViewHolder.
            view1 = view.findViewById(R.id.view1_student_quiz_result);
            view2 = view.findViewById(R.id.view2_student_quiz_result);
            view3 = view.findViewById(R.id.view3_student_quiz_result);
            view4 = view.findViewById(R.id.view4_student_quiz_result);

            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new ExpandLayout per tap receives the row's context, bottom section and
                    // arrow icon. The section's own visibility is the only open/closed state that
                    // a later bind reads.
                    expandLayout = new ExpandLayout(itemView.getContext(),expand_layout,drop_down_icon);
                }
            });
        }
    }


    /**
     * Stores the given list by reference. It must not be null, because getItemCount calls size()
     * on it.
     */
    public StudentAllQuizResultAdapter(List<StudentQuizResultListModel> all_quiz_result) {
        this.itemList = all_quiz_result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's params be resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_student_quiz_result, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        StudentQuizResultListModel result = itemList.get(position);
        // alternate row decoration by position
        if ((position+1)%2 == 0){
            // Reached for odd zero-based positions: position 3 gives (3+1)%2 = 0 and shows view1,
            // while position 2 gives 1 and falls to view2.
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        // All eleven text fields are written on every bind, so no value from a reused holder's
        // previous row stays on screen.
        holder.tv_exam_title.setText(result.getExam_title());
        holder.tv_exam_date.setText(result.getExamDate());
        holder.tv_exam_duration.setText(result.getExam_duration());
        holder.tv_min_marks.setText(result.getMinMarks());
        holder.tv_max_marks.setText(result.getMaxMarks());
        holder.tv_teacher.setText(result.getFull_name());
        holder.tv_total_qn.setText(result.getTotal_qn());
        holder.tv_total_atpt.setText(result.getTotal_Q_attampt());
        holder.tv_time_taken.setText(result.getTime_taken());
        holder.tv_total_marks.setText(result.getTotal_marks());
        holder.tv_result.setText(result.getStatus());

        // collapse rows that were left expanded
        if (holder.expand_layout.getVisibility() == View.VISIBLE){
            // Only an open section is closed here. The arrow is reset to -90 degrees at the same
            // time so it matches.
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90.0f);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return itemList.size();
    }


}
