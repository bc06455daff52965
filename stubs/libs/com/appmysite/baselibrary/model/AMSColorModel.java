// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.model;

import java.util.List;

/** A solid colour (one item) or a gradient (several items). */
public class AMSColorModel {
    private List<AMSColorItem> colorList;

    public List<AMSColorItem> getColorList() { return colorList; }
    public void setColorList(List<AMSColorItem> colorList) { this.colorList = colorList; }
}
