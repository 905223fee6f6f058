/*
 * Binds rows for MainActivity's list in two modes, chosen by screen. When screen is negative, each
 * row is one Content entry showing its logo, title and a type label. Index 0 shows the section
 * headers, and later rows are marked as bonus. A tap reopens MainActivity with the row's index.
 * When screen is set, the rows are the images from that entry's getScreens, and a tap opens
 * InstructionsActivity with the same index. Every tap also requests an ad.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.squareup.picasso.Picasso;

public class PanelAdapter extends RecyclerView.Adapter<PanelAdapter.ViewHolder> {

    private Context context;
    private Activity activity;
    private Content[] datas;
    private LayoutInflater layoutInflater;
    /**
     * A negative value lists the entries themselves, and a non-negative value is the index into
     * datas whose screens are listed.
     */
    private int screen;

    PanelAdapter(Context context, Activity activity, Content[] datas, int screen) {
        this.context = context;
        this.activity = activity;
        this.datas = datas;
        this.screen = screen;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.panel_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Any exception thrown while binding is caught and ignored, so the row keeps whatever a
        // reused holder last displayed.
        try {
            if (screen >= 0) {
                // Picasso loads each image asynchronously into the holder's ImageView, indexed by
                // the row position in the selected entry's screens.
                Picasso.with(context).load(datas[screen].getScreens()[position]).into(holder.image);
                holder.title.setVisibility(View.GONE);
                holder.status.setVisibility(View.GONE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InstructionsActivity.class);
                        context.startActivity(intent.putExtra("id", screen));

                        Appodeal.show(activity, 3);
                    }
                });
            } else {
                Content content = datas[position];
                Picasso.with(context).load(content.getLogo()).into(holder.image);

                // Only the entry at index 0 shows the two section headers, and a reused row hides
                // them again.
                if (position == 0) {
                    holder.titleBonus.setVisibility(View.VISIBLE);
                    holder.titleContent.setVisibility(View.VISIBLE);
                } else {
                    holder.titleBonus.setVisibility(View.GONE);
                    holder.titleContent.setVisibility(View.GONE);
                }

                holder.title.setText(content.getTitle());

                // The label is built from an optional bonus line plus a type name. For example,
                // position 2 with type "skin" gives "*" + bonus text + "*\n" + skin text.
                String buf = "";

                if (position != 0) {
                    buf = "*" + context.getString(R.string.bonus) + "*" + "\n";
                }

                // Any type other than "mod" or "skin" gets the map label. A null type throws
                // NullPointerException in a String switch, and the outer catch swallows it.
                switch (content.getType()) {
                    case "mod":
                        buf = buf + context.getString(R.string.mod);
                        break;
                    case "skin":
                        buf = buf + context.getString(R.string.skin);
                        break;
                    default:
                        buf = buf + context.getString(R.string.map);
                        break;
                }

                holder.status.setText(buf);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MainActivity.class);
                        // position is captured at bind time, and each rebind installs a fresh
                        // listener with the row's current index.
                        context.startActivity(intent.putExtra("id", position));

                        if (position != 0) {
                            Appodeal.show(activity, 128);
                        } else
                            Appodeal.show(activity, 3);
                    }
                });
            }
        } catch (Exception e) {}
    }

    @Override
    public int getItemCount() {
        // In screen mode the count comes from the selected entry's screens, not from the number of
        // entries.
        if (screen >= 0)
            return datas[screen].getScreens().length;
        else
            return datas.length;
    }

    /**
     * Holds one row's views. titleContent and titleBonus are changed only in list mode.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView status;
        TextView titleContent;
        TextView titleBonus;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            status = itemView.findViewById(R.id.status);

            titleContent = itemView.findViewById(R.id.titleContent);
            titleBonus = itemView.findViewById(R.id.titleBonus);
        }
    }
}
