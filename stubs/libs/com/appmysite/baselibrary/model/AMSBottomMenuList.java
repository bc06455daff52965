// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.model;

/** One bottom-bar entry. */
public class AMSBottomMenuList {
    private boolean flatIcon;
    private boolean iconBadget;
    private String imageUrl;
    private String textValue;
    private Integer isDefault;

    public boolean isFlatIcon() { return flatIcon; }
    public void setFlatIcon(boolean flatIcon) { this.flatIcon = flatIcon; }
    public void setIconBadget(boolean iconBadget) { this.iconBadget = iconBadget; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getTextValue() { return textValue; }
    public void setTextValue(String textValue) { this.textValue = textValue; }
    public Integer getDefault() { return isDefault; }
    public void setDefault(Integer isDefault) { this.isDefault = isDefault; }
}
