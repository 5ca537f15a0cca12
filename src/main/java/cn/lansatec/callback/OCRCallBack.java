package cn.lansatec.callback;

import java.util.Map;

/**
 * ID-card OCR results: ret 0 recognised, 718 not recognised, 113 no usable answer; data holds the
 * fields of the answer ("result" among them).
 */
public interface OCRCallBack {

    void onIDCardFrontOCRResult(int ret, Map<String, String> data);

    void onIDCardBackOCRResult(int ret, Map<String, String> data);
}
