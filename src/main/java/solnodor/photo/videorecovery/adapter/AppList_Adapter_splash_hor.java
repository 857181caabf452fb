/*
 * Shows a RecyclerView of app entries, sizing each row's container to half the screen width and
 * filling it with a name and a Glide-loaded icon. Three parallel lists passed to the constructor
 * (links, icon sources, names) share indexes, and only the link list sets the item count. Tapping
 * a row opens its link with an ACTION_VIEW intent.
 */
package solnodor.photo.videorecovery.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import solnodor.photo.videorecovery.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppList_Adapter_splash_hor extends RecyclerView.Adapter<AppList_Adapter_splash_hor.MyViewHolder> {
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    SparseBooleanArray mSparseBooleanArray, mSparseBooleanArray1;
    int width;
    private static LayoutInflater inflater = null;
    private Context context;

    public AppList_Adapter_splash_hor(Context context, ArrayList<String> griddata, ArrayList<String> adm, ArrayList<String> title) {
        this.context = context;
        // The lists are kept by reference; the second argument holds the icons and the fourth the
        // names.
        dLink = griddata;
        dName = title;
        dIcon = adm;
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_appstore_splash_hor, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The context must be an Activity, since the cast is needed to reach the window manager;
        // any other context throws ClassCastException on the first bind.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Half the screen width per row, so two rows span the screen: on a 1080-pixel-wide display
        // each container becomes 540 pixels. The width is written into the existing layout params
        // and takes effect when the row is laid out.
        int perimage_width = (metrics.widthPixels) / 2;
        holder.lin1.getLayoutParams().width = perimage_width;

        holder.txtname.setText(dName.get(position));
        holder.txtname.setSelected(true);

        // Glide shows the launcher icon while the image loads; there is no cross-fade here.
        Glide.with(context).load(dIcon.get(position))
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imgIcon);

        // Tapping opens the link for the captured position; with no app to handle it, the
        // ActivityNotFoundException is caught and a long toast is shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(dLink.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        System.gc();
    }

    @Override
    public int getItemCount() {
        return dLink.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public LinearLayout lin1;
        public ImageView imgIcon, imgIcon1;
        public TextView txtname, txtname1;
        TextView text;

        public MyViewHolder(View view) {
            super(view);
            // Not yet bound, so this records RecyclerView.NO_POSITION (-1).
            position = getAdapterPosition();
            lin1 = (LinearLayout) view.findViewById(R.id.lin1);
            imgIcon = (ImageView) view.findViewById(R.id.imglogo);
            txtname = (TextView) view.findViewById(R.id.txtname);
        }
    }
}
