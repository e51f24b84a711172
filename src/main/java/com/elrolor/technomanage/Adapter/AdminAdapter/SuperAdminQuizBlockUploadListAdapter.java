/*
 * Fills a RecyclerView with one row per quiz block upload record, showing nine text fields from
 * the model and alternating two divider views by row position. The constructor keeps the list it
 * is given. onCreateViewHolder inflates a row, and its holder looks up the views and wires a tap
 * on the top layout. onBindViewHolder fills the text and collapses any row left open. Each tap
 * builds an ExpandLayout for that row's bottom layout and icon, and it is stored in one field
 * shared by all rows.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.SuperAdminQuizBlockUploadListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SuperAdminQuizBlockUploadListAdapter extends
        RecyclerView.Adapter<SuperAdminQuizBlockUploadListAdapter.MyViewHolder> {

    /**
     * This is the caller's own list, not a copy, and getItemCount and onBindViewHolder read it
     * directly, so its size and order decide which rows exist and what each one shows.
     */
    private List<SuperAdminQuizBlockUploadListModel> itemList;

    public SuperAdminQuizBlockUploadListAdapter(List<SuperAdminQuizBlockUploadListModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself, while
        // passing parent still lets the row take its layout parameters from it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_super_admin_quiz_block_upload, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * There is one field for the whole adapter, not one per row: each tap on any row replaces it
     * with a new ExpandLayout, so it only ever refers to the most recently tapped row.
     */
    ExpandLayout expandLayout;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView qid , subject ,
                sub_subject , session , category , title ,
                image_location , remark , type  ;
        LinearLayout  expand_layout , touch_layout ;
        ImageView drop_down_icon ;
        View view1 , view2 , view3, view4 ;
        /**
         * Each view is looked up once here when the row is created, so binding later does not
         * search the view tree again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            qid = itemView.findViewById(R.id.tv_qid_view_fragment_super_admin_quiz_block_upload);
            subject = itemView.findViewById(R.id.tv_subject_view_fragment_super_admin_quiz_block_upload);
            sub_subject = itemView.findViewById(R.id.tv_sub_subject_view_fragment_super_admin_quiz_block_upload);
            session = itemView.findViewById(R.id.tv_session_view_fragment_super_admin_quiz_block_upload);
            category = itemView.findViewById(R.id.tv_category_view_fragment_super_admin_quiz_block_upload);
            title = itemView.findViewById(R.id.tv_title_view_fragment_super_admin_quiz_block_upload);
            type = itemView.findViewById(R.id.tv_type_view_fragment_super_admin_quiz_block_upload);
            image_location = itemView.findViewById(R.id.tv_image_location_view_fragment_super_admin_quiz_block_upload);
            remark = itemView.findViewById(R.id.tv_remark_view_fragment_super_admin_quiz_block_upload);
            expand_layout = itemView.findViewById(R.id.linear_layout_bottom_view_fragment_super_admin_quiz_block_upload);
            touch_layout = itemView.findViewById(R.id.linear_layout_top_view_fragment_super_admin_quiz_block_upload);
            drop_down_icon = itemView.findViewById(R.id.iv_drop_down_view_fragment_super_admin_quiz_block_upload);

            view1 = itemView.findViewById(R.id.view1_super_admin_quiz_block_upload);
            view2 = itemView.findViewById(R.id.view2_super_admin_quiz_block_upload);
            view3 = itemView.findViewById(R.id.view3_super_admin_quiz_block_upload);
            view4 = itemView.findViewById(R.id.view4_super_admin_quiz_block_upload);


            // Each tap constructs a fresh ExpandLayout for this row's bottom layout and drop-down
            // icon, and nothing else is done with it here beyond keeping it in the shared field.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout = new ExpandLayout(itemView.getContext() , expand_layout , drop_down_icon);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SuperAdminQuizBlockUploadListModel superAdminQuizBlockUploadListModel = itemList.get(position);


        // The two divider views alternate by position: position 0 gives (0+1)%2 = 1, so view2
        // shows and view1 is hidden, while position 1 gives 2%2 = 0, so view1 shows. Both branches
        // set both views, so a recycled row never keeps the choice made for the row it showed
        // before.
        if ((position+1) % 2 == 0) {
            // Code for even position
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            // Code for odd position
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }


        // Absent values arrive as the literal text "null". For those, the TextView is cleared
        // so no earlier text remains.
        if(!superAdminQuizBlockUploadListModel.getQid().equals("null")) {
            holder.qid.setText(superAdminQuizBlockUploadListModel.getQid());
        } else {
            holder.qid.setText("");
        }
        if(!superAdminQuizBlockUploadListModel.getSubject().equals("null")) {
            holder.subject.setText(superAdminQuizBlockUploadListModel.getSubject());
        } else {
            holder.subject.setText("");
        }
        if(!superAdminQuizBlockUploadListModel.getSubsubject().equals("null")) {
            holder.sub_subject.setText(superAdminQuizBlockUploadListModel.getSubsubject());
        } else {
            holder.sub_subject.setText("");
        }
        if(!superAdminQuizBlockUploadListModel.getSession().equals("null")) {
            holder.session.setText(superAdminQuizBlockUploadListModel.getSession());
        } else {
            holder.session.setText("");
        }
        if(!superAdminQuizBlockUploadListModel.getCategory().equals("null")) {
            holder.category.setText(superAdminQuizBlockUploadListModel.getCategory());
        } else {
            holder.category.setText("");
        }
        if(!superAdminQuizBlockUploadListModel.getTitle().equals("null")) {
            holder.title.setText(superAdminQuizBlockUploadListModel.getTitle());
        } else {
            holder.title.setText("");
        }
        if(!superAdminQuizBlockUploadListModel.getType().equals("null")) {
            holder.type.setText(superAdminQuizBlockUploadListModel.getType());
        } else {
            holder.type.setText("");
        }
        if(!superAdminQuizBlockUploadListModel.getImagelocation().equals("null")) {
            holder.image_location.setText(superAdminQuizBlockUploadListModel.getImagelocation());
        } else {
            holder.image_location.setText("");
        }
        if(!superAdminQuizBlockUploadListModel.getRemark().equals("null")) {
            holder.remark.setText(superAdminQuizBlockUploadListModel.getRemark());
        } else {
            holder.remark.setText("");
        }

        // A recycled holder may still be expanded from the row it showed before, and hiding the
        // bottom layout and turning the icon to -90 degrees makes the newly bound row start
        // collapsed. Rows already collapsed are left untouched, including their icon rotation.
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
