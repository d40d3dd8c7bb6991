/*
 * Binds a list of plans into cards and tracks one selected row in index. A card tap stores its
 * position and redraws every row. The row whose position equals index is drawn as selected, and on
 * each such bind it reports its name, time and integer amount through paymentData. Either arrow
 * icon passes the position and the whole list to openDialog.
 */
package com.melvitix.rdmapp.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.model.Plan_Model;

import java.util.ArrayList;

/**
 * Plan list for the Logo, Media and Website products. productName picks the highlight colour and
 * whether the first row is badged.
 */
class PlanAdapter extends RecyclerView.Adapter {
    ArrayList<Plan_Model> Plan_Models;
    private Context ctx;
    /**
     * -1 means no row is selected. Only a card tap changes it, and every bind compares against it,
     * so at most one row is drawn as selected.
     */
    int index = -1;
    OpenDialog openDialog;
    String productName;
    paymentData paymentData;

    /**
     * Keeps the caller's list reference; getItemCount reads its size on each call.
     */
    public PlanAdapter(String productName, Context context, ArrayList<Plan_Model> Plan_Models, OpenDialog openDialog, paymentData paymentData) {
        this.Plan_Models = Plan_Models;
        ctx = context;
        this.openDialog = openDialog;
        this.productName = productName;
        this.paymentData = paymentData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_visiting_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.plan_name.setText(Plan_Models.get(position).getPlanName());
        viewHolder.plan_time.setText(Plan_Models.get(position).getPlanTime());
        viewHolder.plan_amount.setText(ctx.getResources().getString(R.string.rs) + " " + Plan_Models.get(position).getPlanAmount());

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = position;
                // A full rebind is needed so the previously selected row also repaints white.
                // Updating only the tapped item would leave the old row highlighted.
                notifyDataSetChanged();
            }
        });

        // The badge is hidden on each bind and shown only on row 0, so a recycled holder drops it.
        viewHolder.popular.setVisibility(View.INVISIBLE);
        // Only Logo and Website badge row 0; for Media no row gets a badge.
        if (productName.equals("Logo")) {
            if (position == 0) {
                viewHolder.popular.setVisibility(View.VISIBLE);
            }
        } else if (productName.equals("Website")) {
            if (position == 0) {
                viewHolder.popular.setVisibility(View.VISIBLE);
            }
        }


        // Example: with three plans, tapping row 1 sets index to 1. On the rebind, rows 0 and 2
        // take the white branch and row 1 takes the coloured one.
        if (index == position) {
            if (productName.equals("Logo")) {
                viewHolder.cardView.setCardBackgroundColor(ctx.getResources().getColor(R.color.dark_blue));
            } else if (productName.equals("Media")) {
                viewHolder.cardView.setCardBackgroundColor(ctx.getResources().getColor(R.color.pink));
            } else if (productName.equals("Website")) {
                viewHolder.cardView.setCardBackgroundColor(ctx.getResources().getColor(R.color.dark_blue_diff));
            }
            // Runs on every bind of the selected row, for example when it scrolls back into view,
            // so the receiver can get the same plan more than once. Integer.parseInt throws
            // NumberFormatException if the amount is not a plain integer such as "999.50".
            paymentData.sendData(Plan_Models.get(position).getPlanName(),Plan_Models.get(position).getPlanTime(),Integer.parseInt(Plan_Models.get(position).getPlanAmount()));
            // The white arrow shows on the coloured card and the blue arrow on the white card.
            // Both open the same dialog.
            viewHolder.plan_intent_blue.setVisibility(View.INVISIBLE);
            viewHolder.plan_intent_white.setVisibility(View.VISIBLE);
            viewHolder.plan_name.setTextColor(ctx.getResources().getColor(R.color.white));
            viewHolder.plan_time.setTextColor(ctx.getResources().getColor(R.color.white));
            viewHolder.plan_amount.setTextColor(ctx.getResources().getColor(R.color.white));
        } else {
            viewHolder.cardView.setCardBackgroundColor(ctx.getResources().getColor(R.color.white));
            viewHolder.plan_name.setTextColor(ctx.getResources().getColor(R.color.blue));
            viewHolder.plan_amount.setTextColor(ctx.getResources().getColor(R.color.fullgray));
            viewHolder.plan_time.setTextColor(ctx.getResources().getColor(R.color.gray));
            viewHolder.plan_intent_blue.setVisibility(View.VISIBLE);
            viewHolder.plan_intent_white.setVisibility(View.INVISIBLE);
        }

        viewHolder.plan_intent_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.openDialog(position, Plan_Models);

            }
        });

        viewHolder.plan_intent_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.openDialog(position, Plan_Models);

            }
        });


    }


    @Override
    public int getItemCount() {
        return Plan_Models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView plan_name, plan_time, plan_amount;
        ImageView plan_intent_white, plan_intent_blue, popular;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            plan_name = itemView.findViewById(R.id.Plan_Name);
            plan_amount = itemView.findViewById(R.id.Plan_Amount);
            plan_time = itemView.findViewById(R.id.Plan_Time);
            plan_intent_blue = itemView.findViewById(R.id.plan_intent_blue);
            plan_intent_white = itemView.findViewById(R.id.plan_intent_white);
            cardView = itemView.findViewById(R.id.cardview);
            popular = itemView.findViewById(R.id.popular);
            // The badge starts hidden, and onBindViewHolder sets it again for each row.
            popular.setVisibility(View.INVISIBLE);


        }

    }

    /**
     * Called with the tapped row's position and the full list when either arrow icon is tapped.
     */
    interface OpenDialog {
        void openDialog(int postion, ArrayList<Plan_Model> Plan_Models);

    }

    /**
     * Receives the selected plan each time the selected row is bound.
     */
    interface paymentData {
        void sendData(String planname,String plantime,int amount);

    }


}
