/*
 * Holds process-wide static drama state and turns byte counts into size labels. The file helpers
 * look for a cached video under the external storage directory at appfactory/videocach/, named by
 * the MD5 of its URL plus .mp4. The formatters scale a count by 1024 through KB, M, G and T and
 * print two decimals.
 */
package com.fenralia.app.newsmodule.utils;

import android.os.Environment;
import android.widget.TextView;

import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.newsmodule.drama.DramaHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MathTool {


    /**
     * These static fields are shared by every caller in the process, and nothing here synchronizes
     * access to them.
     */
    public static String DramaNames;
    private static ArrayList<DramaHelper.DramaRelatedInfos> PositiveInfos;
    public static boolean isStart=true;

    public static ArrayList<DramaHelper.DramaRelatedInfos> getPositiveInfos() {
        return PositiveInfos;
    }

    public static void setPositiveInfos(ArrayList<DramaHelper.DramaRelatedInfos> positiveInfos) {
        PositiveInfos = positiveInfos;
    }
    /**
     * Drops the stored list reference, so getPositiveInfos returns null until it is set again.
     */
    public static void setDataNull()
    {
        PositiveInfos=null;
    }

    /**
     * Returns the cached file's length in bytes, or 0 when no regular file exists at that path.
     */
    public static long getFileSize(String url){
        String url_pathname = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/appfactory/videocach/" + MD5Encoder.encode(url) + ".mp4";
        File file=new File(url_pathname);
        if (file.exists()&&file.isFile()){
            return file.length();
        }
        return 0;
    }

    /**
     * Worked example: 3145728 bytes becomes 3072 KB, which is not below 1024, so it is divided
     * again to 3.0 and the label is 3.00M. Anything of 1024 G or more ends in T with no further
     * step.
     */
    public static void setTextSizes(TextView tv,long fileS){
        float a = fileS/1024;
        String stringUnit;
        if (a < 1024) {
            stringUnit = "KB";
        } else {
            a=(a)/(float) 1024;
            if (a < 1024) {
                stringUnit = "M";
            } else {
                a = a/(float) 1024;
                if (a < 1024) {
                    stringUnit = "G";
                } else {
                    a = a/(float) 1024;
                    stringUnit = "T";
                }
            }
        }
        DecimalFormat decimalFormat=new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String fileSizeString = decimalFormat.format(a) + stringUnit;

        tv.setText(fileSizeString);
    }

    /**
     * Uses the same path and scaling as getFileSize and setTextSizes; when the file is absent, the
     * TextView keeps its current text.
     */
    public static void  checkFileSize(TextView tv,String url){
        String url_pathname = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/appfactory/videocach/" + MD5Encoder.encode(url) + ".mp4";
        File file=new File(url_pathname);
        if (file.exists()&&file.isFile()){
            float a = file.length()/1024;
            String stringUnit;
            if (a < 1024) {
                stringUnit = "KB";
            } else {
                a=(a)/(float) 1024;
                if (a < 1024) {
                    stringUnit = "M";
                } else {
                    a = a/(float) 1024;
                    if (a < 1024) {
                        stringUnit = "G";
                    } else {
                        a = a/(float) 1024;
                        stringUnit = "T";
                    }
                }
            }
            DecimalFormat decimalFormat=new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String fileSizeString = decimalFormat.format(a) + stringUnit;

            tv.setText(fileSizeString);
        }

    }

    /**
     * Divides in float from the start, so fractions below one KB are kept: 1536 bytes gives 1.5
     * and the label 1.50KB.
     */
    public static String getNetKib(float fileSize){
        float a = fileSize/(float) 1024;
        String stringUnit;
        if (a < 1024) {
            stringUnit = "KB";
        } else {
            a=(a)/(float) 1024;
            if (a < 1024) {
                stringUnit = "M";
            } else {
                a = a/(float) 1024;
                if (a < 1024) {
                    stringUnit = "G";
                } else {
                    a = a/(float) 1024;
                    stringUnit = "T";
                }
            }
        }
        DecimalFormat decimalFormat=new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String fileSizeString = decimalFormat.format(a) + stringUnit;

        return fileSizeString;
    }


}
