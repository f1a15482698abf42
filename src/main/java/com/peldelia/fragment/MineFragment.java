/*
 * Builds the user's profile page: a list of options that depends on the stored isAdmin flag, plus
 * a log-out button. onCreateView reads the userInfo preferences, fills the list, wires item taps
 * to SettingActivity or AboutActivity, and prepares a loading dialog. Logging out tears down both
 * network clients, blanks the stored password and tokens, and clears the net-change flag on the
 * shared Config. It then hands over to AppContext.logout.
 */
package com.peldelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.SettingActivity;
import com.peldelia.adapter.minePageAdapter.MinePageAdapter;
import com.peldelia.bean.Config;
import com.peldelia.network.GatewayNettyClient;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.SharedPreferenceHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_mine)
public class MineFragment extends Fragment {
    private SharedPreferenceHelper sp;
    private String userTel;
    private String token;
    private String[] mineOptions = null;
    private FrameLayout press_back;
    private TextView theme;
    /**
     * The shared Config instance, used here only to reset its net-change flag on log-out.
     */
    private Config config = Config.getInstance();

    @ViewInject(R.id.mineoptions)
    private ListView mineListView;
    @ViewInject(R.id.login_out)
    private TextView loginOut;
    private LoadingDialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this,inflater,container);
        press_back = (FrameLayout) view.findViewById(R.id.press_back);
        press_back.setVisibility(View.GONE);
        theme = (TextView) view.findViewById(R.id.theme);
        theme.setText(getString(R.string.mine));
        sp = SharedPreferenceHelper.getInstance(getActivity(), "userInfo");
        // Reads isAdmin from the same userInfo store that MessageFragment reads its counts from.
        int isAdmin = sp.getInt("isAdmin");
        // An isAdmin of 0 gets both settings and about. Any other value, for example 1, gets only
        // about, and the list is shrunk to wrap its single row.
        if(isAdmin == 0){
            mineOptions = new String []{getString(R.string.mine_setting),getString(R.string.mine_about)};
        }else{
            mineListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mineOptions=new String[] {getString(R.string.mine_about)};
        }
        mineListView.setAdapter(new MinePageAdapter(getActivity(), R.layout.hmi_mingpageoption_item,mineOptions));
        mineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Options are matched by their localized label rather than by position, since the
                // list holds one or two entries depending on isAdmin.
                String optionName = mineOptions[i];
                if(optionName.equals(getString(R.string.mine_setting))){
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }else if(optionName.equals(getString(R.string.mine_about))){
                    Intent intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);
                }else if(optionName.equals(getString(R.string.mine_help))){
                }
            }
        });
        userTel = sp.getString("userTel");
        token = sp.getString("remote_token");
        dialog = new LoadingDialog(getActivity(),R.layout.view_tips_loading,"退出中....");

        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network clients are shut down first. The password and both tokens are then
                // overwritten with empty strings rather than removed, and AppContext.logout runs
                // last.
                GatewayNettyClient.getInstance().uninit();
                RemoteNettyClient.getInstance().uninit();
                sp.putString("userPwd","");
                sp.putString("gateway_token","");
                sp.putString("remote_token","");
                config.setNetChange(false);
                ((AppContext)getActivity().getApplicationContext()).logout();
            }
        });
        return view;
    }

}
