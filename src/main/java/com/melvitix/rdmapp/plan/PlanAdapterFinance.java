/*
 * Shows financial-adviser plans in the same card layout as PlanAdapter. Here a card tap opens
 * FinancialPlan directly and passes the plan name and the raw JSON text given to the constructor.
 * The tapped row is stored in index and painted dark blue on rebind. While that row stays
 * selected, each bind calls selectPlan, which walks the TIME_SELECT array of the JSON for the
 * chosen plan's entries. Both arrow icons are hidden in every holder, and row 1 carries the badge.
 */
package com.melvitix.rdmapp.plan;

import android.content.Context;
import android.content.Intent;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanAdapterFinance extends RecyclerView.Adapter {
    ArrayList<Plan_Model> Plan_Models;
    private Context ctx;
    /**
     * -1 means no row is selected; a card tap sets it to that row's position.
     */
    int index = -1;
    /**
     * This JSON text is passed unchanged to FinancialPlan and parsed again by selectPlan on each
     * bind of the selected row.
     */
    String myjsonstring;

    public PlanAdapterFinance(Context context, ArrayList<Plan_Model> Plan_Models, String myjsonstring) {
        this.Plan_Models = Plan_Models;
        ctx = context;
        this.myjsonstring = myjsonstring;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_visiting_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.plan_name.setText(Plan_Models.get(position).getPlanName());
        viewHolder.plan_time.setText(Plan_Models.get(position).getPlanTime());
        viewHolder.plan_amount.setText(ctx.getResources().getString(R.string.rs) + " " + Plan_Models.get(position).getPlanAmount());

        // The badge goes on the second row here, unlike PlanAdapter, which badges the first.
        if(position == 1){
            viewHolder.popular.setVisibility(View.VISIBLE);
        } else {
            viewHolder.popular.setVisibility(View.INVISIBLE);
        }

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storing the index and rebinding repaints the selection; the tap alone opens
                // FinancialPlan, so a later rebind does not open it again.
                index = position;
                notifyDataSetChanged();

                Intent intent = new Intent(ctx, FinancialPlan.class);
                intent.putExtra("plan_Name",Plan_Models.get(position).getPlanName());
                intent.putExtra("plan_data", myjsonstring);
                // ctx can be any Context. Starting an activity from a non-Activity Context
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);

            }
        });

        // Unlike PlanAdapter, there is no arrow swap here, because both arrows stay hidden.
        if (index == position) {
            viewHolder.cardView.setCardBackgroundColor(ctx.getResources().getColor(R.color.dark_blue));

            viewHolder.plan_name.setTextColor(ctx.getResources().getColor(R.color.white));
            viewHolder.plan_time.setTextColor(ctx.getResources().getColor(R.color.white));
            viewHolder.plan_amount.setTextColor(ctx.getResources().getColor(R.color.white));


            // Called on every bind of the selected row, so the JSON is parsed again each time that
            // row is redrawn.
            selectPlan(Plan_Models.get(position).getPlanName());


        } else {
            viewHolder.cardView.setCardBackgroundColor(ctx.getResources().getColor(R.color.white));
            viewHolder.plan_name.setTextColor(ctx.getResources().getColor(R.color.blue));
            viewHolder.plan_amount.setTextColor(ctx.getResources().getColor(R.color.fullgray));
            viewHolder.plan_time.setTextColor(ctx.getResources().getColor(R.color.gray));
        }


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
            // Hidden once when the holder is created and never shown by onBindViewHolder, so
            // recycled holders keep them hidden.
            plan_intent_blue.setVisibility(View.INVISIBLE);
            plan_intent_white.setVisibility(View.INVISIBLE);
            cardView = itemView.findViewById(R.id.cardview);
            popular = itemView.findViewById(R.id.popular);
            popular.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Expects an object whose TIME_SELECT array holds objects. For "SILVER", "SILVER_PLUS" or
     * "PLATINUME", each element is asked for the array under that name, and each item in it
     * carries the strings amount, time and plan_detail. Any other name matches no branch, and the
     * loop only counts through the elements.
     */
    public void selectPlan(String PlanName){

        try {
            JSONObject jsonObject = new JSONObject(myjsonstring);
            JSONArray jsonArrayPlan = jsonObject.getJSONArray("TIME_SELECT");

            // If an element lacks the named array or an item lacks a key, a JSONException is
            // thrown. That ends the whole walk at the catch below.
            for (int i = 0; i < jsonArrayPlan.length(); i++) {
                JSONObject planData = jsonArrayPlan.getJSONObject(i);


                if (PlanName.equals("SILVER")) {
                    JSONArray jsonArray_Plan_detail = planData.getJSONArray("SILVER");
                    for(int o = 0; o < jsonArray_Plan_detail.length(); o++){
                        JSONObject planDetailData = jsonArray_Plan_detail.getJSONObject(o);
                        Plan_Model ib = new Plan_Model();
                        ib.setPlanAmount(planDetailData.getString("amount"));
                        ib.setPlanTime(planDetailData.getString("time"));
                        ib.setPlan_detail(planDetailData.getString("plan_detail"));
                    }

                } else if(PlanName.equals("SILVER_PLUS")){
                    JSONArray jsonArray_Plan_detail = planData.getJSONArray("SILVER_PLUS");
                    for(int o = 0; o < jsonArray_Plan_detail.length(); o++){
                        JSONObject planDetailData = jsonArray_Plan_detail.getJSONObject(o);
                        Plan_Model ib_plus = new Plan_Model();
                        ib_plus.setPlanAmount(planDetailData.getString("amount"));
                        ib_plus.setPlanTime(planDetailData.getString("time"));
                        ib_plus.setPlan_detail(planDetailData.getString("plan_detail"));

                    }

                } else if(PlanName.equals("PLATINUME")){
                    JSONArray jsonArray_Plan_detail = planData.getJSONArray("PLATINUME");
                    for(int o = 0; o < jsonArray_Plan_detail.length(); o++){
                        JSONObject planDetailData = jsonArray_Plan_detail.getJSONObject(o);
                        Plan_Model platinume = new Plan_Model();
                        platinume.setPlanAmount(planDetailData.getString("amount"));
                        platinume.setPlanTime(planDetailData.getString("time"));
                        platinume.setPlan_detail(planDetailData.getString("plan_detail"));

                    }

                }

            }

        } catch (JSONException e) {
            // Parse errors are only printed, and the bind that called this continues.
            e.printStackTrace();
        }

    }

}
