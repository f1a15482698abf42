/*
 * Shows an alphabetised brand list from a bundled IR code library for air conditioners or
 * televisions, chosen by the "deviceType" extra. initView parses the library JSON into SortModel
 * entries, sorts them with PinyinComparator and hands them to SortAdapter. The SideBar jumps the
 * list to the first entry under a touched letter. Tapping a brand tags it with the device type and
 * opens the AC or TV code-library setup screen, passing along the brand and the parent device.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.SortAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.SortModel;
import com.peldelia.bean.TypeContentModel;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.widget.CharacterParser;
import com.peldelia.widget.PinyinComparator;
import com.peldelia.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_device_brand)
/*****
 * IR码库品牌列表
 *
 */
public class DeviceBrandActivity extends BaseActivity {
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;

    private SortAdapter adapter;

    private CharacterParser characterParser;

    /**
     * Filled by getSourceDateList, which appends to this field and returns the same list, so
     * initView must create it before that call.
     */
    private List<SortModel> SourceDateList;

    private PinyinComparator pinyinComparator;

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * "CentralAC" and "UnitAC" select the air-conditioner library and title, and "Television"
     * selects the TV one. The extra is compared with equals directly, so it must be present.
     */
    private String deviceType;//码库类型
    private DeviceModel model;//父对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();


        press_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }

        });

    }

    /**
     * Reads the extras, sets the title, wires the sidebar and item clicks, then loads and sorts
     * the data. The listeners only use adapter and sortListView once a touch happens, and both are
     * assigned by the end of this method.
     */
    private void initView() {
        deviceType = getIntent().getStringExtra("deviceType");
        model = (DeviceModel) getIntent().getSerializableExtra("device");

        if (deviceType.equals("CentralAC") || deviceType.equals("UnitAC")) {
            theme.setText(R.string.title_ac_brand_list);
        } else if (deviceType.equals("Television")) {
            theme.setText(R.string.title_tv_brand_list);
        }

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidebar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no brand starts with that letter, so the list is left where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
                SortModel sortModel = adapter.getItem(position);
                // The chosen SortModel carries deviceType as its device attribute into the next
                // screen.
                sortModel.setDevAttr(deviceType);

                Intent mIntent = null;
                if (deviceType.equals("CentralAC") || deviceType.equals("UnitAC")){
                     mIntent = new Intent(mCurrentActivity, CodeLibACDevSetActivity.class);
                }else if (deviceType.equals("Television")){
                    mIntent = new Intent(mCurrentActivity, CodeLibTVDevSetActivity.class);
                }

                mIntent.putExtra("sortModel", sortModel);
                // The DeviceModel from this screen's "device" extra goes on under "parent".
                mIntent.putExtra("parent", model);//父对象
                startActivity(mIntent);
            }
        });

        // 根据a-z进行排序源数据
        if (SourceDateList == null){
            SourceDateList = new ArrayList<SortModel>();
        }

        // The returned list is the same object as SourceDateList, since getSourceDateList appends
        // to the field and returns it.
        SourceDateList = getSourceDateList();
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);

    }

    /***
     * 此处将获取到的数据转换成大写的拼音 填充SortModel并保存到list里
     *
     * @return ：list
     */
    private List<SortModel> getSourceDateList() {
        String str = "";
        String type = "";
        // Picks the library string and a Chinese device-type label that is stored on each entry
        // through setDevType.
        if (deviceType.equals("CentralAC") || deviceType.equals("UnitAC")){
            str = BwIRKeyData.getIRCodeLibACData();
            type = "空调";
        }else if (deviceType.equals("Television")){
            str = BwIRKeyData.getIRCodeLibTelevisionData();
            type = "电视";
        }

        try {

            // Expects a JSON array of objects, each with a "brand" string and a "content" array of
            // entries holding "typeName" and "typeID". One SortModel is built per brand.
            JSONArray jsonArray = new JSONArray(str);

            for (int i = 0; i < jsonArray.length(); i++) {
                SortModel sortModel = new SortModel();

                JSONObject obj = jsonArray.getJSONObject(i);
                String brand = obj.getString("brand");
                JSONArray tmpArray = obj.getJSONArray("content");

                List<TypeContentModel> list = new ArrayList<>();
                for (int j = 0; j < tmpArray.length(); j++){
                    TypeContentModel model = new TypeContentModel();

                    JSONObject content = tmpArray.getJSONObject(j);
                    String typeName = content.getString("typeName");
                    String typeID = content.getString("typeID");

                    model.setTypeID(typeID);
                    model.setTypeName(typeName);
                    list.add(model);
                }

                sortModel.setBrand(brand);
                sortModel.setDevType(type);
                sortModel.setTypeContent(list);
                // The count is stored as text, so a brand with three content entries gets "3".
                sortModel.setTypeCount(tmpArray.length() + "");

                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(brand);
                // 正则表达式，判断首字母是否是英文字母
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // A brand whose pinyin starts with "s" is filed under "S". One whose converted
                // text starts with a digit or symbol, such as "3", goes under "#".
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }

                SourceDateList.add(sortModel);

            }
        } catch (JSONException e) {
            // A JSONException stops parsing at the failing entry. Brands already added are kept,
            // sorted and shown.
            e.printStackTrace();
        }

        return SourceDateList;

    }
}
