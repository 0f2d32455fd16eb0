/*
 * Full-screen dialog that shows an ambush image sized to the screen width and plays an entry
 * animation. A tap on the image goes to the registered InteractClickObserver, and the close button
 * dismisses the dialog. Callers need show(fm, detail), because onCreateView loads the image URL
 * from ambushDetail. The detail is saved to the instance-state Bundle and restored from it across
 * recreation. The observer is not saved, so it has to be set again after recreation.
 */
package com.fenralia.app.interactsdk.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.fenralia.app.interactsdk.R;
import com.fenralia.app.interactsdk.model.AmbushDetail;

import java.util.Date;

public class InteractDialog extends DialogFragment implements View.OnClickListener {
    ImageView interact_thumb;
    View interact_dialog_closebtn;
    Animation startAnimation;
    AmbushDetail ambushDetail;
    InteractClickObserver observer;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar, so the dialog shows only the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.interact_dialog_layout,container);
        interact_thumb = v.findViewById(R.id.interact_thumb);
        interact_thumb.setOnClickListener(this);
        interact_dialog_closebtn = v.findViewById(R.id.interact_dialog_closebtn);
        interact_dialog_closebtn.setOnClickListener(this);
        DisplayMetrics m = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
        int marginlr = getActivity().getResources().getDimensionPixelSize(R.dimen.interact_dialog_marginlr);
        // Space left for the image is the screen width minus the margin on both sides. For
        // example, a 1080 px screen with a 40 px margin gives 1000 px.
        int maxwidth = m.widthPixels-marginlr*2;
        ViewGroup.LayoutParams lp = interact_thumb.getLayoutParams();
        // Height is the width divided by 0.7142857142857143, which is 5/7, so height is width ×
        // 1.4. A width of 1000 px gives 1400 px. The params object is changed in place before the
        // view is laid out.
        lp.height = (int) (maxwidth /0.7142857142857143);interact_thumb.getLayoutParams();
        // Set by show, or restored from the saved state after the fragment is recreated.
        Glide.with(this).load(ambushDetail.getImg_url()).into(interact_thumb);
        // The animation is loaded in onCreate and runs on the whole content view each time it is
        // created.
        v.startAnimation(startAnimation);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics m = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);
        // Sizes the window to the full screen, so the translucent background covers everything
        // behind it.
        getDialog().getWindow().setLayout(m.widthPixels,m.heightPixels);
        // ARGB colour with alpha 0x80, about half opaque, over near-black, which dims the screen
        // behind the image.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x80010101));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is non-null only after recreation. On first creation, ambushDetail comes from show.
        if (savedInstanceState != null) {
            ambushDetail = savedInstanceState.getParcelable("ambushDetail");
        }
        startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.interact_dialog_show);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("ambushDetail", ambushDetail);
    }

    public void show(FragmentManager fm, AmbushDetail detail) {
        // The tag has the current time in milliseconds appended, so each shown dialog gets a
        // distinct tag. show only commits a transaction, so the detail assigned next is in place
        // before onCreateView runs.
        super.show(fm, InteractDialog.class.getSimpleName() + new Date().getTime());
        ambushDetail = detail;
    }

    @Override
    public void onClick(View v) {
        // A tap on the image is passed on only when an observer is set; otherwise it does nothing.
        if(v.getId()==R.id.interact_thumb){
            if(observer!=null) {
                observer.triggerAmbush(ambushDetail);
            }
        }else if(v.getId()==R.id.interact_dialog_closebtn){
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ambushDetail=null;
        interact_thumb=null;
        // Cancels any running entry animation before the reference is dropped.
        startAnimation.cancel();
        this.startAnimation=null;
        observer=null;
    }

    public void setAmbushClickListener(InteractClickObserver listener){
        this.observer = listener;
    }

    /**
     * Callback registered through setAmbushClickListener. It receives the detail the dialog is
     * currently showing.
     */
    public interface InteractClickObserver{
        public void triggerAmbush(AmbushDetail ambushDetail);
    }
}
