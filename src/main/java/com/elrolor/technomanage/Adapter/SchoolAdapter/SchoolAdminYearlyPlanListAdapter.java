/*
 * Shows yearly plan entries as striped, expandable RecyclerView rows. MyViewHolder finds each
 * row's views once and wires the header tap to build an ExpandLayout. onBindViewHolder writes the
 * session number, assignment number, topic and sub-topic from the model at that position,
 * alternates the stripes and collapses any detail section left open by a recycled row. The list is
 * passed in once by the constructor and read directly for both binding and the item count.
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
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminYearlyPlanListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchoolAdminYearlyPlanListAdapter extends RecyclerView.Adapter<SchoolAdminYearlyPlanListAdapter.MyViewHolder> {

   private List<SchoolAdminYearlyPlanListModel> itemList;
    /**
     * Holds the ExpandLayout from the latest header tap in any row; each tap replaces it.
     */
    ExpandLayout expandLayout;


   public class MyViewHolder extends RecyclerView.ViewHolder {
       public TextView session_no,assignment_no,classes,topic,sub_topic;
       LinearLayout expand_layout,touch_layout;
       ImageView drop_down_icon;
       /**
        * view1 and view2 are swapped by row parity in onBindViewHolder; view3 and view4 are looked
        * up but left unchanged.
        */
       View view1,view2,view3,view4;

       public MyViewHolder(View view) {
           super(view);
           session_no = (TextView) view.findViewById(R.id.tv_session_no_view_fragment_school_admin_yearly_plan);
           assignment_no = (TextView) view.findViewById(R.id.tv_assignment_no_view_fragment_school_admin_yearly_plan);
           topic = (TextView) view.findViewById(R.id.tv_topic_fragment_school_admin_yearly_plan);
           sub_topic = (TextView) view.findViewById(R.id.tv_sub_topic_fragment_school_admin_yearly_plan);
           classes = (TextView) view.findViewById(R.id.tv_classes_fragment_school_admin_yearly_plan);
           expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_yearly_plan);
           touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_yearly_plan);
           drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_yearly_plan);
           view1=view.findViewById(R.id.view1_school_admin_yearly_plan);
           view2=view.findViewById(R.id.view2_school_admin_yearly_plan);
           view3=view.findViewById(R.id.view3_school_admin_yearly_plan);
           view4=view.findViewById(R.id.view4_school_admin_yearly_plan);

           // Set once per holder, so recycling does not stack listeners; the tap builds an
           // ExpandLayout over this row's bottom layout and drop-down icon.
           touch_layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
               }
           });
       }
   }


   public SchoolAdminYearlyPlanListAdapter(List<SchoolAdminYearlyPlanListModel> itemList) {
       this.itemList = itemList;
   }

    @Override
   public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragement_school_admin_yearly_plan, parent, false);

       return new MyViewHolder(itemView);
   }

    @Override
   public void onBindViewHolder(MyViewHolder holder, int position) {
        SchoolAdminYearlyPlanListModel model = itemList.get(position);
       // Same parity as the other list screens: position 0 gives (0+1)%2 = 1 and shows view2, and
       // position 1 gives 0 and shows view1.
       if((position+1)%2==0){
           holder.view1.setVisibility(View.VISIBLE);
           holder.view2.setVisibility(View.GONE);
       }else{
           holder.view2.setVisibility(View.VISIBLE);
           holder.view1.setVisibility(View.GONE);
       }
        holder.session_no.setText(model.getSession_no());
       holder.assignment_no.setText(model.getAssignment_no());
       holder.topic.setText(model.getTopic());
       holder.sub_topic.setText(model.getSub_topic());
       // A recycled holder may still be expanded from a previous item, so the bind collapses it
       // and resets the icon to -90 degrees.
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
