/*
 * Holder for one ad-configuration entry. Splace_Activity fills one per item of the server's data
 * array, or one default entry on failure, and MainActivity reads entry 0. The fields are public
 * and also have getters and setters, and both kinds of access are in use.
 */
package com.selnotra.funnyvideomaker;

public class Maxplayer_Model {

    /**
     * A boxed Boolean, so it is null until set; Splace_Activity sets it on both its success and
     * failure paths.
     */
    public Boolean check_localad;
    /**
     * The strings start empty, not null; MainActivity compares check_ad with "admob" and "fb", and
     * an empty value matches neither.
     */
    public String check_ad = "", fb_adtime = "", admob_interid = "", admob_appid = "", fb_interad = "", fb_bannerad = "", fb_nativad = "";

    /**
     * The accessors only read and write the public fields, with no checks.
     */
    public Boolean getCheck_localad() {
        return check_localad;
    }

    public void setCheck_localad(Boolean check_localad) {
        this.check_localad = check_localad;
    }

    public String getCheck_ad() {
        return check_ad;
    }

    public void setCheck_ad(String check_ad) {
        this.check_ad = check_ad;
    }

    public String getFb_adtime() {
        return fb_adtime;
    }

    public void setFb_adtime(String fb_adtime) {
        this.fb_adtime = fb_adtime;
    }

    public String getAdmob_interid() {
        return admob_interid;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public String getAdmob_appid() {
        return admob_appid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public String getFb_interad() {
        return fb_interad;
    }

    public void setFb_interad(String fb_interad) {
        this.fb_interad = fb_interad;
    }

    public String getFb_bannerad() {
        return fb_bannerad;
    }

    public void setFb_bannerad(String fb_bannerad) {
        this.fb_bannerad = fb_bannerad;
    }

    public String getFb_nativad() {
        return fb_nativad;
    }

    public void setFb_nativad(String fb_nativad) {
        this.fb_nativad = fb_nativad;
    }
}
