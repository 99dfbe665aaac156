/*
 * Finds the manifest's requested permissions that are runtime permissions and not yet granted. If
 * there are none, it answers at once. Otherwise it adds a headless fragment that makes the
 * request, collapses the grant results into 1 or 0 and removes itself. Any failure along the way
 * goes to requestErrorCallback. The activity must be a FragmentActivity.
 */
package com.ym.sdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ym.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the dangerous permissions that the manifest requests and that are not yet granted,
 * through a headless fragment, and hands the answer to an IPermission.
 */
public class PermissionUtil {
    private static final String TAG = "permission";

    public static void requestPermission(Activity activity, int code, IPermission callback) {
        try {
            PackageManager pm = activity.getPackageManager();
            // requestedPermissions is null when the manifest declares none; the loop below treats
            // that as an empty array.
            String[] requested = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> denied = new ArrayList<>();
            for (String permission : requested == null ? new String[0] : requested) {
                PermissionInfo info;
                try {
                    info = pm.getPermissionInfo(permission, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // Not a permission this system defines: there is nothing to ask.
                    continue;
                }
                // Masking with PROTECTION_MASK_BASE drops the extra flag bits, so a dangerous
                // permission that carries flags still matches. Normal and signature permissions
                // are skipped because they are not requested at runtime.
                if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                        && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            LogUtil.d(TAG, "requestPermission: " + denied);
            if (denied.isEmpty()) {
                // Nothing to ask: reports result 1 with an empty array, and no fragment is added.
                callback.requestPermissionResult(code, new String[0], 1);
                return;
            }
            // The fragment is added with commitNowAllowingStateLoss, so it moves to the activity's
            // current state at once and its onCreate request can run before this method returns,
            // even after state was saved.
            PermissionFragment fragment = new PermissionFragment();
            fragment.callback = callback;
            Bundle args = new Bundle();
            args.putStringArray("permissions", denied.toArray(new String[0]));
            args.putInt("code", code);
            fragment.setArguments(args);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG).commitNowAllowingStateLoss();
        } catch (Exception e) {
            // This also catches the ClassCastException thrown when the activity is not a
            // FragmentActivity. A null exception message is passed on as the text null.
            LogUtil.e(TAG, "requestPermission failed: " + e);
            callback.requestErrorCallback(code, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Headless: asks once when created, answers, then removes itself.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Set only in memory. A fragment re-created by the system has no callback, so its result
         * is dropped by the null check below.
         */
        IPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only a fragment created fresh makes the request; a restored fragment does not ask
            // again.
            if (savedInstanceState == null) {
                requestPermissions(requireArguments().getStringArray("permissions"), requireArguments().getInt("code"));
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Starts at 1 and drops to 0 on any denial. For example, GRANTED and DENIED give 0,
            // and an empty grantResults array leaves it at 1.
            int result = 1;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    result = 0;
                }
            }
            if (callback != null) {
                callback.requestPermissionResult(requestCode, permissions, result);
            }
            // The fragment removes itself after answering, so a later requestPermission adds a
            // fresh fragment under the same tag.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
