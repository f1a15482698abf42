/*
 * Loads and shows the message records between the user and one representative. onCreate reads the
 * representative id and user id passed in under keys "0" and "1", requests the records through
 * ApiClient and fills the list with a CustomerAdapter when the response carries entries.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.CustomerAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Customer;
import com.renvelor.brc.ui.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 留言记录列表
 *
 */
public class CustomerMessageListActivity extends BaseActivity {
    @ViewInject(R.id.return_btn)
    private View                          returnBtn;

    @ViewInject(R.id.datalistView)
    private ListView                           listView;
    @ViewInject(R.id.tv_fill_emptymsg)
    private TextView                           emptyMsg;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_message_list);
        ViewUtils.inject(this);
        // Both values are cast to String; the caller passes the representative id first and the
        // user id second.
        final String id=(String) getVo("0");
        final String userId=(String) getVo("1");
        showLoading();
        ApiClient.getInstance().queryLeaveMessages(this, id,userId, new AjaxCallback<JSONObject>() {
            
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status)
            {
                if (HttpURLConnection.HTTP_OK==status.getCode()) {
                    int r=object.optInt("r");
                    // Only r == 0 counts as success; any other code leaves the list without rows
                    // and shows no message.
                    if (r==0) {
                        JSONArray msgArray = object.optJSONObject("data").optJSONArray("list");
                        List<Customer> msgList=new ArrayList<Customer>();
                        // An adapter is set only when the list array has at least one entry, so an
                        // empty result installs no adapter and falls through to the empty view.
                        if(msgArray!=null&&msgArray.length()!=0){
                            for(int i=0;i<msgArray.length();i++){
                                msgList.add(Customer.parse(msgArray.optJSONObject(i)));
                            }
                            CustomerAdapter adapter=new CustomerAdapter(msgList, CustomerMessageListActivity.this, R.layout.customer_item);
                            listView.setAdapter(adapter);
                        }
                    }
                }else{
                    toast(getString(R.string.network_error));
                }
                hideLoading();
                // The empty view is attached after every response, so emptyMsg shows whenever the
                // list ends up with no rows, including after a network error.
                listView.setEmptyView(emptyMsg);
            }
        });
        

        
        // 返回按钮
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
    }
  

    

}
