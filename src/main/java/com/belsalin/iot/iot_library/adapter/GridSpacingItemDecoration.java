/*
 * Passes span count, spacing and the edge flag unchanged to the community module's grid decoration
 * and adds no behavior.
 */
package com.belsalin.iot.iot_library.adapter;

/**
 * Even spacing between grid cells; the community module's decoration under the library's name.
 */
public class GridSpacingItemDecoration extends com.belsalin.community.view.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
