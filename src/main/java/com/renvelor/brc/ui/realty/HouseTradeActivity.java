/*
 * Shows a screen with a return control and four option buttons (buy, sell, wanted, let), and every
 * one of them closes the activity when tapped, as the back key does. A single Toast is kept in a
 * field and reused by displayMessageInfo, so repeated messages update one toast instead of
 * queueing several.
 */
package com.renvelor.brc.ui.realty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;

public class HouseTradeActivity extends BaseActivity {
    private TextView btnBuy,btnSell,btnWanted,btnLet;
    private View returnBtn;

    private int mState = 0;

    private TextView title;
    private int DoorType = 0;

    /**
     * Created on the first displayMessageInfo call and reused afterwards, so a second message
     * replaces the text of the toast already showing.
     */
    Toast warning = null;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_trade);
		returnBtn = findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HouseTradeActivity.this.finish();
			}
		});
		
		btnBuy = (TextView)findViewById(R.id.btn_buy);
		btnSell = (TextView)findViewById(R.id.btn_sell);
		btnWanted = (TextView)findViewById(R.id.btn_wanted);
		btnLet = (TextView)findViewById(R.id.btn_let);
		// Each of the four option buttons only finishes the activity, exactly like the return
		// button above.
		btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HouseTradeActivity.this.finish();
			}
		});
		btnSell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HouseTradeActivity.this.finish();
			}
		});
		btnWanted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HouseTradeActivity.this.finish();
			}
		});
		btnLet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HouseTradeActivity.this.finish();
			}
		});
	}
    
    
    void displayMessageInfo(String str){
    	// The toast is built from the application context once; later calls only swap the text
    	// before showing it again.
    	if(warning == null){
    		warning = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
    	} else {
    		warning.setText(str);
    	}
		warning.show();
        
    }
    
    
    
    @Override
    public void onBackPressed() {
        // Finishes directly rather than calling super, with the same result as the return button.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
