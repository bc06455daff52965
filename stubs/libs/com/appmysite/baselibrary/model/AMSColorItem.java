// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.model;

/** One colour stop: a hex string and an optional 0..1 alpha. */
public class AMSColorItem {
    private String hex;
    private Float alpha;

    public String getHex() { return hex; }
    public void setHex(String hex) { this.hex = hex; }
    public Float getAlpha() { return alpha; }
    public void setAlpha(Float alpha) { this.alpha = alpha; }
}
