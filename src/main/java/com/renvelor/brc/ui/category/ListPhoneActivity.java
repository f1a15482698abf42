/*
 * Shows a list of contacts parsed from the "contactList" intent extra and opens the phone dialer
 * for the entry the user taps. onCreate parses the "data" array of that JSON into PhoneInfo
 * objects held in phoneInfoList. It passes that same list to a PhoneAdapter and sets an item click
 * listener that builds a tel: URI from the entry's telephone. PhoneAdapter renders each row
 * through a cached ViewHolder. Each method first lets Robust's PatchProxy run a patch in its place
 * and returns early when the proxy reports the call as supported.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.ui.PermissionActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系电话列表
 */
public class ListPhoneActivity extends PermissionActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // When a patch handles onCreate, everything below is skipped, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3764, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alert_call_list);

        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3765, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        // The extra must be a JSON object string whose "data" key holds an array of objects, for
        // example {"data":[{"name":"A","telephone":"123"}]}.
        String mContactList = getIntent().getExtras().getString("contactList");
        // Setting up the ListView sits inside this try, so a parse error leaves the screen with no
        // adapter and no click listener.
        try {
            JSONObject mJson = new JSONObject(mContactList);
            JSONArray mJsonArry = mJson.getJSONArray("data");
            int n = mJsonArry.length();
            for (int i = 0; i < n; i++) {
                // The cast requires each array element to be an object; anything else throws
                // ClassCastException, which the JSONException handler below does not catch.
                JSONObject mTempJson = (JSONObject) mJsonArry.get(i);
                PhoneInfo mPhoneInfo = new PhoneInfo(mTempJson);
                phoneInfoList.add(mPhoneInfo);
            }

            ListView PhoneListView = (ListView) findViewById(R.id.list_layout);
            // The adapter receives phoneInfoList itself, the list filled just above.
            PhoneListView.setAdapter(new PhoneAdapter(phoneInfoList, this, R.layout.phone_list_item));
            PhoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 3766, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        PhoneInfo tempPhone = (PhoneInfo) parent.getAdapter().getItem(position);
                        // A null item ends the handler without dialing.
                        if (tempPhone == null)
                            return;
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself; an entry with no telephone gives just "tel:".
                        Uri uri = Uri.parse("tel:" + tempPhone.telephone);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        // Any failure here, such as no app being able to handle the dial intent,
                        // is printed rather than crashing the activity.
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static final String TEL = "tel";
    private static final String MANAGER_NAME = "managerName";
    private static final String BUILDING_NUM = "buildingNum";
    private static final String MOBILE_NUM = "mobileNum";
    /**
     * Filled once in onCreate and shared with the PhoneAdapter; it starts empty for each activity
     * instance.
     */
    private ArrayList<PhoneInfo> phoneInfoList = new ArrayList<PhoneInfo>(); //分项列表

    /**
     * Row adapter for PhoneInfo items; the list, activity and row layout id are passed to
     * SimpleAdapter, and getView calls its makeView for each new row.
     */
    public class PhoneAdapter extends SimpleAdapter<PhoneInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public PhoneAdapter(List<PhoneInfo> list, Activity context,int layoutId) {
            super(list,context,layoutId);
        }

        /**
         * Get a View that displays the data at the specified
         * position in the data set.
         *
         * @param position    The position of the item within the adapter's data set of the item whose view
         *                    we want.
         * @param convertView The old view to reuse, if possible. Note: You should check
         *                    that this view is non-null and of an appropriate type before
         *                    using. If it is not possible to convert this view to display
         *                    the correct data, this method can create a new view.
         * @param parent      The parent that this view will eventually be attached to
         * @return A View corresponding to the data at the specified position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 3767, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            // A patch may supply the row view itself, which is then returned as is.
            if (result.isSupported) {
                return (View) result.result;
            }
            View itemView=convertView;
            ViewHolder tempHolder ;
            // A fresh row has its child views looked up once and kept in a ViewHolder stored as
            // the view's tag; a recycled convertView gets its holder back from the tag and skips
            // findViewById.
            if(convertView==null){
                tempHolder =new ViewHolder();
                itemView=makeView();
                tempHolder.pic= (ImageView) itemView.findViewById(R.id.image);
                tempHolder.tv_name= (TextView) itemView.findViewById(R.id.tv_name);
                tempHolder.tv_address= (TextView) itemView.findViewById(R.id.tv_address);
                tempHolder.hit= (TextView) itemView.findViewById(R.id.hit);
                itemView.setTag(tempHolder);
            }else {
                tempHolder= (ViewHolder) itemView.getTag();
            }
            tempHolder.tv_name.setText(getItem(position).name);
            tempHolder.tv_address.setText(getItem(position).projectName);
            // The "hit" label shows only when seq is exactly "1"; calling equals on the literal
            // also copes with a null seq.
            if("1".equals(getItem(position).seq)){
                tempHolder.hit.setVisibility(View.VISIBLE);
            }else {
                tempHolder.hit.setVisibility(View.GONE);
            }
            // The icon is loaded only when its string is longer than 10 characters, so an empty or
            // short value shows the default user icon; the same drawable also serves as the
            // loader's placeholder.
            if(getItem(position).icon!=null&&getItem(position).icon.length()>10){
                tempHolder.pic.setVisibility(View.VISIBLE);
                PhotoLoadUtil.loadImageView(getItem(position).icon,tempHolder.pic,R.drawable.login_user_icon);
            }else {
                tempHolder.pic.setImageResource(R.drawable.login_user_icon);
            }
            return itemView;
        }

        private class ViewHolder {
            ImageView pic;
            TextView tv_name,tv_address,hit;

        }

    }
    /**
     * Contact entry built from one JSON object of the "data" array; being Serializable lets it go
     * into a Bundle or an Intent extra.
     */
    public class PhoneInfo implements Serializable {

        private static final long serialVersionUID = 5465454L;

        public String icon, wherterOpen, staffId, nickname, bad, projectId, posType, pos, id, flag, name,
                seq, ok, projectName, telephone, serviceRating;

        /**
         * optString turns each missing key into an empty string rather than null.
         */
        public PhoneInfo(JSONObject jsonObject) {
            icon = jsonObject.optString("icon");
            wherterOpen = jsonObject.optString("wherterOpen");
            staffId = jsonObject.optString("staffId");
            nickname = jsonObject.optString("nickname");
            bad = jsonObject.optString("bad");
            projectId = jsonObject.optString("projectId");
            posType = jsonObject.optString("posType");
            pos = jsonObject.optString("pos");
            id = jsonObject.optString("id");
            flag = jsonObject.optString("flag");
            name = jsonObject.optString("name");
            seq = jsonObject.optString("seq");
            ok = jsonObject.optString("ok");
            projectName = jsonObject.optString("projectName");
            telephone = jsonObject.optString("telephone");
            serviceRating = jsonObject.optString("serviceRating");
        }
    }
}
