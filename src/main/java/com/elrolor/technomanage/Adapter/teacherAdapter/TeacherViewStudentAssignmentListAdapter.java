/*
 * Lists students' submissions for one assignment, one row per TeacherViewStudentAssignmentModel.
 * onCreateViewHolder inflates view_fragment_teacher_view_student_assignment, and MyViewHolder
 * looks up the name, grade, answer and date views plus an editable marks field. A tap on the top
 * layout builds an ExpandLayout over that holder's bottom layout and arrow. onBindViewHolder fills
 * the fields, sets the alternating divider and closes any bottom section left open from a recycled
 * row. The adapter has no click callback, so nothing here reports taps or edits to the caller.
 */
package com.elrolor.technomanage.Adapter.teacherAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.Teacher.TeacherViewStudentAssignmentModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class TeacherViewStudentAssignmentListAdapter extends RecyclerView.Adapter<TeacherViewStudentAssignmentListAdapter.MyViewHolder>{

    /**
     * The caller's list is stored as given, so rows reflect later changes only after the adapter
     * is notified.
     */
    private List<TeacherViewStudentAssignmentModel> itemList;
    /**
     * One field for the whole adapter, replaced on each header tap by a new ExpandLayout for the
     * tapped holder.
     */
    private ExpandLayout expandLayout;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name,grade_section,answer,file,submitted_date;
        /**
         * An EditText rather than a TextView, so the teacher can type a mark into the row.
         */
        public EditText marks;

        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;


        public MyViewHolder(View view) {
            super(view);

            this.name = (TextView) view.findViewById(R.id.tv_name_view_fragment_teacher_view_student_assignment);
            this.grade_section = (TextView) view.findViewById(R.id.tv_grade_section_view_fragment_teacher_view_student_assignment);
            this.answer = (TextView) view.findViewById(R.id.tv_answer_view_fragment_teacher_view_student_assignment);
            this.submitted_date = (TextView) view.findViewById(R.id.tv_submitted_date_view_fragment_teacher_view_student_assignment);
            this.marks = (EditText) view.findViewById(R.id.edt_mark_fragment_teacher_view_student_assignment);


            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_teacher_view_student_assignment);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_teacher_view_student_assignment);
            drop_down_icon =(ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_teacher_view_student_assignment);

            view1=view.findViewById(R.id.view1_teacher_view_student_assignment);
            view2=view.findViewById(R.id.view2_teacher_view_student_assignment);
            view3=view.findViewById(R.id.view3_teacher_view_student_assignment);
            view4=view.findViewById(R.id.view4_teacher_view_student_assignment);

            // Set once in the constructor, so the same listener serves every item this holder is
            // later bound to.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the ExpandLayout for the clicked item
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);

                }
            });

        }
    }


    public TeacherViewStudentAssignmentListAdapter(List<TeacherViewStudentAssignmentModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_teacher_view_student_assignment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        // Bind data to views
        TeacherViewStudentAssignmentModel currentItem = itemList.get(pos);

        // Zero-based positions mean pos 1 (row 2) shows view1, and pos 0 (row 1) shows view2.
        // Each branch hides the other divider.
        if((pos+1)%2 == 0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else{
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        holder.name.setText(currentItem.getName());
        holder.grade_section.setText(currentItem.getGrade_section());
        holder.answer.setText(currentItem.getAnswer());
        // Rebinding replaces the marks field with getMarks(), so anything typed into a row is
        // overwritten when that holder is reused for this or another item.
        holder.marks.setText(currentItem.getMarks());
        holder.submitted_date.setText(currentItem.getSubmitted_date());

        // Without this, a holder expanded for an earlier item would reappear open. Hiding the
        // bottom layout and turning the arrow to -90 degrees resets it.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);

        }


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
