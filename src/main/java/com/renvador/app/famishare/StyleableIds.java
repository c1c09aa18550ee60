/*
 * Holds attribute id tables for several view types, each an int array paired with index constants
 * that use the array's name as a prefix. Every index constant is a position in its own array, so
 * CardView_cardElevation = 4 picks CardView[4]. In every table the indices run from 0 to the array
 * length minus one with no gaps. Each array lists its ids in ascending order. The constants follow
 * that order, not the alphabetical order of their names, so adding, removing or moving an id means
 * renumbering every constant after it.
 */
package com.renvador.app.famishare;

public final class StyleableIds {
    /**
     * minWidth is slot 0 and minHeight is slot 1, even though minHeight is declared first; go by
     * the value, not the line order.
     */
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    /**
     * cardPreventCornerOverlap is 7 and cardUseCompatPadding is 6, the reverse of their
     * declaration order.
     */
    public static final int CardView_cardPreventCornerOverlap = 7;
    public static final int CardView_cardUseCompatPadding = 6;
    public static final int CardView_contentPadding = 8;
    /**
     * contentPaddingBottom is the last slot, 12, after Left at 9, Right at 10 and Top at 11, so
     * CardView holds 13 ids.
     */
    public static final int CardView_contentPaddingBottom = 12;
    public static final int CardView_contentPaddingLeft = 9;
    public static final int CardView_contentPaddingRight = 10;
    public static final int CardView_contentPaddingTop = 11;
    /**
     * scaleType is slot 0; the corner radius, border, mutate, oval and tile mode entries fill
     * slots 1 to 12 of this 13-entry table.
     */
    public static final int FamiRoundedImageView_android_scaleType = 0;
    public static final int FamiRoundedImageView_riv_border_color = 7;
    public static final int FamiRoundedImageView_riv_border_width = 6;
    public static final int FamiRoundedImageView_riv_corner_radius = 1;
    public static final int FamiRoundedImageView_riv_corner_radius_bottom_left = 4;
    public static final int FamiRoundedImageView_riv_corner_radius_bottom_right = 5;
    public static final int FamiRoundedImageView_riv_corner_radius_top_left = 2;
    public static final int FamiRoundedImageView_riv_corner_radius_top_right = 3;
    public static final int FamiRoundedImageView_riv_mutate_background = 8;
    public static final int FamiRoundedImageView_riv_oval = 9;
    public static final int FamiRoundedImageView_riv_tile_mode = 10;
    public static final int FamiRoundedImageView_riv_tile_mode_x = 11;
    public static final int FamiRoundedImageView_riv_tile_mode_y = 12;
    /**
     * ListView uses slots 0 to 6 of a seven-entry table; header dividers come at 3, before footer
     * dividers at 4.
     */
    public static final int ListView_android_divider = 1;
    public static final int ListView_android_dividerHeight = 2;
    public static final int ListView_android_entries = 0;
    public static final int ListView_android_footerDividersEnabled = 4;
    public static final int ListView_android_headerDividersEnabled = 3;
    public static final int ListView_android_overScrollFooter = 6;
    public static final int ListView_android_overScrollHeader = 5;
    /**
     * orientation, layoutManager, spanCount, reverseLayout and stackFromEnd take slots 0 to 4,
     * which is not alphabetical.
     */
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * SlidingMenu has a single entry, so its only valid index is 0.
     */
    public static final int SlidingMenu_rightPadding = 0;
    public static final int SubsamplingScaleImageView_assetName = 1;
    public static final int SubsamplingScaleImageView_panEnabled = 2;
    public static final int SubsamplingScaleImageView_quickScaleEnabled = 4;
    public static final int SubsamplingScaleImageView_src = 0;
    public static final int SubsamplingScaleImageView_tileBackgroundColor = 5;
    public static final int SubsamplingScaleImageView_zoomEnabled = 3;
    /**
     * ZrcAbsListView has eight slots, with listSelector at 0 and smoothScrollbar at 7 as the ends.
     */
    public static final int ZrcAbsListView_android_cacheColorHint = 5;
    public static final int ZrcAbsListView_android_choiceMode = 6;
    public static final int ZrcAbsListView_android_drawSelectorOnTop = 1;
    public static final int ZrcAbsListView_android_listSelector = 0;
    public static final int ZrcAbsListView_android_scrollingCache = 3;
    public static final int ZrcAbsListView_android_smoothScrollbar = 7;
    public static final int ZrcAbsListView_android_stackFromBottom = 2;
    public static final int ZrcAbsListView_android_transcriptMode = 4;
    /**
     * This table keeps its lower-case name; thickness is slot 0, before both border colours.
     */
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;
    public static final int[] CardView = {16843071, 16843072, 2130771988, 2130771989, 2130771990, 2130771991,
            2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998};
    public static final int[] FamiRoundedImageView = {16843037, 2130771972, 2130771973, 2130771974, 2130771975,
            2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
    public static final int[] ListView = {16842930, 16843049, 16843050, 16843310, 16843311, 16843458, 16843459};
    public static final int[] RecyclerView = {16842948, 2130771984, 2130771985, 2130771986, 2130771987};
    public static final int[] SlidingMenu = {2130771968};
    public static final int[] SubsamplingScaleImageView = {2130771999, 2130772000, 2130772001, 2130772002, 2130772003,
            2130772004};
    public static final int[] ZrcAbsListView = {16843003, 16843004, 16843005, 16843006, 16843008, 16843009, 16843051,
            16843313};
    public static final int[] roundedimageview = {2130771969, 2130771970, 2130771971};
}
