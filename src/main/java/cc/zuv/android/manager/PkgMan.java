/*
 * Looks up another package's versionCode through the context's PackageManager, using flags 0
 * because only the version field is read.
 */
package cc.zuv.android.manager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PkgMan {

    private Context m_ctx;

    public PkgMan(Context ctx) {
        m_ctx = ctx;
    }

    /**
     * versionCode of the named package; 0 when it isn't installed.
     */
    public int getVerCode(String pkgname) {
        try {
            // The package name is passed through unchecked; an unknown name ends in the catch
            // below.
            return m_ctx.getPackageManager().getPackageInfo(pkgname, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
