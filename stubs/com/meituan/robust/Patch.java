// Stand-in for com.meituan.robust.Patch (Robust hot-fix runtime): one patch file and where it lives.
package com.meituan.robust;

import java.io.File;

public class Patch {
    private String name;
    private String localPath;
    private String tempPath;
    private String patchesInfoImplClassFullName;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Returns the path exactly as set; Robust's own Patch appends ".jar" here, and "_temp.jar" in
     * getTempPath.
     */
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public String getTempPath() { return tempPath; }
    public void setTempPath(String tempPath) { this.tempPath = tempPath; }
    public String getPatchesInfoImplClassFullName() { return patchesInfoImplClassFullName; }
    public void setPatchesInfoImplClassFullName(String name) { this.patchesInfoImplClassFullName = name; }

    public void delete(String path) {
        if (path != null) new File(path).delete();
    }
}
