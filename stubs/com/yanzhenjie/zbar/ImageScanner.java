/*
 * Stand-in for ZBar's ImageScanner (see Image for why the served one cannot run here). The reading is handed to the
 * served ZXing core: the picture's luminance plane (the "Y800" bytes, the first width x height bytes of NV21 data)
 * is binarised and searched for a barcode or QR code; scanImage answers how many codes it found, getResults them.
 */
package com.yanzhenjie.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {

    private SymbolSet results = new SymbolSet();

    public int scanImage(Image image) {
        results = new SymbolSet();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                0, 0, image.width, image.height, false);
        try {
            // This finds at most one code per picture, while ZBar reports every code it finds.
            results.symbols.add(new Symbol(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
        } catch (ReaderException e) {
            // no code in the picture
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
