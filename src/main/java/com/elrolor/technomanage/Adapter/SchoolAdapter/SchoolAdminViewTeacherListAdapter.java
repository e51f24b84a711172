/*
 * Binds a list of SchoolAdminViewStudentsListModel records into expandable RecyclerView rows for
 * the school admin teacher screen. onCreateViewHolder inflates each row, and MyViewHolder looks up
 * its views once and wires the header tap. onBindViewHolder then fills the row from the model at
 * that position: it blanks fields that hold the text "null", picks a stripe by position, collapses
 * the detail section and loads the photo with Picasso. A tap on the edit icon hands that row's
 * model to the SchoolAdminEditTeacher callback given to the constructor, so the hosting screen
 * decides what editing does.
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
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewStudentsListModel;
import com.elrolor.technomanage.utils.ExpandLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SchoolAdminViewTeacherListAdapter extends RecyclerView.Adapter<SchoolAdminViewTeacherListAdapter.MyViewHolder>  {
   /**
    * Held by reference and read directly by onBindViewHolder and getItemCount, so the adapter sees
    * whatever the caller later puts in this list, but RecyclerView only redraws after a notify
    * call.
    */
   private List<SchoolAdminViewStudentsListModel> itemList;
   Context context;
    /**
     * Receives the row's model when its edit icon is tapped.
     */
    SchoolAdminEditTeacher school_admin_edit_teacher;
    /**
     * Holds the ExpandLayout built by the most recent header tap in any row; each tap replaces it,
     * and nothing else in the adapter reads it.
     */
    ExpandLayout expandLayout;

    public SchoolAdminViewTeacherListAdapter( Context context, List<SchoolAdminViewStudentsListModel> itemList, SchoolAdminEditTeacher school_admin_edit_teacher) {
       this.itemList = itemList;
       this.context=context;
        this.school_admin_edit_teacher =school_admin_edit_teacher;
   }
    /**
     * Implemented by the hosting screen; editTeacherListner receives the model of the row whose
     * edit icon was tapped.
     */
    public interface SchoolAdminEditTeacher {
        void editTeacherListner(SchoolAdminViewStudentsListModel schoolAdminViewStudentsListModel);
    }

   /**
    * Caches one row's view references so binding never searches the view tree again; view1 and
    * view2 are the alternating stripes swapped by position, while view3 and view4 are looked up
    * but not changed here.
    */
   public class MyViewHolder extends RecyclerView.ViewHolder {
       public TextView first_name,last_name,grade_section,gender,mobile_no,email,login_name, password,tv_is_active,tv_full_name;
      ImageView iv_edit,iv_delete,img_pic;
       LinearLayout expand_layout,touch_layout;
       ImageView drop_down_icon;
       View view1,view2,view3,view4;

       public MyViewHolder(View view) {
           super(view);
           view1=view.findViewById(R.id.view1_school_admin_view_teacher);
           view2=view.findViewById(R.id.view2_school_admin_view_teacher);
           view3=view.findViewById(R.id.view3_school_admin_view_teacher);
           view4=view.findViewById(R.id.view4_school_admin_view_teacher);
           first_name = (TextView) view.findViewById(R.id.tv_first_name_fragment_school_admin_view_teacher);
           last_name= (TextView) view.findViewById(R.id.tv_last_name_fragment_school_admin_view_teacher);
           tv_full_name= (TextView) view.findViewById(R.id.tv_full_name_view_fragment_school_admin_view_teacher);
           grade_section = (TextView) view.findViewById(R.id.tv_grade_section_view_fragment_school_admin_view_teacher);
           gender = (TextView) view.findViewById(R.id.tv_gender_fragment_school_admin_view_teacher);
           mobile_no = (TextView) view.findViewById(R.id.tv_mobile_no_fragment_school_admin_view_teacher);
           img_pic=(ImageView)view.findViewById(R.id.iv_image_view_fragment_school_admin_view_teacher);
           email = (TextView) view.findViewById(R.id.tv_email_fragment_school_admin_view_teacher);
           login_name = (TextView) view.findViewById(R.id.tv_login_name_view_fragment_school_admin_view_teacher);
           password = (TextView) view.findViewById(R.id.tv_password_fragment_school_admin_view_teacher);
           iv_edit=view.findViewById(R.id.iv_edit_schoolAdminViewTeacherAdapter);
           iv_delete=view.findViewById(R.id.iv_delete_schoolAdminViewTeacherAdapter);
           tv_is_active = (TextView) view.findViewById(R.id.tv_is_active_view_fragment_school_admin_view_teacher);
           expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_view_teacher);
           touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_view_teacher);
           drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_view_teacher);
           // Set once per holder rather than on every bind, so a recycled row keeps a single
           // listener; each tap builds an ExpandLayout over this holder's bottom layout and
           // drop-down icon, using the row's own context.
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
       // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
       // lets the row's layout params apply.
       View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_school_admin_view_teacher_manage_teacher, parent, false);
       return new MyViewHolder(itemView);
   }

    @Override
   public void onBindViewHolder(MyViewHolder holder, final int position) {
        SchoolAdminViewStudentsListModel modelTeacher = itemList.get(position);
        // Positions 1, 3, 5 (even when counted from one) show view1, and positions 0, 2, 4 show
        // view2; for position 0, (0+1)%2 is 1, so view2 is shown.
        if ((position + 1) % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        String grade_section=modelTeacher.getGrade_section();
        String gender=modelTeacher.getGender();
        String email=modelTeacher.getEmail();

        String login_name=modelTeacher.getLogin_name();
        String password=modelTeacher.getPassword();
        String first_name=modelTeacher.getF_name();
        String last_name=modelTeacher.getL_name();
        String mobile_no=modelTeacher.getMobile_no();
        String is_active=modelTeacher.getIs_active();

        // Values that arrive as the literal text "null" are shown as empty text instead.
        if(grade_section.equals("null")) grade_section="";
        if(gender.equals("null")) gender="";
        if(email.equals("null")) email="";
        if(login_name.equals("null")) login_name="";
        if(password.equals("null")) password="";
        if(first_name.equals("null")) first_name="";
        if(last_name.equals("null")) last_name="";
        // Built after the names are blanked, so trim drops the joining space when one part is
        // empty: an empty first name and last name "K" give " K", which is shown as "K".
        String full_name=(first_name+" "+last_name).trim();
        if(mobile_no.equals("null")) mobile_no="";
        if(is_active.equals("null")) is_active="";

       holder.tv_full_name.setText(full_name);
       holder.first_name.setText(first_name);
       holder.last_name.setText(last_name);
       holder.grade_section.setText(grade_section);
       holder.gender.setText(gender);
       holder.email.setText(email);
       holder. login_name.setText(login_name);
       holder. password.setText(password);
       holder.mobile_no.setText(mobile_no);
       holder.tv_is_active.setText(is_active);

       String photo=modelTeacher.getPhoto();
        // Rows are recycled, so a holder left expanded by an earlier item is collapsed here and
        // its icon is turned back to -90 degrees; otherwise a newly bound item could appear
        // already open.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
        // The nav_header_icon drawable is shown in img_pic until the photo at this URL has loaded.
        Picasso.with(context).load(photo).placeholder(R.drawable.nav_header_icon).into(holder.img_pic);

        // Reassigned on every bind so the click uses the position of the item currently shown; the
        // model is read again from itemList at click time and passed to the callback.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolAdminViewStudentsListModel model = itemList.get(position);
                school_admin_edit_teacher.editTeacherListner(model);
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


       }

    @Override
    public int getItemCount() {
       return itemList.size();
   }
}
