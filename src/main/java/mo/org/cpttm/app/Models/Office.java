/*
 * Plain value holder for one office; each field is set once by the constructor and only read
 * through getters.
 */
package mo.org.cpttm.app.Models;

import android.support.annotation.DrawableRes;

/**
 * An office with its contacts; image and background are drawable resource ids.
 */
public class Office {
    private String title;
    private String address;
    private String tel;
    private String fax;
    private String email;
    @DrawableRes
    private int image;
    @DrawableRes
    private int background;

    public Office(String title, String address, String tel, String fax, String email, @DrawableRes int image, @DrawableRes int background) {
        this.title = title;
        this.address = address;
        this.tel = tel;
        this.fax = fax;
        this.email = email;
        this.image = image;
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public int getImage() {
        return image;
    }

    public int getBackground() {
        return background;
    }
}
