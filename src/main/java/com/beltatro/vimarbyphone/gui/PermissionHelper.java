package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltatro.vimarbyphone.R;

/**
 * Helper class to manage runtime permissions: ask for permission status,
 * ask for a permission if it is not granted, develop the result. <br/>
 * <b>The important things here are:</b>
 * <ul>
 * <li>To implement {@link PermissionCallback} for the caller</li>
 * <li>To indicate a custom request code: <code>SEND_SMS_REQUEST_CODE = 1</code> </li>
 *  <li>To override {@link Activity#onRequestPermissionsResult(int, String[], int[])} and to redirect to
 *  {@link #onRequestPermissionsResult(int, String[], int[])} (eventual success/failure will be routed to
 *  the {@link PermissionCallback}.onPermissionGranted or onPermissionDenied)</li>
 * </ul>
 * <p/>
 * This is because we need a permission helper as an instance member. <br/>
 * <p/>
 * You create an instance of this helper and then you call
 * {@link #checkPermissionAndExecute(String, PermissionCallback, int)} <br/>
 * <p/>
 */
public class PermissionHelper {

    /**
     * @return true if it is needed to ask this permission before checking for SMS to send
     */
    public static boolean needsReadPhoneStatePermissionToSendSms() {
        // Returns true unconditionally, whatever the platform version.
        return true;
    }

    /**
     * Interface to be implemented by calling activity/fragment.
     * Android system will call <ul>
     * <li>{@link #onPermissionGranted(int, String)} if the user will grant permission when asked</li>
     * <li>{@link #onPermissionDenied(int, String)} otherwise</li>
     * <li>{@link #onPermissionRequestCanceled(int)} if the request is canceled</li>
     * <li>{@link #getPermissionRationale()} to display a message to user why permission is needed
     * if the user denies the request</li>
     */
    public interface PermissionCallback {

        /**
         * @return a message to display why permission is needed
         */
        String getPermissionRationale();

        /**
         * Called if the requested permission has been granted
         *
         * @param requestCode which request this is a callback for
         * @param permission  which permission has been granted
         */
        void onPermissionGranted(int requestCode, String permission);

        /**
         * Called if the app will not be able to use the requested permission
         *
         * @param requestCode which request this is a callback for
         * @param permission  which permission has been denied
         */
        void onPermissionDenied(int requestCode, String permission);

        /**
         * Called if the request is canceled
         *
         * @param requestCode which request this is a callback for
         */
        void onPermissionRequestCanceled(int requestCode);
    }

    /**
     * request code to use in {@link Activity#requestPermissions(String[], int)}
     */
    public static final int SEND_SMS_REQUEST_CODE = 1;

    /**
     * request code to use in {@link Activity#requestPermissions(String[], int)}
     */
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 2;

    /**
     * request code to use in {@link Activity#requestPermissions(String[], int)}
     */
    public static final int READ_PHONE_STATE_REQUEST_CODE = 3;

    /**
     * Exactly one request path is used: fragment when set, otherwise activity, otherwise none.
     */
    private final Activity activity;
    private final Fragment fragment;
    private final Context context;
    /**
     * Holds one callback per request code. A second request with the same code replaces the
     * earlier callback.
     */
    private SparseArray<PermissionCallback> permissionCallbackMap = new SparseArray<>();

    /**
     * Constructor of the instance to be used
     *
     * @param activity this is usually & mostly used via {@link Activity#requestPermissions(String[], int)}
     */
    public PermissionHelper(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.fragment = null;
    }

    /**
     * With no activity or fragment, askPermission cannot ask the system and reports a denial at
     * once.
     */
    protected PermissionHelper(Context ctx) {
        this.activity = null;
        this.context = ctx;
        this.fragment = null;
    }

    /**
     * Constructor of the instance to be used
     *
     * @param fragment this is usually & mostly used via {@link Fragment#requestPermissions(String[], int)}
     */
    public PermissionHelper(Fragment fragment) {
        // The fragment must be attached when this is constructed, because activity and context are
        // taken from it now and kept.
        this.activity = fragment.getActivity();
        this.context = fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * Checks for a permission and executes the callback methods
     *
     * @param permission the permission to be asked e.g. <code>Manifest.permission.SEND_SMS</code>
     * @param callback   implementation of the {@link PermissionCallback}
     * @param mRequestCode      Integer x >= 0. How we refer to this call-back. Needed when
     *                   {@link #onRequestPermissionsResult(int, String[], int[])} is called and the callback
     *                   to distinguish multiple requests
     */
    public void checkPermissionAndExecute(String permission, PermissionCallback callback, int mRequestCode) {
        // When the permission is already granted, the callback runs synchronously and nothing is
        // stored in the map.
        if (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED) {
            if (null != callback) {
                callback.onPermissionGranted(mRequestCode, permission);
            }
        } else {
            askPermission(permission, callback, mRequestCode);
        }
    }

    private void askPermission(String permission, PermissionCallback callback, int mRequestCode) {
        // The callback is stored before the request so onRequestPermissionsResult can find it. On
        // the no-host path the entry stays until a result with this code arrives.
        permissionCallbackMap.put(mRequestCode, callback);
        if (null != fragment) {
            // A fragment receives the result in its own onRequestPermissionsResult, which must
            // forward it here.
            fragment.requestPermissions(new String[]{permission}, mRequestCode);
        } else if (null != activity) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, mRequestCode);
        } else {
            if (null != callback) {
                callback.onPermissionDenied(mRequestCode, permission);
            }
        }
    }

    /**
     * Get permission result e.g. from {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     *
     * @param requestCode  usually the activity forwards in {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     *                     here to redirect success/failure to suitable {@link PermissionCallback}
     * @param permissions  the requested permissions. Never null.
     * @param grantResults the grant results for the corresponding permissions which is either
     *                     {@link PackageManager#PERMISSION_GRANTED} or
     *                     {@link PackageManager#PERMISSION_DENIED}. Never null.
     */
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {

        // An unknown request code calls nothing; the removal below is then a no-op.
        PermissionCallback callback = permissionCallbackMap.get(requestCode);
        if (null != callback) {
            // If the request was cancelled, the result arrays are empty.
            if (0 == permissions.length) {
                callback.onPermissionRequestCanceled(requestCode);
            } else {
                // Only index 0 is read, since askPermission always requests a single permission.
                final String permission = permissions[0];
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionGranted(requestCode, permission);
                } else { //ask for permission again
                    final PermissionCallback mCallback = callback;
                    String rationale = mCallback.getPermissionRationale();
                    boolean shouldShowRationale;
                    if (null != fragment) {
                        shouldShowRationale = fragment.shouldShowRequestPermissionRationale(permission);
                    } else if (null != activity) {
                        shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    } else {
                        shouldShowRationale = false;
                    }

                    // The rationale dialog needs an activity, a non-empty rationale and the
                    // system's consent to show one. That consent is false after the user chose not
                    // to be asked again. Otherwise the settings prompt is used.
                    if (null == activity
                            || TextUtils.isEmpty(rationale)
                            || !shouldShowRationale) {

                        showPermissionDeniedMessage(mCallback, requestCode, permission);
                    } else {

                        // OK accepts the denial, "back" asks again, and dismissing the dialog
                        // counts as a denial.
                        new AlertDialog.Builder(activity)
                                .setMessage(rationale)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mCallback.onPermissionDenied(requestCode, permission);
                                    }
                                })
                                .setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        askPermission(permission, mCallback, requestCode);
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        mCallback.onPermissionDenied(requestCode, permission);
                                    }
                                })
                                .show();
                        // Skips the removal below, so the entry stays while the dialog is open.
                        // askPermission stores it again if the user asks again.
                        return;
                    }
                }
            }
        }
        // Reached after a grant, a cancel or the settings prompt, so each of those requests is
        // dropped from the map.
        permissionCallbackMap.remove(requestCode);
    }

    /**
     * Offers the app settings screen. When there is no anchor view, no dialog appears and the
     * callback is not called.
     */
    private void showPermissionDeniedMessage(final PermissionCallback callback, final int requestCode, final String permission) {
        View anchor;
        if (null != fragment) {
            anchor = fragment.getView();
        } else if (null != activity) {
            anchor = activity.findViewById(android.R.id.content);
        } else {
            anchor = null;
        }

        if (null != anchor) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.permissionDenied)
                    .setPositiveButton(R.string.settingsApp, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page in system settings. The outcome there
                            // is not observed, so the callback is told about the denial right
                            // away.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            if (null != fragment) {
                                fragment.startActivity(intent);
                            } else {
                                activity.startActivity(intent);
                            }
                            if (null != callback) {
                                callback.onPermissionDenied(requestCode, permission);
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != callback) {
                                callback.onPermissionDenied(requestCode, permission);
                            }
                        }
                    })
                    .show();
        }
    }

    protected Context getContext() {
        return this.context;
    }
}
