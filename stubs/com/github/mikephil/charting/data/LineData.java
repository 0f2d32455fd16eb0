// Stand-in for MPAndroidChart 3.0's LineData (com.github.mikephil.charting, not served): the lines of a
// LineChart and the range their entries span.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each bounds getter rescans all entries and gives 0 when there are none; the real LineData caches
 * its bounds until notifyDataChanged and gives ±Float.MAX_VALUE when empty.
 */
public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData(ILineDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** {xMin, xMax, yMin, yMax} over all entries; null without entries. */
    float[] range() {
        float[] r = null;
        for (ILineDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (r == null) {
                    r = new float[]{e.getX(), e.getX(), e.getY(), e.getY()};
                } else {
                    r[0] = Math.min(r[0], e.getX());
                    r[1] = Math.max(r[1], e.getX());
                    r[2] = Math.min(r[2], e.getY());
                    r[3] = Math.max(r[3], e.getY());
                }
            }
        }
        return r;
    }

    public float getXMin() {
        float[] r = range();
        return r == null ? 0 : r[0];
    }

    public float getXMax() {
        float[] r = range();
        return r == null ? 0 : r[1];
    }

    public float getYMin() {
        float[] r = range();
        return r == null ? 0 : r[2];
    }

    public float getYMax() {
        float[] r = range();
        return r == null ? 0 : r[3];
    }
}
