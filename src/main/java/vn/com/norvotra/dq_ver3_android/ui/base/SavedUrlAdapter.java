/*
 * Fills a RecyclerView with Gateway entries. Each row shows the gateway's name, an icon chosen
 * from its metadata type, and an orange "local" badge for local gateways. Taps on the row and on
 * its settings icon are forwarded to the listener along with the position and gateway. The list is
 * kept as passed rather than copied, so changes to it show up once the caller notifies the
 * adapter.
 */
package vn.com.norvotra.dq_ver3_android.ui.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.com.norvotra.dq_ver3_android.R;
import vn.com.norvotra.dq_ver3_android.models.Gateway;

public class SavedUrlAdapter extends RecyclerView.Adapter<SavedUrlAdapter.ViewHolder> {

    private Context context;
    private List<Gateway> savedUrls;
    private SavedUrlAdapterListener listener;
    private boolean hideAction = false;

    public SavedUrlAdapter(Context context, List<Gateway> savedUrls, SavedUrlAdapterListener listener) {
        this.context = context;
        this.savedUrls = savedUrls;
        this.listener = listener;
    }

    public void setHideAction(boolean hideAction) {
        this.hideAction = hideAction;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_domain, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Gateway url = savedUrls.get(position);
        holder.tvGateName.setText(url.getName());
        Gateway.Metadata metadata = url.getMetadata();
        // Starting from an empty string lets missing metadata or a missing type fall through to
        // the default branch, which hides the icon.
        String gatewayType = "";
        if (metadata != null && metadata.getGateway_type() != null) {
            gatewayType = metadata.getGateway_type();
        }
        // Lowercasing makes, for example, "Smart City" match the "smart city" label.
        gatewayType = gatewayType.toLowerCase();
        Log.e("LOGTEST", gatewayType);
        // Reset to VISIBLE on each bind because a recycled holder may have been hidden by an
        // earlier row.
        holder.imvIconType.setVisibility(View.VISIBLE);
        switch (gatewayType) {
            case "home":
                holder.imvIconType.setBackgroundResource(R.drawable.img_smarthouse);
                break;
            case "office":
                holder.imvIconType.setBackgroundResource(R.drawable.img_office);
                break;
            case "factory":
                holder.imvIconType.setBackgroundResource(R.drawable.img_smartfactory);
                break;
            case "hospitality":
                holder.imvIconType.setBackgroundResource(R.drawable.img_hotelresort);
                break;
            case "healthcare":
                holder.imvIconType.setBackgroundResource(R.drawable.img_healthcare);
                break;
            case "smart city":
                holder.imvIconType.setBackgroundResource(R.drawable.img_smartcity);
                break;
            case "building":
            case "store":
            // building, store and any unknown type use INVISIBLE, which keeps the icon's space so
            // row layouts stay aligned.
            default:
                holder.imvIconType.setVisibility(View.INVISIBLE);
                break;
        }

        // The position and gateway are captured at bind time; with a null listener, taps do
        // nothing.
        holder.vContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChangedUrl(position, url);
                }
            }
        });

        holder.imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The settings icon is passed as the anchor view for whatever the listener
                    // shows.
                    listener.onSettingGateway(holder.imgSetting, position, url);
                }
            }
        });

        // Both branches set the badge visibility so that recycled rows never keep a badge from an
        // earlier gateway.
        if (url.isIsLocal()) {
            holder.vStatus.setBackgroundResource(R.drawable.circle_local);
            // Context.getColor(int) exists only from API level 23.
            holder.tvStatus.setTextColor(context.getColor(R.color.orange));
            holder.tvStatus.setText(R.string.local);
            holder.vStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.vStatus.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return savedUrls.size();
    }

    /**
     * Only onChangedUrl and onSettingGateway are called by this adapter.
     */
    public interface SavedUrlAdapterListener {
        void onChangedUrl(int postion, Gateway url);

        void onDeleteUrl(int postion, Gateway url);

        void onEditGateway(int postion, Gateway url);

        void onSettingGateway(View anchor, int position, Gateway url);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGateName)
        TextView tvGateName;
        @BindView(R.id.imgCurrentUrl)
        ImageView imgCurrentUrl;
        @BindView(R.id.imgSetting)
        ImageView imgSetting;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.vStatus)
        View vStatus;
        @BindView(R.id.vContent)
        View vContent;
        @BindView(R.id.imvIconType)
        ImageView imvIconType;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from this item view.
            ButterKnife.bind(this, view);
        }
    }

}
