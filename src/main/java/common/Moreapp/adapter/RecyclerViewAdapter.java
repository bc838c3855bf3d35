/*
 * Binds a list of SponsorAdItem to item_tile tiles and opens an item's link through
 * AppUtils.launchUrl when its tile is tapped. The nested TileHolder treats the whole inflated tile
 * as a TextView, and HomeViewAdapter reuses both that holder and the layout for the match grid.
 */
package common.Moreapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormero.crictez.live.streaming.R;

import common.Moreapp.adapter.config.AppUtils;
import common.Moreapp.model.SponsorAdItem;

import java.util.ArrayList;

/**
 * The more-apps grid: a tile per sponsor app with its title; a tap opens the app's link.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.TileHolder> {

    private final Context mContext;
    /**
     * Empty until setList is called; setList swaps in the caller's list and redraws all tiles.
     */
    private ArrayList<SponsorAdItem> mSponsorAdItems = new ArrayList<SponsorAdItem>();

    public RecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<SponsorAdItem> sponsorAdItems) {
        mSponsorAdItems = sponsorAdItems;
        notifyDataSetChanged();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        final SponsorAdItem item = mSponsorAdItems.get(position);
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is parsed into a Uri and started as an ACTION_VIEW intent from the
                // adapter's context.
                AppUtils.launchUrl(mContext, item.getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSponsorAdItems.size();
    }

    /**
     * A tile of the grids, item_tile.
     */
    public static class TileHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public TileHolder(View itemView) {
            super(itemView);
            // The cast needs item_tile's root view to be a TextView. The holder keeps no other
            // views.
            title = (TextView) itemView;
        }
    }
}
