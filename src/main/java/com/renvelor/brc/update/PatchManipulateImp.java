/*
 * Supplies the patch framework with one local patch and stages it before loading. fetchPatchList
 * describes a single patch whose file lies under PatchUtil.getPatchDir() and names its info class.
 * ensurePatchExist reports whether that file is present. verifyPatch copies the file into a robust
 * folder under the app cache directory and records that copy as the temp path. A failed copy
 * becomes a RuntimeException; otherwise verification returns true.
 */
package com.renvelor.brc.update;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustApkHashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchManipulateImp extends PatchManipulate{

    /**
     * File name used both in the patch directory and for the cache copy.
     */
    private final String mPatchName = "patch_202212151";

    @Override
    public List<Patch> fetchPatchList(Context context) {
        // Logs the apk hash only; the value is not used further.
        Log.w("robust","robustApkHash :"+ RobustApkHashUtils.readRobustApkHash(context));

        Patch patch = new Patch();
        // The patch object's name, which is separate from the file name in mPatchName.
        String tempFileName = "local_" + "202212151";
        patch.setName(tempFileName);

        String patchFileString = PatchUtil.getPatchDir() + File.separator +mPatchName;
        patch.setLocalPath(patchFileString);
        patch.setPatchesInfoImplClassFullName("com.renvelor.brc.patch.PatchesInfoImpl");
        List<Patch> patches = new ArrayList<Patch>();
        patches.add(patch);
        return patches;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // The temp path is set only here, so getTempPath is empty until verifyPatch runs.
        patch.setTempPath(context.getCacheDir() + File.separator +"robust"+ File.separator +mPatchName);
        try {
            PatchManipulateImp.this.copy(patch.getLocalPath(),patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps every copy failure, including the missing-source exception thrown by copy.
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
        }

        return true;
    }

    public void copy(String source,String targe) throws IOException {
        File sourceFile = new File(source);
        if(!sourceFile.exists()){
            throw new RuntimeException("source patch does not exist ");
        }

        File tempPathFile = new File(targe);
        // Creates the cache robust folder on first use.
        if(!tempPathFile.getParentFile().exists()){
            tempPathFile.getParentFile().mkdirs();
        }
        InputStream is = new FileInputStream(sourceFile);
        try {
            OutputStream os = new FileOutputStream(tempPathFile);
            try {
                // Copies in 1 KB chunks until read returns -1 at end of file.
                byte[] temp = new byte[1024];
                int i = 0;
                while ((i = is.read(temp)) > 0) {
                    os.write(temp, 0, i);
                }
            } finally {
                // Nested finally blocks close the output and then the input, even when a write
                // throws.
                os.close();
            }
        } finally {
            is.close();
        }
    }


    @Override
    public boolean ensurePatchExist(Patch patch) {
        // Checks only that the file exists, using the local path set in fetchPatchList.
        File file = new File(patch.getLocalPath());
        return file.exists();
    }
}
