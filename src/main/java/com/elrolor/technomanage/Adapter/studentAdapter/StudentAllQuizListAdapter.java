/*
 * Shows one card per quiz in a RecyclerView. onCreateViewHolder inflates the card, MyViewHolder
 * looks up its views once and listens for taps on the top section, and onBindViewHolder copies one
 * StudentAllQuizListModel into those views. Each bind also picks a divider view by position parity
 * and closes the bottom section, because RecyclerView reuses holders across positions. Taps in any
 * row store a new ExpandLayout in the single expandLayout field that all holders share.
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
import com.elrolor.technomanage.model.student.StudentAllQuizListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class StudentAllQuizListAdapter extends RecyclerView.Adapter<StudentAllQuizListAdapter.MyViewHolder> {

    private List<StudentAllQuizListModel> itemList;
    /**
     * Every holder's click listener writes this field, so it holds only the ExpandLayout from the
     * latest tap in any row.
     */
    ExpandLayout expandLayout;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_min_marks;

        TextView tv_exam_title , tv_exam_date,tv_duration,tv_marks,tv_teacher;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;


        public MyViewHolder(View view) {
            super(view);
            expand_layout = view.findViewById(R.id.linear_layout_bottom_view_fragment_student_all_quiz);
            touch_layout = view.findViewById(R.id.linear_layout_top_view_fragment_student_all_quiz);
            drop_down_icon = view.findViewById(R.id.iv_drop_down_view_fragment_student_all_quiz);
            tv_exam_title = view.findViewById(R.id.tv_exam_view_fragment_student_all_quiz);
            tv_exam_date = view.findViewById(R.id.tv_exam_date_view_fragment_student_all_quiz);
            tv_duration = view.findViewById(R.id.tv_exam_duration_view_fragment_student_all_quiz);
            tv_marks = view.findViewById(R.id.tv_max_marks_view_fragment_student_all_quiz);
            tv_teacher = view.findViewById(R.id.tv_teacher_view_fragment_student_all_quiz);
            tv_min_marks = view.findViewById(R.id.tv_min_marks_view_fragment_student_all_quiz);
            view1 = view.findViewById(R.id.view1_student_all_quiz);
            view2 = view.findViewById(R.id.view2_student_all_quiz);
            view3 = view.findViewById(R.id.view3_student_all_quiz);
            view4 = view.findViewById(R.id.view4_student_all_quiz);

            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new ExpandLayout is built on each tap from the row's context, bottom
                    // section and arrow icon. The holder keeps no open/closed flag, so
                    // onBindViewHolder goes by the section's visibility instead.
                    expandLayout = new ExpandLayout(itemView.getContext(),expand_layout,drop_down_icon);
                }
            });
        }
    }


    /**
     * Keeps the caller's list itself. It must not be null, since getItemCount calls size() on it.
     */
    public StudentAllQuizListAdapter(List<StudentAllQuizListModel> all_quiz) {
        this.itemList = all_quiz;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_student_all_quiz, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        StudentAllQuizListModel quiz = itemList.get(position);
        // alternate row decoration by position
        if ((position+1)%2 == 0){
            // Odd zero-based positions come here: position 1 gives (1+1)%2 = 0 and shows view1,
            // while position 0 gives 1 and shows view2 instead.
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            // Both views are set in each branch because a reused holder keeps the visibilities of
            // the row it showed before.
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        holder.tv_exam_title.setText(quiz.getExam_title());
        holder.tv_exam_date.setText(quiz.getExam_date());
        holder.tv_teacher.setText(quiz.getFull_name());
        holder.tv_marks.setText(quiz.getMax_marks());
        holder.tv_duration.setText(quiz.getExam_duration());
        holder.tv_min_marks.setText(quiz.getMin_marks());

        // collapse rows that were left expanded
        if (holder.expand_layout.getVisibility() == View.VISIBLE){
            // Runs only when the section is open. The icon goes back to -90 degrees with it so the
            // arrow and the section agree.
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90.0f);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


}
