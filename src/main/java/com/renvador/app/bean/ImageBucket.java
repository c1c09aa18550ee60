package com.renvador.app.bean;

import java.util.ArrayList;

/**
 *
 * @description 对Buckets(相册)的封装
 *
 */
public class ImageBucket {
    /**
     * 图片数量
     */
    public int count = 0;

    /**
     *是否选中
    */
    public boolean isSelected = false;
    /**
     * bucketName
     */
    public String bucketName;
    /**
     * 图片集合
     */
    public ArrayList<ImageItem> imageList;

}
