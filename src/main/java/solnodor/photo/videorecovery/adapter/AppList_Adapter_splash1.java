/*
 * Shows a RecyclerView list of app entries, each with a name and an icon loaded by Glide, and
 * opens the entry's link with an ACTION_VIEW intent when its row is tapped. The constructor takes
 * three parallel lists that share indexes: links, icon sources and names. Only the link list sets
 * the item count, so the other two must be at least as long. onCreateViewHolder inflates a row,
 * MyViewHolder looks up its views once, and onBindViewHolder fills them for a position and
 * attaches the tap handler.
 */
package solnodor.photo.videorecovery.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import solnodor.photo.videorecovery.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppList_Adapter_splash1 extends RecyclerView.Adapter<AppList_Adapter_splash1.MyViewHolder> {
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    SparseBooleanArray mSparseBooleanArray;
    int width;
    private static LayoutInflater inflater = null;
    private Context context;

    public AppList_Adapter_splash1(Context context, ArrayList<String> griddata, ArrayList<String> adm, ArrayList<String> title) {
        this.context = context;
        // The caller's lists are kept by reference, not copied; note that the second argument
        // feeds the icons and the fourth the names.
        dLink = griddata;
        dName = title;
        dIcon = adm;
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_appstore_splash, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtname.setText(dName.get(position));
        // If the layout ellipsizes this label as a marquee, selecting it is what lets a long name
        // scroll.
        holder.txtname.setSelected(true);

        // Glide shows the launcher icon while the image loads and cross-fades the loaded icon in.
        Glide.with(context).load(dIcon.get(position))
                .placeholder(R.mipmap.ic_launcher).crossFade()
                .into(holder.imgIcon);
        // The listener captures the position it was bound with; if no installed app can view the
        // link, the ActivityNotFoundException is caught and a toast is shown instead of crashing.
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
        public ImageView imgIcon;
        public TextView txtname;

        public MyViewHolder(View view) {
            super(view);
            // The holder is not yet attached to a position here, so this stores
            // RecyclerView.NO_POSITION (-1).
            position = getAdapterPosition();
            imgIcon = (ImageView) view.findViewById(R.id.imglogo);
            txtname = (TextView) view.findViewById(R.id.txtname);
        }
    }

}
