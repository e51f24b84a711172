/*
 * Shows projects as cards with a name and a photo, loading the photo through Picasso from
 * AppConstant.img_domain plus a trimmed stored path. A tap on a card passes that project's id and
 * name to the ResourceData callback given to the constructor. The superAdminManageProjectModel
 * field is shared scratch state that each bind and click overwrites.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SuperAdminViewResourceAdapter extends RecyclerView.Adapter<SuperAdminViewResourceAdapter.MyViewHolder> {
    Context context;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    /**
     * Receives tap events; it is stored as given and called on every card click.
     */
    ResourceData resourceData;

    public SuperAdminViewResourceAdapter(Context context, List<SuperAdminManageProjectModel> superAdminManageProjectModelList
            ,ResourceData resourceData) {
        this.context = context;
        this.superAdminManageProjectModelList = superAdminManageProjectModelList;
        // Placeholder value only, since each bind replaces it with the model at that position.
        this.superAdminManageProjectModel = new SuperAdminManageProjectModel();
        this.resourceData = resourceData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_resource_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperAdminViewResourceAdapter.MyViewHolder holder, final int position) {
        superAdminManageProjectModel =  superAdminManageProjectModelList.get(position);

        holder.tv_project_name.setText(superAdminManageProjectModel.getProject_name());

        // A null photo or one shorter than two characters shows no_image. Otherwise, for
        // example, "xyphoto.jpg" becomes "photo.jpg".
        String photo  =superAdminManageProjectModel.getPhoto();
        if (photo == null || photo.length() < 2) {
            // Cancelling any pending load into this ImageView stops an image requested for an
            // earlier row from landing on a recycled view after the no_image drawable is set.
            Picasso.with(context).cancelRequest(holder.iv_project_photo);
            holder.iv_project_photo.setImageResource(R.drawable.no_image);
        } else {
            // Drop the two-character prefix of the stored path
            photo = photo.substring(2,photo.length());
            // The trimmed path is appended to the upload base, AppConstant.img_domain.
            String photo_path = AppConstant.img_domain+photo;
            // load_image shows while the download runs, and no_image replaces it if the load
            // fails.
            Picasso.with(context)
                    .load(photo_path)
                    .placeholder(R.drawable.load_image)
                    .error(R.drawable.no_image)
                    .into(holder.iv_project_photo);
        }

        holder.lnr_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is fetched again at click time because the shared field holds
                // whichever row was bound last, not necessarily this one.
                superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
                String project_id = superAdminManageProjectModel.getProject_id();
                String project_name = superAdminManageProjectModel.getProject_name();
                resourceData.resourceDataListner(project_id,project_name);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The size of the supplied list is read directly, so changes to that list show up after
        // the adapter is notified.
        return superAdminManageProjectModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_project_name;
        ImageView iv_project_photo;
        LinearLayout lnr_parent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_project_name = itemView.findViewById(R.id.title);
            iv_project_photo  =itemView.findViewById(R.id.list_image);
            lnr_parent = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Implemented by the hosting screen to react when a project card is tapped.
     */
    public interface ResourceData {
        public void resourceDataListner(String  project_id ,String  project_name );
    }
}
