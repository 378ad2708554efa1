/*
 * Checks runtime permissions for an Activity or support Fragment and asks the system for those not
 * yet granted, through a Request built with with(), requestCode() and permission() and started by
 * send(). Fully granted requests go straight to the @PermissionYes methods; otherwise a
 * RationaleListener may be shown first, and its resume() or cancel() records the request in the
 * pending set. The host forwards its onRequestPermissionsResult here, where the pending entry is
 * consumed and the annotated methods are found by reflection. SettingService and the two dialogs
 * send the user to the app's page in the system settings.
 */
package com.melrivia.qiaole.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests for an Activity or a support Fragment (the target). Results come
 * back through onRequestPermissionsResult, which calls the target's @PermissionYes method when all
 * were granted, else its @PermissionNo method, for the same request code.
 */
public class AndPermission {

    /**
     * Requests sent to the system and not answered yet, as "target class:request code". A
     * result is dispatched once, though BaseActivity and a subclass may both forward it.
     */
    private static final Set<String> pending = new HashSet<>();

    /**
     * Starts a Request on an Activity target; nothing is checked or asked until send.
     */
    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment);
    }

    /**
     * Below Android M permissions are granted at install, so every check passes; an empty list
     * also passes.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the user chose "don't ask again" for any of the permissions; only the system
     * settings can grant them then.
     */
    public static boolean hasAlwaysDeniedPermission(Object target, List<String> deniedPermissions) {
        // shouldShowRationale is false once the user chose "don't ask again", so one such
        // permission is enough; an empty list gives false.
        for (String permission : deniedPermissions) {
            if (!shouldShowRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        // Empty arrays: the request was interrupted, nothing was granted, and its answer may still come.
        if (permissions.length == 0) {
            // A request cut off by the system leaves its pending key in place, so its later answer
            // is still dispatched.
            return;
        }
        // The first forward of a result removes its key (class name plus ":100" for code 100) and
        // goes on; a second forward finds it gone and stops. A result whose key was never added,
        // such as one arriving in a newly started process, is dropped.
        if (!pending.remove(key(target, requestCode))) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(permissions, grantResults, granted, denied);
        // All granted means the yes methods get the granted list; one denied permission sends only
        // the denied list to the no methods.
        if (denied.isEmpty()) {
            invoke(target, PermissionYes.class, requestCode, granted);
        } else {
            invoke(target, PermissionNo.class, requestCode, denied);
        }
    }

    /**
     * The listener form skips the pending set, so a result forwarded twice reaches the listener
     * twice.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (permissions.length == 0) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(permissions, grantResults, granted, denied);
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /**
     * The dialog shown when the user denied before: continue asks again, refuse cancels.
     */
    public static AlertDialog.Builder rationaleDialog(Context context, final Rationale rationale) {
        // It cannot be cancelled, so the user must press one of the two buttons, which call resume
        // or cancel on the rationale.
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("友好提醒")
                .setMessage("您已拒绝过我们申请授权，请您同意授权，否则功能无法正常使用！")
                .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                });
    }

    /**
     * A dialog that leads to the app's system settings; the return comes to onActivityResult with
     * requestCode.
     */
    public static AlertDialog.Builder defaultSettingDialog(Object target, int requestCode) {
        // The settings page returns to the target's onActivityResult with this requestCode; the
        // negative button just closes the dialog.
        final SettingService service = defineSettingDialog(target, requestCode);
        return new AlertDialog.Builder(getContext(target))
                .setCancelable(false)
                .setTitle("权限申请失败")
                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        service.execute();
                    }
                })
                .setNegativeButton("取消", null);
    }

    public static SettingService defineSettingDialog(Object target, int requestCode) {
        return new SettingService(target, requestCode);
    }

    /**
     * Keeps the target and code until execute, so the settings page can be opened later from any
     * button.
     */
    public static class SettingService {
        private final Object target;
        private final int requestCode;

        SettingService(Object target, int requestCode) {
            this.target = target;
            this.requestCode = requestCode;
        }

        /**
         * Opens the app's page in the system settings.
         */
        public void execute() {
            // The package URI names this app, so the system opens its own details page rather than
            // the settings list.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getContext(target).getPackageName(), null));
            if (target instanceof Fragment) {
                ((Fragment) target).startActivityForResult(intent, requestCode);
            } else {
                ((Activity) target).startActivityForResult(intent, requestCode);
            }
        }
    }

    public static class Request implements Rationale {
        private final Object target;
        private int requestCode;
        /**
         * Starts empty, so send without permission() reports PermissionYes with an empty list.
         */
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;
        /**
         * Filled by send; resume and cancel read it, so neither may run before send has found a
         * denied permission.
         */
        private String[] deniedPermissions;

        Request(Object target) {
            this.target = target;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            this.rationaleListener = listener;
            return this;
        }

        /**
         * Granted permissions are reported at once; otherwise the system is asked, after the
         * rationale when the user denied before.
         */
        public void send() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                // Each permission is checked alone so only the missing ones are asked for later.
                if (!hasPermission(getContext(target), permission)) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                // Nothing is missing, so the system is not asked and the yes methods get the full
                // list at once.
                invoke(target, PermissionYes.class, requestCode, Arrays.asList(permissions));
                return;
            }
            deniedPermissions = denied.toArray(new String[0]);
            // The rationale is shown once if any missing permission was denied before; without a
            // listener the system is asked directly.
            if (rationaleListener != null) {
                for (String permission : deniedPermissions) {
                    if (shouldShowRationale(target, permission)) {
                        // send ends here; the request goes on only when the listener calls resume
                        // or cancel on this object.
                        rationaleListener.showRequestPermissionRationale(requestCode, this);
                        return;
                    }
                }
            }
            resume();
        }

        @Override
        public void resume() {
            // The key is added before asking so the answer, forwarded back through
            // onRequestPermissionsResult, finds it.
            pending.add(key(target, requestCode));
            if (target instanceof Fragment) {
                ((Fragment) target).requestPermissions(deniedPermissions, requestCode);
            } else {
                ActivityCompat.requestPermissions((Activity) target, deniedPermissions, requestCode);
            }
        }

        @Override
        public void cancel() {
            // Every missing permission is marked denied, so the no methods get them all without
            // asking the system.
            int[] results = new int[deniedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            // The key is added only so that the following call can remove it and dispatch.
            pending.add(key(target, requestCode));
            onRequestPermissionsResult(target, requestCode, deniedPermissions, results);
        }
    }

    private static String key(Object target, int requestCode) {
        // The key uses the class, not the instance, so two live targets of one class with the same
        // code share one pending entry.
        return target.getClass().getName() + ":" + requestCode;
    }

    private static Context getContext(Object target) {
        // A Fragment target uses its host activity as the context.
        return target instanceof Fragment ? ((Fragment) target).getActivity() : (Context) target;
    }

    private static boolean shouldShowRationale(Object target, String permission) {
        if (target instanceof Fragment) {
            return ((Fragment) target).shouldShowRequestPermissionRationale(permission);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) target, permission);
    }

    /**
     * grantResults is read by the same index as permissions, so it needs at least as many entries.
     */
    private static void split(String[] permissions, int[] grantResults, List<String> granted, List<String> denied) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
    }

    /**
     * Calls each method of the target's class chain carrying the annotation with this request code.
     */
    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode, List<String> list) {
        // The walk goes up through superclasses, stopping before Object, so annotated methods in a
        // base activity are found too.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null) {
                    continue;
                }
                // type is either PermissionYes or PermissionNo, so a found annotation is one of
                // the two.
                int code = annotation instanceof PermissionYes ? ((PermissionYes) annotation).value()
                        : ((PermissionNo) annotation).value();
                if (code == requestCode) {
                    try {
                        // setAccessible lets private annotated methods be called.
                        method.setAccessible(true);
                        // The method gets the list as its one argument; a wrong signature or a
                        // throw inside it is logged and the search goes on.
                        method.invoke(target, list);
                    } catch (Exception e) {
                        YLog.e(e);
                    }
                }
            }
        }
    }
}
