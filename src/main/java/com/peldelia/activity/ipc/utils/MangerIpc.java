/*
 * Starts and stops camera connections through NativeCaller, and stops BridgeService.
 * StartCameraPPPP and StartCamera have identical bodies. Each pauses 100 ms, then chooses a call
 * by the lowercased UID prefix: vsta, vstd, vste and vstf go to StartPPPPExt with a fixed string
 * and a flag, and any other UID goes to StartPPPP. stopCameraPPPP pauses the same way and logs the
 * StopPPPP result. The Context given to the constructor is kept for stopping the service.
 */
package com.peldelia.activity.ipc.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.peldelia.activity.ipc.BridgeService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;

import vstc2.nativecaller.NativeCaller;

public class MangerIpc {

    /**
     * Used only by stopBrigeService.
     */
    private Context mContext;

    public MangerIpc(Context context) {

        mContext = context;
    }

    public void StartCameraPPPP(IPCamera camera) {
        try {
            // Blocks the calling thread for 100 ms before the native call. If the sleep is
            // interrupted, the exception is caught and the method goes on.
            Thread.sleep(100);
        } catch (Exception e) {

        }
        String strUIDPrefix = camera.getUID();
        camera.getUserName();
        camera.getUserPwd();

        // The prefix test is case-insensitive through toLowerCase, so a UID such as "VSTD123"
        // takes the vstd branch. getUID must return a non-null value.
        if (strUIDPrefix.toLowerCase().startsWith("vsta") ) {
            // The long string differs for each prefix. The last argument is 0 for vsta and vste
            // and 1 for vstd and vstf.
            NativeCaller.StartPPPPExt(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", "EFGFFBBOKAIEGHJAEDHJFEEOHMNGDCNJCDFKAKHLEBJHKEKMCAFCDLLLHAOCJPPMBHMNOMCJKGJEBGGHJHIOMFBDNPKNFEGCEGCBGCALMFOHBCGMFK", 0);
        } else if (strUIDPrefix.toLowerCase().startsWith("vstd")) {
            NativeCaller.StartPPPPExt(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", "HZLXSXIALKHYEIEJHUASLMHWEESUEKAUIHPHSWAOSTEMENSQPDLRLNPAPEPGEPERIBLQLKHXELEHHULOEGIAEEHYEIEK-$$", 1);
        }else if (strUIDPrefix.toLowerCase().startsWith("vste")) {
            NativeCaller.StartPPPPExt(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", "EEGDFHBAKKIOGNJHEGHMFEEDGLNOHJMPHAFPBEDLADILKEKPDLBDDNPOHKKCIFKJBNNNKLCPPPNDBFDL", 0);
        }else if (strUIDPrefix.toLowerCase().startsWith("vstf")) {
            NativeCaller.StartPPPPExt(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", "HZLXEJIALKHYATPCHULNSVLMEELSHWIHPFIBAOHXIDICSQEHENEKPAARSTELERPDLNEPLKEILPHUHXHZEJEEEHEGEM-$$", 1);
        }else {
            // Any UID without one of the four prefixes uses StartPPPP, which takes no long string
            // argument.
            NativeCaller.StartPPPP(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", 0);
        }
    }

    /**
     * Same steps as StartCameraPPPP, so any change to the prefix table has to be made in both
     * methods.
     */
    public  void StartCamera(IPCamera camera) {

        try {
            Thread.sleep(100);
        } catch (Exception e) {

        }
        String strUIDPrefix = camera.getUID();
        camera.getUserName();
        camera.getUserPwd();

        if (strUIDPrefix.toLowerCase().startsWith("vsta")) {
            NativeCaller.StartPPPPExt(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", "EFGFFBBOKAIEGHJAEDHJFEEOHMNGDCNJCDFKAKHLEBJHKEKMCAFCDLLLHAOCJPPMBHMNOMCJKGJEBGGHJHIOMFBDNPKNFEGCEGCBGCALMFOHBCGMFK", 0);
        } else if (strUIDPrefix.toLowerCase().startsWith("vstd")) {
            NativeCaller.StartPPPPExt(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", "HZLXSXIALKHYEIEJHUASLMHWEESUEKAUIHPHSWAOSTEMENSQPDLRLNPAPEPGEPERIBLQLKHXELEHHULOEGIAEEHYEIEK-$$", 1);
        } else if (strUIDPrefix.toLowerCase().startsWith("vste")) {
            NativeCaller.StartPPPPExt(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", "EEGDFHBAKKIOGNJHEGHMFEEDGLNOHJMPHAFPBEDLADILKEKPDLBDDNPOHKKCIFKJBNNNKLCPPPNDBFDL", 0);
        } else if (strUIDPrefix.toLowerCase().startsWith("vstf")) {
            NativeCaller.StartPPPPExt(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", "HZLXEJIALKHYATPCHULNSVLMEELSHWIHPFIBAOHXIDICSQEHENEKPAARSTELERPDLNEPLKEILPHUHXHZEJEEEHEGEM-$$", 1);
        } else {
            NativeCaller.StartPPPP(camera.getUID(),
                    camera.getUserName(), camera.getUserPwd(), 1, "", 0);
        }
    }

    public void stopBrigeService() {
        // Builds an explicit Intent for BridgeService and asks the held Context to stop it. If the
        // service is not running, stopService does nothing.
        Intent intent = new Intent();
        intent.setClass(mContext, BridgeService.class);
        mContext.stopService(intent);
    }

    public void stopCameraPPPP(IPCamera camera) {
        try {
            Thread.sleep(100);
        } catch (Exception e) {

        }
        // The StopPPPP result is only logged under the tag "ip"; it does not change what the
        // method does.
        int result = NativeCaller.StopPPPP(camera.getUID());
        Log.i("ip","result:" + result);
    }
}
