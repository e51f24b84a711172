/*
 * Shows SuperAdminManageProjectModel projects as cards with a name and a photo loaded through
 * Picasso. Tapping a card passes that project's id and name to the ResourceData callback given to
 * the constructor. The photo address is built by dropping the first two characters of the stored
 * photo string and appending the rest to AppConstant.img_domain. A null or too-short value shows
 * the no_image drawable instead. The field superAdminManageProjectModel is shared scratch state,
 * overwritten by every bind and every click.
 */
package com.elrolor.technomanage.Adapter.studentAdapter;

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

public class StudentViewResourceAdapter extends RecyclerView.Adapter<StudentViewResourceAdapter.MyViewHolder> {
    Context context;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    /**
     * Callback the caller implements. It receives the id and name of the card that was tapped.
     */
    public interface ResourceData {
        void resourceDataListner(String project_id, String project_name);
    }
    ResourceData resourceData;

    public StudentViewResourceAdapter(Context context, List<SuperAdminManageProjectModel> superAdminManageProjectModelList, ResourceData resourceData) {
        this.context = context;
        this.superAdminManageProjectModelList = superAdminManageProjectModelList;
        // Starts as an empty model. The first bind or click replaces it with a list entry.
        superAdminManageProjectModel = new SuperAdminManageProjectModel();
        this.resourceData = resourceData;
    }


    @Override
    public StudentViewResourceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_resource_layout, parent, false);
        return new StudentViewResourceAdapter.MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(StudentViewResourceAdapter.MyViewHolder holder, int position) {
        superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
        holder.tv_project_name.setText(superAdminManageProjectModel.getProject_name());
        String photo = superAdminManageProjectModel.getPhoto();
        // Fewer than two characters leaves no relative path to load. cancelRequest stops a load
        // still pending from an earlier row on this recycled ImageView, so that load cannot later
        // overwrite the no_image drawable.
        if (photo == null || photo.length() < 2) {
            Picasso.with(context).cancelRequest(holder.iv_project_photo);
            holder.iv_project_photo.setImageResource(R.drawable.no_image);
        } else {
            // Keeps everything from index 2 on. For example, a 9-character photo string leaves its
            // last 7 characters, which are then appended to the domain.
            String relative_path = photo.substring(2, photo.length());
            String download_path = AppConstant.img_domain + relative_path;
            // Shows load_image while the image downloads and no_image if the load fails. Picasso's
            // into() also replaces any earlier request made for the same ImageView.
            Picasso.with(context).load(download_path).placeholder(R.drawable.load_image).error(R.drawable.no_image).into(holder.iv_project_photo);
        }
        // The listener is replaced on each bind. On a tap it reads the list entry again at the
        // position captured at bind time.
        holder.lnr_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
                String project_id = superAdminManageProjectModel.getProject_id();
                String project_name = superAdminManageProjectModel.getProject_name();
                // The callback only passes values on; what happens after a tap is up to the
                // caller.
                resourceData.resourceDataListner(project_id,project_name);

            }
        });
    }

    @Override
    public int getItemCount() {
        return superAdminManageProjectModelList.size();
    }

    /**
     * Holds the title, image and card container of one inflated resource card, each found once by
     * id.
     */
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
}
