/*
 * Binds a list of MatchLiveItem to grid tiles, reusing the more-apps TileHolder and the item_tile
 * layout, and passes a tap on a tile to the registered IMatchClic. The owner hands in the list
 * through setList, which replaces it and redraws every tile. The callback has to be registered
 * before any tile is tapped, because onClick calls it directly.
 */
package com.tormero.crictez.live.streaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormero.crictez.live.streaming.R;
import com.tormero.crictez.live.streaming.model.MatchLiveItem;

import common.Moreapp.adapter.RecyclerViewAdapter.TileHolder;

import java.util.ArrayList;

/**
 * The home grid: a tile per match with its title; a tap hands that match to IMatchClic.
 */
public class HomeViewAdapter extends RecyclerView.Adapter<TileHolder> {

    public interface IMatchClic {
        void onMatchClick(int pos, MatchLiveItem item);
    }

    private final Context mContext;
    /**
     * Starts empty, so getItemCount is zero until setList is called. setList keeps the caller's
     * list object itself.
     */
    private ArrayList<MatchLiveItem> mMatchLiveItems = new ArrayList<MatchLiveItem>();
    private IMatchClic mIMatchClic;

    public HomeViewAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<MatchLiveItem> matchLiveItems) {
        mMatchLiveItems = matchLiveItems;
        notifyDataSetChanged();
    }

    public void setIMatchClic(IMatchClic iMatchClic) {
        mIMatchClic = iMatchClic;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, final int position) {
        // The item and the position are captured when the tile is bound, so the callback gets the
        // values this tile was last bound with.
        final MatchLiveItem item = mMatchLiveItems.get(position);
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIMatchClic.onMatchClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMatchLiveItems.size();
    }
}
