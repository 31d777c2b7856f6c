/*
 * Wraps EasyPermissions checks and requests for three runtime permission groups, plus the overlay
 * setting. Each request method stores its listener in a static field for that group. The hosting
 * activity must pass grant results to onPermissionsGranted, which picks the listener by request
 * code. The overlay flow likewise needs the activity to call onFloatWindowCallback after the
 * settings screen returns. Check helpers call the listener at once when access is held and
 * otherwise start a request, some after a confirm dialog; a denial of a runtime group triggers no
 * callback here.
 */
package com.drasatro.moice.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.drasatro.moice.feature.dialog.DialogManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionManager {
    private static final String TAG = "PermissionManager";

    //权限组
    public static final String PERMISSION_STORAGE[] = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * The camera group also includes both storage permissions, so hasCameraPermission is true only
     * when all three are granted.
     */
    public static final String PERMISSION_CAMERA[] = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static final String PERMISSION_RECORD_AUDIO[] = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    public static final String PERMISSION_STORAGE_MSG = "请开启【读取手机存储】，否则无法使用该功能";
    /**
     * The three request codes differ so that onPermissionsGranted can tell which stored listener
     * to call; each message is the rationale passed to EasyPermissions.
     */
    public static final int PERMISSION_STORAGE_CODE = 0x02711; //用于权限


    public static final String PERMISSION_CAMERA_MSG = "请开启【拍照权限】，否则无法使用该功能";
    public static final int PERMISSION_CAMERA_CODE = 0x02712; //用于权限

    public static final String PERMISSION_RECORD_MSG = "请开启【录音权限】，否则无法使用该功能";
    public static final int PERMISSION_RECORD_CODE = 0x02713; //用于权限

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        // EasyPermissions returns true only when every listed permission is granted.
        return EasyPermissions.hasPermissions(context,perms);
    }

    /**
     * Android 13 及以上不检查存储权限，直接视为已授权
     */
    public static boolean hasStoragePermission(@NonNull Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else {
            return hasPermissions(context, PermissionManager.PERMISSION_STORAGE);
        }
    }

    public static boolean hasCameraPermission(@NonNull Context context) {

        return hasPermissions(context, PermissionManager.PERMISSION_CAMERA);
    }

    public static boolean hasRecordAudioPermission(@NonNull Context context) {
        return hasPermissions(context,PermissionManager.PERMISSION_RECORD_AUDIO);
    }


    //判断是否有悬浮窗权限
    public static boolean hasFloatWindowPermission(@NonNull Context context) {
        // Settings.canDrawOverlays exists only from API 23, so this check guards the call, and
        // older versions report no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return false;
        }
    }

    private static OnCallbackPermissionListener mFloatWindowPermissionListener;

    //申请开启悬浮窗
    public static void requestFloatWindowPermission(@NonNull Activity activity, OnCallbackPermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result arrives through onActivityResult with request code 0; the activity then
            // has to call onFloatWindowCallback. Below API 23 nothing is launched and the listener
            // is not stored.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), 0);
            // Only the last listener is kept, so a second request made before the first returns
            // replaces it.
            mFloatWindowPermissionListener = listener;
        }
    }

    public interface OnCallbackPermissionListener {
        public void onGranted();
        public void onDenied();
    }

    /**
     * 申请手机存储
     */
    public static void requestStoragePermission(@NonNull Activity context, OnGrantedListener listener) {
        EasyPermissions.requestPermissions(context, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);

        // Only the latest storage listener is kept, and the next storage request replaces it.
        mOnStorageGrantedListener = listener;
    }

    /**
     * 申请拍照权限
     */
    public static void requestCameraPermission(@NonNull Activity context, OnGrantedListener listener) {
        EasyPermissions.requestPermissions(context, PERMISSION_CAMERA_MSG, PERMISSION_CAMERA_CODE, PERMISSION_CAMERA);

        mOnCameraGrantedListener = listener;
    }

    public static void requestRecordAudioPermission(@NonNull Activity context, OnGrantedListener listener) {
        EasyPermissions.requestPermissions(context,PERMISSION_RECORD_MSG,PERMISSION_RECORD_CODE,PERMISSION_RECORD_AUDIO);

        mOnRecordAudioGrantedListener = listener;
    }

    static OnGrantedListener mOnStorageGrantedListener;
    static OnGrantedListener mOnCameraGrantedListener;
    static OnGrantedListener mOnRecordAudioGrantedListener;
    public interface OnGrantedListener {
        public void onPermissionsGranted();
    }

    /**
     * Dispatches a grant from the activity's EasyPermissions callback; an unknown request code, or
     * a group with no stored listener, does nothing.
     */
    public static void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PERMISSION_STORAGE_CODE) {
            if (mOnStorageGrantedListener != null) {
                mOnStorageGrantedListener.onPermissionsGranted();
            }
        } else if (requestCode == PERMISSION_CAMERA_CODE) {
            if (mOnCameraGrantedListener != null) {
                mOnCameraGrantedListener.onPermissionsGranted();
            }
        } else if (requestCode == PERMISSION_RECORD_CODE) {
            if (mOnRecordAudioGrantedListener != null) {
                mOnRecordAudioGrantedListener.onPermissionsGranted();
            }
        }

    }

    public interface OnCheckPermissionListener {
        public void onGranted();
    }

    /**
     * If storage access is held, which is always true on Android 13 and later, the listener runs
     * at once. Otherwise a dialog explains the need, and the system request starts only on
     * confirm, so cancelling gives no callback.
     */
    public static void checkStoragePermission(Activity context,OnCheckPermissionListener listener) {
        if(PermissionManager.hasStoragePermission(context)) {
            listener.onGranted();
        } else {
            DialogManager.showMessageDialog(context,"Moice申请存储权限","点击申请，在下方弹窗中选择允许后，您可以在Moice内保存和添加录音文件。","取消","申请",new DialogManager.OnConfirmListener() {
                @Override
                public void confirm() {
                    super.confirm();
                    // listener::onGranted adapts the check listener to OnGrantedListener, so a
                    // grant reaches the caller through onPermissionsGranted.
                    PermissionManager.requestStoragePermission(context,listener::onGranted);
                }
            });
        }
    }



    public static void checkCameraPermission(Activity context,OnCheckPermissionListener listener) {
        if (PermissionManager.hasCameraPermission(context)) {
            listener.onGranted();
        } else {
            // Unlike storage and audio, the camera request starts without a confirm dialog.
            PermissionManager.requestCameraPermission(context,() -> listener.onGranted());
        }
    }

    public static void checkRecordAudioPermission(Activity context,OnCheckPermissionListener listener) {
        if (PermissionManager.hasRecordAudioPermission(context)) {
            listener.onGranted();
        } else {
            DialogManager.showMessageDialog(context,"Moice申请录音权限","点击申请，在下方弹窗中选择允许后，您可以在Moice内进行音频录制并存储。","取消","申请",new DialogManager.OnConfirmListener() {
                @Override
                public void confirm() {
                    super.confirm();
                    PermissionManager.requestRecordAudioPermission(context,() -> listener.onGranted());
                }
            });
        }
    }

    /**
     * Needs requestFloatWindowPermission to have stored a listener first, since the field is used
     * without a null check; the setting is read again here instead of relying on the activity
     * result.
     */
    public static void onFloatWindowCallback(Context context) {
        if (PermissionManager.hasFloatWindowPermission(context)) {
            mFloatWindowPermissionListener.onGranted();
        } else {
            mFloatWindowPermissionListener.onDenied();
        }
    }
}
