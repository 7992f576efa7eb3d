/*
 * Binds a list of address records to rows inflated from the center-locator row layout. Each row
 * shows the city, a multi-line address, up to three phone numbers, the first email and a website.
 * onCreateViewHolder inflates a row and caches its views in AddressViewHolder. onBindViewHolder
 * then fills those views from the record at the row's position and hides any contact section the
 * record has no data for. Tapping a phone number opens the dialer with that number filled in,
 * started from the stored context.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.AddressDatum;
import com.ixriren.demo.model.AddressEmail;
import com.ixriren.demo.model.AddressTelephone;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so the adapter always reads the caller's current list;
     * changes appear on screen only once the adapter is notified.
     */
    private List<AddressDatum> addresses;

    public AddressAdapter(Context context, List<AddressDatum> addressList) {
        this.context = context;
        this.addresses = addressList;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_center_locator, parent, false);
        AddressViewHolder addressViewHolder = new AddressViewHolder(itemView);
        return addressViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        final AddressDatum address = addresses.get(position);
        holder.cityName.setText(address.getCity());
        String addressLine1 = TextUtils.isEmpty(address.getAddressLine1()) ? "" : address.getAddressLine1();
        String addressDetailString = addressLine1;
        addressDetailString = addressDetailString + (TextUtils.isEmpty(address.getAddressLine2()) ? "" : ( ",\n"+address.getAddressLine2()));
        addressDetailString = addressDetailString + (TextUtils.isEmpty(address.getAddressLine3()) ? "" : (",\n"+address.getAddressLine3()));

        // Without a first address line the whole address is shown as missing
        if(addressLine1.length()>0){
            holder.addressDetail.setText(addressDetailString);
        }else{
            holder.addressDetail.setText("-----");
        }

        // Listeners for all three number views are attached on every bind. Each reads the
        // telephone at its fixed index only when tapped, and the view for a missing index is
        // hidden further down.
        holder.callNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dial string always wraps the country code in parentheses, so code "44" and
                // number "12345" become "tel:(44)12345".
                String callNumber = "("+ address.getTelephones().get(0).getCountryCode() + ")" + address.getTelephones().get(0).getNumber();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
                // Activity.
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callIntent.setData(Uri.parse("tel:" + callNumber));
                context.startActivity(callIntent);
            }
        });

        holder.callNumberSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String callNumber = "("+ address.getTelephones().get(1).getCountryCode() + ")" + address.getTelephones().get(1).getNumber();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callIntent.setData(Uri.parse("tel:" + callNumber));
                context.startActivity(callIntent);
            }
        });
        holder.callNumberThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String callNumber = "("+ address.getTelephones().get(2).getCountryCode() + ")" + address.getTelephones().get(2).getNumber();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callIntent.setData(Uri.parse("tel:" + callNumber));
                context.startActivity(callIntent);
            }
        });

        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // state. For the first number the whole layout is toggled, while the second and third
        // toggle only their text views. The shown text leaves out the parentheses when the country
        // code is empty, unlike the dial string.
        if(address.getTelephones().size()>0){
            String number = TextUtils.isEmpty(address.getTelephones().get(0).getCountryCode()) ? "" : "("+address.getTelephones().get(0).getCountryCode()+")";
            number = number + address.getTelephones().get(0).getNumber();
            holder.callNumber.setText(number);
            holder.callNumberLayout.setVisibility(View.VISIBLE);
         } else {
            holder.callNumberLayout.setVisibility(View.GONE);
        }

        if(address.getTelephones().size()>1){
            String number = TextUtils.isEmpty(address.getTelephones().get(1).getCountryCode()) ? "" : "("+address.getTelephones().get(1).getCountryCode()+")";
            number = number + address.getTelephones().get(1).getNumber();
            holder.callNumberSecond.setText(number);
            holder.callNumberSecond.setVisibility(View.VISIBLE);
        } else {
            holder.callNumberSecond.setVisibility(View.GONE);
        }

        if(address.getTelephones().size()>2){
            String number = TextUtils.isEmpty(address.getTelephones().get(2).getCountryCode()) ? "" : "("+address.getTelephones().get(2).getCountryCode()+")";
            number = number + address.getTelephones().get(2).getNumber();
            holder.callNumberThird.setText(number);
            holder.callNumberThird.setVisibility(View.VISIBLE);
        } else {
            holder.callNumberThird.setVisibility(View.GONE);
        }

        // The email shows only when the list is non-empty and its first address has at least one
        // character; later addresses are never shown.
        if(address.getEmails().size()>0 && address.getEmails().get(0).getAddress().length()>0){
            holder.emailText.setText(address.getEmails().get(0).getAddress());
            holder.emailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.emailLayout.setVisibility(View.GONE);
        }

        // getWebsite() must return a non-null string here, since its length is read directly; an
        // empty string hides the website section.
        if(address.getWebsite().length()>0){
            holder.webText.setText(address.getWebsite());
            holder.webSiteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.webSiteLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding a recycled row needs no further
     * findViewById calls.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView cityName;
        TextView addressDetail;
        TextView emailText;
        TextView webText;
        TextView callNumber;
        TextView callNumberSecond;
        TextView callNumberThird;
        LinearLayout webSiteLayout;
        LinearLayout emailLayout;
        LinearLayout callNumberLayout;

        AddressViewHolder(View view) {
            super(view);
            cityName = (TextView)view.findViewById(R.id.cityName);
            addressDetail = (TextView)view.findViewById(R.id.addressDetail);
            callNumber = (TextView)view.findViewById(R.id.callNumber);
            callNumberSecond = (TextView)view.findViewById(R.id.callNumberSecond);
            callNumberThird = (TextView)view.findViewById(R.id.callNumberthird);
            emailText = (TextView)view.findViewById(R.id.emailTextView);
            webText = (TextView)view.findViewById(R.id.webTextView);
            webSiteLayout = (LinearLayout)view.findViewById(R.id.WebSiteLinearLayout);
            emailLayout = (LinearLayout)view.findViewById(R.id.emailLinearLayout);
            callNumberLayout = (LinearLayout)view.findViewById(R.id.callNumberLinearLayout);

        }
    }
}
