// Stand-in for BGAQRCode-Android's scan box (cn.bingoogolapple.qrcode), which no registry serves: only holds the tip text.
package cn.bingoogolapple.qrcode.core;

public class ScanBoxView {

    private String mTipText = "";

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
    }
}
