/*
 * Shows each batch record in a RecyclerView row inflated from view_manage_batch, with class,
 * section, batch, start and end dates and an ACTIVE/DEACTIVE label. Rows alternate between two
 * stripe views by position parity. Every bind collapses a detail area left open in a recycled
 * holder, and a tap on the row's top area hands that area and its arrow icon to a new
 * ExpandLayout. Tapping the edit icon sends that row's model to the GetManageBatch callback given
 * to the constructor, so the owning screen decides what editing does.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminManageBatchModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchoolAdminManageBatchAdapter extends RecyclerView.Adapter<SchoolAdminManageBatchAdapter.MyViewHolder> {

    /**
     * Backing list, held by reference; getItemCount and every bind read it directly, so the
     * owner's changes show only after it notifies the adapter.
     */
    List<SchoolAdminManageBatchModel> manageBatchModelList;
    Context context;
    /**
     * One slot shared by all rows. Each bind and each edit tap overwrites it, so it holds only the
     * most recently touched model.
     */
    SchoolAdminManageBatchModel manageBatchModel;
    GetManageBatch getManageBatch;
    ExpandLayout expandLayout;

    /**
     * Label slot shared by all rows, rebuilt from is_active on every bind.
     */
    String status;

    public SchoolAdminManageBatchAdapter(Context context, List<SchoolAdminManageBatchModel> manageBatchModelList, GetManageBatch getManageBatch) {
        this.context = context;
        this.manageBatchModelList = manageBatchModelList;
        this.getManageBatch = getManageBatch;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,

                                           int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())

                .inflate(R.layout.view_manage_batch, parent, false);



        return new MyViewHolder(itemView);

    }

    @Override

    public void onBindViewHolder(MyViewHolder holder, final int position) {

        manageBatchModel = manageBatchModelList.get(position);

        // Even positions show view1 and odd positions show view2, so position 0 gets view1 and
        // position 3 gets view2. Both views are set each time because a recycled holder keeps the
        // previous row's visibility.
        if (position % 2 == 0) {

            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);

        } else {

            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);

        }

        // A recycled holder may arrive still expanded from an earlier row. The detail area is
        // hidden and the arrow reset to -90 degrees before the new data is shown.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {

            holder.expand_layout.setVisibility(View.GONE);

            holder.drop_down_icon.setRotation(-90);

        }

        // The match ignores case, so "true" or "TRUE" becomes ACTIVE and anything else, such as
        // "false" or "1", becomes DEACTIVE. A null is_active throws NullPointerException here.
        status = manageBatchModel.getIs_active();

        if (status.equalsIgnoreCase("true")){
            status = "ACTIVE";
        } else {
            status = "DEACTIVE";
        }

        holder.tv_class_name.setText(manageBatchModel.getClass_name());

        holder.tv_section_name.setText(manageBatchModel.getSection_name());

        holder.tv_batch_name.setText(manageBatchModel.getBatch_name());

        holder.tv_start_on.setText(manageBatchModel.getStart_dete());

        holder.tv_end_on.setText(manageBatchModel.getEnd_date());

        holder.tv_status.setText(status);




        // The listener is replaced on every bind, so a recycled holder drops the listener from its
        // previous row.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

              // The item is fetched again at tap time because the shared manageBatchModel field by
              // then holds whichever row was bound last, not this one.
              manageBatchModel = manageBatchModelList.get(position);

              getManageBatch.manageBatchListner(manageBatchModel);

            }

        });
    }

    @Override

    public int getItemCount() {

       return manageBatchModelList.size();

    }


    /**
     * Finds the row's views once for each inflated layout. Several ids carry other screens' names,
     * so they must exist in view_manage_batch under exactly those names.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_class_name, tv_section_name, tv_batch_name, tv_start_on,
                tv_end_on, tv_status;
        ImageView iv_edit;

        LinearLayout expand_layout,touch_layout;

        ImageView drop_down_icon;

        View view1, view2, view3, view4;

        public MyViewHolder(View view) {

            super(view);

            tv_class_name= (TextView) view.findViewById(R.id.tv_department);

            tv_section_name= (TextView) view.findViewById(R.id.tv_section_name_manageBatchView);

            tv_batch_name= (TextView) view.findViewById(R.id.tv_teachers_department);

            tv_start_on= (TextView) view.findViewById(R.id.tv_code_department);

            tv_end_on= (TextView) view.findViewById(R.id.tv_hod_department);

            tv_status= (TextView) view.findViewById(R.id.tv_status_department);

            iv_edit= (ImageView) view.findViewById(R.id.iv_edit_department);

            expand_layout= (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_view_students);

            touch_layout= (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_view_students);

            drop_down_icon= (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_view_students);

            view1= view.findViewById(R.id.view1_school_admin_view_students);

            view2= view.findViewById(R.id.view2_school_admin_view_students);

            view3= view.findViewById(R.id.view3_school_admin_view_students);

            view4= view.findViewById(R.id.view4_school_admin_view_students);



            // Each tap builds a new ExpandLayout from this row's detail area and arrow and stores
            // it in the adapter-wide field, replacing the previous one.
            touch_layout.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);

                }

            });
        }
    }

    /**
     * The owning screen implements this callback. It receives the model of the row whose edit icon
     * was tapped.
     */
    public interface GetManageBatch{

        void manageBatchListner(SchoolAdminManageBatchModel manageBatchModel);

    }
}
