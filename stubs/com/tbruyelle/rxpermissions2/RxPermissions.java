/*
 * Stand-in for RxPermissions (not served). Answers from the real permission state: permissions
 * already granted (ContextCompat.checkSelfPermission) answer at once; the others are requested
 * through the activity, by a headless fragment that receives the result. Each request emits one
 * value and completes.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsFragment";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** One Permission for all: granted if all are, rationale if any denied one may be explained. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.defer(() -> {
            String name = TextUtils.join(", ", permissions);
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            // An empty permission list also answers granted here; RxPermissions throws
            // IllegalArgumentException when given no permissions.
            if (missing.isEmpty()) return Observable.just(new Permission(name, true, false));
            return fragment().request(missing.toArray(new String[0]))
                    .map(p -> new Permission(name, p.granted, p.shouldShowRequestPermissionRationale));
        });
    }

    private RequestFragment fragment() {
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /**
     * Asks the activity for permissions and emits the combined answer once it is in. A result is
     * matched to its request by the permissions asked, not by request code, as the app's base
     * activity may hand results on to its fragments itself, under the activity's own code. An
     * interrupted request (no permissions in the result) answers the oldest request as denied.
     */
    public static class RequestFragment extends Fragment {
        private final List<String[]> pendingPermissions = new ArrayList<>();
        private final List<AsyncSubject<Permission>> pending = new ArrayList<>();

        @SuppressWarnings("deprecation")
        Observable<Permission> request(String[] permissions) {
            AsyncSubject<Permission> subject = AsyncSubject.create();
            pendingPermissions.add(permissions);
            pending.add(subject);
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            int index = permissions.length == 0 && !pending.isEmpty() ? 0 : -1;
            for (int i = 0; index < 0 && i < pendingPermissions.size(); i++) {
                if (Arrays.equals(pendingPermissions.get(i), permissions)) index = i;
            }
            if (index < 0) return;
            boolean granted = permissions.length > 0;
            boolean rationale = false;
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[i]);
                }
            }
            String[] asked = pendingPermissions.remove(index);
            AsyncSubject<Permission> subject = pending.remove(index);
            subject.onNext(new Permission(TextUtils.join(", ", asked), granted, rationale));
            subject.onComplete();
        }
    }
}
