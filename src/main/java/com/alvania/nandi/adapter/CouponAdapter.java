/*
 * Binds OfferData offers to offer_layout_view cards showing the code, the description, a "Valid
 * Till" line and HTML terms that stay hidden until the terms area is tapped. Each bind reads one
 * offer and wires its own tap listener to its own holder.
 */
package com.alvania.nandi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.R;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.SingleItemRowHolder>{
     /**
      * Held by reference; a null list shows no rows, as getItemCount checks.
      */
     private List<OfferData> itemsList;
     private Context mContext;


    SessionManager session;


    public CouponAdapter(Context context, List<OfferData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;




    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_layout_view, parent, false);
        SingleItemRowHolder feedListRowHolder = new SingleItemRowHolder(view);
        return feedListRowHolder;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {
        // The offer is read once into a local and used for all four fields.
        final  OfferData singleItem = itemsList.get(i);
        holder.tvPromo.setText(singleItem.getOfferCode());

        // Terms are parsed as HTML, so tags such as <b> become styling and entities such as &amp;
        // become characters.
        holder.tvOffer.setText(Html.fromHtml(singleItem.getOfferterms()));
        holder.description.setText(singleItem.getOfferDescrp());
        // The date string is shown as stored, after the fixed "Valid Till " prefix.
        holder.validity.setText("Valid Till "+singleItem.getOfferDate());

        // Tapping the terms area toggles the detail text between VISIBLE and GONE. If it is
        // INVISIBLE, the tap does nothing. Each offer starts with its terms hidden, also in a
        // recycled row.
        holder.tvOffer.setVisibility(View.GONE);
        // Each bind sets a new listener, replacing the one from the row's earlier offer.
        holder.terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.tvOffer.getVisibility()==View.GONE){
                    holder.tvOffer.setVisibility(View.VISIBLE);
                }else if(holder.tvOffer.getVisibility()==View.VISIBLE) {
                    holder.tvOffer.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView code;

        protected TextView tvPromo;
        protected TextView tvOffer;
        protected TextView description;
        protected TextView validity;
        LinearLayout terms;


        /**
         * Child views are looked up once per inflated row and reused by every later bind.
         */
        public SingleItemRowHolder(View view) {
            super(view);
            this.terms = (LinearLayout) view.findViewById(R.id.terms);
            this.tvPromo = (TextView) view.findViewById(R.id.offer_name);
            this.tvOffer = (TextView) view.findViewById(R.id.offer_detail);
            description = (TextView) view.findViewById(R.id.description);
            validity = (TextView) view.findViewById(R.id.validity);

        }

    }
}
