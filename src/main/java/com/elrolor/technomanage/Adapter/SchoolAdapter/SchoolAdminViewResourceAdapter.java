/*
 * Shows projects (SuperAdminManageProjectModel) as tappable cards, each with a name and a photo
 * fetched by Picasso. Tapping a card reports that project's id and name to the ResourceData
 * listener given at construction. onBindViewHolder fills each card and attaches its click handler,
 * and the host reacts through resourceDataListner. The list reference is kept as passed, so its
 * size and contents at bind time decide what appears.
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
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SchoolAdminViewResourceAdapter extends RecyclerView.Adapter<SchoolAdminViewResourceAdapter.MyViewHolder> {

    Context context;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    /**
     * Scratch reference to the model being bound or clicked. The instance created in the
     * constructor is replaced on the first bind or click.
     */
    SuperAdminManageProjectModel superAdminManageProjectModel;
    ResourceData resourceData;

    /**
     * Implemented by the host screen to receive the project chosen from a card.
     */
    public interface ResourceData {
        void resourceDataListner(String project_id, String project_name);
    }

    public SchoolAdminViewResourceAdapter(Context context, List<SuperAdminManageProjectModel> superAdminManageProjectModelList, ResourceData resourceData) {
        this.context = context;
        this.superAdminManageProjectModelList = superAdminManageProjectModelList;
        superAdminManageProjectModel = new SuperAdminManageProjectModel();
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
    public SchoolAdminViewResourceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_resource_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SchoolAdminViewResourceAdapter.MyViewHolder holder, final int position) {

        superAdminManageProjectModel = superAdminManageProjectModelList.get(position);

        holder.tv_project_name.setText(superAdminManageProjectModel.getProject_name());
        String path = superAdminManageProjectModel.getPhoto();
        // A path shorter than two characters has nothing left after the prefix that is dropped
        // below, so it gets the fallback image. The pending Picasso request on this view is
        // canceled so that a load started for the row's earlier content cannot replace the
        // fallback.
        if (path == null || path.length() < 2) {
            Picasso.with(context).cancelRequest(holder.iv_project_photo);
            holder.iv_project_photo.setImageResource(R.drawable.no_image);
        } else {
            // drop the leading two-character prefix of the stored path
            path = path.substring(2, path.length());
            // The remainder is joined directly to AppConstant.img_domain; a stored "xy/photo.png"
            // loads img_domain + "/photo.png".
            path = AppConstant.img_domain + path;

            // The load_image drawable shows while the download runs, and no_image replaces it if
            // the download fails.
            Picasso.with(context).load(path)
                    .placeholder(R.drawable.load_image)
                    .error(R.drawable.no_image)
                    .into(holder.iv_project_photo);
        }

        holder.lnr_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the list at the position captured when the row was bound, rather than
                // using the shared field, which by then may hold another row's model.
                superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
                String project_id = superAdminManageProjectModel.getProject_id();
                String project_name = superAdminManageProjectModel.getProject_name();
                resourceData.resourceDataListner(project_id, project_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return superAdminManageProjectModelList.size();
    }
}
