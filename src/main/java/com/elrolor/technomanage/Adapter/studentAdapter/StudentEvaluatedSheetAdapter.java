/*
 * Shows one card per evaluated answer sheet in a RecyclerView. onCreateViewHolder inflates the
 * card, MyViewHolder looks up its views once and listens for taps on the top section, and
 * onBindViewHolder copies seven fields of one StudentSheetEvaluationModel into text views. Each
 * bind picks a divider view by position parity and closes the bottom section, because holders move
 * between positions. Every tap stores a fresh ExpandLayout in the expandLayout field all holders
 * share.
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
import com.elrolor.technomanage.model.student.StudentSheetEvaluationModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class StudentEvaluatedSheetAdapter extends RecyclerView.Adapter<StudentEvaluatedSheetAdapter.MyViewHolder> {

    private List<StudentSheetEvaluationModel> itemList;
    /**
     * Every tap in any row replaces this field, so it refers only to the latest ExpandLayout.
     */
    ExpandLayout expandLayout;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bar_code,tv_answer_sheet,tv_total_marks,tv_view,tv_evaluated_marks,tv_created_date,tv_evaluated_date,tv_status;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;


        public MyViewHolder(View view) {
            super(view);
            tv_bar_code = view.findViewById(R.id.tv_bar_code_evaluation_sheet);
            tv_answer_sheet = view.findViewById(R.id.tv_answer_sheets_evaluation_sheet);
            tv_total_marks = view.findViewById(R.id.tv_total_marks_evaluation_sheet);
            tv_view = view.findViewById(R.id.tv_view_evaluation_sheet);
            tv_evaluated_marks = view.findViewById(R.id.tv_evaluated_marks_evaluation_sheet);
            tv_created_date = view.findViewById(R.id.tv_created_date_evaluation_sheet);
            tv_evaluated_date = view.findViewById(R.id.tv_evaluation_date_evaluation_sheet);
            tv_status = view.findViewById(R.id.tv_status_evaluation_sheet);
            // These three views drive the fold. Taps arrive on the top section, and bind reads and
            // resets the bottom section and the icon's rotation.
            expand_layout = view.findViewById(R.id.linear_layout_bottom_view_fragment_student_notification_inbox);
            touch_layout = view.findViewById(R.id.linear_layout_top_view_fragment_student_notification_inbox);
            drop_down_icon = view.findViewById(R.id.iv_drop_down_view_fragment_student_notification_inbox);

            view1 = view.findViewById(R.id.view1_student_notification_inbox);
            view2 = view.findViewById(R.id.view2_student_notification_inbox);
            view3 = view.findViewById(R.id.view3_student_notification_inbox);
            view4 = view.findViewById(R.id.view4_student_notification_inbox);

            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new ExpandLayout from the row's context, bottom section
                    // and icon. Nothing in the holder tracks whether the row is open.
                    expandLayout = new ExpandLayout(itemView.getContext(),expand_layout,drop_down_icon);
                }
            });
        }
    }


    /**
     * The list is kept as passed and must not be null, since getItemCount calls size() on it.
     */
    public StudentEvaluatedSheetAdapter(List<StudentSheetEvaluationModel> evaluation_sheets) {
        this.itemList = evaluation_sheets;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_student_evaluation_sheet, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position indexes the list directly, so the list may only change together with a notify
        // call on the adapter.
        StudentSheetEvaluationModel sheet = itemList.get(position);
        // alternate row decoration by position
        if ((position+1)%2 == 0){
            // Odd zero-based positions show view1: position 5 gives (5+1)%2 = 0. Even ones such as
            // 4 give 1 and show view2.
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            // Setting both views in each branch clears whatever a reused holder showed for its
            // last row.
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        holder.tv_bar_code.setText(sheet.getBar_code_id());
        holder.tv_answer_sheet.setText(sheet.getImg_srl_no());
        holder.tv_total_marks.setText(sheet.getTotal_marks());
        holder.tv_evaluated_marks.setText(sheet.getEvaluated_marks());
        holder.tv_created_date.setText(sheet.getCreated_date());
        holder.tv_evaluated_date.setText(sheet.getEvaluated_date());
        holder.tv_status.setText(sheet.getStatus());
        // collapse rows that were left expanded
        if (holder.expand_layout.getVisibility() == View.VISIBLE){
            // Only an open section is folded here, and the arrow returns to -90 degrees with it.
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90.0f);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


}
