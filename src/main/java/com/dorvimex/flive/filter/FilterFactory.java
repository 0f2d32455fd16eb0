/*
 * Turns a LiveFilter choice into a hardware video filter by building the matching GPUImage filter,
 * setting any parameters it needs, and wrapping it in GPUImageCompatibleFilter so the streaming
 * pipeline can use it. It holds no state, so each call returns a new filter instance.
 */
package com.dorvimex.flive.filter;

import android.graphics.PointF;

import com.dorvimex.flive.config.LiveFilter;

import flylive.stream.client.GPUImageCompatibleFilter;
import flylive.stream.filter.GPUBilateralFilter;
import flylive.stream.filter.GPUImageBeautyFilter;
import flylive.stream.filter.hardvideofilter.BaseHardVideoFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public final class FilterFactory {
    public static BaseHardVideoFilter createFilter(LiveFilter liveFilter) {
        // Stays null for any LiveFilter constant without a case below, so callers get null rather
        // than an exception; a null argument instead makes the switch throw a
        // NullPointerException.
        BaseHardVideoFilter baseHardVideoFilter = null ;
        switch (liveFilter){
            case VIGNETTEFILTER:
                // Vignette centred at (0.5, 0.5) in normalised coordinates and shaded toward
                // black, with darkening starting at 0.3 and complete by 0.75 from the centre.
                baseHardVideoFilter = new GPUImageCompatibleFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
                break;
            case TOONFILTER:
                baseHardVideoFilter = new GPUImageCompatibleFilter(new GPUImageToonFilter());
                break ;
            case EXPOSUREFILTER:
                // Exposure 0.0 and, below, contrast 1.0 are the neutral settings, so these start
                // out leaving the image unchanged.
                baseHardVideoFilter = new GPUImageCompatibleFilter(new GPUImageExposureFilter(0.0f));
                break ;
            case CONTRASTFILTER:
                baseHardVideoFilter = new GPUImageCompatibleFilter(new GPUImageContrastFilter(1.0f));
                break;
            case SEPIAFILTER:
                baseHardVideoFilter = new GPUImageCompatibleFilter(new GPUImageSepiaFilter());
                break;
            case GRAYSCALEFILTER:
                baseHardVideoFilter = new GPUImageCompatibleFilter(new GPUImageGrayscaleFilter());
                break;
            case WHITEBALANCEFILTER:
                baseHardVideoFilter = new GPUImageCompatibleFilter(new GPUImageWhiteBalanceFilter());
                break;
            case BILATERALFILTER:
                baseHardVideoFilter = new GPUImageCompatibleFilter(new GPUBilateralFilter());
                break;
            case PIXELATIONFILTER:
                GPUImagePixelationFilter GPUImagePixelationFilter = new GPUImagePixelationFilter();
                // Sets the mosaic block size to 20 before wrapping.
                GPUImagePixelationFilter.setPixel(20f);
                baseHardVideoFilter = new GPUImageCompatibleFilter(GPUImagePixelationFilter);
                break;
            case BEAUTYFILTER:
                baseHardVideoFilter = new GPUImageCompatibleFilter(new GPUImageBeautyFilter());
                break;

        }
        return baseHardVideoFilter;
    }
}
