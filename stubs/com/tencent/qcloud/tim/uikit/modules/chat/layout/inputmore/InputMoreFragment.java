/*
 * Stand-in for Tencent TUIKit's "more input" fragment (not served): a headless fragment that picks
 * an image with the system picker and hands the picked Uri to its listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class InputMoreFragment extends Fragment {
    private static final int REQUEST_PICK_IMAGE = 1011;

    public interface OnImagePickedListener {
        void onImagePicked(Uri image);
    }

    private OnImagePickedListener listener;

    public void pickImage(OnImagePickedListener listener) {
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null && listener != null) {
            listener.onImagePicked(data.getData());
        }
    }
}
