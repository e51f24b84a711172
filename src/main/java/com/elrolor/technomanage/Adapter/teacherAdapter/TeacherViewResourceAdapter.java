/*
 * Shows project resources as a list of cards, each with the project name and a photo fetched with
 * Picasso from AppConstant.img_domain plus a trimmed file name. The constructor takes the context
 * for Picasso, the project list and a ResourceData callback. Tapping a card sends that project's
 * id and name to the callback. The superAdminManageProjectModel field is scratch state that every
 * bind and every tap overwrites, so it only holds whichever item was touched last.
 */
package com.elrolor.technomanage.Adapter.teacherAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TeacherViewResourceAdapter extends RecyclerView.Adapter<TeacherViewResourceAdapter.MyViewHolder>{
    Context context ;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    /**
     * Receives the id and name of the tapped project, not the model itself.
     */
    public interface ResourceData{
        void resourceDataListner(String project_id,String project_name);
    }
    ResourceData resourceData;

    public TeacherViewResourceAdapter (Context context, List<SuperAdminManageProjectModel> superAdminManageProjectModelList,ResourceData resourceData){
        this.context = context;
        this.superAdminManageProjectModelList = superAdminManageProjectModelList;
        this.superAdminManageProjectModel = new SuperAdminManageProjectModel();
        this.resourceData = resourceData;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_project_name;
        ImageView iv_project_photo;
        LinearLayout lnr_parent;
        public MyViewHolder(View view) {
            super(view);
            tv_project_name = (TextView) view.findViewById(R.id.title);
            iv_project_photo = (ImageView) view.findViewById(R.id.list_image);
            lnr_parent = (LinearLayout) view.findViewById(R.id.card);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_resource_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Writes the shared field rather than a local, so afterwards its value belongs to the last
        // position bound.
        superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
        holder.tv_project_name.setText(superAdminManageProjectModel.getProject_name());
        String file = superAdminManageProjectModel.getPhoto();

        // Drops the first two characters of the stored photo name. For example, "xyabc.jpg"
        // becomes "abc.jpg". A null photo or one shorter than two characters shows no_image.
        if (file == null || file.length() < 2) {
            // Cancelling first stops a Picasso load started for the item this recycled holder
            // showed before from replacing no_image when it finishes.
            Picasso.with(context).cancelRequest(holder.iv_project_photo);
            holder.iv_project_photo.setImageResource(R.drawable.no_image);
        } else {
            // A name of exactly two characters, such as "ab", leaves an empty string here, so the
            // path becomes img_domain alone.
            file = file.substring(2,file.length());

            String path = AppConstant.img_domain+file;

            Picasso.with(context)
                    .load(path)
                    .placeholder(R.drawable.load_image) // Placeholder, optional
                    .error(R.drawable.no_image) // Error image, optional
                    .into(holder.iv_project_photo);
        }

        holder.lnr_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the model again at tap time instead of using the field, because the field
                // may by now hold another row's model.
                superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
                String project_id = superAdminManageProjectModel.getProject_id();
                String project_name = superAdminManageProjectModel.getProject_name();

                resourceData.resourceDataListner(project_id,project_name);

            }
        });


    }
    @Override
    public int getItemCount() {
        return superAdminManageProjectModelList.size();
    }
}
