/*
 * Shows a two-column program guide in a dialog: the left list holds days, and the right list holds
 * the programs of the day picked on the left. setData fills both lists, opening on today's day if
 * one matches, and marks the current program. Tapping a day only swaps the right list, while
 * tapping a program moves the single program mark and reports it through onProgramClick. The mark
 * is kept as the pair leftRightPos/rightPos, so it can stay on a program of a day other than the
 * one shown.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.LiveProgramListReciver.ProgramWeekItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.util.TimeUtils;

import java.util.List;

public class ProgramDialog extends Dialog {
    private ImageView img_close;
    private RecyclerView recycler_left, recycler_right;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * Index of the day whose programs fill the right list.
     */
    private int leftPos = 0;
    /**
     * Index, within day leftRightPos, of the marked program.
     */
    private int rightPos = 0;
    /**
     * Day index the marked program belongs to; it can differ from leftPos after the user browses
     * other days.
     */
    private int leftRightPos = 0;
    public OnProgramClick onProgramClick;
    /**
     * Handed to rightAdapter at the start of setData, so set it before calling setData.
     */
    public boolean isAudio = false;

    public ProgramDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProgramDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ProgramDialog(Context context) {
        this(context, R.style.red_envelope_theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_program_58holder);

        initView();
    }

    private void initView() {
        img_close = findViewById(R.id.img_close);
        recycler_left = findViewById(R.id.recycler_left);
        recycler_right = findViewById(R.id.recycler_right);
        img_close.setOnClickListener(view -> {
            dismiss();
        });
        leftAdapter = new LeftAdapter(R.layout.item_left);
        rightAdapter = new RightAdapter(R.layout.item_right);
        recycler_left.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_right.setLayoutManager(new LinearLayoutManager(getContext()));

        leftAdapter.bindToRecyclerView(recycler_left);
        rightAdapter.bindToRecyclerView(recycler_right);

        // Tapping the day already shown is ignored; otherwise the day mark moves and the right
        // list is replaced by the new day's programs, leaving the program mark and rightPos
        // untouched.
        leftAdapter.setOnItemClickListener((adapter, view, nowPos) -> {
            if (nowPos == leftPos) {
                return;
            }
            leftAdapter.getData().get(leftPos).selected = false;
            leftAdapter.getData().get(nowPos).selected = true;

            leftAdapter.notifyDataSetChanged();

            leftPos = nowPos;

            ProgramWeekItem item = leftAdapter.getData().get(leftPos);
            rightAdapter.setNewData(item.programList);
        });


        // Programs in the COMING_SOON state are ignored, and with no onProgramClick set a tap
        // changes nothing at all, not even the mark.
        rightAdapter.setOnItemClickListener((adapter, view, nowPos) -> {
            ProgramListItem programListItem = (ProgramListItem) adapter.getItem(nowPos);

            boolean isFutureBroadCasting = ProgramListItem.getItemState(programListItem) == ProgramListItem.GuideItemState.COMING_SOON;
            if (isFutureBroadCasting) return;

            if (onProgramClick != null) {
                // Clears the old mark through the stored day/program pair, then marks the tapped
                // program in the shown day; an index error is only printed, and the positions
                // below are still updated.
                try {
                    leftAdapter.getData().get(leftRightPos).programList.get(rightPos).selected = false;
                    leftAdapter.getData().get(leftPos).programList.get(nowPos).selected = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                rightPos = nowPos;
                leftRightPos = leftPos;

                rightAdapter.notifyDataSetChanged();

                onProgramClick.click(programListItem, leftPos, rightPos);
            }
        });
    }

    /**
     * Moves the mark to the day now shown; pos must be a valid index into that list. Does
     * nothing before the view exists or when the list is empty.
     */
    public void notifyProgramChanged(int pos) {
        // The old mark may sit on a day other than the one shown, so it is cleared through
        // leftRightPos/rightPos, while pos is taken against the shown day.
        if (rightAdapter != null && !rightAdapter.getData().isEmpty()) {
            leftAdapter.getData().get(leftRightPos).programList.get(rightPos).selected = false;
            rightAdapter.getData().get(pos).selected = true;

            rightPos = pos;
            leftRightPos = leftPos;

            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run after onCreate, because rightAdapter and recycler_right are created in initView and
     * rightAdapter is used before the try block; currrentProgramIndex indexes the programs of the
     * day chosen below.
     */
    public void setData(List<ProgramWeekItem> programWeekItems, int currrentProgramIndex) {
        rightAdapter.setAudio(isAudio);
        try {
            // An empty list leaves both adapters as they were.
            if (!programWeekItems.isEmpty()) {
                leftPos = 0;
                // Picks the first day whose date is today in TimeUtils.YYYYMMDD_2_FORMAT; with no
                // match, day 0 is used.
                for (int i = 0; i < programWeekItems.size(); i++) {
                    if (TimeUtils.isToday(programWeekItems.get(i).getDate(),TimeUtils.YYYYMMDD_2_FORMAT)) {
                        leftPos = i;
                        break;
                    }
                }
                programWeekItems.get(leftPos).selected = true;
                programWeekItems.get(leftPos).programList.get(currrentProgramIndex).selected = true;

                rightPos = currrentProgramIndex;
                leftRightPos = leftPos;

                // Targets five rows before the current program when there are that many, so
                // earlier programs stay in view: index 7 scrolls to item 2, and index 3 scrolls to
                // item 3.
                if (currrentProgramIndex > 4) {
                    recycler_right.scrollToPosition(currrentProgramIndex - 5);
                }else{
                    recycler_right.scrollToPosition(currrentProgramIndex );
                }

                leftAdapter.setNewData(programWeekItems);
                rightAdapter.setNewData(programWeekItems.get(leftPos).programList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a chosen program together with the shown day index and the program's index in that
     * day.
     */
    public interface OnProgramClick {
        void click(ProgramListItem programListBean, int leftPosition, int rightPosition);
    }
}
