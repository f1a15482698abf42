/*
 * Drives a background-music device screen. Each button, seek-bar release, popup choice and list
 * tap becomes a fixed hex command string, which sendControlCMD wraps in a DeviceState JSON object
 * and passes to the control service. Every command except the list-close one shows the shared
 * loading dialog and arms an 8-second timeout. A reply reaching mHandler with arg1 equal to the
 * device id dismisses both and hands its "cmd" hex string to yodaCmdParse. The parser walks the
 * reply bytes, branching on tag bytes to refresh the power, play, mute, volume, source, song-name
 * and song-list views, and to set fields such as isClose that later clicks read back.
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.BgMusicListAdapter;
import com.peldelia.adapter.userPageAdapter.MenuSelectedCallBack;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.utils.HexUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.widget.MarqueeTextView;
import com.peldelia.widget.PopupMenuUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout and every ViewInject field are bound only when onCreate calls x.view().inject, so the
 * views are null before that call.
 */
@ContentView(R.layout.activity_bgmusic_home)
public class BGMusicHomeActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.power)
    private ImageView onOff;//开关
    private int onoffState = 0;// 开关状态，1为开启 0为关闭
    @ViewInject(R.id.is_no_sound)
    private ImageView isNoSound;//静音
    @ViewInject(R.id.up_music)
    private ImageView upMusic;//前一首
    @ViewInject(R.id.next_music)
    private ImageView nextMusic;  //后一首
    @ViewInject(R.id.onoff_music)
    private ImageView isPlay;//暂定播放
    private int muteState = -1;//静音  0不静音，1静音
    private int loopState = -1;//循环
    private int orderState = -1;//顺序或随机播放
    /**
     * Set only from device replies (the power bit of a 0xFC frame, or a 0xB9 frame of type 3 or
     * 4), never by a tap. The power button reads it to pick its command, and the song-name
     * branches show the power-off text while it is true.
     */
    private boolean isClose;  //是否关闭
    /**
     * Chooses between the playing and paused captions whenever a song name is shown; set by the
     * 0xFC and 0xE9 branches of the parser.
     */
    private boolean nowPlay = false;   //播放状态
    /**
     * These defaults are overwritten by the bytes of a 0xFC status frame; voice is also pushed
     * into the seek bar.
     */
    private int voice = 1, treble = 1, bass = 1, src = 2;  //音量大小，高音深度，低音深度，音源，
    private IControlMgmtService service;
    /**
     * Holds -1 when no device was passed in; sendControlCMD then sends nothing, and replies are
     * matched against this value in mHandler.
     */
    private int id;   //设备的ID
    /**
     * Last song name read from a 0xF1 frame, reused by the parser's catch-all branch to rebuild
     * the caption.
     */
    private String song;  //歌曲名
    private int playState = -1;// 播放状态
    /**
     * Whether the song-list panel is open; only the list button toggles it.
     */
    private boolean isShow = false;
    @ViewInject(R.id.seek_bar)
    private SeekBar seek_bar;
    @ViewInject(R.id.mp3)
    private TextView srcMusic;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.music_name)
    private MarqueeTextView musicName;
    @ViewInject(R.id.list)
    private TextView listMusic;
    @ViewInject(R.id.musicList)
    private ListView musicList;
    private BgMusicListAdapter adapter;
    @ViewInject(R.id.ll_list)
    private LinearLayout ll_list;
    @ViewInject(R.id.up_page)
    private TextView upPage;
    @ViewInject(R.id.next_page)
    private TextView nextPage;
    private int selectState = -1;
    /**
     * Scratch buffer for the song list: each 0xFB frame clears it and adds at most one entry
     * before handing it to the adapter, and the page and list buttons clear it too.
     */
    private List<String> list = new ArrayList<>();  //每条歌曲列表的值
    /**
     * At most one timeout is pending, because addCallTimer cancels the previous timer before
     * scheduling a new one.
     */
    private Timer mCallTimer;
    /**
     * Created in init only when a device id is known, so it stays null when id is -1.
     */
    private LoadingDialog dialog;

    {
        // Runs before onCreate, so the service exists by the time init sends the first query.
        service = new ControlMgmtService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // Must run before init, because init and the listeners it installs dereference the
        // injected views.
        x.view().inject(this);
        try {
            // The only checked exception here comes from JSONObject.put while building the first
            // query.
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init() throws JSONException {
        onClickListener();

        adapter = new BgMusicListAdapter(BGMusicHomeActivity.this);
        musicList.setAdapter(adapter);

        DeviceModel device = (DeviceModel) getIntent().getSerializableExtra("device");  //获取设备
        // Falls back to -1 when the extra is missing; the id of a passed DeviceModel replaces this
        // value.
        id = getIntent().getIntExtra("deviceSort", -1);
        if (device != null) {
            id = device.getDevice_id();
            theme.setText(device.getDevice_name());
        }

        //主动发起一次状态查询
        if (id != -1) {
            // This dialog is reused by every later send; touching outside it does not close it, so
            // only a reply or the timeout dismisses it.
            dialog = new LoadingDialog(this, R.layout.view_tips_loading, "控制中....");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The timeout is armed before the request goes out, so a lost reply still ends in the
            // overtime toast after 8 seconds.
            addCallTimer();
            DeviceState deviceState = new DeviceState();
            deviceState.setDeviceId(id);           //根据id取状态
            JSONObject jsonObject = new JSONObject();
            // Initial status query; its reply goes through the same handler and parser as every
            // other reply.
            jsonObject.put("cmd", "a300a300a3");
            deviceState.setDeviceStatus(jsonObject);
            // A new message id is built per request; userTel, token and config are inherited from
            // BaseActivity.
            service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, deviceState);
        }
    }

    //点击事件
    private void onClickListener() {
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only when the finger lifts, so a drag produces one volume command for the
                // final position instead of one per step.
                sendSoundCmd(seekBar.getProgress());
            }
        });

        srcMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup labels in display order; the SD and Bluetooth labels come from string
                // resources, so they are matched below by the same resolved strings.
                final String[] sceneListStirng = new String[]{getString(R.string.sd), getString(R.string.blueteeth), "FM", "AUX"};

                final String sceneStr1 = getString(R.string.sd);
                final String sceneStr2 = getString(R.string.blueteeth);
                PopupMenuUtil popuuMenu = new PopupMenuUtil(sceneListStirng);
                // The popup is anchored to the tapped source label and shifted right by its width
                // plus 40.
                popuuMenu.showRootMenu(v.getWidth() + 40, 0, mCurrentActivity, v, new MenuSelectedCallBack() {
                    @Override
                    public void getSelectedMenu(String selectedMenu) {
                        // An empty string marks a label with no command, and then nothing is sent.
                        String cmd = "";
                        if ("AUX".equals(selectedMenu)) {
                            cmd = "b900050005";
                        } else if ("FM".equals(selectedMenu)) {
                            cmd = "b900050104";
                        } else if (sceneStr1.equals(selectedMenu)) {
                            cmd = "b900050207";
                        } else if (sceneStr2.equals(selectedMenu)) {
                            cmd = "a3000e000e";
                        }
                        if (!cmd.equals("")) {
                            sendControlCMD(cmd);
                        }
                    }
                });
            }
        });

        upPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shown page before requesting the new one, so old items vanish while
                // the device answers with 0xFB frames.
                list.clear();
                adapter.clearAndAddAll(list);
                adapter.notifyDataSetInvalidated();
                sendControlCMD("ed00010001");
            }
        });

        nextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                adapter.clearAndAddAll(list);
                adapter.notifyDataSetInvalidated();
                sendControlCMD("ed00020002");
            }
        });

        onOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmd = "";
                // The command depends on the last power state the device reported, not on any
                // local toggle, so the icon changes only when a reply arrives.
                if (isClose == true) {
                    cmd = "b900030003";
                } else {
                    cmd = "b900040004";
                }
                sendControlCMD(cmd);
            }
        });

        isNoSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same command whatever muteState holds; the icon is updated only from
                // the reply's 0xE9 or 0xFC frame.
                String cmd = "a300040004";
                sendControlCMD(cmd);
            }
        });

        upMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmd = "a300050005";
                sendControlCMD(cmd);
            }
        });
        nextMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmd = "a300090009";
                sendControlCMD(cmd);
            }
        });

        isPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like mute, this sends a single fixed command and waits for the reply to switch
                // the play or pause icon.
                String cmd = "a300020002";
                sendControlCMD(cmd);
            }
        });
        listMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                // Opening shows the panel and asks for the list; closing sends the list-close
                // command, which skips the dialog and timer, then clears the adapter and hides the
                // panel.
                if (isShow == false) {
                    isShow = true;
                    ll_list.setVisibility(View.VISIBLE);
                    sendControlCMD("ed00000000");
                } else {
                    sendControlCMD("e500030003");
                    //重置歌曲列表
                    list.clear();
                    adapter.clearAndAddAll(list);
                    adapter.notifyDataSetInvalidated();
                    ll_list.setVisibility(View.INVISIBLE);
                    isShow = false;
                }
            }
        });
        musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local shadows the listMusic field; blank rows are ignored so tapping an
                // empty slot sends nothing.
                String listMusic = adapter.getItem(position);
                if (listMusic == null || listMusic.equals("")) return;
                selectSong(position);
            }
        });
    }

    /**
     * Maps a list position to a fixed select command; only positions 0 to 3 have one.
     */
    public void selectSong(int id) {
        String cmd = null;
        switch (id) {
            case 0:
                cmd = "e300000000";
                break;
            case 1:
                cmd = "e300010001";
                break;
            case 2:
                cmd = "e300020002";
                break;
            case 3:
                cmd = "e300030003";
                break;
        }
        sendControlCMD(cmd);
    }

    /**
     * Maps each seek-bar value from 0 to 31 to its own fixed volume command string.
     */
    private void sendSoundCmd(int value) {
        String cmd = null;
        switch (value) {
            case 0:
                cmd = "b900070007";
                break;
            case 1:
                cmd = "b900070106";
                break;
            case 2:
                cmd = "b900070205";
                break;
            case 3:
                cmd = "b900070304";
                break;
            case 4:
                cmd = "b900070403";
                break;
            case 5:
                cmd = "b900070502";
                break;
            case 6:
                cmd = "b900070601";
                break;
            case 7:
                cmd = "b900070700";
                break;
            case 8:
                cmd = "b90007080f";
                break;
            case 9:
                cmd = "b90007090e";
                break;
            case 10:
                cmd = "b900070a0d";
                break;
            case 11:
                cmd = "b900070b0c";
                break;
            case 12:
                cmd = "b900070c0b";
                break;
            case 13:
                cmd = "b900070d0a";
                break;
            case 14:
                cmd = "b900070e09";
                break;
            case 15:
                cmd = "b900070f08";
                break;
            case 16:
                cmd = "b900071017";
                break;
            case 17:
                cmd = "b900071116";
                break;
            case 18:
                cmd = "b900071215";
                break;
            case 19:
                cmd = "b900071314";
                break;
            case 20:
                cmd = "b900071413";
                break;
            case 21:
                cmd = "b900071512";
                break;
            case 22:
                cmd = "b900071611";
                break;
            case 23:
                cmd = "b900071710";
                break;
            case 24:
                cmd = "b90007181f";
                break;
            case 25:
                cmd = "b90007191e";
                break;
            case 26:
                cmd = "b900071a1d";
                break;
            case 27:
                cmd = "b900071b1c";
                break;
            case 28:
                cmd = "b900071c1b";
                break;
            case 29:
                cmd = "b900071d1a";
                break;
            case 30:
                cmd = "b900071e19";
                break;
            case 31:
                cmd = "b900071f18";
                break;
        }
        sendControlCMD(cmd);
    }

    /**
     * Sends nothing when id is -1; otherwise it builds a DeviceState whose status is the JSON
     * {"cmd": cmd} and passes it to the service with a fresh message id.
     */
    private void sendControlCMD(String cmd) {
        try {
            if (id != -1) {
                // The list-close command gets neither dialog nor timeout, so closing the list does
                // not block the screen.
                if(!cmd.equals("e500030003")){
                    dialog.show();
                    addCallTimer();
                }
                DeviceState deviceState = new DeviceState();
                deviceState.setDeviceId(id);           //根据id取状态
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cmd", cmd);
                deviceState.setDeviceStatus(jsonObject);
                service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, deviceState);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound through the xUtils Event annotation instead of a setOnClickListener call; only the
     * back frame is routed here.
     */
    @Event(value = {R.id.press_back},
            type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    //把解析的结果渲染出来
    private void yodaCmdParse(String cmd) {
        try {

            // Null or empty replies are ignored and leave every view unchanged.
            if (cmd == null || cmd.length() == 0)
                return;
            // Bytes are signed in Java, so tag tests use (byte) casts and a byte 0x80 reads back
            // as -128.
            byte[] sourByte = HexUtils.hexString2Bytes(cmd);

            // i is a cursor into the reply; every branch must move it forward. A read past the end
            // throws, the catch at the bottom ends the parse, and views already updated keep their
            // new values.
            int i = 0;
            int len = sourByte.length;
            while (i < len) {
                // Prints each byte the loop lands on, as a debug trace on standard output.
                System.out.printf("head[%d] = %02x\n", i, sourByte[i]);

                if (sourByte[i] == (byte) 0xFC) {//会话状态或数据

                    byte labelLen = sourByte[++i];
                    byte labelVal = sourByte[++i];

                    // Reads the flags byte that follows the tag and two label bytes; for example
                    // 0x70 gives power 1 from bit 6, play 1 from bit 5 and mute 1 from bit 4.
                    int lightVal = sourByte[++i];   //取开关状态

                    // Masking with 0x01 keeps the result at 0 or 1 even when the byte was negative
                    // and the shift filled in sign bits.
                    onoffState = lightVal >> 6 & 0x01;

                    if (onoffState == 1) {
                        isClose = false;
                        onOff.setBackgroundResource(R.mipmap.power_open);
                    } else if (onoffState==0) {
                        isClose = true;
                        onOff.setBackgroundResource(R.mipmap.power_close);
                        musicName.setText(R.string.power_off);
                    }

                    // Play, mute, order, treble, bass and source are only read while the power bit
                    // is set; when it is clear only the volume byte is used.
                    if (onoffState == 1) {  //开关开启
                        //播放或暂停状态
                        playState = (lightVal >> 5) & 0x01;
                        if (playState == 0) {
                            nowPlay = false;
                            isPlay.setBackgroundResource(R.mipmap.music_play);
                        } else if (playState == 1) {
                            nowPlay = true;
                            isPlay.setBackgroundResource(R.mipmap.music_pause);
                        }
                        //静音
                        muteState = (lightVal >> 4) & 0x01;
                        System.out.println("muteState = " + muteState);
                        if (muteState == 0) {
                            isNoSound.setBackgroundResource(R.mipmap.vol_max);
                        } else if (muteState == 1) {
                            isNoSound.setBackgroundResource(R.mipmap.mute);
                        }
                        //循环状态
                        loopState = (lightVal >> 3) & 0x11;

                        //顺序或随机播放
                        orderState = (lightVal >> 1) & 0x01;
                        //取开关状态结束

                        //取声音大小
                        voice = sourByte[++i];
                        seek_bar.setProgress(voice);
                        //声音大小结束

                        //取其他状态（高音，低音，音源）
                        treble = sourByte[++i];   //高音
                        bass = sourByte[++i];     //低音
                        src = sourByte[++i];      //取音源
                        // Steps past the source byte before the fixed 8-byte skip below.
                        ++i;
                        // Values 0 to 3 index the bgmusic_src string array; the negative values
                        // are source bytes 0x80, 0x81 and 0x82 read as signed.
                        if (src >= 0 && src <= 3) {
                            String[] srclist = getResources().getStringArray(R.array.bgmusic_src);
                            srcMusic.setText(srclist[src]);
                        }
                        if(src == -128){
                            srcMusic.setText("AUX");
                        }else if(src == -127){
                            srcMusic.setText("FM");
                        }else if(src == -126){
                            srcMusic.setText(R.string.sd);
                        }else if(src == 4){
                            srcMusic.setText(R.string.blueteeth);
                        }

                        //然后数据往后挪8位
                        i += 8;

                    } else { //如果开关没有开启过程
                        voice = sourByte[++i];
                        seek_bar.setProgress(voice);
                        i += 4;
                        i += 8;
                    }
                    // i already points at the next tag, so the tag tests below must not run again
                    // for this position.
                    continue;
                }

                // Same layout as the 0xF1 frame below. The text is decoded but not kept, so this
                // branch only moves i past the frame.
                if (sourByte[i] == (byte) 0xF2) {
                    i++;
                    int len1 = sourByte[i++];
                    int timeLen = sourByte[i++] & 0xFF;
                    i++;
                    if (timeLen > 0) {
                        new String(sourByte, i, timeLen - 5, "gb2312");
                    }
                    // The frame length byte counts the whole frame: with 12, text is 7 bytes at
                    // tag+4 and i ends at tag+12. A length from 1 to 4 makes the text length
                    // negative, which throws and ends the parse.
                    i += Math.max(timeLen - 5 + 1, 0);
                } else if (sourByte[i] == (byte) 0xF1) {//歌名
                    i++;
                    int len1 = sourByte[i++];
                    int timeLen = sourByte[i++] & 0xFF;
                    i++;

                    if (timeLen > 0) {

                        // Song names arrive GB2312-encoded and take up the frame length minus 5
                        // bytes.
                        String data = new String(sourByte, i, timeLen - 5, "gb2312");
                        song = data;
                        if (data != null && (isClose == false)) {
                        if(nowPlay){
                            musicName.setText(TextUtils.isEmpty(data) ? getString(R.string.is_playing) : getString(R.string.is_playing) + ":" + song);
                        }else{
                            musicName.setText(TextUtils.isEmpty(data) ? getString(R.string.play_pause) : getString(R.string.play_pause) + ":" + song);
                        }
                        } else {
                            musicName.setText(R.string.power_off);
                        }
                    }
                    i += Math.max(timeLen - 5 + 1, 0);

                } else if (sourByte[i] == (byte) 0xB9) {
                    // Five-byte frame: tag, length, type, value and a fifth byte that is read but
                    // never compared.
                    i++;
                    int len1 = sourByte[i++];  //len
                    int type = sourByte[i++];
                    int value = sourByte[i++];    //值
                    int check = sourByte[i++];
                    // Types 3 and 4 set the power state that the power button and the song-name
                    // captions read.
                    if (type == 3) {
                        isClose = false;
                        onOff.setBackgroundResource(R.mipmap.power_open);
                        musicName.setText(R.string.power_on);
                    } else if (type == 4) {
                        isClose = true;
                        onOff.setBackgroundResource(R.mipmap.power_close);
                        musicName.setText(R.string.power_off);
                    } else if (type == 5) {//音源
                        src = value;
                        System.out.println("src" + src);
                        if (src >= 0 && src <= 3) {
                            String[] srclist = getResources().getStringArray(R.array.bgmusic_src);
                            System.out.println("111111111srclist" + srclist[0]);
                            srcMusic.setText(srclist[src]);
                        }
                        if(src == -128){
                            srcMusic.setText("AUX");
                        }else if(src == -126){
                            srcMusic.setText(R.string.sd);
                        }else if(src == -127){
                            srcMusic.setText("FM");
                        }
                        if(src==-124){
                            srcMusic.setText(R.string.blueteeth);
                        }
                    } else if (type == 7) {//音量
                        // The volume byte is offset by 128, so byte 0x85 reads as 133 - 128 = 5 on
                        // the seek bar.
                        seek_bar.setProgress((value & 0xff) - 128);
                    }

                } else if (sourByte[i] == (byte) 0xBD) {
                    // 0xBD frames carry nothing used here, so i just moves 5 bytes ahead.
                    i++;
                    i += 4;

                } else if (sourByte[i] == (byte) 0xFB) {//歌曲列表
                    // Holds one song-list item per frame, laid out like the 0xF1 song-name frame.
                    i++;
                    int len1 = sourByte[i++];
                    int itemLen = sourByte[i++] & 0xFF;
                    i++;

                    list.clear();

                    if (itemLen > 0) {
                        String str = new String(sourByte, i, itemLen - 5, "gb2312");
                        list.add(str);
                    }
                    // Only this frame's item is in list, so each 0xFB frame passes one entry to
                    // the adapter.
                    adapter.addAll(list);
                    adapter.notifyDataSetInvalidated();//及时显示

                    i += Math.max(itemLen - 5 + 1, 0);

                } else if (sourByte[i] == (byte) 0xE9) {    //播放状态或静音状态
                    // Reads four bytes (tag, length, type, value) with no fifth byte.
                    i++;
                    int len1 = sourByte[i++];  //len
                    int type = sourByte[i++];
                    int value = sourByte[i++];    //值
                    if (type == 2) {
                        playState = value;
                        // In this frame value 0 means playing and 1 means paused.
                        if (value == 0) {   //播放中
                            nowPlay = true;
                            isPlay.setBackgroundResource(R.mipmap.music_pause);
                        } else if (value == 1) {
                            nowPlay = false;
                            isPlay.setBackgroundResource(R.mipmap.music_play);
                        }
                    } else if (type == 4) {
                        muteState = value;
                        if (value == 0) {   //非静音
                            isNoSound.setBackgroundResource(R.mipmap.vol_max);
                        } else if (value == 1) {   //静音
                            isNoSound.setBackgroundResource(R.mipmap.mute);
                        }
                    }
                    Log.d("BGMusicHomeActivity", "cmd:" + type);

                } else if (sourByte[i] == (byte) 0xE5) {
                    ll_list.setVisibility(View.INVISIBLE);
                    list.clear();
                    adapter.clearAndAddAll(list);  //歌曲列表清空
                    adapter.notifyDataSetInvalidated();//及时显示
                    return;
                } else if (sourByte[i] >= (byte) 0xE0) {
                    if (!isClose) {
                        if(nowPlay){
                            musicName.setText(TextUtils.isEmpty(song) ? getString(R.string.is_playing) : getString(R.string.is_playing) + ":" + song);
                        }else{
                            musicName.setText(TextUtils.isEmpty(song) ? getString(R.string.play_pause) : getString(R.string.play_pause) + ":" + song);
                        }
                    } else {
                        musicName.setText(R.string.power_off);
                    }
                    // Skips by the length held two bytes after the tag; a zero length falls back
                    // to a 5-byte step.
                    int length = sourByte[i + 2] & 0xFF;
                    if (length != 0x00) {
                        i = i + length;
                    } else {
                        i += 5;
                    }
                } else {
                    // Any other tag from 0x80 to 0xDF is treated as a fixed 5-byte frame.
                    i++;
                    i += 4;  //跳过5个
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //接收服务端消息处理
    public Handler mHandler = new Handler() {
        // Built with the no-argument Handler constructor during field initialization on the main
        // thread, so timer messages posted from the Timer thread run on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 carries an id and obj a JSONObject; only replies whose arg1 equals this
                // screen's device id are handled.
                case 1: //接收到服务器返回的消息,需要对消息进行筛选
                    int msg_id = msg.arg1;
                    //验证msg_id
                    JSONObject object = (JSONObject) msg.obj;

                    if (msg_id == id) {
                        // Any matching reply clears the dialog and the timeout, even one with no
                        // "cmd" field.
                        dialog.dismiss();
                        removeCallTimer();
                        if (object != null) {
                            try {
                                if (!object.isNull("state")) {
                                    object.getString("state");
                                }
                                if (!object.isNull("cmd")) {
                                    String cmd = object.getString("cmd"); //设备返回的状态码

                                    yodaCmdParse(cmd); //解析分析包
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                // Posted by the timer after 8 seconds with no matching reply; dismissing the
                // dialog lets the user try again.
                case 10:
                    showToast(getString(R.string.toast_response_overtime));
                    dialog.dismiss();
                    break;
            }

        }
    };

    /**
     * Replaces any pending timeout with a new 8-second one-shot task that posts what=10 to
     * mHandler.
     */
    protected void addCallTimer() {
        removeCallTimer();
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 10;
                // mHandler is null after onDestroy, so a timer that fires late posts nothing.
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000);
    }

    /**
     * Safe to call when no timer is pending; public, so callers outside this class may cancel the
     * timeout too.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages dropped before the handler is nulled, so no
        // timeout toast fires after the screen is gone.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
