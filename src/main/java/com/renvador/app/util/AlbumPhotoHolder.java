/*
 * Shares one static list of album photos, which starts as null.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiAlubmPhoto;

import java.util.ArrayList;

public class AlbumPhotoHolder {

    public static ArrayList<FamiAlubmPhoto> photos = null;
}
